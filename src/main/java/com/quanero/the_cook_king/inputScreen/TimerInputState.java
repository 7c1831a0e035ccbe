/*
 * Holds, in static fields, the timer-editing state for the recipe being edited. start points
 * ingredients at the recipe's CookTimer steps, zeroes the time and step counters, and turns the
 * sound, vibration, notification and recurring flags off. The Boolean flags are null until start
 * runs, and ready is left untouched by it.
 */
package com.quanero.the_cook_king.inputScreen;

import android.view.View;

import com.quanero.the_cook_king.dashboard.CookTimer;
import com.quanero.the_cook_king.data.Recipe;

import java.util.ArrayList;

/**
 * Stores data related to the input screen
 *
 */
public class TimerInputState {

    public static boolean active = false;
    public static boolean initialized = false;

    /**
     * The recipe being edited
     */
    public static Recipe recipe;

    public static String title;

    //Timer inputs
    public static ArrayList<CookTimer> ingredients;
    public static int hours;
    public static int minutes;
    public static int seconds;
    public static int stepCount;
    public static int preparationMinutes;
    public static Boolean soundEnabled;
    public static Boolean vibrationEnabled;
    public static Boolean notificationsEnabled;
    public static Boolean recurring;

    public static View anchorView;
    public static boolean ready;

    public static void start(Recipe recipe){
        initialized = true;
        active = true;
        TimerInputState.recipe = recipe;
        // The list holds the recipe's timed steps, not ingredient names.
        TimerInputState.ingredients = recipe.getSteps();
        hours = 0;
        minutes = 0;
        seconds = 0;
        stepCount = 0;
        preparationMinutes = 0;
        soundEnabled = false;
        vibrationEnabled = false;
        notificationsEnabled = false;
        recurring = false;
        anchorView = null;
        // The title is cleared to empty rather than copied from the recipe.
        TimerInputState.title = "";
    }

}
