// Stand-in for the Google Mobile Ads SDK (not served here): the error every ad load reports, as
// no ad is served.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
