// Stand-in for the Google Mobile Ads SDK (not served here): called by MobileAds.openAdInspector.
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
