/*
 * Creates the shared DBUtil when the application starts; activities reach it through the static
 * field.
 */
package com.jalvonia.simplewol;

import android.app.Application;

import com.jalvonia.simplewol.util.DBUtil;

public class MyApp extends Application {

	public static DBUtil dbUtil;
	
	@Override
	public void onCreate() {
		super.onCreate();
		dbUtil = new DBUtil(this);
	}

}
