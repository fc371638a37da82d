package com.dorlanex.core;

import android.app.Activity;
import android.os.Bundle;

public class AppBodyCore extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// No layout is set, so the activity shows nothing.
		super.onCreate(savedInstanceState);

	}
}
