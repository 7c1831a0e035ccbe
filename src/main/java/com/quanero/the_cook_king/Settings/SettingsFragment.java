package com.quanero.the_cook_king.Settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.quanero.the_cook_king.free.R;

/**
 * Shows the preferences that the main menu reads into AppConfig.
 */
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
