package com.dorlanex.core.util;

import java.lang.reflect.Field;

/**
 * Fields read and written by reflection, looked up through the class hierarchy.
 */
public class BSBeanUtils {

	public static Field getDeclaredField(Object object, String propertyName) throws NoSuchFieldException {
		for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			try {
				return clazz.getDeclaredField(propertyName);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(object.getClass().getName() + "." + propertyName);
	}

	public static Object forceGetProperty(Object object, String propertyName) throws NoSuchFieldException,
			IllegalAccessException {
		Field field = getDeclaredField(object, propertyName);
		field.setAccessible(true);
		return field.get(object);
	}

	public static void forceSetProperty(Object object, String propertyName, Object newValue)
			throws NoSuchFieldException, IllegalAccessException {
		Field field = getDeclaredField(object, propertyName);
		field.setAccessible(true);
		field.set(object, newValue);
	}
}
