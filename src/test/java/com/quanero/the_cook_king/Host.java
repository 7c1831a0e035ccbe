package com.quanero.the_cook_king;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanero.the_cook_king.data.AppConfig;
import com.quanero.the_cook_king.data.RecipeBook;
import com.quanero.the_cook_king.inputScreen.IngredientInputState;
import com.quanero.the_cook_king.inputScreen.InputScreenState;
import com.quanero.the_cook_king.inputScreen.StateReset;
import com.quanero.the_cook_king.inputScreen.TimerInputState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * Does Android's part for the tests and the start: opens the screens that the app starts, in
 * Android's order of pause, create and stop, and taps dialog buttons.
 */
public class Host {
    private ActivityController<? extends Activity> current;

    /**
     * Starts the app from the launcher as a fresh process would, with the input screens' shared
     * state empty, allows the storage request and returns the screen that opens.
     */
    public Activity launch() {
        StateReset.resetAllState();
        TimerInputState.active = IngredientInputState.active = InputScreenState.active = false;
        AppConfig.notificationsEnabled = AppConfig.vibrationEnabled = false;
        AppConfig.itemAlertsEnabled = true;
        AppConfig.alertRepeatCount = 10;
        Activity initialiser = open(InitialiserActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(initialiser).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            initialiser.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        return next();
    }

    public <T extends Activity> T open(Class<T> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The app's screen that was started next, or null when none was; system screens are passed over. */
    public Activity next() {
        Intent intent;
        do
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null);
        return intent == null ? null : open(intent);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) {
        ActivityController<? extends Activity> previous = current;
        if (previous != null)
            previous.pause();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing())
                previous.destroy();
        }
        idle();
        return (T) current.get();
    }

    public static File bookFile() {
        return new File(Environment.getExternalStorageDirectory(), "CookingTimer/Recipes/recipeBook.data");
    }

    /** The recipe book as its file holds it. */
    public static RecipeBook savedBook() {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(bookFile()))) {
            return (RecipeBook) in.readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view on screen that shows the given text. */
    public static void tap(Activity screen, int textId) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /** Taps row position of a list on screen and returns the row. */
    public static View tapRow(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        idle();
        return row;
    }

    public static void type(Activity screen, int fieldId, String text) {
        ((TextView) screen.findViewById(fieldId)).setText(text);
    }

    public static void back(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Taps a button (AlertDialog.BUTTON_*) of the dialog on top. */
    public static void tap(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
    }
}
