package com.quanero.the_cook_king;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.quanero.the_cook_king.inputScreen.IngredientInputState;
import com.quanero.the_cook_king.inputScreen.InputScreenState;
import com.quanero.the_cook_king.inputScreen.StateReset;
import com.quanero.the_cook_king.inputScreen.TimerInputState;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button (AlertDialog.BUTTON_*) of the dialog on top. */
    public static void tap(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
    }
}
