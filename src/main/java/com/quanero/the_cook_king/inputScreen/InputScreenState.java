/*
 * Holds, in static fields, the general input-screen state for the recipe being edited. start
 * stores the recipe, fills ingredients from its notes and turns the volume, vibration and alarm
 * flags off. Those Boolean flags are null until start has run.
 */
package com.quanero.the_cook_king.inputScreen;

import android.view.View;

import com.quanero.the_cook_king.data.Recipe;

import java.util.ArrayList;

/**
 * Stores data related to the input screen
 *
 */
public class InputScreenState {

    public static boolean active = false;
    public static boolean initialized = false;

    /**
     * The recipe being edited
     */
    public static Recipe recipe;

    public static String title;

    public static ArrayList<String> ingredients = new ArrayList<String>();
    public static int position;
    public static Boolean volumeEnabled;
    public static Boolean vibrationsEnabled;
    public static Boolean alarmEnabled;
    public static View anchorView;

    public static void start(Recipe recipe){
        initialized = true;
        active = true;
        InputScreenState.recipe = recipe;
        // Falls back to an empty list when the recipe has no notes, so ingredients is never null
        // after start.
        if(recipe.getNotes() != null){
            ingredients = recipe.getNotes();
        }
        else{
            ingredients = new ArrayList<String>();
        }
        position = 0;
        volumeEnabled = false;
        vibrationsEnabled = false;
        alarmEnabled = false;
        anchorView = null;
    }

}
