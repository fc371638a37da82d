/*
 * Abstract base on MonitoredActivity that adds a public intent field, null until set.
 */
package com.dorlanex.core.activity;

import android.content.Intent;

public abstract class BaseActivity extends MonitoredActivity {
	
	public Intent currIntent = null;// intent中保持了页面的数据和参数

}
