// Stand-in for the support library's FragmentPagerAdapter: getItem(position) gives a page's
// fragment, getCount() the page count.
package android.support.v4.app;

public abstract class FragmentPagerAdapter {
    public final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();
}
