/*
 * Search filters plus three sort fields, with asc and desc kept as the ORDER_ASC and ORDER_DESC
 * constants.
 */
package com.dalvarel.app.data;

/**
 * 搜索条件
 */

public class Search {

    public static final String ORDER_ASC = "asc";
    public static final String ORDER_DESC = "desc";

    public String keyword;
    public String prov;
    public String city;
    public String dist;
    public String[] categoryIds;
    public String orderPrice;
    public String orderSales;
    public String orderScore;
}
