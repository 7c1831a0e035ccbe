// Stand-in for the support library's fragment activity (shrunk name android.support.v4.a.n):
// a platform activity whose fragment manager e() hands out.
package android.support.v4.a;

import android.app.Activity;

public class n extends Activity {
    public r e() {
        return new r(getFragmentManager());
    }
}
