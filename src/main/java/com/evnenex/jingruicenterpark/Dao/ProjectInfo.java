/*
 * Serializable wrapper for a list of Project entries; the list starts out empty.
 */
package com.evnenex.jingruicenterpark.Dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<Project> projectList = new ArrayList<>();
}
