/*
 * Same shape as ActivityAliOrderResponse: binds CommonResponse to ResponseData for the Wx activity
 * order call.
 */
package com.pelleza.coduck.api.pay

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class ActivityWxOrderResponse(
    statusCode: Int,
    success: Boolean,
    data: ResponseData?,
    error: ErrorData
) :
    CommonResponse<ResponseData>(statusCode, success, data, error)
