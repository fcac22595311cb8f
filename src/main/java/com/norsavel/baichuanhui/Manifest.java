/*
 * Holds the JPUSH_MESSAGE custom permission name as a string constant.
 */
package com.norsavel.baichuanhui;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.norsavel.baichuanhui.permission.JPUSH_MESSAGE";
    }
}
