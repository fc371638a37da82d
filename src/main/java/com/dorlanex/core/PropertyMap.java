/*
 * Wraps a string-keyed map of arbitrary values, read back as Property objects, names or the raw
 * map.
 */
package com.dorlanex.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyMap {
	private Map<String, Object> map = new HashMap<String, Object>();

	public PropertyMap() {
	}

	/**
	 * Shares the given map rather than copying it, so changes show through both.
	 */
	public PropertyMap(Map map) {
		this.map = map;
	}

	/**
	 * Skips null properties and those whose isNull() is true, unlike the two-argument setter.
	 */
	public void setProperty(Property p) {
		if (p != null && !p.isNull())
			this.map.put(p.getName(), p.getO());
	}

	public void setProperty(String name, Object o) {
		this.map.put(name, o);
	}

	public Object getProperty(String name) {
		Object o = map.get(name);
		return o;
	}

	public Map getMap() {
		return this.map;
	}

	/**
	 * Keys must be strings, since each is cast; the list is a fresh snapshot in the map's
	 * iteration order.
	 */
	public List<Property> getProperties() {
		List<Property> list = new ArrayList<Property>();
		Object[] keys = map.keySet().toArray();
		for (Object key2 : keys) {
			String key = (String) key2;
			Object v = map.get(key);
			list.add(new Property(key, v));
		}
		return list;
	}
	public List<String> getPropertyNames(){
		List<String> list = new ArrayList<String>();
		Object[] keys = map.keySet().toArray();
		for (Object key2 : keys) {
			String key = (String) key2;
			list.add(key);
		}
		return list;
	}
	public boolean isEmpty(){
		return this.map.size() == 0;
	}
}
