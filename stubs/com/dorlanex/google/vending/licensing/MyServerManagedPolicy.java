/*
 * Stand-in for the licensing policy that stores the licence server's answers, which can't be
 * had here. See README.md, "Stand-ins".
 */
package com.dorlanex.google.vending.licensing;

import android.content.Context;

public class MyServerManagedPolicy {

	final Context context;
	final AESObfuscator obfuscator;

	public MyServerManagedPolicy(Context context, AESObfuscator obfuscator) {
		this.context = context;
		this.obfuscator = obfuscator;
	}
}
