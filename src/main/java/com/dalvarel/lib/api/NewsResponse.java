/*
 * Single-item response holding one News, returned by getNewsDetail.
 */
package com.dalvarel.lib.api;

import com.dalvarel.app.data.News;
import com.dalvarel.lib.DalvarelResponse;

public class NewsResponse extends DalvarelResponse<News> {}
