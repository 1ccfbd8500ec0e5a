package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for BugSense crash reporting, which these machines can't reach: each call writes one
 * line to the log and nothing goes over the network.
 */
public class BugSenseHandler {

	private static final String TAG = "BugSense";

	public static void initAndStartSession(Context context, String apiKey) {
		Log.i(TAG, "initAndStartSession " + context.getClass().getSimpleName() + " " + apiKey);
	}

	public static void closeSession(Context context) {
		Log.i(TAG, "closeSession " + context.getClass().getSimpleName());
	}

	public static void sendExceptionMessage(String key, String value, Exception ex) {
		Log.i(TAG, "sendExceptionMessage " + key + "=" + value + " " + ex);
	}

	public static void sendException(Exception ex) {
		Log.i(TAG, "sendException " + ex);
	}

	public static void sendEvent(String event) {
		Log.i(TAG, "sendEvent " + event);
	}

	public static void flush(Context context) {
		Log.i(TAG, "flush");
	}

}
