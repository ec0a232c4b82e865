package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request, as built by its {@link Builder}. It carries nothing: no ad
 * network is reached here.
 */
public class AdRequest {

    /** addTestDevice names a test device, build builds the request. */
    public static class Builder {

        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
