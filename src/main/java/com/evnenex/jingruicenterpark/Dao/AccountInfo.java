/*
 * Serializable holder of eleven public string fields for account data, with balance kept as a
 * string too.
 */
package com.evnenex.jingruicenterpark.Dao;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    /**
     * Changing this ID makes account files written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 2L;

    public String userName;
    public String birthDay;
    public String mobilePhone;
    public String headIcon;
    public String realName;
    public String nickName;
    public String gender;
    public String family;
    public String address;
    public String balance;
    public String avatar;
}
