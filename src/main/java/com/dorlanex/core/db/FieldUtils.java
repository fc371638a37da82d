/*
 * Reads and writes object properties by name through BSBeanUtils and turns failures into a null
 * result, so callers check for null instead of catching exceptions. It also builds JavaBean getter
 * and setter names from a field name.
 */
package com.dorlanex.core.db;

import com.dorlanex.core.util.BSBeanUtils;
import com.dorlanex.core.util.StringUtils;

public class FieldUtils {

    /**
     * Returns null if the object is null, if StringUtils.isNull rejects the name, or if the lookup
     * throws.
     */
    public static Object getFieldValue(Object o, String fieldName) {
        Object result = null;
        if(o != null && !StringUtils.isNull(fieldName)) {
            try {
                result = BSBeanUtils.forceGetProperty(o, fieldName);
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Returns the same object on success; on failure it prints the stack trace and returns null.
     */
    public static Object setFieldValue(Object o, String fieldName, Object value) {
        try {
            BSBeanUtils.forceSetProperty(o, fieldName, value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return o;
    }

    /**
     * Needs an accessible no-arg constructor; any failure, including a non-String value failing
     * the cast, yields null.
     */
    private static String getFields(Class clazz, String name) {
        String result = null;
        try {
            Object o = clazz.newInstance();
            result = (String) getFieldValue(o, name);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * "name" becomes "getName"; an empty name throws StringIndexOutOfBoundsException.
     */
    private static String getGetterName(String fieldName) {
        return "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
    }

    private static String getSetterName(String fieldName) {
        return "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
    }

}
