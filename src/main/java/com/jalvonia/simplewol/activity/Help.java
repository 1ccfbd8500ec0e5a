/*
 * Shows the help screen: after the base activity's own setup, it only inflates the help layout.
 */
package com.jalvonia.simplewol.activity;

import android.os.Bundle;

import com.jalvonia.simplewol.R;

public class Help extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}

}
