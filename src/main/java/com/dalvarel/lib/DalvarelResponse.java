/*
 * Adds a typed payload, read from the JSON "data" field, to the common status fields. ListResponse
 * fixes that payload to a list.
 */
package com.dalvarel.lib;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DalvarelResponse<RetData> extends ServiceResponse {

    @SerializedName("data")
    public RetData retData;

    public static class ListResponse<DataType> extends DalvarelResponse<List<DataType>> {

    }
}
