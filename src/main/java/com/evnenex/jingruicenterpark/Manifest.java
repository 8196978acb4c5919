/*
 * Holds the app's custom permission name as a string constant.
 */
package com.evnenex.jingruicenterpark;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.evnenex.jingruicenterpark.permission.JPUSH_MESSAGE";
    }
}
