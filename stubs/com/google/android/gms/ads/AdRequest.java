package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's AdRequest, which no reachable registry serves: it carries no
 * data, since the stand-in ad views show a placeholder bar and load nothing.
 */
public class AdRequest {

    public static class Builder {
        /**
         * Ignores the id; the library records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
