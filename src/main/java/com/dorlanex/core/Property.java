package com.dorlanex.core;

/**
 * A named value of a PropertyMap.
 */
public class Property {
	private String name;
	private Object o;

	public Property(String name, Object o) {
		this.name = name;
		this.o = o;
	}

	public boolean isNull() {
		return name == null || o == null;
	}

	public String getName() {
		return name;
	}

	public Object getO() {
		return o;
	}
}
