/*
 * Declares one permission name constant under the app's package namespace.
 */
package com.galneza.kingdomdash;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.galneza.kingdomdash.permission.C2D_MESSAGE";
    }
}
