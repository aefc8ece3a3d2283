// Stand-in for the Google Mobile Ads SDK (not served here): the start result handed to
// OnInitializationCompleteListener; it carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
