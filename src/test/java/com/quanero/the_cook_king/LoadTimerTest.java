/*
 * Checks the saved-recipe list screen with two recipes built here beside the seeded dinner. They
 * are saved and the in-memory book is swapped for an empty one, so the rows shown must come from
 * the saved file. One test covers the default, alphabetical, recent and popular orders, starting a
 * recipe from its row dialog, cancelled and confirmed deletes, the empty-state view and going
 * back.
 */
package com.quanero.the_cook_king;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_NEUTRAL;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanero.the_cook_king.dashboard.CookTimer;
import com.quanero.the_cook_king.dashboard.DashboardActivity;
import com.quanero.the_cook_king.dashboard.DashboardState;
import com.quanero.the_cook_king.data.AppConfig;
import com.quanero.the_cook_king.data.Recipe;
import com.quanero.the_cook_king.data.RecipeBook;
import com.quanero.the_cook_king.data.RecipeStorage;
import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.inputScreen.RecipeStep;
import com.quanero.the_cook_king.mainMenu.LoadTimerActivity;
import com.quanero.the_cook_king.mainMenu.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** Job 8 (load recipes). */
@RunWith(RobolectricTestRunner.class)
public class LoadTimerTest {
    private final Host host = new Host();

    /**
     * Adds a one-step recipe with the given view count, which separates Stew (2) from Apple Pie
     * (1) in the popular order, and marks it cooked. The 5 ms sleep keeps successive recipes from
     * sharing a millisecond, which the recent-order check relies on.
     */
    private static void addRecipe(String title, int views) throws InterruptedException {
        ArrayList<CookTimer> steps = new ArrayList<>();
        steps.add(new CookTimer(title, 600, 60));
        Recipe recipe = new Recipe(title, steps, new ArrayList<RecipeStep>(), null, false);
        for (int i = 0; i < views; i++)
            recipe.addView();
        recipe.markCooked();
        Thread.sleep(5);
        AppConfig.recipeBook.addRecipe(recipe);
    }

    /**
     * Asks the adapter for each row's view and joins the text of one view id from every row, each
     * followed by ';'. Three rows give, for example, "Stew;Apple Pie;Christmas Dinner;".
     */
    private static String rows(Activity load, int textId) {
        ListView list = (ListView) load.findViewById(R.id.recipes_list_view);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++)
            rows.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText()).append(';');
        return rows.toString();
    }

    @Test
    public void listsSortsStartsAndDeletesRecipes() throws InterruptedException {
        host.launch();
        addRecipe("Stew", 2);
        addRecipe("Apple Pie", 1);
        RecipeStorage.saveRecipeBook();
        AppConfig.recipeBook = new RecipeBook();
        Host.tap(host.open(MainMenuActivity.class), R.string.load_timer);
        Activity load = host.next();

        // The default order matches the popular order checked below: Stew, then Apple Pie, then
        // the seeded dinner.
        assertEquals("Stew;Apple Pie;Christmas Dinner;", rows(load, R.id.timer_load_list_item_recipe_name));
        assertEquals("Ingredients: Stew;Ingredients: Apple Pie;Ingredients: Turkey, Roast Potatoes, Stuffing;",
                rows(load, R.id.timer_load_list_item_ingredients));
        assertEquals(View.GONE, load.findViewById(R.id.no_saved_recipes).getVisibility());
        Host.tap(load, R.string.alphabetically);
        assertEquals("Apple Pie;Christmas Dinner;Stew;", rows(load, R.id.timer_load_list_item_recipe_name));
        Host.tap(load, R.string.recent);
        // Recent puts the last recipe added first: Apple Pie before Stew, and both before the
        // dinner seeded at launch.
        assertEquals("Apple Pie;Stew;Christmas Dinner;", rows(load, R.id.timer_load_list_item_recipe_name));
        Host.tap(load, R.string.popular);
        assertEquals("Stew;Apple Pie;Christmas Dinner;", rows(load, R.id.timer_load_list_item_recipe_name));

        // In the popular order, row 2 is the dinner. Its dialog shows the title and the
        // ingredients line, and the positive button must open the dashboard on that recipe.
        Host.tapRow(load, R.id.recipes_list_view, 2);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Christmas Dinner", shadowOf(dialog).getTitle().toString());
        assertEquals("Ingredients: Turkey, Roast Potatoes, Stuffing", shadowOf(dialog).getMessage().toString());
        Host.tap(BUTTON_POSITIVE);
        assertTrue(host.next() instanceof DashboardActivity);
        assertEquals("Christmas Dinner", DashboardState.getRecipeName());

        // On a newly opened list, neutral then negative on the first row must keep all three rows,
        // while neutral then positive in the loop below deletes one.
        load = host.open(LoadTimerActivity.class);
        Host.tapRow(load, R.id.recipes_list_view, 0);
        Host.tap(BUTTON_NEUTRAL);
        Host.tap(BUTTON_NEGATIVE);
        assertEquals(3, ((ListView) load.findViewById(R.id.recipes_list_view)).getCount());
        // Each pass deletes the top row and checks that both the list and the saved file shrink by
        // one, so every delete is written out. The empty-state view stays gone until the last
        // recipe is removed.
        for (int left = 2; left >= 0; left--) {
            assertEquals(View.GONE, load.findViewById(R.id.no_saved_recipes).getVisibility());
            Host.tapRow(load, R.id.recipes_list_view, 0);
            Host.tap(BUTTON_NEUTRAL);
            Host.tap(BUTTON_POSITIVE);
            assertEquals(left, ((ListView) load.findViewById(R.id.recipes_list_view)).getCount());
            assertEquals(left, Host.savedBook().size());
        }
        assertEquals(View.VISIBLE, load.findViewById(R.id.no_saved_recipes).getVisibility());

        Host.back(load);
        assertTrue(host.next() instanceof MainMenuActivity);
    }
}
