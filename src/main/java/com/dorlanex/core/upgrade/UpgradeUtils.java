/*
 * Checks for a newer app version in the background and, when one is found, shows a dialog offering
 * to open the download link. CheckUpdate runs a throttled check on a new thread and stores the
 * package info and parsed bean in fields. It then posts to the handler, which reads those fields
 * to build the dialog on the handler's own thread.
 */
package com.dorlanex.core.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dorlanex.core.R;

import java.util.Date;

public class UpgradeUtils {
	private UpgradeBean ub;
	private PackageInfo pi;
	private Context ctx;

	public void CheckUpdate(Context context) {
		ctx = context;
		new Thread(new Runnable() {
			@Override
			public void run() {
				UpgradePreferences mUpdatePreferences = UpgradePreferences.getInstance(ctx);
				long newtime = (new Date()).getTime();
				long lasttime = mUpdatePreferences.getUpdateTime();
				// check at most every six hours unless an update is still pending
				if(newtime - lasttime < 21600000  && !mUpdatePreferences.getIsNeedCheckUpdate()){
					return;
				}
				// The time is saved before the network call, so a failed check still waits out the
				// full interval.
				mUpdatePreferences.setUpdateTime(newtime);
				try {
					PackageManager pm = ctx.getPackageManager();
					String pkName = ctx.getPackageName();
					ApplicationInfo info = pm.getApplicationInfo(pkName,
							PackageManager.GET_META_DATA);
					// The key is read from the application's manifest meta-data entry named
					// UpdateKey.
					String strKey = (String) info.metaData.get("UpdateKey");

					pi = pm.getPackageInfo(pkName, 0);
					UpgradeSax ls = new UpgradeSax();
					ls.parserXml(strKey);
					ub = ls.getResult();
					// A server code left at 0 (tag missing, unparsable or fetch failed) cannot
					// exceed a positive installed code, so such runs clear the pending flag.
					if (ub.vesioncode > pi.versionCode) {
						mUpdatePreferences.setIsNeedCheckUpdate(true);
						// Only the message's arrival matters; its content is not read.
						handler.sendEmptyMessage(1);
					}else{
						mUpdatePreferences.setIsNeedCheckUpdate(false);
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Bound to the Looper of the thread that constructs UpgradeUtils, so that thread must have
	 * one, and the dialog is shown there.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg) {
			String msgString = "";
			if (pi != null) {
				msgString += ctx.getResources().getString(
						R.string.local_version)
						+ ":" + pi.versionName;
				msgString += "\n";
			}
			if (ub != null) {
				msgString += ctx.getResources().getString(
						R.string.server_version)
						+ ":" + ub.versionname;
				msgString += "\n"
						+ ctx.getResources().getString(R.string.version_desc)
						+ ":" + ub.versiondescription;
			}
			try {
					// Showing a dialog needs a context that can host a window; any exception
					// raised here is dropped, and no dialog appears.
					new AlertDialog.Builder(ctx)
						.setTitle(
							ctx.getResources().getString(R.string.version_has_upgrade))
						.setMessage(msgString)
						.setPositiveButton(
							ctx.getResources().getString(R.string.version_upgrade_ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									Uri uri = Uri.parse(ub.resoucreurl);	
								        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								        // NEW_TASK lets startActivity work from a context that is
								        // not an activity.
								        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								        ctx.startActivity(intent);
								}
					})
				.setNegativeButton(
							ctx.getResources().getString(R.string.version_upgrade_no),
							null)
				.show();
			} catch (Exception ex) {
			}
		};
	};
}
