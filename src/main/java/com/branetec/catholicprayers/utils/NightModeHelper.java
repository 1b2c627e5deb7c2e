/*
 * Reads a stored night-mode flag from the default shared preferences, writes it into the
 * activity's resource configuration and applies the given theme style. toggle stores the opposite
 * flag and recreates the activity, so the helper built again in the new instance reads it.
 */
package com.branetec.catholicprayers.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

// Applies the saved day or night mode to a screen; made before setContentView.
public class NightModeHelper {
    private static final String PREF_UI_NIGHT_MODE = "uiNightMode";
    private final Activity mActivity;
    private final SharedPreferences mPrefs;
    private final int mUiNightMode;

    public NightModeHelper(Activity activity, int theme) {
        mActivity = activity;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Day mode (UI_MODE_NIGHT_NO) when nothing has been saved yet.
        mUiNightMode = mPrefs.getInt(PREF_UI_NIGHT_MODE, Configuration.UI_MODE_NIGHT_NO);

        Resources res = activity.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        // Clears only the night bits of uiMode and ORs in the saved value, keeping the other bits,
        // such as the mode type.
        config.uiMode = mUiNightMode | (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        res.updateConfiguration(config, res.getDisplayMetrics());
        activity.getTheme().applyStyle(theme, true);
    }

    public int getUiNightMode() {
        return mUiNightMode;
    }

    public void toggle() {
        // Flips the value read at construction, not the live configuration.
        int uiNightMode = mUiNightMode == Configuration.UI_MODE_NIGHT_YES
                ? Configuration.UI_MODE_NIGHT_NO : Configuration.UI_MODE_NIGHT_YES;
        mPrefs.edit().putInt(PREF_UI_NIGHT_MODE, uiNightMode).apply();
        // apply writes to disk later but updates the in-memory preferences at once, so the
        // recreated activity already sees the new flag.
        mActivity.recreate();
    }
}
