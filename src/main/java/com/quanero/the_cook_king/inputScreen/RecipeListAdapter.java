/*
 * Builds the list rows for recipe steps. Each row reuses the recycled view or inflates the recipe
 * item layout, then shows the step's title and description. The list it reads is the one passed
 * in, which InputScreenRecipeActivity supplies as its recipeSteps, so changes there show after
 * notifyDataSetChanged.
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

public class RecipeListAdapter extends ArrayAdapter<RecipeStep>
{
    private List<RecipeStep> steps;

    public RecipeListAdapter(Context context, int resource, List<RecipeStep> objs) {
        super(context, resource, objs);
        steps = objs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null)
        {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.input_screen_recipe_list_item, parent, false);
        }

        RecipeStep obj = steps.get(position);

        final TextView titleView = (TextView) v.findViewById(R.id.input_list_item_title);
        titleView.setText(obj.title);
        final TextView descriptionView = (TextView) v.findViewById(R.id.input_list_item_description);
        descriptionView.setText(obj.description);
        // The description colour is set on every bind because the activity recolours a selected
        // row's description in place, and a recycled view could otherwise keep that colour.
        descriptionView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_blue));

        return v;
    }
}
