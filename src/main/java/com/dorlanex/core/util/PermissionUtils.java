/*
 * Reports whether the app's own package declares a given permission among its requested
 * permissions, matching names case-insensitively.
 */
package com.dorlanex.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PermissionUtils {
	
	public static final String PERMISSION_VIBRATE = "android.permission.VIBRATE";

	/**
	 * 是否存在这个权限
	 * @param context
	 * @param permission
	 * @return
	 */
	public static boolean isExistPermission(Context context, String permission) {
		boolean retValue = false;
		// A null context or a permission StringUtils.isNull rejects returns false without querying
		// the package manager; a lookup failure is printed and also yields false.
		if (context != null && !StringUtils.isNull(permission)) {
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo packinfo = pm.getPackageInfo(context.getPackageName(),
						PackageManager.GET_PERMISSIONS);
				String[] permissions = packinfo.requestedPermissions;
				if (permissions != null && permissions.length > 0) {
					for (String str : permissions) {	
						if (str.equalsIgnoreCase(permission)) {
							retValue = true;
							break;
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return retValue;
	}
}
