// Stand-in for Google's ad SDK (not served here; ads are treated as removed): nothing is ever
// requested or loaded.
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {

        /**
         * The flag is ignored here.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
