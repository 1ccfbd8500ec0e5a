/*
 * Base activity that opens a crash-reporting session on create, starts and stops analytics on
 * start and stop, and closes crash reporting on destroy.
 */
package com.jalvonia.simplewol.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.jalvonia.simplewol.Constants;
import com.jalvonia.simplewol.util.Bugtracker;
import com.jalvonia.simplewol.util.StatsUtil;

public class BaseActivity extends SherlockActivity {

	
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
