/*
 * Walks the menu-side screens through Robolectric: the first-run and input tutorials paged with
 * their buttons, the main menu's header and its five buttons, the settings defaults and their
 * effect on AppConfig, and the premium screen. Each test starts from its own Host and checks the
 * screen it lands on through host.next(). Pictures are compared by the drawable resource id that
 * Robolectric records for an ImageView's drawable.
 */
package com.quanero.the_cook_king;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.quanero.the_cook_king.Settings.Settings;
import com.quanero.the_cook_king.data.AppConfig;
import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.inputScreen.InputScreenTimerActivity;
import com.quanero.the_cook_king.mainMenu.LoadTimerActivity;
import com.quanero.the_cook_king.mainMenu.MainMenuActivity;
import com.quanero.the_cook_king.premiumFeature.PremiumFeatures;
import com.quanero.the_cook_king.tutorials.InitialTutorial;
import com.quanero.the_cook_king.tutorials.InputTutorial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 (first-run tutorial), 3 (main menu), 4 (settings), 5 (premium) and 7 (input tutorial). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Host host = new Host();

    /**
     * Returns the resource id the tutorial image's drawable was created from, so each page is
     * identified by its picture.
     */
    private static int picture(Activity screen) {
        ImageView image = (ImageView) screen.findViewById(R.id.tutorial_screen_image);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void firstRunTutorialPagesThroughToTheMenu() {
        Activity tutorial = host.launch();
        assertEquals(R.drawable.screen1, picture(tutorial));
        assertEquals(View.VISIBLE, shown(tutorial, R.id.tutorial_button_next));
        assertEquals(View.VISIBLE, shown(tutorial, R.id.tutorial_button_skip));
        // On the first page back is INVISIBLE, so it keeps its space, while begin-cooking is GONE.
        assertEquals(View.INVISIBLE, shown(tutorial, R.id.tutorial_button_back));
        assertEquals(View.GONE, shown(tutorial, R.id.tutorial_button_begin_cooking));
        // Ten taps on next move from screen1 to screen11, the last page, where next is gone and
        // begin-cooking is shown.
        for (int page = 1; page < 11; page++)
            Host.tap(tutorial, R.string.next);
        assertEquals(R.drawable.screen11, picture(tutorial));
        assertEquals(View.GONE, shown(tutorial, R.id.tutorial_button_next));
        assertEquals(View.VISIBLE, shown(tutorial, R.id.tutorial_button_back));
        assertEquals(View.VISIBLE, shown(tutorial, R.id.tutorial_button_begin_cooking));
        // Back from the last page must bring next back on screen10. Next then returns to screen11
        // before begin-cooking is tapped.
        Host.tap(tutorial, R.string.back);
        assertEquals(R.drawable.screen10, picture(tutorial));
        assertEquals(View.VISIBLE, shown(tutorial, R.id.tutorial_button_next));
        Host.tap(tutorial, R.string.next);
        Host.tap(tutorial, R.string.begin_cooking);
        assertTrue(host.next() instanceof MainMenuActivity);

        // When the tutorial is opened from the menu button, skip must also end at the menu.
        Host.tap(host.open(MainMenuActivity.class), R.string.tutorial);
        Host.tap(host.next(), R.string.skip);
        assertTrue(host.next() instanceof MainMenuActivity);
    }

    @Test
    public void menuShowsTheHeaderForTheOpenCountAndOpensEachScreen() {
        // Marks the first run as done and records five opens, so the launch goes to the menu,
        // whose header is expected to be menu_header_xmas_3 for this count. commit() writes
        // synchronously, so the values are stored before the launch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.initialiser_activity_first_run), false)
                .putInt(RuntimeEnvironment.getApplication().getString(R.string.initialiser_activity_times_app_opened), 5)
                .commit();
        Activity menu = host.launch();
        ImageView header = (ImageView) menu.findViewById(R.id.header_image);
        assertEquals(R.drawable.menu_header_xmas_3, shadowOf(header.getDrawable()).getCreatedFromResId());

        // The two arrays pair by index: each button text is tapped on a newly opened menu and must
        // open the screen class at the same index.
        int[] buttons = {R.string.create_timer, R.string.load_timer, R.string.settings, R.string.premium_features, R.string.tutorial};
        Class<?>[] screens = {InputScreenTimerActivity.class, LoadTimerActivity.class, Settings.class, PremiumFeatures.class, InitialTutorial.class};
        for (int i = 0; i < buttons.length; i++) {
            Host.tap(host.open(MainMenuActivity.class), buttons[i]);
            assertTrue(screens[i].isInstance(host.next()));
        }
    }

    @Test
    public void settingsShowDefaultsAndTheMenuAppliesThem() {
        host.launch();
        Host.tap(host.open(MainMenuActivity.class), R.string.settings);
        Activity settings = host.next();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        // Preferences are looked up by key in the fragment placed in android.R.id.content.
        CheckBoxPreference volume = (CheckBoxPreference) fragment.findPreference("volume");
        EditTextPreference recurrence = (EditTextPreference) fragment.findPreference("alarm_recurrence");
        assertEquals(false, volume.isChecked());
        assertEquals(false, ((CheckBoxPreference) fragment.findPreference("vibrations")).isChecked());
        assertEquals("10", recurrence.getText());
        assertEquals(true, ((CheckBoxPreference) fragment.findPreference("notifications")).isChecked());

        // Clicks row 0 and sets the recurrence text to "3". After going back, the menu must show,
        // and AppConfig must hold notifications enabled and a repeat count of 3.
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);
        recurrence.setText("3");
        Host.back(settings);
        assertTrue(host.next() instanceof MainMenuActivity);
        assertTrue(AppConfig.notificationsEnabled);
        assertEquals(3, AppConfig.alertRepeatCount);
    }

    @Test
    public void premiumUpgradeIsComingSoonAndBackOpensTheMenu() {
        host.launch();
        Host.tap(host.open(MainMenuActivity.class), R.string.premium_features);
        Activity premium = host.next();
        // Upgrade only shows the coming-soon toast, and back must return to the menu.
        Host.tap(premium, R.string.upgrade);
        assertEquals(premium.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast());
        Host.back(premium);
        assertTrue(host.next() instanceof MainMenuActivity);
    }

    @Test
    public void inputTutorialBeginsAtTheFoodTimerScreen() {
        host.launch();
        // The tutorial button on the input screen must open the input tutorial at screen_input_1.
        // Four taps on next reach screen_input_5, and begin-cooking returns to the input screen.
        Host.tap(host.open(InputScreenTimerActivity.class), R.string.tutorial);
        Activity tutorial = host.next();
        assertTrue(tutorial instanceof InputTutorial);
        assertEquals(R.drawable.screen_input_1, picture(tutorial));
        for (int page = 1; page < 5; page++)
            Host.tap(tutorial, R.string.next);
        assertEquals(R.drawable.screen_input_5, picture(tutorial));
        Host.tap(tutorial, R.string.begin_cooking);
        assertTrue(host.next() instanceof InputScreenTimerActivity);
    }
}
