// Stand-in for the support library's fragment pager adapter (shrunk name android.support.v4.a.v):
// a(position) gives a page's fragment, b() the page count.
package android.support.v4.a;

public abstract class v {
    public final r manager;

    public v(r manager) {
        this.manager = manager;
    }

    public abstract m a(int position);

    public abstract int b();
}
