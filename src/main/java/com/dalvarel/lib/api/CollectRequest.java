/*
 * Body for doCollect and unCollect. The private constructor forces creation through the two
 * factories, which fix category to merchant or product. The caller must then set id.
 */
package com.dalvarel.lib.api;

public class CollectRequest {
    // 类型
    public String category;
    // 实体Id
    public String id;

    private CollectRequest(String category) {
        this.category = category;
    }

    public static CollectRequest forAgency() {
        return new CollectRequest("merchant");
    }

    public static CollectRequest forCourse() {
        return new CollectRequest("product");
    }
}
