package com.jalvonia.simplewol;

import static com.jalvonia.simplewol.AppStartTest.assertLogged;
import static com.jalvonia.simplewol.AppStartTest.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.jalvonia.simplewol.activity.MainActivity;
import com.jalvonia.simplewol.entity.WolData;
import com.jalvonia.simplewol.util.ValidationUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WakeUpTest {

	/**
	 * Mixed letter case checks that parsing accepts both cases. The expected bytes are 00 11 22 aa
	 * bb cc.
	 */
	static final String MAC = "00:11:22:AA:bb:CC";

	/**
	 * Bound anew by bind and closed by close for each test, so no packet from one test reaches
	 * another.
	 */
	DatagramSocket target;

	@Before
	public void bind() throws Exception {
		target = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		target.setSoTimeout(5000);
	}

	@After
	public void close() {
		target.close();
	}

	static EditText field(Activity activity, int id) {
		return (EditText) activity.findViewById(id);
	}

	/** Fills the form in the order host, MAC, port, SecureOn and presses the button. */
	static void wakeUp(Activity activity, String... values) {
		// The order of these ids fixes the order of the values arguments. Passing fewer than four
		// values throws an ArrayIndexOutOfBoundsException.
		int[] ids = { R.id.txt_host, R.id.txt_mac, R.id.txt_port, R.id.txt_secure_on };
		for (int i = 0; i < ids.length; i++)
			field(activity, ids[i]).setText(values[i]);
		activity.findViewById(R.id.btn_wake_up).performClick();
	}

	/** Waits for the sending to end and returns the result dialog's message. */
	static String result() throws Exception {
		// Up to 1000 rounds with a 10 ms sleep, about 10 seconds in all. Each round idles the main
		// looper so posted UI work, such as closing the progress dialog and showing the result,
		// can run.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The progress dialog is skipped. The first other dialog that is showing is taken as
			// the result.
			if (dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing())
				return shadowOf((AlertDialog) dialog).getMessage().toString();
			Thread.sleep(10);
		}
		throw new AssertionError("no result");
	}

	/** Receives count packets and checks each byte for byte. */
	static void assertReceived(DatagramSocket target, int count, String secureOn) throws Exception {
		// 102 bytes are 6 bytes of 0xFF plus the MAC 16 times, 16 × 6 = 96. A SecureOn value adds
		// 6 bytes, for 108.
		byte[] expected = new byte[102 + (secureOn.isEmpty() ? 0 : 6)];
		Arrays.fill(expected, 0, 6, (byte) 0xff);
		for (int i = 6; i < 102; i += 6)
			System.arraycopy(new byte[] { 0x00, 0x11, 0x22, (byte) 0xaa, (byte) 0xbb, (byte) 0xcc }, 0, expected, i, 6);
		if (!secureOn.isEmpty())
			System.arraycopy(new byte[] { 0x01, 0x02, 0x03, 0x04, (byte) 0xef, (byte) 0xff }, 0, expected, 102, 6);
		for (int i = 0; i < count; i++) {
			// 200 bytes hold either length. Comparing only getLength bytes means a packet that is
			// too short or too long fails.
			DatagramPacket packet = new DatagramPacket(new byte[200], 200);
			target.receive(packet);
			assertArrayEquals(expected, Arrays.copyOf(packet.getData(), packet.getLength()));
		}
	}

	@Test
	public void wakeUpSendsDefaultNumberOfPacketsToPort() throws Exception {
		MainActivity activity = AppStartTest.<MainActivity> launch().get();
		wakeUp(activity, "127.0.0.1", MAC, String.valueOf(target.getLocalPort()), "");
		// With no count stored, the default is sent, and the message starts with that count.
		assertEquals("5 magic packets sent", result());
		assertReceived(target, Constants.PREF_DEFAULT_PACKET_NUMBER, "");
		assertLogged("Analytics", "send {type=timing, category=general, interval=");
		assertLogged("Flurry", "endTimedEvent wakeup");
	}

	@Test
	public void cancellingProgressStopsSending() throws Exception {
		// A count of a million keeps sending running long enough to cancel it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putInt("packetsNum", 1000000).commit();
		MainActivity activity = AppStartTest.<MainActivity> launch().get();
		wakeUp(activity, "127.0.0.1", MAC, String.valueOf(target.getLocalPort()), "");
		// Waiting for the first packet proves sending had begun before the cancel.
		assertReceived(target, 1, "");
		ShadowDialog.getLatestDialog().cancel();
		String result = result();
		// The count is the first word of the message. It must be below the requested million.
		assertTrue(result, Integer.parseInt(result.split(" ")[0]) < 1000000);
	}

	@Test
	public void invalidFieldsShowErrorsAndSendNothing() throws Exception {
		MainActivity activity = AppStartTest.<MainActivity> launch().get();
		// Empty host and MAC are marked as required. Focus goes to the host, the first field with
		// an error.
		wakeUp(activity, "", "", "", "");
		assertEquals("Required field", field(activity, R.id.txt_host).getError().toString());
		assertEquals("Required field", field(activity, R.id.txt_mac).getError().toString());
		assertTrue(field(activity, R.id.txt_host).hasFocus());

		// A MAC of three pairs, a port above 65535 and a SecureOn of two pairs each get an error.
		// The valid host has its earlier error cleared, and focus moves to the MAC.
		wakeUp(activity, "127.0.0.1", "00:11:22", "65536", "01-02");
		assertNull(field(activity, R.id.txt_host).getError());
		assertEquals("Invalid MAC address", field(activity, R.id.txt_mac).getError().toString());
		assertTrue(field(activity, R.id.txt_port).getError().toString().startsWith("Invalid port"));
		assertTrue(field(activity, R.id.txt_secure_on).getError().toString().startsWith("Invalid SecureOn"));
		assertTrue(field(activity, R.id.txt_mac).hasFocus());

		wakeUp(activity, "bad_host", MAC, "", "");
		assertEquals("Invalid host name or IP address", field(activity, R.id.txt_host).getError().toString());
		// No dialog has appeared during the whole test, so none of the three presses started a
		// send.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void lastSentFormFillsNextStart() throws Exception {
		MainActivity activity = AppStartTest.<MainActivity> launch().get();
		String port = String.valueOf(target.getLocalPort());
		wakeUp(activity, "127.0.0.1", MAC, port, "01:02:03:04:EF:ff");
		result();
		assertReceived(target, 5, "01:02:03:04:EF:ff");

		activity = AppStartTest.<MainActivity> launch().get();
		assertEquals("127.0.0.1", field(activity, R.id.txt_host).getText().toString());
		assertEquals(MAC, field(activity, R.id.txt_mac).getText().toString());
		assertEquals(port, field(activity, R.id.txt_port).getText().toString());
		assertEquals("01:02:03:04:EF:ff", field(activity, R.id.txt_secure_on).getText().toString());

		WolData stored = MyApp.dbUtil.getData();
		// Storing port 0 and relaunching must leave the port field blank rather than showing "0".
		stored.setPort(0);
		MyApp.dbUtil.insertData(stored);
		activity = AppStartTest.<MainActivity> launch().get();
		assertEquals("", field(activity, R.id.txt_port).getText().toString());
	}

	@Test
	public void noNetworkAtStartShowsWarning() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the connectivity check on start see no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Warning", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("No network connection"));
	}

	@Test
	public void validationRules() {
		for (String host : new String[] { "192.168.1.255", "0.0.0.0", "my-pc", "pc.example.org" })
			assertTrue(host, ValidationUtil.isValidHost(host));
		for (String host : new String[] { "256.1.1.1", "1.2.3", "1.2.3.4.5", "a..b", "my_pc", "a b", "" })
			assertFalse(host, ValidationUtil.isValidHost(host));
		for (String mac : new String[] { "00:11:22:aa:BB:cc", "00-11-22-AA-BB-CC" })
			assertTrue(mac, ValidationUtil.isValidMAC(mac));
		// "001:12:2A:AB:BC:C" has the right digits but groups them wrongly, so it fails.
		for (String mac : new String[] { "00:11:22:AA:BB", "00:11:22:AA:BB:CC:DD", "0011.22AA.BBCC", "00:11:22:AA:BB:CG", "001:12:2A:AB:BC:C" })
			assertFalse(mac, ValidationUtil.isValidMAC(mac));
		for (String port : new String[] { "1", "9", "65535" })
			assertTrue(port, ValidationUtil.isValidPort(port));
		// "999999999999" has more than five digits and is refused by the pattern before parseInt,
		// which would overflow on it.
		for (String port : new String[] { "0", "65536", "-1", "9a", "999999999999" })
			assertFalse(port, ValidationUtil.isValidPort(port));
	}
}
