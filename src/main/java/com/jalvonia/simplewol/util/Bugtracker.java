/*
 * Thin static wrapper over BugSenseHandler: activities open and close a crash-reporting session,
 * and each send method reports an exception, a keyed exception or an event, then flushes at once.
 */
package com.jalvonia.simplewol.util;

import android.app.Activity;
import android.content.Context;

import com.bugsense.trace.BugSenseHandler;

public class Bugtracker {

	public static void onCreate(Activity a, String bugKey, int... minVersion) {
		BugSenseHandler.initAndStartSession(a, bugKey);
	}

	public static void onDestroy(Activity a) {
		BugSenseHandler.closeSession(a);
	}

	public static void sendExceptionKeyValue(Context context, String key,
			String value, Exception ex) {
		BugSenseHandler.sendExceptionMessage(key, value, ex);
		BugSenseHandler.flush(context);
	}

	public static void sendException(Context context, Exception ex) {
		BugSenseHandler.sendException(ex);
		BugSenseHandler.flush(context);
	}
	
	public static void sendEvent(Context context, String event) {
		BugSenseHandler.sendEvent(event);
		BugSenseHandler.flush(context);
	}

}
