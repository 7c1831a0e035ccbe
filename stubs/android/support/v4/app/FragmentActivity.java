// Stand-in for the support library's FragmentActivity, the same fragment activity as
// android.support.v4.a.n under its plain name.
package android.support.v4.app;

import android.support.v4.a.n;
import android.support.v4.a.r;

public class FragmentActivity extends n {
    public r getSupportFragmentManager() {
        return e();
    }
}
