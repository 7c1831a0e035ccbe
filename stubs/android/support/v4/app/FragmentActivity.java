// Stand-in for the support library's FragmentActivity: a platform activity whose fragment
// manager getSupportFragmentManager() hands out.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
