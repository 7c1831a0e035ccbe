/*
 * Holds, in static fields shared across the app, the ingredient-editing state for one recipe.
 * start copies each of the recipe's ingredients, paired with the first entry of its description
 * list, into ingredientEntries as RecipeStep objects, then clears the selection and editing flags
 * and copies the title. start must run before the Boolean flags are read, since they stay null
 * until it does.
 */
package com.quanero.the_cook_king.inputScreen;

import android.view.View;

import com.quanero.the_cook_king.data.Recipe;
import com.quanero.the_cook_king.free.R;

import java.util.ArrayList;
import java.util.List;

public class IngredientInputState {

    public static boolean active = false;
    public static boolean initialized = false;

    /**
     * The recipe being edited
     */
    public static Recipe recipe;

    public static String title = "";

    //Input fields
    public static ArrayList<RecipeStep> ingredientEntries = new ArrayList<>();
    public static int selectedIndex;
    public static String description;
    public static String stepTitle;
    public static Boolean descriptionFilled;
    public static Boolean editing;
    public static Boolean itemSelected;
    public static View selectedItemView;


    public static void start(Recipe recipe){
        initialized = true;
        active = true;
        IngredientInputState.recipe = recipe;
        ingredientEntries = new ArrayList<>();
        for(int i = 0; i < recipe.getIngredients().size(); i++){
            if(!recipe.getIngredients().get(i).equals(R.string.ingredients)){ //Ignore the header
                // Each kept ingredient is paired with the first description stored under its name,
                // so the get(0) call throws if that ingredient's description list is empty.
                ingredientEntries.add(new RecipeStep(
                        recipe.getIngredients().get(i),
                        recipe.getDescriptions().get(recipe.getIngredients().get(i)).get(0))
                );
            }
        }

        // Resetting these fields on every start keeps a selection from a previously edited recipe
        // from carrying over.
        selectedIndex = 0;
        descriptionFilled = false;
        editing = false;
        itemSelected = false;
        selectedItemView = null;
        title = recipe.getTitle();
    }

}
