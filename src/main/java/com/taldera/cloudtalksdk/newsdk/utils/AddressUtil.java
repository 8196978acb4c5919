package com.taldera.cloudtalksdk.newsdk.utils;

public class AddressUtil {
    /**
     * The area id is placed in front of the address; the two getters below assume that area id is
     * exactly 11 characters.
     */
    public static String buildGlobalAddress (String addr, String areaid) {
        return areaid + addr;
    }

    public static String getAreaIdFromGlobalAddress (String globalAddress) {
        // Takes the last 11 characters. For a 14-character input, that is substring(3, 14).
        return globalAddress.substring(globalAddress.length() - 11, globalAddress.length());
    }

    public static String getAddressFromGlobalAddress (String globalAddress) {
        return globalAddress.substring(0, globalAddress.length() - 11);
    }
}
