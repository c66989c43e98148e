/*
 * Concrete single-item response carrying one Agency, returned by getAgencyDetail.
 */
package com.dalvarel.lib.api;

import com.dalvarel.app.data.Agency;
import com.dalvarel.lib.DalvarelResponse;

public class AgencyResponse extends DalvarelResponse<Agency> {}
