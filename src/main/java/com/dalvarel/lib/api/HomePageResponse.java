/*
 * Single-item response holding the HomePage data returned by getHomePage.
 */
package com.dalvarel.lib.api;

import com.dalvarel.app.data.HomePage;
import com.dalvarel.lib.DalvarelResponse;

public class HomePageResponse extends DalvarelResponse<HomePage> {}
