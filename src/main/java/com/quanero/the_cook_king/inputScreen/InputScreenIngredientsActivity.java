/*
 * Lets the user build a list of ingredient lines in the shared InputScreenState.ingredients list,
 * shown through IngredientsListAdapter, and offers deletion when a row is tapped. The field's text
 * is saved on each pause and restored in onCreate once InputScreenState.initialized is set.
 * Switching to the timer or recipe screen finishes this one. Back opens
 * InputScreenRecipeActivity's shared exit dialog. If the user leaves through it, the next onPause
 * calls StateReset.resetAllState instead of saving.
 */
package com.quanero.the_cook_king.inputScreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.tutorials.InputTutorial;

/**
 * Screen for entering a recipe's ingredient lines into InputScreenState.ingredients, which become
 * the recipe's notes. The unfinished line is kept in InputScreenState.title across screen
 * switches.
 */
public class InputScreenIngredientsActivity extends AppCompatActivity
{
    /**
     * Set just before navigating away for good, so onPause resets all shared input state instead
     * of saving it.
     */
    boolean leaving;

    /**
     * The adapter is built over the shared list itself, so each add or remove on
     * InputScreenState.ingredients needs notifyDataSetChanged before the list view shows it.
     */
    IngredientsListAdapter adapter;
    EditText ingredientField;

    /**
     * Appends the typed line. An empty line is not added.
     */
    public void addIngredient(View view)
    {
        String ingredient = ingredientField.getText().toString();

        // Only the exact empty string is skipped; any other text, spaces included, is added as
        // typed.
        if (!ingredient.equals(""))
        {
            InputScreenState.ingredients.add(ingredient);
            // Clearing the field here keeps the added line from also being saved as the unfinished
            // text on the next pause and restored on return.
            ingredientField.setText("");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_screen_ingredients_layout);

        // Each new instance starts by saving state on pause; only the exit dialog's runnable turns
        // that into a reset.
        leaving = false;

        ingredientField = (EditText) findViewById(R.id.input_ingredient);

        // Until some onPause has stored state, title is not read back, so a new recipe starts with
        // an empty field.
        if (InputScreenState.initialized)
        {
            ingredientField.setText(InputScreenState.title);
        }

        ListView itemsList = (ListView) findViewById(R.id.input_ingredients_list_view);
        adapter = new IngredientsListAdapter(this, R.layout.input_screen_ingredients_list_item, InputScreenState.ingredients);
        itemsList.setAdapter(adapter);
        // A tapped line offers delete.
        itemsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(InputScreenIngredientsActivity.this, R.style.AlertDialogStyleInputRecipe);
                builder.setTitle(InputScreenState.ingredients.get(position));
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Uses the position captured when the row was tapped; later lines shift
                        // up, so deleting index 1 of [Leeks, Salt] leaves [Leeks].
                        InputScreenState.ingredients.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first down event of a held back key opens the dialog; repeats fall through to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            InputScreenRecipeActivity.showExitDialog(this, new Runnable()
            {
                public void run()
                {
                    leaving = true;
                }
            });

            // Consuming back stops the default finish, so leaving happens only through the
            // dialog's choice.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void onPause()
    {
        super.onPause();

        // The dialog's runnable sets leaving before the next screen starts, so this pause clears
        // every input screen's state rather than storing the half-typed line.
        if (leaving)
        {
            StateReset.resetAllState();
        }
        else
        {
            InputScreenState.initialized = true;
            InputScreenState.title = ingredientField.getText().toString();
        }
    }

    public void runTutorial(View view)
    {
        startActivity(new Intent(this, InputTutorial.class));
    }

    public void switchScreenFoodTimer(View view)
    {
        startActivity(new Intent(this, InputScreenTimerActivity.class));
        // The pause that follows still stores the field's text, because leaving is false on this
        // path.
        finish();
    }

    public void switchScreenRecipe(View view)
    {
        startActivity(new Intent(this, InputScreenRecipeActivity.class));
        finish();
    }
}
