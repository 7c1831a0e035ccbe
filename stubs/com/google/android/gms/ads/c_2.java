// Stand-in for Google's mobile-ads request under its shrunk name (com.google.android.gms.ads.c_2)
// with its builder c_2.a: carries nothing.
package com.google.android.gms.ads;

public class c_2 {
    public static class a {
        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
