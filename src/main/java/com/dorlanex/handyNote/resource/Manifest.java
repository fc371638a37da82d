/*
 * Holds the module's read and write data permission names as string constants.
 */
package com.dorlanex.handyNote.resource;

public final class Manifest {
	public static final class permission {
		/**该模块的读权限*/
		public static final String READ_DATA = "com.dorlanex.handyNote.resource.permission.READ_DATA";
		/**该模块的写权限*/
		public static final String WRITE_DATA = "com.dorlanex.handyNote.resource.permission.WRITE_DATA";
	}
}
