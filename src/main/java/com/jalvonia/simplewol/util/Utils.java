/*
 * Static UI and system helpers: a connectivity check, simple OK dialogs, an about dialog and a
 * share chooser. Each showOkDialog overload resolves any string resource ids and ends in the
 * String, String version. The about dialog's buttons open store links for this package or its
 * author, and the more-apps and share paths log analytics events through StatsUtil first.
 */
package com.jalvonia.simplewol.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvonia.simplewol.Constants;
import com.jalvonia.simplewol.R;

public class Utils {

	/**
	 * True when an active network exists and is connected or connecting; this does not test
	 * whether the internet can actually be reached.
	 */
	public static boolean deviceHasInternetConnection(Context ctx) {
		boolean bRetorno = false;
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			bRetorno = true;
		}
		return bRetorno;
	}

	public static void showOkDialog(Context context, int title, int message) {
		showOkDialog(context, context.getString(title),
				context.getString(message));
	}

	public static void showOkDialog(Context context, int title, String message) {
		showOkDialog(context, context.getString(title), message);
	}

	public static void showOkDialog(Context context, String title, int message) {
		showOkDialog(context, title, context.getString(message));
	}

	public static void showOkDialog(Context context, String title,
			String message) {
		AlertDialog alert = new AlertDialog.Builder(context).create();
		// The empty handler is enough, because pressing an AlertDialog button closes the dialog.
		alert.setButton(context.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alert.setTitle(title);
		alert.setMessage(message);
		alert.show();
	}

	public static void showAboutDialog(final Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.about, null);

		final String appPackage = context.getPackageName();

		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.setView(layout);

		// If the package lookup fails, the title is just the app name, without a version.
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					appPackage, 0);
			alertDialog
					.setTitle(context.getString(R.string.app_name) + " "
							+ pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			alertDialog.setTitle(context.getString(R.string.app_name));
		}

		// setButton, setButton3 and setButton2 fill the positive, neutral and negative slots, so
		// store, more apps and share each get their own button.
		alertDialog.setButton(context.getString(R.string.about_store),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri
								.parse("market://details?id=" + appPackage));
						context.startActivity(intent);
					}
				});

		alertDialog.setButton3(context.getString(R.string.about_more_apps),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						StatsUtil.logEvent(context, Constants.EVENT_MORE_APPS);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Searches the store for apps whose publisher matches the app_author
						// string.
						intent.setData(Uri.parse("market://search?q=pub:"
								+ context.getString(R.string.app_author)));
						context.startActivity(intent);
					}
				});
		
		alertDialog.setButton2(context.getString(R.string.about_share),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						gotoShare(context);
					}
				});

		alertDialog.show();
	}
	
	public static void gotoShare(Context context) {
		StatsUtil.logEvent(context, Constants.EVENT_SHARE);
		String appPackage = context.getPackageName();
		final String share_subject = context.getString(R.string.about_share_subject);
		// replaceAll reads %s as a pattern that matches that literal text, so every %s in the
		// share text becomes the store web page link for this package.
		final String share_text = context.getString(R.string.about_share_text).replaceAll("%s", "http://play.google.com/store/apps/details?id="+appPackage);
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, share_subject);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, share_text);
		// The chooser lets the user pick which app shares the text, with the subject as its title.
		context.startActivity(Intent.createChooser(sharingIntent, share_subject));
	}
}
