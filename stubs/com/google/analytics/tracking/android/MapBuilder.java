package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics v3's hit builder: a plain map of the values that it is given, in
 * its own keys, which the EasyTracker stand-in logs when it is sent.
 */
public class MapBuilder {

	private final Map<String, String> map = new LinkedHashMap<String, String>();

	private MapBuilder(String type) {
		map.put("type", type);
	}

	private MapBuilder put(String key, Object value) {
		if (value != null)
			map.put(key, String.valueOf(value));
		return this;
	}

	public static MapBuilder createAppView() {
		return new MapBuilder("appview");
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder("event").put("category", category).put("action", action)
				.put("label", label).put("value", value);
	}

	public static MapBuilder createTiming(String category, Long interval, String name, String label) {
		return new MapBuilder("timing").put("category", category).put("interval", interval)
				.put("name", name).put("label", label);
	}

	public Map<String, String> build() {
		return map;
	}

}
