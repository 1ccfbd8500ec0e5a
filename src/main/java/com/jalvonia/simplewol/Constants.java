/*
 * Holds shared constants: service keys, analytics event names and category, a log tag and the
 * default packet count.
 */
package com.jalvonia.simplewol;

public class Constants {
	
	public final static String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
	public final static String BUGSENSE_API_KEY = "YOUR_BUGSENSE_API_KEY";
	
	public final static String EVENT_WAKEUP = "wakeup";
	public final static String EVENT_MORE_APPS = "more_apps";
	public final static String EVENT_SHARE = "share";

	
	public final static String CATEGORY_GENERAL = "general";
	
	/**
	 * Fallback for the packetsNum preference in MainActivity.
	 */
	public static int PREF_DEFAULT_PACKET_NUMBER = 5;
	
	public static final String TAG = "simplewol";

}
