/*
 * Lets the user write a recipe's instruction steps on one of three input screens, then save the
 * whole recipe or start cooking it. Steps live in recipeSteps, which RecipeListAdapter shows.
 * addItem appends or replaces steps, and tapping a row selects it and offers edit, delete or
 * cancel, with the editing and itemSelected flags gating clicks, screen switches and saving.
 * Progress survives moving between screens through static IngredientInputState fields: onPause
 * writes them unless leaving is set, and onCreate reads them back when initialized is true. Saving
 * combines these steps with the timers in TimerInputState and the entries in InputScreenState into
 * a Recipe kept through RecipeStorage.
 */
package com.quanero.the_cook_king.inputScreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanero.the_cook_king.data.AppConfig;
import com.quanero.the_cook_king.data.Recipe;
import com.quanero.the_cook_king.data.RecipeStorage;
import com.quanero.the_cook_king.dashboard.DashboardActivity;
import com.quanero.the_cook_king.dashboard.DashboardState;
import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.mainMenu.MainMenuActivity;
import com.quanero.the_cook_king.tutorials.InputTutorial;

import java.util.ArrayList;

public class InputScreenRecipeActivity extends AppCompatActivity
{
    /**
     * Steps in display order. On restore this is the same list object held in
     * IngredientInputState, not a copy.
     */
    private ArrayList<RecipeStep> recipeSteps;
    /**
     * True while the description field is non-empty. The text watcher keeps it current and
     * updateButtonStates reads it.
     */
    Boolean descriptionFilled;
    Boolean itemSelected;
    /**
     * True while a selected step is loaded into the fields for replacement. addItem then replaces
     * the step at selectedIndex, and row clicks, screen switches and startCooking are refused.
     */
    Boolean editing;
    /**
     * Set just before this activity ends for good, so onPause wipes the shared input state instead
     * of saving it.
     */
    Boolean leaving;
    /**
     * Position of the selected step, used by addItem while editing and by the delete button. It is
     * assigned only on a row click or a restore, so it stays 0 on a fresh screen.
     */
    public int selectedIndex;
    /**
     * Row view highlighted by the last click. resetSelectedItem restores its colours and hides its
     * buttons.
     */
    View selectedItemView;

    RecipeListAdapter adapter;

    TextView titleText;
    EditText recipeNameField;
    EditText recipeTitleField;
    EditText ingredientsDescriptionField;
    LinearLayout listContainer;
    ListView itemsList;
    Button addItemButton;
    Button foodTimerSwitchButton;
    Button ingredientsSwitchButton;
    Button startCookingButton;
    View timerHeaderShadow;
    View ingredientsSwitchShadow;
    View foodTimerSwitchShadow;
    View startCookingShadow;
    View addItemShadow;
    View emptyListFiller;

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    private void hideKeyboard(View view)
    {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Only recolours the add button and never disables it, so addItem makes its own
     * empty-description check. The button is grey while the description is empty and no edit is
     * running, and in the active colour otherwise.
     */
    private void updateButtonStates()
    {
        if(!descriptionFilled && !editing)
        {
            addItemButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.unclickable_button_recipe));
            addItemShadow.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.unclickable_button_recipe_shadow));
        }
        else
        {
            addItemButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.recipe_active));
            addItemShadow.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.recipe_active_shadow));
        }
    }

    /**
     * Undoes a row selection or an edit. It restores the selected row's colours, the screen title,
     * the add button label and the switch button colours. It then clears itemSelected and editing
     * and re-enables the list, which a row click disables. It works on selectedItemView, which a
     * row click sets.
     */
    private void resetSelectedItem()
    {
        View view = selectedItemView;

        if (itemSelected)
        {
            view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.recipe_list_background));
        }

        TextView titleView = (TextView) view.findViewById(R.id.input_list_item_title);
        titleView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.blue));
        TextView descriptionView = (TextView) view.findViewById(R.id.input_list_item_description);
        descriptionView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.brown_grey_darkest));
        descriptionView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white_blue));
        Button editButton = (Button) view.findViewById(R.id.timer_list_item_edit_button);
        Button deleteButton = (Button) view.findViewById(R.id.timer_list_item_delete_button);
        Button cancelSelectionButton = (Button) view.findViewById(R.id.timer_list_item_cancel_selection_button);
        Button cancelEditButton = (Button) view.findViewById(R.id.timer_list_item_cancel_edit_button);

        titleText.setText(R.string.recipe_instructions);
        addItemButton.setText(R.string.add_instruction);

        foodTimerSwitchButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.recipe_active));
        foodTimerSwitchShadow.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.recipe_active_shadow));

        ingredientsSwitchButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.recipe_active));
        ingredientsSwitchShadow.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.recipe_active_shadow));

        int i;

        // Each pass acts on the widgets found in the selected row above. The result is that row's
        // title gravity reset and its four action buttons hidden.
        for (i = 0; i < itemsList.getCount(); i++)
        {

            itemsList.getChildAt(i);
            titleView.setGravity(Gravity.NO_GRAVITY);
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            cancelSelectionButton.setVisibility(View.GONE);
            cancelEditButton.setVisibility(View.GONE);
        }

        itemSelected = false;
        editing = false;
        itemsList.setEnabled(true);
    }

    /**
     * Confirms leaving with the back key, for each of the three input screens. Choosing exit drops
     * the unsaved input: it clears every input screen's active flag and reloads the recipe book
     * through RecipeStorage before returning to the main menu.
     */
    static void showExitDialog(final android.app.Activity screen, final Runnable leave)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(screen, R.style.AlertDialogStyleInputRecipe);

        builder.setNegativeButton(R.string.exit_without_saving, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // Sets the screen's leaving flag. Must run before finish() so that onPause resets
                // the shared input state rather than saving it.
                leave.run();
                TimerInputState.active = false;
                IngredientInputState.active = false;
                InputScreenState.active = false;
                RecipeStorage.loadRecipeBook();

                Intent intent = new Intent(screen.getApplicationContext(), MainMenuActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so pressing back on
                // the main menu cannot return to an input screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                screen.startActivity(intent);

                screen.finish();
            }
        });

        // With no listener this button only dismisses the dialog, leaving the screen and its input
        // as they were.
        builder.setPositiveButton(R.string.continue_editing_recipe, null);

        builder.show();
    }

    /**
     * Handles the add button. It appends a new step, or replaces the selected step while editing,
     * then clears the fields and shows the list.
     */
    public void addItem(View view)
    {
        String title = recipeTitleField.getText().toString();
        String description = ingredientsDescriptionField.getText().toString();

        // An empty description adds nothing and only shows a toast, because the button's grey
        // colour does not block the click.
        if(description.equals(""))
        {
            Toast.makeText(this, R.string.you_must_enter_an_instruction, Toast.LENGTH_SHORT).show();

            return;
        }

        // A blank title gets a default step label numbered size + 1: with 2 steps stored, the new
        // one is numbered 3. While editing, the step being replaced is still counted, so editing
        // step 1 of 3 yields 4.
        if (title.equals(""))
        {
            title = getString(R.string.step_space) + (recipeSteps.size() + 1);
        }

        RecipeStep step = new RecipeStep(title, description);

        if (editing)
        {
            // Removing and then inserting at the same index keeps the step in its place in the
            // list.
            recipeSteps.remove(selectedIndex);
            recipeSteps.add(selectedIndex, step);
            // Must run before the fields are cleared. The text watcher fires on each setText and,
            // with editing now false, greys the add button again.
            resetSelectedItem();
        }
        else
        {
            recipeSteps.add(step);
        }

        descriptionFilled = false;

        recipeTitleField.setText("");
        ingredientsDescriptionField.setText("");
        // Shows the list and hides the filler, which matters when this is the first step.
        itemsList.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.VISIBLE);
        timerHeaderShadow.setVisibility(View.VISIBLE);
        emptyListFiller.setVisibility(View.GONE);

        hideKeyboard(view);
        adapter.notifyDataSetChanged();
        // Scrolls to the last step, even after editing a step higher up.
        itemsList.setSelection(recipeSteps.size() - 1);
    }

    /**
     * Leaves edit mode without saving, so the stored step keeps its old text. The fields are
     * emptied after resetSelectedItem so the watcher sees editing as false.
     */
    public void cancelEditing(View v)
    {
        resetSelectedItem();
        recipeTitleField.setText("");
        ingredientsDescriptionField.setText("");
        descriptionFilled = false;
        recipeTitleField.setText("");
    }

    /**
     * Builds a Recipe from the name field, the timers in TimerInputState, these steps and the
     * entries in InputScreenState. It adds the recipe to AppConfig.recipeBook, saves the book and
     * returns to the main menu on a cleared task.
     */
    public void saveRecipeAndExit()
    {
        Recipe recipe;

        // When TimerInputState.active is set, the recipe in TimerInputState.recipe is removed
        // first so the new one takes its place. The three active flags are cleared and the last
        // Recipe argument is true. Otherwise that argument is false.
        if (TimerInputState.active)
        {
            AppConfig.recipeBook.removeRecipe(TimerInputState.recipe);
            TimerInputState.active = false;
            IngredientInputState.active = false;
            InputScreenState.active = false;
            IngredientInputState.recipe = null;

            recipe = new Recipe(recipeNameField.getText().toString(), TimerInputState.ingredients,
                    recipeSteps, InputScreenState.ingredients, true);
        }
        else
        {
            recipe = new Recipe(recipeNameField.getText().toString(), TimerInputState.ingredients,
                    recipeSteps, InputScreenState.ingredients, false);
        }

        AppConfig.recipeBook.addRecipe(recipe);
        RecipeStorage.saveRecipeBook();
        // Set before finish(), so onPause resets all input state rather than keeping it for a
        // later return.
        leaving = true;

        Intent intent = new Intent(this, MainMenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
    }

    /**
     * Saves the recipe the same way as saveRecipeAndExit, with the replace branch chosen by
     * IngredientInputState.active. It then loads the recipe into DashboardState and opens the
     * dashboard on a cleared task.
     */
    public void saveAndStartCooking()
    {
        Recipe recipe;

        if (IngredientInputState.active)
        {
            AppConfig.recipeBook.removeRecipe(TimerInputState.recipe);
            TimerInputState.active = false;
            IngredientInputState.active = false;
            InputScreenState.active = false;
            IngredientInputState.recipe = null;

            recipe = new Recipe(recipeNameField.getText().toString(), TimerInputState.ingredients,
                    recipeSteps, InputScreenState.ingredients, true);
        }
        else
        {
            recipe = new Recipe(recipeNameField.getText().toString(), TimerInputState.ingredients,
                    recipeSteps, InputScreenState.ingredients, false);
        }

        AppConfig.recipeBook.addRecipe(recipe);
        RecipeStorage.saveRecipeBook();
        DashboardState.loadRecipe(recipe);
        leaving = true;

        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_screen_recipe_layout);

        // When returning from another input screen, reuses the saved list object and selection
        // flags so the steps and an unfinished edit survive. Otherwise starts with an empty list
        // and no selection.
        if (IngredientInputState.initialized)
        {
            recipeSteps = IngredientInputState.ingredientEntries;
            selectedIndex = IngredientInputState.selectedIndex;
            descriptionFilled = IngredientInputState.descriptionFilled;
            editing = IngredientInputState.editing;
            itemSelected = IngredientInputState.itemSelected;
            selectedItemView = IngredientInputState.selectedItemView;
        }
        else
        {
            recipeSteps = new ArrayList<>();
            descriptionFilled = false;
            editing = false;
            itemSelected = false;
        }

        // Always starts false, even on restore. Only an exit or save path sets it.
        leaving = false;

        titleText = (TextView) findViewById(R.id.input_timer_title);
        emptyListFiller = findViewById(R.id.fillerView);
        timerHeaderShadow = findViewById(R.id.input_timer_header_shadow);

        startCookingShadow = findViewById(R.id.input_timer_start_cooking_shadow);
        addItemShadow = findViewById(R.id.input_timer_add_item_shadow);
        foodTimerSwitchShadow = findViewById(R.id.input_ingredients_switch_btn_food_timer_shadow);
        ingredientsSwitchShadow = findViewById(R.id.input_ingredients_switch_btn_ingredients_shadow);

        startCookingButton = (Button) findViewById(R.id.input_timer_start_cooking);
        addItemButton = (Button) findViewById(R.id.input_timer_add_item_btn);
        foodTimerSwitchButton = (Button) findViewById(R.id.input_ingredients_switch_btn_food_timer);
        ingredientsSwitchButton = (Button) findViewById(R.id.input_ingredients_switch_btn_ingredients);

        // Greys the start-cooking button while no timers exist. The colour is only a hint, because
        // startCooking repeats the check.
        if (TimerInputState.ingredients == null || TimerInputState.ingredients.size() == 0)
        {
            startCookingButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.unclickable_button_recipe));
            startCookingShadow.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.unclickable_button_recipe_shadow));
        }

        recipeTitleField = (EditText) findViewById(R.id.input_recipe_titleET);
        // Both text fields highlight while focused and hide the keyboard when focus leaves.
        recipeTitleField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean inFocus)
            {
                if (inFocus)
                {
                    recipeTitleField.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.recipe_ET_highlight));
                }
                else
                {
                    recipeTitleField.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.recipe_active));
                    hideKeyboard(view);
                }
            }
        });

        ingredientsDescriptionField = (EditText) findViewById(R.id.input_ingredients_descriptionET);

        recipeNameField = (EditText) findViewById(R.id.input_recipe_name_text_view);
        recipeNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean inFocus)
            {
                if (inFocus)
                {
                    recipeNameField.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.recipe_ET_highlight));
                }
                else
                {
                    recipeNameField.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.recipe_active));
                    hideKeyboard(view);
                }
            }
        });

        // Every text change recomputes descriptionFilled and recolours the add button. setText
        // calls made elsewhere in this class fire it too.
        ingredientsDescriptionField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s)
            {
                if (ingredientsDescriptionField.getText().toString().equals("")
                        || ingredientsDescriptionField.getText() == null)
                {
                    descriptionFilled = false;
                }
                else
                {
                    descriptionFilled = true;
                }

                updateButtonStates();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        listContainer = (LinearLayout) findViewById(R.id.input_timer_list_view_container);
        itemsList = (ListView) findViewById(R.id.input_timer_objects_list_view);
        // The adapter gets recipeSteps itself, so adding to or removing from that list shows after
        // notifyDataSetChanged.
        adapter = new RecipeListAdapter(this, R.layout.input_screen_recipe_list_item, recipeSteps);
        itemsList.setAdapter(adapter);
        // Row clicks are refused during an edit. Otherwise any earlier selection is undone, and
        // the clicked row is highlighted with edit, delete and cancel buttons.
        itemsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, final int position, long arg3) {
                if (editing)
                {
                    Toast.makeText(InputScreenRecipeActivity.this, R.string.finalise_edit, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (itemSelected)
                    {
                        resetSelectedItem();
                    }

                    itemSelected = true;

                    itemsList.setSelection(position);
                    // Disabling the list blocks clicks on other rows until resetSelectedItem or
                    // the delete button enables it again.
                    itemsList.setEnabled(false);

                    view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rouge_dark));

                    final TextView titleView = (TextView) view.findViewById(R.id.input_list_item_title);
                    final TextView descriptionView = (TextView) view.findViewById(R.id.input_list_item_description);
                    final Button editButton = (Button) view.findViewById(R.id.timer_list_item_edit_button);
                    final Button deleteButton = (Button) view.findViewById(R.id.timer_list_item_delete_button);
                    final Button cancelSelectionButton = (Button) view.findViewById(R.id.timer_list_item_cancel_selection_button);
                    final Button cancelEditButton = (Button) view.findViewById(R.id.timer_list_item_cancel_edit_button);

                    titleView.setGravity(Gravity.CENTER_VERTICAL);
                    titleView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rouge_dark));
                    descriptionView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white_blue));
                    descriptionView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rouge_light));
                    editButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rouge_light));
                    deleteButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rouge_light));
                    cancelSelectionButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rouge_light));
                    editButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    cancelSelectionButton.setVisibility(View.VISIBLE);

                    itemSelected = true;
                    selectedItemView = view;
                    selectedIndex = position;

                    // Edit copies the step at the clicked position into the fields and enters edit
                    // mode. addItem then writes the changed step back at selectedIndex.
                    editButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            editing = true;
                            addItemButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.mellow_yellow));
                            addItemShadow.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.green_darkest));
                            deleteButton.setVisibility(View.GONE);
                            cancelSelectionButton.setVisibility(View.GONE);

                            RecipeStep step = recipeSteps.get(position);

                            recipeTitleField.setText(step.title);
                            ingredientsDescriptionField.setText(step.description);
                            titleText.setText(R.string.editing_mode);
                            addItemButton.setText(R.string.edit_item);

                            // The switch buttons are only greyed here. The switchScreen methods
                            // enforce the block by checking editing.
                            foodTimerSwitchButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.unclickable_button_recipe));
                            ingredientsSwitchButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.unclickable_button_recipe));
                            foodTimerSwitchShadow.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.unclickable_button_recipe_shadow));
                            ingredientsSwitchShadow.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.unclickable_button_recipe_shadow));

                            editButton.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.GONE);
                            cancelSelectionButton.setVisibility(View.GONE);
                            cancelEditButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.rouge_light));
                            cancelEditButton.setVisibility(View.VISIBLE);

                            adapter.notifyDataSetChanged();
                        }
                    });

                    // Delete removes the step at selectedIndex at once, without confirmation, and
                    // then clears the selection.
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            recipeSteps.remove(selectedIndex);

                            int i;

                            for (i = 0; i < itemsList.getCount(); i++)
                            {

                                itemsList.getChildAt(i);
                                titleView.setGravity(Gravity.NO_GRAVITY);
                                editButton.setVisibility(View.GONE);
                                deleteButton.setVisibility(View.GONE);
                                cancelSelectionButton.setVisibility(View.GONE);
                            }

                            resetSelectedItem();
                            itemSelected = false;
                            selectedItemView = null;
                            itemsList.setEnabled(true);

                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        // With no steps, the list, its container and its shadow stay hidden and the filler shows.
        // Otherwise the filler hides and the list scrolls to the last step.
        if (recipeSteps.size() == 0)
        {
            listContainer.setVisibility(View.GONE);
            itemsList.setVisibility(View.GONE);
            timerHeaderShadow.setVisibility(View.GONE);
        }
        else
        {
            emptyListFiller.setVisibility(View.GONE);
            itemsList.setSelection(recipeSteps.size() - 1);
        }

        // Field text is restored after the text watcher is attached, so the watcher recomputes
        // descriptionFilled from the restored description.
        if (IngredientInputState.initialized)
        {
            recipeNameField.setText(IngredientInputState.title);
            recipeTitleField.setText(IngredientInputState.stepTitle);
            ingredientsDescriptionField.setText(IngredientInputState.description);
        }

        // Needed on a fresh screen, where no setText has fired the watcher to colour the add
        // button.
        updateButtonStates();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A first back press opens the exit dialog and returns true, so the default back handling
        // does not close the screen. Held-key repeats fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            showExitDialog(this, new Runnable()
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

    /**
     * Saves or wipes the input state. IngredientInputState.title holds the recipe name.
     */
    protected void onPause()
    {
        super.onPause();

        if (leaving)
        {
            StateReset.resetAllState();
        }
        else
        {
            // Not leaving covers switching screens and going to the background. The switchScreen
            // methods call finish() with leaving false, so this save is what onCreate restores on
            // return.
            IngredientInputState.initialized = true;
            // The list itself is stored rather than copied, so later changes to recipeSteps also
            // reach IngredientInputState.
            IngredientInputState.ingredientEntries = recipeSteps;
            IngredientInputState.title = recipeNameField.getText().toString();
            IngredientInputState.stepTitle = recipeTitleField.getText().toString();
            IngredientInputState.description = ingredientsDescriptionField.getText().toString();
            IngredientInputState.selectedIndex = selectedIndex;
            IngredientInputState.descriptionFilled = descriptionFilled;
            IngredientInputState.editing = editing;
            IngredientInputState.itemSelected = itemSelected;
            IngredientInputState.selectedItemView = selectedItemView;
        }
    }

    protected void onResume()
    {
        super.onResume();
    }

    public void runTutorial(View view)
    {
        startActivity(new Intent(this, InputTutorial.class));
    }

    /**
     * Checks run in this order: an open edit, then a single timer whose startSeconds is 0, then no
     * timers at all. Only when all three pass does the dialog offer save and exit, start cooking,
     * or continue editing.
     */
    public void startCooking(View view)
    {
        if (editing)
        {
            Toast.makeText(this, R.string.finalise_edit, Toast.LENGTH_SHORT).show();
        }
        else if (TimerInputState.ingredients != null && TimerInputState.ingredients.size() == 1 && TimerInputState.ingredients.get(0).startSeconds == 0)
        {
            // Reached for exactly one timer with startSeconds 0. Two timers that both start at 0
            // pass this check.
            Toast.makeText(this, R.string.only_a_serve_item, Toast.LENGTH_SHORT).show();
        }
        else if (TimerInputState.ingredients == null || TimerInputState.ingredients.size() < 1)
        {
            Toast.makeText(this, R.string.you_must_add_at_least_one_timer_item, Toast.LENGTH_SHORT).show();
        }
        else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyleInputRecipe);

            // Continue editing has no listener, so it only dismisses the dialog.
            builder.setNeutralButton(R.string.continue_editing, null);

            builder.setNegativeButton(R.string.save_and_exit, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    saveRecipeAndExit();
                }
            });

            builder.setPositiveButton(R.string.start_cooking, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    saveAndStartCooking();
                }
            });

            builder.show();
        }
    }

    /**
     * Blocked during an edit. Otherwise it opens the timer screen and finishes this one with
     * leaving false, so onPause keeps the input for a later return.
     */
    public void switchScreenFoodTimer(View view)
    {
        if (editing)
        {
            Toast.makeText(this, R.string.finalise_edit, Toast.LENGTH_SHORT).show();
        }
        else
        {
            startActivity(new Intent(this, InputScreenTimerActivity.class));
            finish();
        }
    }

    /**
     * Works the same as switchScreenFoodTimer, but opens the ingredients screen.
     */
    public void switchScreenIngredients(View view)
    {
        if (editing)
        {
            Toast.makeText(this, R.string.finalise_edit, Toast.LENGTH_SHORT).show();
        }
        else
        {
            startActivity(new Intent(this, InputScreenIngredientsActivity.class));
            finish();
        }
    }
}
