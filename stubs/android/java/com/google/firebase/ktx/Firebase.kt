// Stand-in for Firebase (Google's services, not used here): the entry object the service
// extensions such as Firebase.analytics hang on.
package com.google.firebase.ktx

object Firebase
