// Stand-in for the support library's ViewPager: shows the current page's fragment inside itself
// and tells its listeners when a page is selected. It neither swipes nor animates.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public static class SimpleOnPageChangeListener {
        public void onPageSelected(int position) {
        }
    }

    private final List<SimpleOnPageChangeListener> listeners = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private Fragment shown;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        show();
    }

    public int getCurrentItem() {
        return current;
    }

    /**
     * Ignores smoothScroll, does not clamp item and always notifies listeners, unlike the library,
     * which clamps to the page count and notifies only on a change.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        current = item;
        show();
        for (SimpleOnPageChangeListener listener : listeners)
            listener.onPageSelected(item);
    }

    public void addOnPageChangeListener(SimpleOnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void show() {
        if (shown != null)
            adapter.manager.beginTransaction().remove(shown).commit();
        shown = adapter.getItem(current);
        adapter.manager.beginTransaction().add(getId(), shown).commit();
    }
}
