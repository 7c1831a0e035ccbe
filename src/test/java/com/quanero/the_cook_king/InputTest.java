/*
 * Robolectric tests of creating and editing recipes through the timer, recipe and ingredients
 * input screens. Each test starts with Host.launch, so the shared input state begins empty. The
 * screens are driven as a user would drive them: typing into fields, tapping views by their label
 * text, tapping list rows and dialog buttons, and opening whichever screen was started through
 * host.next. Results are read from TimerInputState directly, from the saved book file through
 * Host.savedBook, and from the dashboard's expandable groups.
 */
package com.quanero.the_cook_king;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_NEUTRAL;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quanero.the_cook_king.dashboard.CookTimer;
import com.quanero.the_cook_king.dashboard.DashboardActivity;
import com.quanero.the_cook_king.data.AppConfig;
import com.quanero.the_cook_king.data.Recipe;
import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.inputScreen.InputScreenIngredientsActivity;
import com.quanero.the_cook_king.inputScreen.InputScreenRecipeActivity;
import com.quanero.the_cook_king.inputScreen.InputScreenTimerActivity;
import com.quanero.the_cook_king.inputScreen.TimerInputState;
import com.quanero.the_cook_king.mainMenu.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Jobs 6 (create a recipe) and 9 (edit a recipe), with the ingredients screen. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {
    /**
     * A new Host per test; each test calls launch itself.
     */
    private final Host host = new Host();

    /**
     * Hours and seconds are left as they are, but addItem clears every field, so an hours value
     * typed earlier applies only to the next added timer.
     */
    private static void addTimer(Activity screen, String name, String minutes, String preparation) {
        Host.type(screen, R.id.input_timer_name, name);
        Host.type(screen, R.id.input_timer_minutes, minutes);
        Host.type(screen, R.id.input_timer_preparation, preparation);
        Host.tap(screen, R.string.add_item);
    }

    /**
     * Joins step names, each followed by a semicolon, so order and count are checked in one
     * string.
     */
    private static String names(ArrayList<CookTimer> timers) {
        StringBuilder names = new StringBuilder();
        for (CookTimer timer : timers)
            names.append(timer.stepName).append(';');
        return names.toString();
    }

    @Test
    public void createdRecipeIsSavedWithItsTimersStepsAndServe() {
        host.launch();
        Host.tap(host.open(MainMenuActivity.class), R.string.create_timer);
        Activity timers = host.next();
        Host.type(timers, R.id.input_timer_hours, "1");
        addTimer(timers, "Turkey", "40", "30");
        addTimer(timers, "", "20", "5");
        addTimer(timers, "Gravy", "10", "2");
        CookTimer turkey = TimerInputState.ingredients.get(0);
        // 1 h and 40 min give 3600 + 2400 = 6000 s, and 30 min of preparation give 1800 s.
        assertEquals(6000, turkey.startSeconds);
        assertEquals(1800, turkey.durationSeconds);
        // An empty name becomes the step_space text plus size + 1; the list held one item, so the
        // result is Step 2.
        assertEquals("Step 2", TimerInputState.ingredients.get(1).stepName);

        // The positive button is edit, which loads row 1 into the fields; 1200 / 60 % 60 shows 20
        // minutes.
        Host.tapRow(timers, R.id.input_timer_objects_list_view, 1);
        Host.tap(BUTTON_POSITIVE);
        assertEquals("20", ((TextView) timers.findViewById(R.id.input_timer_minutes)).getText().toString());
        Host.type(timers, R.id.input_timer_name, "Sprouts");
        // With an edit open, add_item replaces row 1 rather than appending.
        Host.tap(timers, R.string.add_item);
        Host.tapRow(timers, R.id.input_timer_objects_list_view, 2);
        // The neutral button deletes row 2, which is Gravy.
        Host.tap(BUTTON_NEUTRAL);
        assertEquals("Turkey;Sprouts;", names(TimerInputState.ingredients));
        assertEquals(1200, TimerInputState.ingredients.get(1).startSeconds);

        // The unsaved name is stored on pause and restored after switching to the recipe screen
        // and back, while the list keeps its 2 items.
        Host.type(timers, R.id.input_timer_name, "Pie");
        Host.tap(timers, R.string.recipe);
        Host.tap(host.next(), R.string.food_timer);
        timers = host.next();
        assertEquals("Pie", ((TextView) timers.findViewById(R.id.input_timer_name)).getText().toString());
        assertEquals(2, ((android.widget.ListView) timers.findViewById(R.id.input_timer_objects_list_view)).getCount());

        Host.tap(timers, R.string.recipe);
        Activity recipe = host.next();
        Host.tap(recipe, R.string.add_instruction);
        // Adding an instruction with an empty description is refused with a toast.
        assertEquals(recipe.getString(R.string.you_must_enter_an_instruction), ShadowToast.getTextOfLatestToast());
        Host.type(recipe, R.id.input_recipe_name_text_view, "Sunday Lunch");
        Host.type(recipe, R.id.input_recipe_titleET, "Roast");
        Host.type(recipe, R.id.input_ingredients_descriptionET, "Roast the turkey");
        Host.tap(recipe, R.string.add_instruction);
        Host.type(recipe, R.id.input_ingredients_descriptionET, "Rest it");
        Host.tap(recipe, R.string.add_instruction);
        // Builds row 1 and clicks its edit button, which loads that instruction's title, Step 2,
        // into the title field.
        Host.tapRow(recipe, R.id.input_timer_objects_list_view, 1).findViewById(R.id.timer_list_item_edit_button).performClick();
        assertEquals("Step 2", ((TextView) recipe.findViewById(R.id.input_recipe_titleET)).getText().toString());
        Host.type(recipe, R.id.input_recipe_titleET, "Rest");
        Host.tap(recipe, R.string.edit_item);
        // Deleting row 0 removes the Roast instruction, leaving only Rest.
        Host.tapRow(recipe, R.id.input_timer_objects_list_view, 0).findViewById(R.id.timer_list_item_delete_button).performClick();
        Host.tap(recipe, R.string.start_cooking);
        // The negative button on start_cooking saves the recipe and returns to the main menu
        // without cooking.
        Host.tap(BUTTON_NEGATIVE);
        assertTrue(host.next() instanceof MainMenuActivity);

        // The book holds the one recipe from launch plus this new one.
        assertEquals(2, AppConfig.recipeBook.size());
        Recipe saved = Host.savedBook().getRecipe(1);
        assertEquals("Sunday Lunch", saved.getTitle());
        // Serve is appended after the entered timers.
        assertEquals("Turkey;Sprouts;Serve;", names(saved.getSteps()));
        // Instruction titles are stored as the ingredients, and descriptions are keyed by title.
        assertEquals("[Rest]", saved.getIngredients().toString());
        assertEquals("Rest it", saved.getDescriptions().get("Rest").get(0));
    }

    @Test
    public void editingReplacesTheRecipeAndExitWithoutSavingKeepsIt() {
        host.launch();
        Host.tap(host.open(MainMenuActivity.class), R.string.load_timer);
        Host.tapRow(host.next(), R.id.recipes_list_view, 0);
        // The negative button opens the loaded recipe for editing in the timer screen, here
        // listing 6 timers.
        Host.tap(BUTTON_NEGATIVE);
        Activity timers = host.next();
        assertTrue(timers instanceof InputScreenTimerActivity);
        assertEquals(6, ((android.widget.ListView) timers.findViewById(R.id.input_timer_objects_list_view)).getCount());
        addTimer(timers, "Gravy", "10", "2");
        Host.tap(timers, R.string.recipe);
        Activity recipe = host.next();
        assertEquals("Christmas Dinner", ((TextView) recipe.findViewById(R.id.input_recipe_name_text_view)).getText().toString());
        Host.tap(recipe, R.string.start_cooking);
        Host.tap(BUTTON_NEGATIVE);
        assertTrue(host.next() instanceof MainMenuActivity);
        // The saved book still holds one recipe, so editing replaced it; the 6 listed timers plus
        // Gravy make 7 steps.
        assertEquals(1, Host.savedBook().size());
        assertEquals(7, AppConfig.recipeBook.getRecipe(0).getSteps().size());

        Host.tap(host.open(MainMenuActivity.class), R.string.load_timer);
        Host.tapRow(host.next(), R.id.recipes_list_view, 0);
        Host.tap(BUTTON_NEGATIVE);
        timers = host.next();
        Host.tapRow(timers, R.id.input_timer_objects_list_view, 0);
        Host.tap(BUTTON_NEUTRAL);
        Host.back(timers);
        // Leaving through the exit dialog's negative button discards the deletion, both in memory
        // and in the file, and clears the timer input list.
        Host.tap(BUTTON_NEGATIVE);
        assertTrue(host.next() instanceof MainMenuActivity);
        assertEquals(7, AppConfig.recipeBook.getRecipe(0).getSteps().size());
        assertEquals(7, Host.savedBook().getRecipe(0).getSteps().size());
        assertEquals(0, TimerInputState.ingredients.size());
    }

    @Test
    public void startCookingWithNoTimerListAsksForATimer() {
        host.launch();
        // As in a restarted process that reopens the recipe screen.
        TimerInputState.ingredients = null;
        // The recipe screen must open over a null timer list, and start_cooking then asks for a
        // timer.
        Activity recipe = host.open(InputScreenRecipeActivity.class);
        Host.tap(recipe, R.string.start_cooking);
        assertEquals(recipe.getString(R.string.you_must_add_at_least_one_timer_item), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ingredientLinesBecomeTheRecipesNotes() {
        host.launch();
        Host.tap(host.open(MainMenuActivity.class), R.string.create_timer);
        Activity timers = host.next();
        addTimer(timers, "Soup", "5", "1");
        Host.tap(timers, R.string.ingredients);
        Activity ingredients = host.next();
        assertTrue(ingredients instanceof InputScreenIngredientsActivity);
        // The empty middle line is not added, so the list is Leeks and Salt, and row 1 deleted
        // next is Salt.
        for (String line : new String[]{"Leeks", "", "Salt"}) {
            Host.type(ingredients, R.id.input_ingredient, line);
            Host.tap(ingredients, R.string.add_ingredient);
        }
        Host.tapRow(ingredients, R.id.input_ingredients_list_view, 1);
        Host.tap(BUTTON_POSITIVE);
        Host.tap(ingredients, R.string.recipe);
        Activity recipe = host.next();
        assertTrue(recipe instanceof InputScreenRecipeActivity);
        Host.type(recipe, R.id.input_recipe_name_text_view, "Soup");
        Host.tap(recipe, R.string.start_cooking);
        // Here the positive button starts cooking and opens the dashboard.
        Host.tap(BUTTON_POSITIVE);
        Activity dashboard = host.next();
        assertTrue(dashboard instanceof DashboardActivity);

        ExpandableListAdapter groups = ((ExpandableListView) dashboard.findViewById(R.id.lvexp)).getExpandableListAdapter();
        assertEquals("Ingredients", groups.getGroup(0));
        // Only Leeks remains as the one child of the Ingredients group, and it is saved as the
        // recipe's notes.
        assertEquals(1, groups.getChildrenCount(0));
        assertEquals("Leeks", groups.getChild(0, 0));
        assertEquals("[Leeks]", Host.savedBook().getRecipe(1).getNotes().toString());
    }
}
