/*
 * Adapts a list of recipes to rows of the load_timer_list_item layout, showing each recipe's title
 * and a short summary of its first steps. getView reuses a recycled row when one is given, fills
 * both text views and alternates the background colour by row position.
 */
package com.quanero.the_cook_king.mainMenu;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quanero.the_cook_king.dashboard.CookTimer;
import com.quanero.the_cook_king.data.Recipe;
import com.quanero.the_cook_king.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays lists of recipes for selection and editing
 *
 */
public class RecipeListAdapter extends ArrayAdapter<Recipe> {

    private List<Recipe> recipes;

    public RecipeListAdapter(Context context, int textViewResourceId, List<Recipe> recipes){
        super(context, textViewResourceId, recipes);
        this.recipes = recipes;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){

        View view = convertView;

        // List views pass back recycled rows in convertView, so inflating only when it is null
        // avoids creating a new row for every scroll.
        if(view == null){//If the view doesn't exist make one.
            LayoutInflater viewInflater = LayoutInflater.from(getContext());
            view = viewInflater.inflate(R.layout.load_timer_list_item, parent, false);
        }

        final Recipe recipe = recipes.get(position);

        TextView name =  (TextView) view.findViewById(R.id.timer_load_list_item_recipe_name);
        name.setText(recipe.getTitle());

        TextView ingredients =  (TextView)view.findViewById(R.id.timer_load_list_item_ingredients);
        ArrayList<CookTimer> ingredientArray = recipe.getSteps();
        String ingredientsDisplay = getContext().getText(R.string.ingredients).toString() + ": ";
        // Lists at most the first three step names and stops at a step named exactly "Serve" after
        // trimming; steps Eggs, Toast, Serve give the label followed by "Eggs, Toast".
        for(int i = 0; i < ingredientArray.size() && i <=2 && !ingredientArray.get(i).stepName.trim().equals("Serve"); i++){
            if(i != 0 ) ingredientsDisplay += ", ";
            ingredientsDisplay += ingredientArray.get(i).stepName;
        }
        ingredients.setText(ingredientsDisplay);

        // Even positions use the main background colour and odd positions the other one, giving
        // striped rows; both branches set the colour because a recycled row keeps its previous
        // background.
        if(position % 2 == 0 )view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.recipe_main_background));
        else view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.unclickable_button_recipe));

        return view;

    }

}
