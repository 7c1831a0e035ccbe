/*
 * Holds the dashboard's state in static fields so that it outlives DashboardActivity instances.
 * loadRecipe fills it from a Recipe, the activity reads timers and elapsed seconds in onCreate and
 * writes them back in onDestroy, and CookTimer and TimerListAdapter reach the fragments and the
 * shared timer list through its getters. loadRecipe must run before the dashboard opens, because
 * the timer list and groups stay null until then.
 */
package com.quanero.the_cook_king.dashboard;

import android.widget.TextView;

import com.quanero.the_cook_king.dashboard.fragments.RecipeFragment;
import com.quanero.the_cook_king.dashboard.fragments.TimerFragment;
import com.quanero.the_cook_king.data.Recipe;
import com.quanero.the_cook_king.data.RecipeStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DashboardState {
    private static ArrayList<CookTimer> timers = null;
    private static ArrayList<Boolean> timerFlags = null;
    private static int elapsedSeconds = 0;
    private static int pendingCount = 0;
    private static DashboardActivity activity = null;
    private static String recipeName = null;
    private static TextView statusView = null;
    private static boolean paused = false;
    private static boolean ready = false;
    private static TimerFragment timerFragment = new TimerFragment();
    private static RecipeFragment recipeListFragment = new RecipeFragment();
    private static RecipeFragment recipeListAdapter = null;
    private static ArrayList<String> groups = null;
    private static HashMap<String, List<String>> children = null;

    /**
     * The steps become the shared timer list. Ingredients and descriptions are shallow-copied, so
     * adding the Ingredients group below leaves the recipe's own list and map unchanged.
     */
    public static void loadRecipe(Recipe recipe) {
        reset();

        recipeName = recipe.getTitle();
        timers = recipe.getSteps();
        groups = (ArrayList<String>) recipe.getIngredients().clone();
        children = (HashMap<String, List<String>>) recipe.getDescriptions().clone();

        // Notes, when present, become a first group titled Ingredients; for example, groups
        // [Sauce] become [Ingredients, Sauce].
        if (recipe.getNotes() != null && !recipe.getNotes().isEmpty()) {
            groups.add(0, "Ingredients");
            children.put("Ingredients", recipe.getNotes());
        }

        recipe.addView();
        recipe.markCooked();
        RecipeStorage.saveRecipeBook();

        // Fresh fragments keep the previous recipe's dashboard state from carrying over.
        timerFragment = new TimerFragment();
        recipeListFragment = new RecipeFragment();

        // Recomputed here because CookTimer's constructor only ever raises maxEndTime; an empty
        // step list gives 0.
        int maxEndTime = 0;
        int stepEndTime;
        CookTimer cookTimer;
        for (int i = 0; i < timers.size(); i++) {
            cookTimer = timers.get(i);
            stepEndTime = cookTimer.startSeconds + cookTimer.durationSeconds;
            if (stepEndTime > maxEndTime) {
                maxEndTime = stepEndTime;
            }
        }

        CookTimer.maxEndTime = maxEndTime;
    }

    public static void setActivity(DashboardActivity act) {
        activity = act;
    }

    /**
     * Copies into a new list, so later changes to the caller's list do not reach this one.
     */
    public static void setTimers(ArrayList<CookTimer> newTimers) {
        timers = new ArrayList<>();
        for (CookTimer timer : newTimers) {
            timers.add(timer);
        }
    }

    public static void setPaused(boolean newPaused) {
        paused = newPaused;
    }

    public static ArrayList<CookTimer> getTimers() {
        return timers;
    }

    public static void setElapsedSeconds(int newElapsedSeconds) {
        elapsedSeconds = newElapsedSeconds;
    }

    public static void setTimerFlags(ArrayList<Boolean> flags) {
        timerFlags = flags;
    }

    public static int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public static DashboardActivity getActivity() {
        return activity;
    }

    public static TimerFragment getTimerFragment() {
        return timerFragment;
    }

    public static RecipeFragment getRecipeListFragment() {
        return recipeListFragment;
    }

    public static ArrayList<String> getGroups() {
        return groups;
    }

    public static HashMap<String, List<String>> getChildren() {
        return children;
    }

    public static ArrayList<Boolean> getTimerFlags() {
        return timerFlags;
    }

    public static String getRecipeName() {
        return recipeName;
    }

    public static boolean isPaused() {
        return paused;
    }

    /**
     * Leaves both fragments in place; loadRecipe replaces them right after.
     */
    private static void reset() {
        timers = null;
        timerFlags = null;
        elapsedSeconds = 0;
        pendingCount = 0;
        activity = null;
        recipeName = null;
        statusView = null;
        paused = false;
        ready = false;
        recipeListAdapter = null;
        groups = null;
        children = null;
    }

    /**
     * Reverse order puts the timer that compareUrgency ranks highest first: DUE_NOW timers, then
     * DUE_SOON, then NOT_DUE_YET, with COOKING last.
     */
    public static void sortTimers() {
        Collections.sort(timers, Collections.reverseOrder());
    }
}
