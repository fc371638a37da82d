/*
 * Holds the upgrade base URL, whose query string ends with an empty key parameter.
 */
package com.dorlanex.core;

public class Const {
	public static final String UPGRADE_URL = "http://upgrade.example:8080/version/Api?key=";
	
}
