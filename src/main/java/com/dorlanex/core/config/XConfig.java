/*
 * Holds the single grouped key/value configuration store; each subclass constructor registers
 * itself, and Instance() returns null until one exists.
 */
package com.dorlanex.core.config;

public abstract class XConfig {
	private static XConfig ourInstance;

	public static XConfig Instance() {
		return ourInstance;
	}

	protected XConfig() {
		ourInstance = this;

	}

	public abstract String getValue(String group, String name,
			String defaultValue);

	public abstract void setValue(String group, String name, String value);

	public abstract void unsetValue(String group, String name);

	public abstract void removeGroup(String group);
}
