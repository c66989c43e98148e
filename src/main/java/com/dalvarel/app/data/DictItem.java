package com.dalvarel.app.data;

/**
 * A choice of a local list, such as a sort type.
 */
public class DictItem {
    /**
     * Identifies the choice. label is the text shown for it, as in SortTypeAdapter.
     */
    public String id;
    public String label;
}
