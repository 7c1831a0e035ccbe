/*
 * Builds the list rows for CookTimer items. Each row reuses or inflates the timer item layout,
 * alternates its background by position, and shows the step name, a start time and a preparation
 * time formatted by TimeFormatter.
 */
package com.quanero.the_cook_king.inputScreen;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanero.the_cook_king.data.TimeFormatter;
import com.quanero.the_cook_king.dashboard.CookTimer;
import com.quanero.the_cook_king.free.R;

import java.util.List;

public class TimerListAdapter extends ArrayAdapter<CookTimer>
{
    private List<CookTimer> timers;

    public TimerListAdapter(Context context, int resource, List<CookTimer> objs) {
        super(context, resource, objs);
        timers = objs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null)
        {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.input_screen_timer_list_item, parent, false);
        }

        // Even positions get the active colour and odd ones dark green. A colour is set on every
        // bind, so a recycled row never keeps an old one.
        if (position % 2 == 0)
        {
            v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.timer_active));
        }
        else
        {
            v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_dark));
        }

        CookTimer obj = timers.get(position);

        final TextView titleView = (TextView) v.findViewById(R.id.input_list_item_title);
        titleView.setText(obj.stepName);

        final TextView timeView = (TextView) v.findViewById(R.id.input_list_item_time);

        // A startSeconds of 0 shows an ellipsis instead of a formatted time. The recipe screen
        // treats a lone timer like this as only a serve item.
        if (obj.startSeconds == 0)
        {
            timeView.setText(R.string.ellipses);
        }
        else
        {
            timeView.setText(TimeFormatter.formatTime(obj.startSeconds));
        }

        final TextView prepTimeView = (TextView) v.findViewById(R.id.input_list_item_prep_time);
        // The prep time view always shows durationSeconds formatted, including when it is 0.
        prepTimeView.setText(TimeFormatter.formatTime(obj.durationSeconds));

        return v;
    }
}
