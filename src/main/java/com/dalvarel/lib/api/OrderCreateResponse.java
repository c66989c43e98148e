/*
 * Response of createOrder and payOrder, both yielding PrePay data.
 */
package com.dalvarel.lib.api;

import com.dalvarel.app.data.PrePay;
import com.dalvarel.lib.DalvarelResponse;

public class OrderCreateResponse extends DalvarelResponse<PrePay> {}
