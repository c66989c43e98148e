/*
 * Concrete list response of Agency items. getCollectAgencies returns it, while getAgencyList
 * declares the generic list form directly.
 */
package com.dalvarel.lib.api;

import com.dalvarel.app.data.Agency;
import com.dalvarel.lib.DalvarelResponse;

public class AgencyListResponse extends DalvarelResponse.ListResponse<Agency> {}
