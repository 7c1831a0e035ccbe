/*
 * Hosts the preference screen from SettingsFragment and makes Back open whatever activity
 * AppConfig.getNextActivity names, instead of returning through the back stack.
 */
package com.quanero.the_cook_king.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.quanero.the_cook_king.data.AppConfig;

public class Settings extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled; repeats from a held key fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Callers must set AppConfig's next activity before opening this screen.
            Intent cancelIntent = new Intent(this, AppConfig.getNextActivity());
            startActivity(cancelIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
