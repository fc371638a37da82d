/*
 * Defines the two permission name strings used to guard reading and writing of the resource data.
 */
package com.dorlanex.handyNote.resourcePackageNewYear.free;

public final class Manifest { 
    public static final class permission {
        public static final String READ_DATA="com.dorlanex.handyNote.resource.permission.READ_DATA";
        public static final String WRITE_DATA="com.dorlanex.handyNote.resource.permission.WRITE_DATA";
    }
}
