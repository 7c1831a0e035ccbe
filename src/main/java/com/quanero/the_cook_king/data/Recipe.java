/*
 * Represents one saved recipe: its cook timers, per-step description text, free-text notes, and
 * the usage data used for sorting. The constructor can add a Serve timer, orders the timers in
 * reverse natural order, and turns each RecipeStep into a title entry plus a description list.
 * Comparison depends on the static sortOrder, which RecipeBook.sortRecipes sets before sorting.
 * Because it is static, it is shared by all recipes and is not serialized.
 */
package com.quanero.the_cook_king.data;

import com.quanero.the_cook_king.dashboard.CookTimer;
import com.quanero.the_cook_king.inputScreen.RecipeStep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Recipe implements Serializable, Comparable {
    private String title;
    private ArrayList<CookTimer> steps;
    private ArrayList<String> ingredients;
    private HashMap<String, List<String>> descriptions;
    private ArrayList<String> notes;
    public static SortOrder sortOrder;
    private int popularity;
    private Date lastCooked;

    public Recipe(String title, ArrayList<CookTimer> steps, ArrayList<RecipeStep> recipeSteps, ArrayList<String> notes, boolean skipServe) {
        if (title.equals(""))
            this.title = "Untitled recipe";
        else
            this.title = title;

        this.steps = steps;
        if (!skipServe)
            this.steps.add(new CookTimer("Serve", 0, AppConfig.serveTimeSeconds));

        // Sorting runs after Serve is added, so the Serve timer is placed by CookTimer's ordering
        // like any other timer.
        Collections.sort(steps, Collections.reverseOrder());

        this.ingredients = new ArrayList<>();
        this.descriptions = new HashMap<>();
        if (notes != null && notes.size() > 0) {
            this.notes = notes;
        } else {
            this.notes = null;
        }

        // Step titles fill the ingredients list in order. A repeated title is listed twice, but
        // its map entry keeps only the last description.
        for (RecipeStep recipeStep : recipeSteps) {
            ingredients.add(recipeStep.title);
            ArrayList<String> description = new ArrayList<>();
            description.add(recipeStep.description);
            descriptions.put(recipeStep.title, description);
        }

        // Constructing any Recipe resets the shared order to alphabetical.
        sortOrder = SortOrder.ALPHABETICALLY;
        popularity = 0;
        // Date(1970) is 1970 ms after the epoch, so any recipe marked cooked sorts ahead of it
        // under RECENT.
        lastCooked = new Date(1970);
    }

    public static void setSortOrder(SortOrder sort) {
        sortOrder = sort;
    }

    /**
     * Alphabetical order compares titles and uses the first step's name in place of an empty
     * title. POPULAR puts higher popularity first, and RECENT puts later dates first.
     */
    public int compareWith(Recipe other) {
        int ret = -1;

        if (sortOrder == SortOrder.ALPHABETICALLY) {
            if (!this.title.equals("") && !other.title.equals(""))
                ret = this.title.compareTo(other.title);
            else if (this.title.equals("") && !other.title.equals(""))
                ret = this.steps.get(0).stepName.compareTo(other.title);
            else if (!this.title.equals("") && other.title.equals(""))
                ret = this.title.compareTo(other.steps.get(0).stepName);
            else
                ret = this.steps.get(0).stepName.compareTo(other.steps.get(0).stepName);
        } else if (sortOrder == SortOrder.POPULAR) {
            if (popularity > other.popularity) ret = -1;
            else if (popularity < other.popularity) ret = 1;
            else ret = 0;
        } else {
            if (lastCooked.after(other.lastCooked)) ret = -1;
            else if (lastCooked.before(other.lastCooked)) ret = 1;
            else ret = 0;
        }

        return ret;
    }

    public ArrayList<String> getNotes() {
        return notes;
    }

    public void sortSteps() {
        Collections.sort(steps, Collections.reverseOrder());
    }

    public void markCooked() {
        lastCooked = new Date();
    }

    @Override
    public int compareTo(Object other) {
        return compareWith((Recipe) other);
    }

    public void addView() {
        ++popularity;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<CookTimer> getSteps() {
        return steps;
    }

    public ArrayList<String> getIngredients() {
        return ingredients;
    }

    public HashMap<String, List<String>> getDescriptions() {
        return descriptions;
    }
}
