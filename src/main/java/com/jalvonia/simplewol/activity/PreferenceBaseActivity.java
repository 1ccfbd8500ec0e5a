/*
 * Base preference screen with the same lifecycle hooks as BaseActivity: crash reporting opens on
 * create and closes on destroy, and analytics runs from start to stop.
 */
package com.jalvonia.simplewol.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.jalvonia.simplewol.Constants;
import com.jalvonia.simplewol.util.Bugtracker;
import com.jalvonia.simplewol.util.StatsUtil;

public class PreferenceBaseActivity extends SherlockPreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bugtracker.onCreate(this, Constants.BUGSENSE_API_KEY);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		StatsUtil.onStart(this);
	}
	
	@Override
	protected void onStop() {
		// Analytics stops before the superclass stops, the reverse of onStart.
		StatsUtil.onStop(this);
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		Bugtracker.onDestroy(this);
		super.onDestroy();
	}

}
