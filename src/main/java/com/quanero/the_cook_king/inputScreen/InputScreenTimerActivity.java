/*
 * Collects a recipe's food timers: each item pairs a name with a cooking time typed as hours,
 * minutes and seconds and a preparation time in minutes, and becomes a CookTimer in the shared
 * static list that the on-screen list shows through its adapter. Tapping a row offers edit or
 * delete; edit loads the item into the fields and sets editIndex, which blocks row taps and screen
 * switches until addItem stores the item back. The back key opens the shared exit dialog, and if
 * its action runs before the pause, onPause resets all input state instead of saving the fields.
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
import android.widget.Toast;

import com.quanero.the_cook_king.dashboard.CookTimer;
import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.tutorials.InputTutorial;

import java.util.ArrayList;

/**
 * Screen for entering a recipe's food timers into TimerInputState.ingredients. Its fields are
 * copied into TimerInputState on pause and read back in onCreate, so they survive switching
 * between input screens. TimerInputState.title holds the item name, and hours, minutes and
 * seconds the cooking time.
 */
public class InputScreenTimerActivity extends AppCompatActivity
{
    /**
     * Set only by the exit dialog's callback; onPause reads it to choose between resetting all
     * shared state and saving the fields.
     */
    boolean leaving;
    /**
     * Index of the item whose values are in the fields, or -1. addItem then replaces that item.
     */
    int editIndex;

    TimerListAdapter adapter;

    EditText nameField;
    EditText hoursField;
    EditText minutesField;
    EditText secondsField;
    EditText preparationField;

    /**
     * Empty text reads as 0; any other text goes to Integer.parseInt, which throws
     * NumberFormatException for text that is not an int.
     */
    private static int readNumber(EditText field)
    {
        String text = field.getText().toString();
        return text.equals("") ? 0 : Integer.parseInt(text);
    }

    /**
     * A 0 leaves the field empty, so its hint shows.
     */
    private static void showNumber(EditText field, int value)
    {
        field.setText(value == 0 ? "" : String.valueOf(value));
    }

    /**
     * True, with a toast, while an item is being edited; the edit must end with addItem first.
     */
    private boolean editOpen()
    {
        if (editIndex >= 0)
            Toast.makeText(this, R.string.finalise_edit, Toast.LENGTH_SHORT).show();

        return editIndex >= 0;
    }

    /**
     * Appends an item, or replaces the one being edited. The cooking time becomes startSeconds
     * and the preparation time durationSeconds. An empty name becomes the step_space text plus
     * size + 1.
     */
    public void addItem(View view)
    {
        String name = nameField.getText().toString();

        if (name.equals(""))
        {
            // With two items in the list, an empty name becomes the step_space text followed by 3;
            // the number comes from the list size, also while an item is being edited.
            name = getString(R.string.step_space) + (TimerInputState.ingredients.size() + 1);
        }

        // For 1 h 30 min 15 s and 10 preparation minutes: 3600 + 1800 + 15 = 5415 startSeconds and
        // 600 durationSeconds. Minutes above 59 just add, so 90 minutes gives 5400.
        CookTimer timer = new CookTimer(name,
                readNumber(hoursField) * 3600 + readNumber(minutesField) * 60 + readNumber(secondsField),
                readNumber(preparationField) * 60);

        // Replacing with set keeps the item at its row; setting editIndex back to -1 ends the lock
        // that editOpen enforces.
        if (editIndex >= 0)
        {
            TimerInputState.ingredients.set(editIndex, timer);
            editIndex = -1;
        }
        else
        {
            TimerInputState.ingredients.add(timer);
        }

        // Empty fields show their hints again; the adapter wraps the list that was changed
        // directly, so it must be told to redraw.
        nameField.setText("");
        hoursField.setText("");
        minutesField.setText("");
        secondsField.setText("");
        preparationField.setText("");
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_screen_timer_layout);

        // The list is kept when it already exists, so items from an earlier visit to this screen
        // remain.
        if (TimerInputState.ingredients == null)
        {
            TimerInputState.ingredients = new ArrayList<>();
        }

        leaving = false;
        // Edits are never restored: only the field texts come back through TimerInputState.
        editIndex = -1;

        nameField = (EditText) findViewById(R.id.input_timer_name);
        hoursField = (EditText) findViewById(R.id.input_timer_hours);
        minutesField = (EditText) findViewById(R.id.input_timer_minutes);
        secondsField = (EditText) findViewById(R.id.input_timer_seconds);
        preparationField = (EditText) findViewById(R.id.input_timer_preparation);

        // Until a pause has saved the fields, they keep their layout defaults.
        if (TimerInputState.initialized)
        {
            nameField.setText(TimerInputState.title);
            showNumber(hoursField, TimerInputState.hours);
            showNumber(minutesField, TimerInputState.minutes);
            showNumber(secondsField, TimerInputState.seconds);
            showNumber(preparationField, TimerInputState.preparationMinutes);
        }

        ListView itemsList = (ListView) findViewById(R.id.input_timer_objects_list_view);
        // The adapter gets the same list object, so every change to TimerInputState.ingredients
        // shows after notifyDataSetChanged.
        adapter = new TimerListAdapter(this, R.layout.input_screen_timer_list_item, TimerInputState.ingredients);
        itemsList.setAdapter(adapter);
        // A tapped item offers edit, which loads its values into the fields, and delete.
        itemsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                if (editOpen())
                    return;

                // position and timer are final because the dialog's listeners run later and
                // capture them.
                final CookTimer timer = TimerInputState.ingredients.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(InputScreenTimerActivity.this, R.style.AlertDialogStyleInputRecipe);
                builder.setTitle(timer.stepName);
                builder.setPositiveButton(R.string.edit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        editIndex = position;
                        nameField.setText(timer.stepName);
                        // Reverses addItem's sum: 5415 gives 5415 / 3600 = 1 hour, 90 % 60 = 30
                        // minutes and 15 seconds; 600 durationSeconds gives 10 minutes.
                        showNumber(hoursField, timer.startSeconds / 3600);
                        showNumber(minutesField, timer.startSeconds / 60 % 60);
                        showNumber(secondsField, timer.startSeconds % 60);
                        showNumber(preparationField, timer.durationSeconds / 60);
                    }
                });
                builder.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Rows after the deleted one move up by one position.
                        TimerInputState.ingredients.remove(position);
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
        // A repeat count of 0 limits this to the first event of a held key; returning true stops
        // the default handling from closing the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            InputScreenRecipeActivity.showExitDialog(this, new Runnable()
            {
                public void run()
                {
                    leaving = true;
                }
            });

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void onPause()
    {
        super.onPause();

        if (leaving)
        {
            StateReset.resetAllState();
        }
        else
        {
            // Numbers are stored as ints, so "05" comes back as "5" and "0" as an empty field.
            TimerInputState.initialized = true;
            TimerInputState.title = nameField.getText().toString();
            TimerInputState.hours = readNumber(hoursField);
            TimerInputState.minutes = readNumber(minutesField);
            TimerInputState.seconds = readNumber(secondsField);
            TimerInputState.preparationMinutes = readNumber(preparationField);
        }
    }

    public void runTutorial(View view)
    {
        startActivity(new Intent(this, InputTutorial.class));
    }

    public void switchScreenRecipe(View view)
    {
        // finish leaves only the new screen open; this screen's fields are saved by onPause
        // because leaving is still false.
        if (!editOpen())
        {
            startActivity(new Intent(this, InputScreenRecipeActivity.class));
            finish();
        }
    }

    public void switchScreenIngredients(View view)
    {
        if (!editOpen())
        {
            startActivity(new Intent(this, InputScreenIngredientsActivity.class));
            finish();
        }
    }
}
