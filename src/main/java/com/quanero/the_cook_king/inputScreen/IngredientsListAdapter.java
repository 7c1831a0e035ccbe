/*
 * Builds the list rows for plain strings. Each row reuses the recycled view or inflates the
 * ingredient item layout, shows the string at its position in the title view, and colours both the
 * row and the title by whether the position is even or odd.
 */
package com.quanero.the_cook_king.inputScreen;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanero.the_cook_king.free.R;

import java.util.List;

public class IngredientsListAdapter extends ArrayAdapter<String> {
    /**
     * getView reads rows straight from this list, which is the list handed to the constructor.
     */
    private List<String> ingredients;

    public IngredientsListAdapter(Context context, int resource, List<String> objs) {
        super(context, resource, objs);
        ingredients = objs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null)
        {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.input_screen_ingredients_list_item, parent, false);
        }

        String obj = ingredients.get(position);

        final TextView titleView = (TextView) v.findViewById(R.id.input_list_item_title);
        titleView.setText(obj);

        // Positions 0, 2, 4… take the active colour and 1, 3, 5… take the highlight colour. Both
        // branches set both views, so a recycled row never keeps its old shading.
        if (position % 2 == 0)
        {
            v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ingredients_active));
            titleView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ingredients_active));
        }
        else
        {
            v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ingredients_ET_highlight));
            titleView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ingredients_ET_highlight));
        }

        return v;
    }
}
