/*
 * Checks what a launch leaves behind: the open counter in default shared preferences, the recipe
 * book file and AppConfig.recipeBook. Each test gets its own Host because JUnit builds a new
 * instance per test method. A first launch must show the tutorial and seed one sample recipe. A
 * denied storage request must toast and finish. A book file holding another serialized class must
 * be refused.
 */
package com.quanero.the_cook_king;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.quanero.the_cook_king.data.AppConfig;
import com.quanero.the_cook_king.data.Recipe;
import com.quanero.the_cook_king.data.RecipeStorage;
import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.mainMenu.MainMenuActivity;
import com.quanero.the_cook_king.tutorials.InitialTutorial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.nio.file.Files;

/** Jobs 1 (launch) and 12 (recipe book). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Host host = new Host();

    /**
     * Reads the launch counter from default shared preferences, giving 0 when the key has never
     * been written, as in a fresh Robolectric application.
     */
    private static int timesOpened() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt(RuntimeEnvironment.getApplication().getString(R.string.initialiser_activity_times_app_opened), 0);
    }

    @Test
    public void firstRunSeedsTheBookOnceAndLaterRunsOpenTheMenu() {
        assertTrue(host.launch() instanceof InitialTutorial);
        assertEquals(1, timesOpened());
        assertTrue(Host.bookFile().exists());
        assertEquals(1, AppConfig.recipeBook.size());
        Recipe dinner = AppConfig.recipeBook.getRecipe(0);
        assertEquals("Christmas Dinner", dinner.getTitle());
        assertEquals(6, dinner.getSteps().size());
        assertEquals(5, dinner.getIngredients().size());
        assertEquals(20, dinner.getNotes().size());

        // A second launch in the same test must reach the menu, raise the counter to 2 and leave
        // the book at one recipe, so the seeding is not repeated.
        assertTrue(host.launch() instanceof MainMenuActivity);
        assertEquals(2, timesOpened());
        assertEquals(1, AppConfig.recipeBook.size());
    }

    @Test
    public void refusedStoragePermissionExplainsAndCloses() {
        InitialiserActivity initialiser = host.open(InitialiserActivity.class);
        // Feeds a denial straight into the permission callback with request code 112, as if the
        // user had refused the storage request.
        initialiser.onRequestPermissionsResult(112, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(initialiser.getString(R.string.write_permission_explanation), ShadowToast.getTextOfLatestToast());
        assertTrue(initialiser.isFinishing());
    }

    @Test
    public void bookFileHoldingAForeignClassIsRefused() throws Exception {
        host.launch();
        // Replaces the book file with a serialized URI, an object of a class other than the book,
        // so loading has to reject it.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(Host.bookFile()))) {
            out.writeObject(new URI("file:///x"));
        }
        // Kept so that the backup can be compared byte for byte after the save.
        byte[] refused = Files.readAllBytes(Host.bookFile().toPath());
        assertTrue(host.launch() instanceof MainMenuActivity);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.failed_to_load_recipebook),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppConfig.recipeBook.size());
        // The next save leaves the refused book aside, not overwritten.
        RecipeStorage.saveRecipeBook();
        assertArrayEquals(refused, Files.readAllBytes(new File(Host.bookFile() + ".bak").toPath()));
    }
}
