/*
 * An empty class with no fields or methods to call.
 */
package com.dorlanex.core.util;

public class RectUtil {
}
