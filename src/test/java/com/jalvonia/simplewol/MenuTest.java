/*
 * Drives each options-menu item from the main screen. open selects an item, checks that the
 * activity it asks to start is the expected class, and builds that activity with the same intent.
 * The first test changes both preferences through their list rows and dialogs, then relaunches and
 * sends again to see their effect. The other two tests check the help text and the intents started
 * by the three buttons of the About dialog.
 */
package com.jalvonia.simplewol;

import static com.jalvonia.simplewol.AppStartTest.assertLogged;
import static com.jalvonia.simplewol.AppStartTest.select;
import static com.jalvonia.simplewol.WakeUpTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvonia.simplewol.activity.Help;
import com.jalvonia.simplewol.activity.MainActivity;
import com.jalvonia.simplewol.activity.Preferences;

import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Selects the menu item and starts the activity that it asks for. */
	static <T extends Activity> T open(Activity activity, int itemId, Class<T> type) {
		select(activity, itemId);
		// Reads the intent that the menu handler passed to startActivity. Robolectric records it
		// instead of starting anything.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building from the captured intent gives the new screen the same extras the real start
		// would carry.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void preferencesSetRememberLastAndPacketNumber() throws Exception {
		MainActivity main = AppStartTest.<MainActivity> launch().get();
		// A first send, to port 7, made before the first preference row is clicked. After the
		// relaunch the form comes up empty and nothing is stored, even though this form was sent.
		WakeUpTest.wakeUp(main, "127.0.0.1", WakeUpTest.MAC, "7", "");
		WakeUpTest.result();
		Preferences preferences = open(main, R.id.menu_main_preferences, Preferences.class);
		ListView list = (ListView) preferences.findViewById(android.R.id.list);
		shadowOf(list).performItemClick(0);
		EditTextPreference packetsNum = (EditTextPreference) preferences.findPreference("packetsNum");
		// Trace of the loop: "0" fails the above-zero check and "x" fails parsing, so both leave
		// the default 5 shown. Only "3" is accepted.
		for (String entry : new String[] { "0", "x", "3" }) {
			shadowOf(list).performItemClick(1);
			packetsNum.getEditText().setText(entry);
			// The positive button closes the dialog and runs the change listener. Idling the main
			// looper lets the queued work finish before the text is checked.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(entry.equals("3") ? "3" : "5", packetsNum.getText());
		}
		assertLogged("Flurry", "onStartSession Preferences");

		main = AppStartTest.<MainActivity> launch().get();
		assertEquals("", field(main, R.id.txt_host).getText().toString());
		// Port 0 makes the socket take any free loopback port. The 5-second timeout turns a lost
		// packet into a failed receive instead of a hang.
		try (DatagramSocket target = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
			target.setSoTimeout(5000);
			WakeUpTest.wakeUp(main, "127.0.0.1", WakeUpTest.MAC, String.valueOf(target.getLocalPort()), "");
			// Three packets, the count set in the loop above, not the default.
			assertEquals("3 magic packets sent", WakeUpTest.result());
			WakeUpTest.assertReceived(target, 3, "");
		}
		assertNull(MyApp.dbUtil.getData());
	}

	@Test
	public void helpShowsHelpText() throws Exception {
		Help help = open(AppStartTest.launch().get(), R.id.menu_main_help, Help.class);
		String text = ((TextView) help.findViewById(R.id.help_text)).getText().toString();
		// The help text must state the default port of 9.
		assertTrue(text, text.contains("port 9 is used when none is given"));
	}

	@Test
	public void aboutDialogButtonsOpenStoreSearchAndShare() throws Exception {
		MainActivity main = AppStartTest.<MainActivity> launch().get();
		int[] buttons = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE };
		Intent[] started = new Intent[3];
		// The dialog is reopened on each round because pressing any of its buttons dismisses it.
		for (int i = 0; i < 3; i++) {
			select(main, R.id.menu_main_about);
			AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Simple WOL 1.0", shadowOf(about).getTitle());
			about.getButton(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			started[i] = shadowOf(main).getNextStartedActivity();
		}
		// Positive opens the store page of this app, neutral a search by publisher, and negative a
		// share chooser.
		assertEquals("market://details?id=com.jalvonia.simplewol", started[0].getDataString());
		assertEquals("market://search?q=pub:Jalvonia", started[1].getDataString());
		assertEquals(Intent.ACTION_CHOOSER, started[2].getAction());
		// The chooser wraps the actual share intent in its EXTRA_INTENT extra.
		Intent share = started[2].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Simple WOL", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
				": http://play.google.com/store/apps/details?id=com.jalvonia.simplewol"));
		// The neutral and negative buttons must each log their own event.
		assertLogged("Flurry", "logEvent more_apps");
		assertLogged("Flurry", "logEvent share");
	}
}
