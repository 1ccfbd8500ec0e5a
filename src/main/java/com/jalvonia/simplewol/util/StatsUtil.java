/*
 * Reports analytics to both Google Analytics, through EasyTracker, and Flurry. onStart and onStop
 * bracket each activity's visible period and record a screen view named after the activity class.
 * Timed events are also measured here: a timed logEvent stores a start Date in a static map.
 * endTimedEvent removes that entry and sends the elapsed milliseconds as a Google Analytics
 * timing, while Flurry tracks the same event itself.
 */
package com.jalvonia.simplewol.util;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.jalvonia.simplewol.Constants;

import java.util.Date;
import java.util.HashMap;

public class StatsUtil {

	/**
	 * Created on first use and keyed by event name, so starting the same event again overwrites
	 * its earlier start time.
	 */
	private static HashMap<String, Date> events = null;

	public static void onStart(Activity activity) {
		EasyTracker easyTracker = EasyTracker.getInstance(activity);
		easyTracker.activityStart(activity);
		easyTracker.set("&cd", activity.getClass()
				.getSimpleName());
		easyTracker.send(MapBuilder.createAppView().build());

		FlurryAgent.setLogEnabled(false);
		FlurryAgent.onStartSession(activity, Constants.FLURRY_API_KEY);
		FlurryAgent.onPageView();
	}

	public static void onStop(Activity activity) {
		EasyTracker.getInstance(activity).activityStop(activity);
		FlurryAgent.onEndSession(activity);
	}

	public static void logEvent(Context context, String event) {
		logEvent(context, event, null, false);
	}

	public static void logEvent(Context context, String event,
			HashMap<String, String> params) {
		logEvent(context, event, params, false);
	}

	public static void logEvent(Context context, String event, boolean timed) {
		logEvent(context, event, null, timed);
	}

	public static void logEvent(Context context, String event,
			HashMap<String, String> params, boolean timed) {
		if (timed) {
			saveEventStartTime(event);
		} else {
			// Only non-timed events go to Google Analytics here; timed ones reach it as a timing
			// when they end.
			EasyTracker.getInstance(context).send(MapBuilder
					.createEvent(Constants.CATEGORY_GENERAL, event, null, null)
					.build());
		}
		FlurryAgent.logEvent(event, params, timed);
	}

	public static void endTimedEvent(Context context, String event) {
		long elapsedTime = getEventElapsedTime(event);
		// A negative value means no start time was recorded, so no timing is sent, but Flurry is
		// still told to end the event.
		if (elapsedTime >= 0)
			EasyTracker.getInstance(context).send(
					MapBuilder.createTiming(Constants.CATEGORY_GENERAL,
							elapsedTime, event, null).build());
		FlurryAgent.endTimedEvent(event);
	}

	private static void saveEventStartTime(String event) {
		if (events == null)
			events = new HashMap<String, Date>();
		events.put(event, new Date());
	}

	// Returns -1 when nothing was started and -2 when this event was not started
	private static long getEventElapsedTime(String event) {
		if (events == null)
			return -1;
		Date startTime = events.get(event);
		if (startTime == null)
			return -2;
		// Removing the entry means a second end call sends no timing. For example, a start at 1000
		// ms and an end at 3500 ms gives 2500.
		events.remove(event);
		return (new Date().getTime() - startTime.getTime());
	}

}
