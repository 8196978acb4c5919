/*
 * Serializable pair of project code and name, with no explicit serialVersionUID.
 */
package com.evnenex.jingruicenterpark.Dao;

import java.io.Serializable;

public class Project implements Serializable {
    public String projectCode;
    public String projectName;
}
