// Stand-in for Firebase Remote Config (Google's service, not used here): one config value.
package com.google.firebase.remoteconfig;

/**
 * Lacks the SDK's asLong, asDouble, asByteArray and getSource.
 */
public interface FirebaseRemoteConfigValue {

    String asString();

    boolean asBoolean();
}
