/*
 * Holds the app's custom permission name as a nested string constant.
 */
package com.brivovex.toury;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.brivovex.toury.permission.C2D_MESSAGE";
    }
}
