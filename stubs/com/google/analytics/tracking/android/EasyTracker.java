package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Google Analytics v3, which these machines can't reach: each call writes one line
 * to the log and nothing goes over the network.
 */
public class EasyTracker {

	private static final String TAG = "Analytics";
	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getClass().getSimpleName());
	}

	public void set(String key, String value) {
		Log.i(TAG, "set " + key + "=" + value);
	}

	public void send(Map<String, String> params) {
		Log.i(TAG, "send " + params);
	}

}
