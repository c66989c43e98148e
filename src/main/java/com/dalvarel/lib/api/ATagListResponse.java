/*
 * Concrete list response type holding ATag items. getNewsCategories and getCategories return it.
 */
package com.dalvarel.lib.api;

import com.dalvarel.app.data.ATag;
import com.dalvarel.lib.DalvarelResponse;

public class ATagListResponse extends DalvarelResponse.ListResponse<ATag> {}
