// Stand-in for the support library's app-compat activity (shrunk name android.support.v7.a.d):
// a fragment activity, with the platform's own action bar.
package android.support.v7.a;

import android.support.v4.a.n;

public class d extends n {
}
