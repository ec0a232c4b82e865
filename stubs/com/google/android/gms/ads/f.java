package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request builder: b(String) names a test device, a() builds the
 * request. No ad network is reached here.
 */
public class f {

    public f b(String testDeviceId) {
        return this;
    }

    public d_2 a() {
        return new d_2();
    }
}
