package com.quanero.the_cook_king;

import android.app.Activity;

import com.quanero.the_cook_king.data.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host: launches the LAUNCHER activity, answers the storage request as a
 * user tapping Allow would, opens each screen that the app starts and prints them with the titles
 * in the recipe book. Run with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Host host = new Host();
        StringBuilder screens = new StringBuilder("InitialiserActivity");
        for (Activity screen = host.launch(); screen != null; screen = host.next())
            screens.append(" -> ").append(screen.getClass().getSimpleName());
        System.out.println(screens);
        for (int i = 0; i < AppConfig.recipeBook.size(); i++)
            System.out.println("Recipe book: " + AppConfig.recipeBook.getRecipe(i).getTitle());
    }
}
