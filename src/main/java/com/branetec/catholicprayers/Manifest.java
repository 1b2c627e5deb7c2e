/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.branetec.catholicprayers;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.branetec.catholicprayers.permission.C2D_MESSAGE";
    }
}
