/*
 * Single-item response holding the User returned by getUserInfo.
 */
package com.dalvarel.lib.api;

import com.dalvarel.app.data.User;
import com.dalvarel.lib.DalvarelResponse;

public class UserResponse extends DalvarelResponse<User> {}
