/*
 * Looks up a declared field through BSBeanUtils and turns any exception into null.
 */
package com.dorlanex.core.util;

import java.lang.reflect.Field;

public class ClassUtil {
	public static Field getField(Object bean, String name){
		Field field=null;
		try {
			field=BSBeanUtils.getDeclaredField(bean,name);
		} catch (Exception e) {
			
		}
		return field;
		
	}

}
