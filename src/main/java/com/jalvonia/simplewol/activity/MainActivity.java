/*
 * Main screen that takes a host, a MAC address, an optional SecureOn value and an optional port,
 * validates them and sends Wake-on-LAN packets on a background task. On create it refills the
 * fields from the single row saved in MyApp.dbUtil when the rememberLast preference is on (default
 * true), or clears that row when it is off. The wake button runs validate() and then
 * SendPacketsTask, which sends the configured number of packets, saves the inputs when
 * rememberLast is on, and reports how many were sent. The options menu opens preferences, help or
 * the about dialog.
 */
package com.jalvonia.simplewol.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jalvonia.simplewol.Constants;
import com.jalvonia.simplewol.MyApp;
import com.jalvonia.simplewol.R;
import com.jalvonia.simplewol.entity.WolData;
import com.jalvonia.simplewol.util.StatsUtil;
import com.jalvonia.simplewol.util.Utils;
import com.jalvonia.simplewol.util.ValidationUtil;
import com.jalvonia.simplewol.util.WolUtil;

public class MainActivity extends BaseActivity {

	private EditText txt_host;
	private EditText txt_mac;
	private EditText txt_port;
	private EditText txt_secure_on;

	/**
	 * Read once in onCreate; the background task also reads it to decide whether to save the
	 * inputs.
	 */
	boolean rememberLast;

	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		rememberLast = prefs.getBoolean("rememberLast", true);

		txt_host = (EditText) findViewById(R.id.txt_host);
		txt_mac = (EditText) findViewById(R.id.txt_mac);
		txt_port = (EditText) findViewById(R.id.txt_port);
		txt_secure_on = (EditText) findViewById(R.id.txt_secure_on);

		if (rememberLast) {
			WolData data = MyApp.dbUtil.getData();
			if (data != null) {
				txt_host.setText(data.getHost());
				txt_mac.setText(data.getMac());
				// A saved port of 0 means none was entered, so the field stays empty and the
				// default port is used again on send.
				if (data.getPort() > 0) {
					txt_port.setText(String.valueOf(data.getPort()));
				}
				txt_secure_on.setText(data.getSecureOn());
			}
		} else {
			// With remembering off, any row saved earlier is dropped so it cannot be restored
			// later.
			MyApp.dbUtil.deleteData();
		}

		Button despertar = (Button) findViewById(R.id.btn_wake_up);

		despertar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validate()) {
					// The parameter order host, mac, secureOn, port must match the indexes read in
					// doInBackground.
					new SendPacketsTask()
							.execute(new String[] {
									txt_host.getText().toString(),
									txt_mac.getText().toString(),
									txt_secure_on.getText().toString(),
									txt_port.getText().toString() });
				}
			}
		});

		// Only a warning: sending is still allowed without a connection.
		if (!Utils.deviceHasInternetConnection(this)) {
			Utils.showOkDialog(this, R.string.warning,
					R.string.dialog_no_internet_connection);
		}
	}

	/**
	 * Checks every field rather than stopping at the first failure, so all errors show at once.
	 * Focus goes only to the first bad field, because result is still true only until the first
	 * failure. Host and MAC are required. SecureOn and port are checked only when not empty, and
	 * SecureOn uses the MAC format rule. Returns true when all checks pass.
	 */
	private boolean validate() {
		boolean result = true;
		if (txt_host.length() == 0) {
			txt_host.setError(getString(R.string.validation_required_field));
			if (result)
				txt_host.requestFocus();
			result = false;
		} else if (!ValidationUtil.isValidHost(txt_host.getText().toString())) {
			txt_host.setError(getString(R.string.validation_invalid_host));
			if (result)
				txt_host.requestFocus();
			result = false;
		} else {
			txt_host.setError(null);
		}

		if (txt_mac.length() == 0) {
			txt_mac.setError(getString(R.string.validation_required_field));
			if (result)
				txt_mac.requestFocus();
			result = false;
		} else if (!ValidationUtil.isValidMAC(txt_mac.getText().toString())) {
			txt_mac.setError(getString(R.string.validation_invalid_mac));
			if (result)
				txt_mac.requestFocus();
			result = false;
		} else {
			txt_mac.setError(null);
		}

		if (txt_secure_on.length() > 0
				&& !ValidationUtil.isValidMAC(txt_secure_on.getText()
						.toString())) {
			txt_secure_on
					.setError(getString(R.string.validation_invalid_secureon));
			if (result)
				txt_secure_on.requestFocus();
			result = false;
		} else {
			txt_secure_on.setError(null);
		}

		if (txt_port.length() > 0
				&& !ValidationUtil.isValidPort(txt_port.getText().toString())) {
			txt_port.setError(getString(R.string.validation_invalid_port));
			if (result)
				txt_port.requestFocus();
			result = false;
		} else {
			txt_port.setError(null);
		}

		return result;
	}

	/**
	 * Sends packets off the UI thread; the result is the sum of what WolUtil.wakeUp returned per
	 * attempt. Cancelling the progress dialog cancels the task. The loop then skips further sends,
	 * and the count sent so far still reaches showResult through onCancelled.
	 */
	private class SendPacketsTask extends AsyncTask<String, Integer, Integer> {

		private final ProgressDialog dialog = new ProgressDialog(
				MainActivity.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage(getString(R.string.sending_packets));
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					SendPacketsTask.this.cancel(true);
				}
			});
			dialog.show();
			// Starts a timed event that showResult ends, so the timing covers the whole send.
			StatsUtil.logEvent(MainActivity.this, Constants.EVENT_WAKEUP, true);
		}

		@Override
		protected Integer doInBackground(String... param) {

			String host = param[0];
			String mac = param[1];
			String secureOn = param[2];
			int port = 0;
			try {
				// Empty text fails to parse and leaves port at 0.
				port = Integer.parseInt(param[3]);
			} catch (Exception ex) {
			}
			// For example, with the preference unset and the port blank, 5 packets go to port 9.
			int packetsNum = prefs.getInt("packetsNum",
					Constants.PREF_DEFAULT_PACKET_NUMBER);

			// Without a port, the standard WOL discard port 9 is used
			int portToUse = (port == 0) ? 9 : port;
			int count = 0;
			for (int i = 0; i < packetsNum; i++) {
				// After a cancel the loop keeps iterating but sends nothing more, so count keeps
				// only the packets sent before the cancel.
				if (!isCancelled())
					count += WolUtil.wakeUp(host, mac, secureOn, portToUse, 1);
			}

			// Saves the raw port (0 when blank), not portToUse, so the field stays empty when
			// restored.
			if (rememberLast) {
				WolData data = new WolData();
				data.setHost(host);
				data.setMac(mac);
				data.setSecureOn(secureOn);
				data.setPort(port);
				MyApp.dbUtil.insertData(data);
			}
			return count;
		}

		@Override
		protected void onCancelled(Integer result) {
			// The dialog was already closed by the cancel itself, so only the result is shown.
			showResult(result);
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (dialog.isShowing())
				dialog.dismiss();
			showResult(result);
		}

		/**
		 * Ends the timed wakeup event and shows either the count, such as 5 followed by the sent
		 * message, or the failure message when the count is 0.
		 */
		private void showResult(int result) {
			StatsUtil.endTimedEvent(MainActivity.this, Constants.EVENT_WAKEUP);
			AlertDialog.Builder dialogResult = new AlertDialog.Builder(
					MainActivity.this);

			dialogResult.setTitle(R.string.wakeup_result);
			dialogResult.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			if (result > 0) {
				dialogResult.setMessage(result + " "
						+ getString(R.string.magic_packet_sent));
			} else {
				dialogResult
						.setMessage(getString(R.string.magic_packet_failed));
			}
			dialogResult.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_main_preferences:
			Intent preferences = new Intent(this, Preferences.class);
			startActivity(preferences);
			break;

		case R.id.menu_main_help:
			Intent help = new Intent(this, Help.class);
			startActivity(help);
			break;

		case R.id.menu_main_about:
			Utils.showAboutDialog(this);
			break;

		}

		// Every item also goes to the superclass, including ones handled above.
		return super.onOptionsItemSelected(item);
	}
}
