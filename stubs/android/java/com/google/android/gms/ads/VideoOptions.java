// Stand-in for the Google Mobile Ads SDK (not served here): video options for native ads; with no
// ad served they have nothing to act on.
package com.google.android.gms.ads;

public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
