// Stand-in for the support library's context helper (shrunk name android.support.v4.b.a_2).
package android.support.v4.b;

import android.content.Context;

public class a_2 {
    /** Checks a permission. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** Gets a colour. */
    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
