/*
 * Acts as the app's main menu. onCreate picks one of four header images from a stored open count
 * and copies the saved settings into AppConfig fields. Each button handler opens another screen;
 * all except runTutorial first record this class with AppConfig.setNextActivity and then finish,
 * so those screens can return here.
 */
package com.quanero.the_cook_king.mainMenu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.quanero.the_cook_king.Settings.Settings;
import com.quanero.the_cook_king.data.AppConfig;
import com.quanero.the_cook_king.free.R;
import com.quanero.the_cook_king.inputScreen.InputScreenTimerActivity;
import com.quanero.the_cook_king.premiumFeature.PremiumFeatures;
import com.quanero.the_cook_king.tutorials.InitialTutorial;

/**
 * The main menu.  Provides access to timer creation and loading, settings, premium features
 * and the tutorial.
 */
public class MainMenuActivity extends AppCompatActivity {

    SharedPreferences preferences = null;

    /**
     * Triggered by the "create timer" view button.
     */
     public void createTimer(View view){
         // Recording this class as the next activity lets the opened screen navigate back here,
         // since this activity finishes itself.
         AppConfig.setNextActivity(MainMenuActivity.class);
         startActivity(new Intent(this, InputScreenTimerActivity.class));
         finish();
     }

    /**
     * Triggered by the "load timer" view button.
     */
     public void loadTimer(View view){
         AppConfig.setNextActivity(MainMenuActivity.class);
         startActivity(new Intent(this, LoadTimerActivity.class));
         finish();
     }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu_layout);
        ImageView header = (ImageView) findViewById(R.id.header_image);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The open count is read under a key taken from a string resource and defaults to 0 when
        // it was never saved.
        int lastImage = preferences.getInt(getString(R.string.initialiser_activity_times_app_opened), 0);

        // The count cycles through four headers: 6 opens gives 6 % 4 = 2 and shows the third
        // image.
        switch(lastImage%4){
            case 0:
                header.setImageResource(R.drawable.menu_header_xmas_1);
                break;
            case 1:
                header.setImageResource(R.drawable.menu_header_xmas_2);
                break;
            case 2:
                header.setImageResource(R.drawable.menu_header_xmas_3);
                break;
            case 3:
                header.setImageResource(R.drawable.menu_header_xmas_4);
                break;
        }

        //Load options
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Preference keys map to differently named AppConfig fields: "volume" sets
        // notificationsEnabled and "notifications" sets itemAlertsEnabled.
        AppConfig.notificationsEnabled = sharedPrefs.getBoolean("volume", false);
        AppConfig.vibrationEnabled = sharedPrefs.getBoolean("vibrations", false);
        // The recurrence is stored as a string and parsed, defaulting to 10; a stored value that
        // is not a whole number makes parseInt throw NumberFormatException.
        AppConfig.alertRepeatCount = Integer.parseInt(sharedPrefs.getString("alarm_recurrence", "10"));
        AppConfig.itemAlertsEnabled = sharedPrefs.getBoolean("notifications", true);

    }

    public void premium(View view){
        AppConfig.setNextActivity(MainMenuActivity.class);
        startActivity(new Intent(this, PremiumFeatures.class));
        finish();
    }

    /**
     * Unlike the other buttons, this neither sets the next activity nor finishes, so the tutorial
     * opens on top of the menu and the back key returns to it.
     */
    public void runTutorial(View view){
        startActivity(new Intent(this, InitialTutorial.class));
    }

    /**
     * Triggered by the "settings" view button.
     */
    public void settings(View view){
        AppConfig.setNextActivity(MainMenuActivity.class);
        startActivity(new Intent(this, Settings.class));
        finish();
    }
}
