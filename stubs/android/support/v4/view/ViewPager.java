// Stand-in for the support library's ViewPager: shows the current page's fragment inside itself
// and tells its listeners (ViewPager.j) when a page is selected. It neither swipes nor animates.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.a.m;
import android.support.v4.a.v;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public interface j {
        void a(int position);
    }

    private final List<j> listeners = new ArrayList<>();
    private v adapter;
    private m shown;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(v adapter) {
        this.adapter = adapter;
        current = 0;
        show();
    }

    public int getCurrentItem() {
        return current;
    }

    /** Moves to a page and tells the listeners. */
    public void a(int item, boolean smoothScroll) {
        current = item;
        show();
        for (j listener : listeners)
            listener.a(item);
    }

    /** Adds a page listener. */
    public void a(j listener) {
        listeners.add(listener);
    }

    private void show() {
        if (shown != null)
            adapter.manager.a().a(shown).b();
        shown = adapter.a(current);
        adapter.manager.a().a(getId(), shown).b();
    }
}
