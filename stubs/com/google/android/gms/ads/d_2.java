package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad request, as built by {@link f}. It carries nothing: no ad network is
 * reached here.
 */
public class d_2 {
}
