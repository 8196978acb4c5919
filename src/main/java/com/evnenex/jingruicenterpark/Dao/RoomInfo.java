/*
 * Serializable wrapper for a list of Room entries; the list starts out empty.
 */
package com.evnenex.jingruicenterpark.Dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomInfo implements Serializable {
    private static final long serialVersionUID = 3L;

    public List<Room> roomList = new ArrayList<>();
}
