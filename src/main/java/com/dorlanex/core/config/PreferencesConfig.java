package com.dorlanex.core.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The XConfig store of the app: one preferences file in the app's own storage, each value kept
 * under "group:name".
 */
public class PreferencesConfig extends XConfig {

	private final SharedPreferences myPreferences;

	public PreferencesConfig(Context context) {
		myPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	@Override
	public String getValue(String group, String name, String defaultValue) {
		return myPreferences.getString(group + ":" + name, defaultValue);
	}

	@Override
	public void setValue(String group, String name, String value) {
		myPreferences.edit().putString(group + ":" + name, value).commit();
	}

	@Override
	public void unsetValue(String group, String name) {
		myPreferences.edit().remove(group + ":" + name).commit();
	}

	@Override
	public void removeGroup(String group) {
		SharedPreferences.Editor editor = myPreferences.edit();
		for (String key : myPreferences.getAll().keySet()) {
			if (key.startsWith(group + ":")) {
				editor.remove(key);
			}
		}
		editor.commit();
	}
}
