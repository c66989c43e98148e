/*
 * List response of plain strings, returned by getHotCities.
 */
package com.dalvarel.lib.api;

import com.dalvarel.lib.DalvarelResponse;

public class HotCitiesResponse extends DalvarelResponse.ListResponse<String> {}
