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
        // Takes the first 11 characters, where buildGlobalAddress put the area id.
        return globalAddress.substring(0, 11);
    }

    public static String getAddressFromGlobalAddress (String globalAddress) {
        return globalAddress.substring(11);
    }
}
