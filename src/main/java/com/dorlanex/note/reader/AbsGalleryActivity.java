/*
 * Base gallery activity that keeps the most recently created or resumed instance in a static field
 * so other views can query it.
 */
package com.dorlanex.note.reader;

import android.app.Activity;
import android.os.Bundle;

public abstract class AbsGalleryActivity extends Activity {
	public static AbsGalleryActivity instance;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}
	@Override
	public void onResume (){
		instance = this;
		super.onResume();
	}
	@Override
	protected void onDestroy () {
		super.onDestroy();
		// Clears the reference only if it still points here, so a newer instance stays registered.
		if (instance != null && this == instance) {
			instance = null;
		}
	}
	public abstract void showBnt(boolean bl);
	public abstract void stopGallery();
	public abstract int getCurrPosition();
}
