/*
 * Forwards its launching Intent to an activity named by package and class extras, then finishes at
 * once. The copy drops the URI read and write grant flags. The target is launched only if the
 * package manager reports it exported; an unexported target or any lookup or launch failure sends
 * the copy to GlobalConst.SHELF_COMPONENT instead.
 */
package com.dorlanex.resource.provider.client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.core.exception.UncaughtExceptionHandler;
import com.dorlanex.core.util.StringUtils;

public class WidgetForwardActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(this));

		final Intent src = getIntent();
		final Intent des = new Intent(src);
		des.setFlags(des.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
		String packageName = src.getStringExtra(GlobalConst.PARAM_PACKAGE);
		String className = src.getStringExtra(GlobalConst.PARAM_CLASS);
		try {
			// When either extra is empty nothing is launched and the activity simply finishes.
			if (!StringUtils.isNull(packageName) && !StringUtils.isNull(className)) {
				ComponentName target = new ComponentName(packageName, className);
				ActivityInfo info = getPackageManager().getActivityInfo(target, 0);
				if (info == null || !info.exported) {
					throw new SecurityException("Activity not exported: " + target.flattenToShortString());
				}
				des.setComponent(target);
				startActivity(des);
			}
		} catch (Exception e) {
			des.setComponent(GlobalConst.SHELF_COMPONENT);
			startActivity(des);
		}

		finish();

	}
}
