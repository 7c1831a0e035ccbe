/*
 * Returns the static input state of all three input screens to empty defaults, with every
 * initialized flag false. InputScreenRecipeActivity calls it from onPause once leaving is set,
 * after an exit or a save.
 */
package com.quanero.the_cook_king.inputScreen;

import java.util.ArrayList;

public class StateReset
{
    /**
     * Lists are replaced with new empty ones rather than cleared, so any other reference to an old
     * list keeps its items. The active flags and recipe fields are not touched here.
     */
    public static void resetAllState()
    {
        TimerInputState.initialized = false;
        TimerInputState.ingredients = new ArrayList<>();
        TimerInputState.hours = 0;
        TimerInputState.title = "";
        TimerInputState.minutes = 0;
        TimerInputState.seconds = 0;
        TimerInputState.stepCount = 0;
        TimerInputState.preparationMinutes = 0;
        TimerInputState.soundEnabled = false;
        TimerInputState.vibrationEnabled = false;
        TimerInputState.notificationsEnabled = false;
        TimerInputState.recurring = false;
        TimerInputState.anchorView = null;

        IngredientInputState.initialized = false;
        IngredientInputState.ingredientEntries = new ArrayList<>();
        IngredientInputState.description = "";
        IngredientInputState.stepTitle = "";
        IngredientInputState.title = "";
        IngredientInputState.selectedIndex = 0;
        IngredientInputState.descriptionFilled = false;
        IngredientInputState.editing = false;
        IngredientInputState.itemSelected = false;
        IngredientInputState.selectedItemView = null;

        InputScreenState.initialized = false;
        InputScreenState.ingredients = new ArrayList<>();
        InputScreenState.title = "";
        InputScreenState.position = 0;
        InputScreenState.volumeEnabled = false;
        InputScreenState.vibrationsEnabled = false;
        InputScreenState.alarmEnabled = false;
        InputScreenState.anchorView = null;
    }
}
