/*
 * Robolectric tests for the cooking dashboard and the end screen. Before each test the app is
 * launched through Host with sound and vibration preferences on. A fake media decoder records
 * which beep each load is and gives every sound a 300 ms length. cook() saves a recipe, opens it
 * from the main menu's load list and confirms, which reaches the dashboard. Time moves only
 * through pass, which idles the main looper for a number of seconds. Checks then read row texts
 * and colours, the latest notification, the recorded sounds and the vibrator pattern.
 */
package com.quanero.the_cook_king;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanero.the_cook_king.dashboard.CookTimer;
import com.quanero.the_cook_king.dashboard.DashboardActivity;
import com.quanero.the_cook_king.data.AppConfig;
import com.quanero.the_cook_king.data.Recipe;
import com.quanero.the_cook_king.data.RecipeStorage;
import com.quanero.the_cook_king.endScreen.EndScreen;
import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.inputScreen.RecipeStep;
import com.quanero.the_cook_king.mainMenu.MainMenuActivity;
import com.quanero.the_cook_king.premiumFeature.PremiumFeatures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 10 (cook) and 11 (end of cooking). */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Host host = new Host();
    /**
     * Filled by the media info provider in load order, so assertions compare the whole sequence of
     * beeps.
     */
    private final List<String> sounds = new ArrayList<>();
    /**
     * Holds every player created, ended ones included, so checks filter by state.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void soundAndVibrationOn() {
        // The host's media decoder: every sound the app loads plays for 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Matches the loaded source against the URIs built by beep; any other source is
            // recorded as "?".
            sounds.add(source.equals(beep(R.raw.beep_soft)) ? "soft" : source.equals(beep(R.raw.beep_harsh)) ? "harsh" : "?");
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The preferences are committed after launch, so they are in place before any test opens
        // the main menu.
        host.launch();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("volume", true).putBoolean("vibrations", true).commit();
    }

    /** Starts a recipe of Turkey (3 min cooking, 1 min preparation), Peas (1 min, 30 s) and Serve from the load screen. */
    private Activity cook() {
        // Peas is passed first, yet the first assertions show the dashboard listing Turkey in row
        // 0.
        return cook(new CookTimer("Peas", 60, 30), new CookTimer("Turkey", 180, 60));
    }

    private Activity cook(CookTimer... timers) {
        ArrayList<CookTimer> steps = new ArrayList<>(Arrays.asList(timers));
        ArrayList<String> notes = new ArrayList<>();
        notes.add("1 Turkey");
        ArrayList<RecipeStep> recipeSteps = new ArrayList<>();
        recipeSteps.add(new RecipeStep("Roast", "Roast the turkey"));
        Recipe recipe = new Recipe("Small Dinner", steps, recipeSteps, notes, false);
        recipe.addView();
        // The recipe is saved to the book file before the main menu opens.
        // timersRunThroughTheirStatesWithAlerts confirms by title that row 0 of the load list
        // opens Small Dinner.
        AppConfig.recipeBook.addRecipe(recipe);
        RecipeStorage.saveRecipeBook();
        Host.tap(host.open(MainMenuActivity.class), R.string.load_timer);
        Host.tapRow(host.next(), R.id.recipes_list_view, 0);
        // The positive button starts cooking; InputTest's negative button on the same dialog opens
        // the recipe for editing instead.
        Host.tap(BUTTON_POSITIVE);
        return host.next();
    }

    private static DataSource beep(int id) {
        // Built from the package and raw id, so equals can match the source handed to the media
        // info provider.
        return DataSource.toDataSource("android.resource://com.quanero.the_cook_king.free/" + id);
    }

    private static void pass(int seconds) {
        // idleFor runs every looper task due within the span, so per-second ticks advance that
        // many times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static View row(Activity dashboard, int position) {
        ListView list = (ListView) dashboard.findViewById(R.id.theList);
        // Builds a fresh row view from the adapter, so the text reflects the adapter's current
        // data whether or not the list has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowTexts(Activity dashboard, int position) {
        View row = row(dashboard, position);
        return ((TextView) row.findViewById(R.id.list_item_text_view_1)).getText() + " "
                + ((TextView) row.findViewById(R.id.list_item_text_view_2)).getText() + " "
                + ((TextView) row.findViewById(R.id.list_item_text_view_3)).getText();
    }

    private static int rowColour(Activity dashboard, int position) {
        // The cast requires the row background to be a plain ColorDrawable.
        return ((ColorDrawable) row(dashboard, position).getBackground()).getColor();
    }

    private static String notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Takes the last posted notification; get throws when none has been posted.
        return posted.get(posted.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static long[] vibration() {
        // Returns the last pattern set; after ShadowVibrator.reset it is null until something
        // vibrates again, which the mute checks rely on.
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
    }

    private static int colour(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    private static void tapIcon(Activity dashboard, int position) {
        // Clicks the icon of a freshly built row; the tests show this starts a due timer cooking
        // and silences a preparation alert.
        row(dashboard, position).findViewById(R.id.list_item_icon).performClick();
    }

    @Test
    public void timersRunThroughTheirStatesWithAlerts() {
        DashboardActivity dashboard = (DashboardActivity) cook();
        assertEquals("Small Dinner", ((TextView) dashboard.findViewById(R.id.recipe_title_bar)).getText().toString());
        ExpandableListAdapter groups = ((ExpandableListView) dashboard.findViewById(R.id.lvexp)).getExpandableListAdapter();
        assertEquals("Ingredients", groups.getGroup(0));
        assertEquals("Roast the turkey", groups.getChild(1, 0));
        // One second has already ticked after setup, so Turkey's 60 s preparation shows 59.
        assertEquals("Turkey Preparation 00:00:59", rowTexts(dashboard, 0));
        assertEquals("Peas ... 00:02:59", rowTexts(dashboard, 1));
        assertEquals(colour(R.color.blue), rowColour(dashboard, 0));
        assertEquals(colour(R.color.brown_grey_light), rowColour(dashboard, 1));
        assertEquals("Start preparing Turkey", notification());
        assertEquals("[soft]", sounds.toString());
        // Pattern values alternate off and on in milliseconds, starting with no delay.
        assertArrayEquals(new long[]{0, 250, 75, 250, 75}, vibration());

        pass(60);
        assertEquals("Turkey Due now 00:00:03", rowTexts(dashboard, 0));
        assertEquals(colour(R.color.rouge_dark), rowColour(dashboard, 0));
        assertEquals("Start cooking Turkey", notification());
        assertEquals("[soft, soft, soft, soft, soft, soft, harsh]", sounds.toString());
        // Only the latest beep's player is kept.
        assertEquals(1, players.stream().filter(p -> p.getDataSource() != null && p.getState() != ShadowMediaPlayer.State.END).count());
        // After the tap and one tick, Turkey moves to row 2 and shows as cooking.
        tapIcon(dashboard, 0);
        pass(1);
        assertEquals("Turkey Cooking ...", rowTexts(dashboard, 2));
        assertEquals(colour(R.color.timer_active), rowColour(dashboard, 2));

        // 60 + 1 + 89 = 150 s have now passed, and Peas' preparation row leads with 28 s left.
        pass(89);
        assertEquals("Peas Preparation 00:00:28", rowTexts(dashboard, 0));
        assertEquals("Start preparing Peas", notification());
        tapIcon(dashboard, 0);
        // Resetting before the pass makes the null check show that the icon tap stopped any
        // further vibration over the next 12 s.
        ShadowVibrator.reset();
        pass(12);
        assertNull(vibration());

        dashboard.findViewById(R.id.timer_pause).performClick();
        Host.idle();
        // The first pause tap shows the warning, and its negative button pauses the timer.
        assertEquals(dashboard.getString(R.string.pause_warning),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        Host.tap(BUTTON_NEGATIVE);
        assertEquals(dashboard.getString(R.string.timer_paused), ((TextView) dashboard.findViewById(R.id.timer_title_bar)).getText().toString());
        // Read while paused; the same value 30 s later proves the clock stopped.
        int remaining = dashboard.getRemainingSeconds();
        pass(30);
        assertEquals(remaining, dashboard.getRemainingSeconds());
        dashboard.findViewById(R.id.timer_pause).performClick();
        Host.idle();
        // The second tap's positive button resumes cooking, and a toast reports the moved serving
        // time.
        Host.tap(BUTTON_POSITIVE);
        assertEquals(dashboard.getString(R.string.serving_time_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) dashboard.findViewById(R.id.timer_title_bar)).getText().toString().startsWith("Serving time: "));
        pass(5);
        // The assertion fixes a drop of 6 over a 5 s pass, so any change to how resuming ticks
        // will show here.
        assertEquals(remaining - 6, dashboard.getRemainingSeconds());

        // Passing all the remaining seconds reaches serving, which posts the serve notification
        // and starts EndScreen.
        pass(remaining);
        assertEquals(dashboard.getString(R.string.Uppercase_serve_meal), notification());
        assertTrue(host.next() instanceof EndScreen);
    }

    @Test
    public void backMinimisesAndTheCrossQuitsToTheMenu() {
        Activity dashboard = cook();
        // Back through onKeyDown leaves the dashboard running; only the cross with a positive
        // confirmation finishes it.
        Host.back(dashboard);
        assertTrue(!dashboard.isFinishing());
        dashboard.findViewById(R.id.timer_cross).performClick();
        Host.idle();
        Host.tap(BUTTON_POSITIVE);
        assertTrue(dashboard.isFinishing());
        assertTrue(host.next() instanceof MainMenuActivity);
    }

    @Test
    public void endScreenRepeatsTheAlertUntilTappedAndLinksOn() {
        cook();
        // Turkey's 180 s of cooking plus 60 s of preparation make 240 s, and one more tick goes
        // past serving.
        pass(241);
        Activity end = host.next();
        assertTrue(end instanceof EndScreen);
        // The serving pattern differs from the start alert's 250 ms pulses.
        long[] serve = {0, 150, 75, 150, 500, 150, 75, 150};
        assertArrayEquals(serve, vibration());
        ShadowVibrator.reset();
        // The same pattern again 10 s after the reset shows the end screen repeats its alert.
        pass(10);
        assertArrayEquals(serve, vibration());

        // Mute hides its own button and stops the repeats, as the null pattern after 20 s shows.
        end.findViewById(R.id.end_screen_mute).performClick();
        assertEquals(View.INVISIBLE, end.findViewById(R.id.end_screen_mute).getVisibility());
        ShadowVibrator.reset();
        pass(20);
        assertNull(vibration());
        end.findViewById(R.id.end_screen_main_menu).performClick();
        assertTrue(host.next() instanceof MainMenuActivity);

        // EndScreen is opened directly here to reach its premium link and its back handling.
        host.open(EndScreen.class).findViewById(R.id.end_screen_premium_text).performClick();
        assertTrue(host.next() instanceof PremiumFeatures);
        // Back on the end screen opens the main menu, and the later null check shows no repeating
        // vibration is left behind.
        Host.back(host.open(EndScreen.class));
        assertTrue(host.next() instanceof MainMenuActivity);
        ShadowVibrator.reset();
        pass(20);
        assertNull(vibration());
    }

    @Test
    public void timersDueTogetherRankLongestOverdueFirst() {
        // Turkey needs 130 + 80 = 210 s against Peas' 90 + 100 = 190 s; both are due by 121 s, and
        // Turkey, due longer, must rank first.
        Activity dashboard = cook(new CookTimer("Peas", 90, 100), new CookTimer("Turkey", 130, 80));
        pass(121);
        assertTrue(rowTexts(dashboard, 0).startsWith("Turkey Due now"));
        assertTrue(rowTexts(dashboard, 1).startsWith("Peas Due now"));
    }

    @Test
    public void timerWithoutPreparationIsDueAtOnce() {
        // With zero preparation the only timer is due at once, and the cooking notification is
        // posted straight away.
        Activity dashboard = cook(new CookTimer("Peas", 60, 0));
        assertEquals("Peas Due now 00:00:01", rowTexts(dashboard, 0));
        assertEquals("Start cooking Peas", notification());
    }

    @Test
    public void withTimerNotificationsOffAlertsStillSoundAndAMutedTimerStillAlertsWhenDue() {
        // Notifications are turned off before cooking so the dashboard reads the setting from the
        // start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("notifications", false).commit();
        Activity dashboard = cook();
        // Muting Turkey at the start keeps its preparation repeats silent, yet the harsh due beep
        // still sounds at 60 s.
        tapIcon(dashboard, 0);
        pass(60);
        NotificationManager manager = (NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification at all is posted, although sounds still play.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertEquals("[soft, harsh]", sounds.toString());
    }
}
