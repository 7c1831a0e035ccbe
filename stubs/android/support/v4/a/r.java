// Stand-in for the support library's fragment manager (shrunk name android.support.v4.a.r),
// handing on to the platform fragment manager and its transactions.
package android.support.v4.a;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class r {
    final FragmentManager manager;

    r(FragmentManager manager) {
        this.manager = manager;
    }

    public Transaction a() {
        return new Transaction(manager.beginTransaction());
    }

    public Transaction beginTransaction() {
        return a();
    }

    public m findFragmentById(int id) {
        return (m) manager.findFragmentById(id);
    }

    public static class Transaction {
        final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** Adds the fragment to the container view. */
        public Transaction a(int containerId, m fragment) {
            transaction.add(containerId, fragment);
            return this;
        }

        /** Removes the fragment. */
        public Transaction a(m fragment) {
            transaction.remove(fragment);
            return this;
        }

        /** Commits. */
        public int b() {
            return transaction.commit();
        }
    }
}
