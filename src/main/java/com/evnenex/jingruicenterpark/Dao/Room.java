/*
 * Serializable record of room number, room name and account type.
 */
package com.evnenex.jingruicenterpark.Dao;

import java.io.Serializable;

public class Room implements Serializable {
    public String roomNo;
    public String roomNoName;
    public String accountType;
}
