/*
 * Renders each CookTimer as a list row. The texts come from the strings the timer's tick stored,
 * while the colours, the background and an action icon follow the timer's state. Tapping the icon
 * starts cooking a DUE_NOW step or mutes a DUE_SOON one, re-sorts the shared list when the state
 * changes, and redraws. The row for the first timer in DashboardState's list also sets the
 * fragment's state colour.
 */
package com.quanero.the_cook_king.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanero.the_cook_king.free.R;

import java.util.ArrayList;

public class TimerListAdapter extends BaseAdapter {
    private ArrayList<CookTimer> timers;
    private LayoutInflater inflater;
    Context context;

    /**
     * Bound to one timer and its row icon each time a row is built.
     */
    public class TimerIconClickListener implements View.OnClickListener {
        CookTimer timer;
        ImageView icon;

        TimerIconClickListener(CookTimer timer, ImageView icon) {
            this.timer = timer;
            this.icon = icon;
        }

        @Override
        public void onClick(View v) {
            // Moves straight to COOKING. The re-sort then sends the step toward the bottom,
            // because COOKING has the lowest priority.
            if (timer.state == TimerState.DUE_NOW) {
                timer.state = TimerState.COOKING;
                icon.setVisibility(View.INVISIBLE);
                DashboardState.sortTimers();
            }
            else if (timer.state == TimerState.DUE_SOON) {
                // Muting only hides the icon; the row keeps its DUE_SOON colours.
                timer.setMuted(true);
                icon.setVisibility(View.GONE);
            }

            // The redraw picks up the new order and the new icon visibility.
            TimerListAdapter.this.notifyDataSetChanged();
        }
    }

    public TimerListAdapter(Context context, ArrayList<CookTimer> listItems) {
        this.context = context;
        this.timers = listItems;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CookTimer getTimer(int position) {
        return this.timers.get(position);
    }

    @Override
    public int getCount() {
        return this.timers.size();
    }

    @Override
    public Object getItem(int pos) {
        return getTimer(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public static class TimerViewHolder {
        public TextView titleView;
        public TextView statusView;
        public TextView timeView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the holder is
        // rebuilt each time.
        View listView = inflater.inflate(R.layout.dashboard_list_item_timer, null);

        TimerViewHolder rowViewHolder = new TimerViewHolder();
        rowViewHolder.titleView = (TextView) listView.findViewById(R.id.list_item_text_view_1);
        rowViewHolder.statusView = (TextView) listView.findViewById(R.id.list_item_text_view_2);
        rowViewHolder.timeView = (TextView) listView.findViewById(R.id.list_item_text_view_3);
        listView.setTag(rowViewHolder);

        CookTimer cookTimer = timers.get(position);

        final ImageView icon = (ImageView) listView.findViewById(R.id.list_item_icon);
        icon.setVisibility(View.INVISIBLE);

        // Dark text appears only on the alternating default background; every other state uses a
        // coloured background with white text.
        if (cookTimer.state == TimerState.NOT_DUE_YET) {
            rowViewHolder.titleView.setTextColor(Color.parseColor("#222222"));
            rowViewHolder.statusView.setTextColor(Color.parseColor("#222222"));
            rowViewHolder.timeView.setTextColor(Color.parseColor("#222222"));
        }
        else {
            rowViewHolder.titleView.setTextColor(Color.parseColor("#ffffff"));
            rowViewHolder.statusView.setTextColor(Color.parseColor("#ffffff"));
            rowViewHolder.timeView.setTextColor(Color.parseColor("#ffffff"));
        }

        // A muted DUE_SOON timer shows no icon, so its click listener cannot be reached.
        if (cookTimer.state == TimerState.DUE_SOON && !cookTimer.muted) {
            icon.setImageResource(R.drawable.mute_icon);
            icon.setVisibility(View.VISIBLE);
        }
        else if (cookTimer.state == TimerState.DUE_NOW) {
            icon.setImageResource(R.drawable.tick_simple);
            icon.setVisibility(View.VISIBLE);
        }
        else {
            icon.setVisibility(View.INVISIBLE);
        }

        icon.setOnClickListener(new TimerIconClickListener(cookTimer, icon));

        rowViewHolder.titleView.setText(timers.get(position).statusLabel);

        rowViewHolder.statusView.setText(timers.get(position).statusText);
        rowViewHolder.timeView.setText(timers.get(position).timeText);

        // Alternating colours
        if (position % 2 == 0) {
            listView.setBackgroundColor(ContextCompat.getColor(context, R.color.brown_grey_lightest));
        }
        else {
            listView.setBackgroundColor(ContextCompat.getColor(context, R.color.brown_grey_light));
        }
        // State colours override the alternating background, so only NOT_DUE_YET rows alternate;
        // for example, a DUE_NOW row at position 2 is rouge_dark rather than brown_grey_lightest.
        if (cookTimer.state == TimerState.COOKING)
            listView.setBackgroundColor(ContextCompat.getColor(context, R.color.timer_active));
        else if (cookTimer.state == TimerState.DUE_NOW)
            listView.setBackgroundColor(ContextCompat.getColor(context, R.color.rouge_dark));
        else if (cookTimer.state == TimerState.DUE_SOON)
            listView.setBackgroundColor(ContextCompat.getColor(context, R.color.blue));

        // indexOf matches by identity, since CookTimer does not override equals. After sortTimers,
        // index 0 holds the most urgent timer, and its state colours the fragment.
        if (DashboardState.getTimers().indexOf(cookTimer) == 0) {
            DashboardState.getTimerFragment().setStateColor(cookTimer.state);
        }

        return listView;
    }
}
