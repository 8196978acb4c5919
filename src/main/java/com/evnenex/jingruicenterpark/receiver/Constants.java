/*
 * Intent extra keys for a launch bundle and a login launch bundle.
 */
package com.evnenex.jingruicenterpark.receiver;

public class Constants {
    /**
     * 启动参数
     */
    public static final String EXTRA_BUNDLE = "launchBundle";

    /**
     * 登录启动参数
     */
    public static final String EXTRA_BUNDLE_LOGIN = "launchBundle_login";

}
