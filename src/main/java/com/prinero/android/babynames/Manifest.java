/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.prinero.android.babynames;

public final class Manifest {
    public static final class permission {
        static public final String C2D_MESSAGE="com.prinero.android.babynames.permission.C2D_MESSAGE";
    }
}
