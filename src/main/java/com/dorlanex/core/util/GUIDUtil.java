package com.dorlanex.core.util;

import java.util.UUID;

public class GUIDUtil {

	public static String guid() {
		return UUID.randomUUID().toString();
	}
}
