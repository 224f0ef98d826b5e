/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.elvozo.babycounter;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.elvozo.babycounter.permission.C2D_MESSAGE";
    }
}
