/*
 * A serializable, ordered list of recipes that RecipeStorage writes and reads as a whole; callers
 * reach it through AppConfig.recipeBook.
 */
package com.quanero.the_cook_king.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class RecipeBook implements Serializable {
    private ArrayList<Recipe> recipes;

    public RecipeBook() {
        recipes = new ArrayList<>();
    }

    public int size() {
        return recipes.size();
    }

    /**
     * Returns null for any index outside the list instead of throwing.
     */
    public Recipe getRecipe(int position) {
        if (recipes.isEmpty() || position >= recipes.size() || position < 0)
            return null;
        else
            return recipes.get(position);
    }

    /**
     * Recipe does not override equals, so the same instance must be passed.
     */
    public void removeRecipe(Recipe recipe) {
        recipes.remove(recipe);
    }

    public void sortRecipes(SortOrder sort) {
        Recipe.setSortOrder(sort);
        Collections.sort(recipes);
    }

    public ArrayList<Recipe> getRecipes() {
        return recipes;
    }
    public void addRecipe(Recipe recipe) {
        recipes.add(recipe);
    }
}
