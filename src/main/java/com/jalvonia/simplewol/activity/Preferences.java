/*
 * Shows the preference screen from its XML resource and handles the packet count itself. The edit
 * field is loaded from the stored int, and each accepted edit is written back as an int. Any other
 * input is refused.
 */
package com.jalvonia.simplewol.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.jalvonia.simplewol.Constants;
import com.jalvonia.simplewol.R;

public class Preferences extends PreferenceBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		// MainActivity reads packetsNum with getInt: the field persists no text, and only a whole
		// number above 0 is stored, as an int.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		EditTextPreference packetsNum = (EditTextPreference) findPreference("packetsNum");
		// The stored int becomes the text shown in the edit dialog, or the default when nothing is
		// stored yet.
		packetsNum.setText(String.valueOf(prefs.getInt("packetsNum",
				Constants.PREF_DEFAULT_PACKET_NUMBER)));
		packetsNum.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				try {
					int packets = Integer.parseInt((String) newValue);
					if (packets > 0) {
						prefs.edit().putInt("packetsNum", packets).commit();
						return true;
					}
				} catch (NumberFormatException ex) {
				}
				// Reached for 0, negative numbers, non-numeric text and numbers beyond int range,
				// all of which parseInt or the check above reject. Returning false leaves both the
				// stored int and the shown text unchanged.
				return false;
			}
		});
	}

}
