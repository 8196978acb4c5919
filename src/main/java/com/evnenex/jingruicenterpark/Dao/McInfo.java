/*
 * Serializable record of four public strings, pinned to serialVersionUID 4 for stored files.
 */
package com.evnenex.jingruicenterpark.Dao;

import java.io.Serializable;

public class McInfo implements Serializable {

    private static final long serialVersionUID = 4L;

    public String token;
    public String mcAddress;
    public String oem;
    public String areaId;
}
