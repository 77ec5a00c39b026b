/*
 * Declares the JPUSH_MESSAGE custom permission name as a string constant; the class holds no other
 * behavior.
 */
package com.jalralio.hengtaibaoxian;

public final class Manifest {
    public Manifest() {

    }

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.jalralio.hengtaibaoxian.permission.JPUSH_MESSAGE";

        public permission() {
        }
    }
}
