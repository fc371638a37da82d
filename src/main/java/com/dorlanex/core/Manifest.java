/*
 * Declares the custom read and write data permission names as string constants.
 */
package com.dorlanex.core;

public final class Manifest {
    public static final class permission {
        public static final String READ_DATA="com.dorlanex.handyNote.resource.permission.READ_DATA";
        public static final String WRITE_DATA="com.dorlanex.handyNote.resource.permission.WRITE_DATA";
    }
}
