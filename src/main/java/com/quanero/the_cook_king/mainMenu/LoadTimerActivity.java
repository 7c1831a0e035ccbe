/*
 * Shows the saved recipes in a list and lets the user start, edit or delete one through a dialog.
 * onCreate loads the recipe book from storage, wraps its recipes in a RecipeListAdapter sorted by
 * popularity, and opens showRecipeDialog for a tapped row. Starting a recipe hands it to
 * DashboardState, editing it primes the three input-state classes, and both replace this screen
 * with a cleared task. The sort buttons reorder the shared RecipeBook and then tell the adapter to
 * redraw.
 */
package com.quanero.the_cook_king.mainMenu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanero.the_cook_king.dashboard.CookTimer;
import com.quanero.the_cook_king.dashboard.DashboardActivity;
import com.quanero.the_cook_king.dashboard.DashboardState;
import com.quanero.the_cook_king.data.AppConfig;
import com.quanero.the_cook_king.data.Recipe;
import com.quanero.the_cook_king.data.RecipeBook;
import com.quanero.the_cook_king.data.RecipeStorage;
import com.quanero.the_cook_king.data.SortOrder;
import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.inputScreen.IngredientInputState;
import com.quanero.the_cook_king.inputScreen.InputScreenState;
import com.quanero.the_cook_king.inputScreen.InputScreenTimerActivity;
import com.quanero.the_cook_king.inputScreen.TimerInputState;

import java.util.ArrayList;

/**
 * Display a list of recipes when the user selects the "load timer" button on the main menu.
 */
public class LoadTimerActivity extends AppCompatActivity {

    RecipeBook recipeList; // The list of recipes.
    RecipeListAdapter adapter; // Used to display the recipe list.

    /**
     * Creates the popup which is displayed when a user selects a recipe from the list.  The popup
     * contains the option to start, edit or delete a recipe.
     *
     * @param recipe The selected recipe.
     */
    private void showRecipeDialog(final Recipe recipe) {

        AlertDialog.Builder recipeDialog = new AlertDialog.Builder(this, R.style.AlertDialogStyleLoadTimer);
        recipeDialog.setTitle(recipe.getTitle());
        ArrayList<CookTimer> ingredients = recipe.getSteps();
        String ingredientsDisplay = getText(R.string.ingredients).toString() + ": ";
        // Names at most the first three steps and stops early at a step named like the serve
        // string; with steps Rice, Chicken, Peas, Salad the message is the label followed by
        // "Rice, Chicken, Peas", and if the first step is the serve step only the label shows.
        for (int i = 0; i < ingredients.size() && i <= 2 && !ingredients.get(i).stepName.trim().equals(getString(R.string.serve)); i++) {
            if (i != 0) ingredientsDisplay += ", ";
            ingredientsDisplay += ingredients.get(i).stepName;
            Log.d("dev", "end of loop");
        }
        recipeDialog.setMessage(ingredientsDisplay);
        recipeDialog.setNegativeButton(R.string.edit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editRecipe(recipe);
            }
        });
        recipeDialog.setPositiveButton(R.string.start_cooking, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startCooking(recipe);
            }
        });
        recipeDialog.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
            // The recipe is captured in a field so the nested confirmation dialog deletes the same
            // recipe that the outer dialog was opened for.
            final Recipe recipeToDelete = recipe;
            AlertDialog deleteDialog;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(LoadTimerActivity.this, R.style.AlertDialogStyleLoadTimer)
                        .setTitle(recipeToDelete.getTitle())
                        .setMessage(R.string.confirm_deletion)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The recipe is removed and the book saved before the adapter is
                                // notified, so both storage and the visible list reflect the
                                // deletion.
                                recipeList.removeRecipe(recipeToDelete);
                                RecipeStorage.saveRecipeBook();
                                adapter.notifyDataSetChanged();
                                // onCreate hides the empty-list message only when recipes exist,
                                // so it is shown again here once the last recipe is deleted.
                                if (recipeList.size() == 0)
                                    ((TextView) findViewById(R.id.no_saved_recipes)).setVisibility(View.VISIBLE);
                            }
                        });
                deleteDialog = deleteDialogBuilder.create();
                deleteDialog.show();
            }
        });
        recipeDialog.create();
        recipeDialog.show();
    }

    /**
     * Starts cooking a recipe from the recipe list.
     *
     * @param recipe The recipe to start cooking.
     */
    private void startCooking(Recipe recipe) {

        // Each step's timer is reset so a recipe that was run before starts again from the
        // beginning.
        for (CookTimer p : recipe.getSteps()) { // Reset the recipe.
            p.reset();
        }
        recipe.sortSteps();
        DashboardState.loadRecipe(recipe);
        Intent intent = new Intent(this, DashboardActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing back stack, so the dashboard becomes the
        // only activity and finish ends this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Starts the recipe editor activity
     *
     * @param recipe The recipe to edit
     */
    private void editRecipe(Recipe recipe) {
        // All three editor states are started from the same recipe, so each holds this recipe and
        // freshly reset fields when the editor opens.
        TimerInputState.start(recipe);
        IngredientInputState.start(recipe);
        InputScreenState.start(recipe);
        Intent editRecipe = new Intent(this, InputScreenTimerActivity.class);
        editRecipe.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(editRecipe);
        finish();
    }

    /**
     *  Button response handler that sorts the list into alphabetical order.
     *
     * @param view The pressed button.
     */
    public void alphabetically(View view) {
        recipeList.sortRecipes(SortOrder.ALPHABETICALLY);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_timer_layout);
        // The book is reloaded from storage before recipeList is taken from AppConfig.recipeBook,
        // so the list reflects what is saved.
        RecipeStorage.loadRecipeBook();
        recipeList = AppConfig.recipeBook;
        ListView listView = (ListView) findViewById(R.id.recipes_list_view);
        adapter = new RecipeListAdapter(this, R.layout.load_timer_list_item, recipeList.getRecipes());
        listView.setAdapter(adapter);
        // Popular order is the default, and the sort after setAdapter is followed by
        // notifyDataSetChanged so the view redraws in that order.
        recipeList.sortRecipes(SortOrder.POPULAR);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Log.d("dev", "onClickListener: " + recipeList.getRecipe(position).getTitle());
                showRecipeDialog(recipeList.getRecipe(position));
            }
        });
        if (recipeList.size() != 0) {
            ((TextView) findViewById(R.id.no_saved_recipes)).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with a repeat count of 0, is handled: it opens the activity
        // stored by setNextActivity, which the main menu sets to itself before opening this
        // screen, and finishes this one; held-key repeats fall through to the default handling.
        if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            startActivity(new Intent(this, AppConfig.getNextActivity()));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Like the alphabetical button, each sort button reorders the shared book in place and then
     * redraws the list.
     */
    public void showPopular(View view) {
        recipeList.sortRecipes(SortOrder.POPULAR);
        adapter.notifyDataSetChanged();
    }

    public void showRecent(View view) {
        recipeList.sortRecipes(SortOrder.RECENT);
        adapter.notifyDataSetChanged();
    }
}
