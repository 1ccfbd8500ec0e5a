/*
 * Checks what a fresh start shows and logs, and holds helpers that the other test classes import
 * statically. launch resolves the launcher activity from the manifest and runs it through setup.
 * menu builds the options menu as the window would, and select fires one item of it. assertLogged
 * searches the captured log for a line with a given tag and prefix.
 */
package com.jalvonia.simplewol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.jalvonia.simplewol.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Starts the activity that the manifest's launcher intent resolves to, as Android does. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// If the manifest declares no launcher activity, this intent is null and the next line
		// throws.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The cast is unchecked, so a caller that picks the wrong T gets a ClassCastException only
		// when it uses the activity from get().
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The options menu as the window asks the activity for it. */
	public static Menu menu(Activity activity) {
		Menu menu = new RoboMenu(activity);
		// Asking for the options panel makes the activity run its options-menu creation, which
		// fills the empty RoboMenu with its items.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	public static void select(Activity activity, int itemId) {
		// Builds a fresh menu on each call. findItem returns null if the id is not in that menu.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(activity).findItem(itemId));
	}

	@Test
	public void startOpensFormUnderActionBarWithMenu() throws Exception {
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
		for (int id : new int[] { R.id.txt_host, R.id.txt_mac, R.id.txt_port, R.id.txt_secure_on })
			assertTrue(activity.findViewById(id) instanceof EditText);
		assertEquals("Wake up", ((Button) activity.findViewById(R.id.btn_wake_up)).getText().toString());
		assertTrue(activity.getActionBar().isShowing());
		Menu menu = menu(activity);
		// Exactly three items: Preferences, Help and About, checked below.
		assertEquals(3, menu.size());
		assertEquals("Preferences", menu.findItem(R.id.menu_main_preferences).getTitle());
		assertEquals("Help", menu.findItem(R.id.menu_main_help).getTitle());
		assertEquals("About", menu.findItem(R.id.menu_main_about).getTitle());
	}

	@Test
	public void screensReportStartAndStopToStandIns() throws Exception {
		ActivityController<MainActivity> controller = launch();
		assertLogged("BugSense", "initAndStartSession MainActivity");
		assertLogged("Analytics", "set &cd=MainActivity");
		assertLogged("Analytics", "send {type=appview}");
		assertLogged("Flurry", "onStartSession MainActivity");
		// The session-end lines are looked for only after the activity has been paused, stopped
		// and destroyed.
		controller.pause().stop().destroy();
		assertLogged("Analytics", "activityStop MainActivity");
		assertLogged("Flurry", "onEndSession MainActivity");
		assertLogged("BugSense", "closeSession MainActivity");
	}

	public static void assertLogged(String tag, String start) {
		// Matching is by prefix, so text after it is ignored. For example, "initAndStartSession
		// MainActivity" matches a line that ends with a key after the class name.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.startsWith(start))
				return;
		throw new AssertionError(tag + " logged no " + start);
	}
}
