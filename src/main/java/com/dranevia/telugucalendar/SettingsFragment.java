/*
 * Shows the preference screen from R.xml.preferences and reports each change of the four
 * notification checkboxes to AnalyticsTracker. The splash-in-settings flag from CalendarApp
 * decides whether the splash option and the general settings category stay on the screen. Each
 * listener only records an enabled or disabled event and then accepts the change, so the
 * preference framework saves the checkbox values itself.
 */
package com.dranevia.telugucalendar;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

public class SettingsFragment extends PreferenceFragment {

    /**
     * Created in onCreate before any listener is attached, so it is already set whenever one of
     * them fires.
     */
    AnalyticsTracker tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // The screen view is logged once for each creation of the fragment, under APP_SETTINGS.
        tracker = new AnalyticsTracker(getActivity());
        tracker.trackScreen("APP_SETTINGS");
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        // Both lookups happen before the flag check so that the same references can be passed to
        // removePreference.
        PreferenceCategory category = (PreferenceCategory) findPreference("GENERAL_SETTINGS");
        Preference splash = findPreference("SPLASH_VIEW");
        // A splash-in-settings flag of "N" removes both the splash option and the general settings category
        // from the screen.
        String splashInSettingsFlag = CalendarApp.getSplashInSettingsFlag();
        // equalsIgnoreCase means a lower-case "n" removes them too; any other value keeps both.
        if (splashInSettingsFlag.equalsIgnoreCase("N")) {
            preferenceScreen.removePreference(splash);
            preferenceScreen.removePreference(category);
        }
        CheckBoxPreference bPrefFest = (CheckBoxPreference) findPreference("NOTIFY_FESTIVAL");
        bPrefFest
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        // A CheckBoxPreference passes its new state as a Boolean, so the cast
                        // gives the value the box is about to take, not its current one.
                        boolean bNewVal = (Boolean) newValue;
                        if (bNewVal == true) {
                            tracker.trackEvent("App_Settings", "button_press",
                                    "FESTIVAL_ALERT_ENABLED ", 0);
                        } else {
                            tracker.trackEvent("App_Settings", "button_press",
                                    "FESTIVAL_ALERT_DISABLED ", 0);
                        }

                        // Returning true lets the preference store the new value; returning false
                        // would keep the old checked state.
                        return true;
                    }
                });

        // The remaining listeners follow the same pattern and differ only in the preference key
        // and the event labels sent.
        CheckBoxPreference bPrefPreFest = (CheckBoxPreference) findPreference("NOTIFY_FESTIVAL_PRIOR");
        bPrefPreFest
                .setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference,
                                                      Object newValue) {
                        boolean bNewVal = (Boolean) newValue;
                        if (bNewVal == true) {
                            tracker.trackEvent("App_Settings", "button_press",
                                    "PRIOR_FESTIVAL_ALERT_ENABLED ", 0);
                        } else {
                            tracker.trackEvent("App_Settings", "button_press",
                                    "PRIOR_FESTIVAL_ALERT_DISABLED", 0);
                        }
                        return true;
                    }
                });

        // Auspicious-day alerts use the AUS_ labels, and the prior variant below prefixes them
        // with PRIOR_.
        CheckBoxPreference bPrefAus = (CheckBoxPreference) findPreference("NOTIFY_AUSPICIOUS");
        bPrefAus.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference,
                                              Object newValue) {
                boolean bNewVal = (Boolean) newValue;
                if (bNewVal == true) {
                    tracker.trackEvent("App_Settings", "button_press",
                            "AUS_ALERT_ENABLED", 0);
                } else {
                    tracker.trackEvent("App_Settings", "button_press",
                            "AUS_ALERT_DISABLED", 0);
                }
                return true;
            }
        });

        CheckBoxPreference bPrefPreAus = (CheckBoxPreference) findPreference("NOTIFY_AUSPICIOUS_PRIOR");
        bPrefPreAus.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference,
                                              Object newValue) {
                boolean bNewVal = (Boolean) newValue;
                if (bNewVal == true) {
                    tracker.trackEvent("App_Settings", "button_press",
                            "PRIOR_AUS_ALERT_ENABLED", 0);
                } else {
                    tracker.trackEvent("App_Settings", "button_press",
                            "PRIOR_AUS_ALERT_DISABLED", 0);
                }
                return true;
            }
        });

    }

    //menu click behaviour
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes the host activity, and the call still falls through to the
        // superclass, whose result is returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
