/*
 * Area record with read accessors and a setter for parentId. It is ordered by pinyin, and toString
 * gives its name.
 */
package com.dalvarel.app.data;

import java.util.List;

/**
 * A province, city or district; a top-level area has no parentId. Areas sort by pinyin.
 */
public class Area implements Comparable<Area> {
    private String id;
    private String name;
    private String parentId;
    private String pinyin;
    private List<Area> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public List<Area> getChildren() {
        return children;
    }

    @Override
    public int compareTo(Area o) {
        // A null pinyin counts as empty, so such areas sort first.
        String a = pinyin == null ? "" : pinyin;
        String b = o.pinyin == null ? "" : o.pinyin;
        // Case is ignored, so "beijing" sorts before "Shanghai".
        return a.compareToIgnoreCase(b);
    }

    @Override
    public String toString() {
        return name;
    }
}
