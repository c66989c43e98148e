/*
 * Concrete list response of Area items, shared by getAreaList and getCityList.
 */
package com.dalvarel.lib.api;

import com.dalvarel.app.data.Area;
import com.dalvarel.lib.DalvarelResponse;

public class AreaListResponse extends DalvarelResponse.ListResponse<Area> {}
