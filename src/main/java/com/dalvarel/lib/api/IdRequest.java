/*
 * Body for setReadMarkById, wrapping the single id string to mark read.
 */
package com.dalvarel.lib.api;

public class IdRequest {
    public String id;

    public IdRequest(String id) {
        this.id = id;
    }
}
