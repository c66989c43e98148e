package com.dalvarel.app.data;

import java.io.Serializable;
import java.util.List;

/**
 * A category or label: api/category (with children), the news categories (title) and the
 * categoryList of courses and agencies.
 */
public class ATag implements Serializable {
    public String id;
    public String name;
    public String title;
    public String cateId;
    /**
     * Nested tags of the same type, so a category tree may be any depth.
     */
    public List<ATag> children;
}
