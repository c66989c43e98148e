/*
 * List response of News items, returned by the paged getNewsList call.
 */
package com.dalvarel.lib.api;

import com.dalvarel.app.data.News;
import com.dalvarel.lib.DalvarelResponse;

public class NewsListResponse extends DalvarelResponse.ListResponse<News> {}
