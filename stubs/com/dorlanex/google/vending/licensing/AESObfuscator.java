/*
 * Stand-in for the Google Play licensing library's obfuscator, which can't be had here: it only
 * keeps what it is given. See README.md, "Stand-ins".
 */
package com.dorlanex.google.vending.licensing;

public class AESObfuscator {

	final byte[] salt;
	final String packageName;
	final String deviceId;

	public AESObfuscator(byte[] salt, String packageName, String deviceId) {
		this.salt = salt;
		this.packageName = packageName;
		this.deviceId = deviceId;
	}
}
