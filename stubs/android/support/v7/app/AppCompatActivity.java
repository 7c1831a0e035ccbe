// Stand-in for the support library's AppCompatActivity: a fragment activity, with the platform's
// own action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
