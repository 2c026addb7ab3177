/*
 * Binds CommonResponse to ResponseData for the Ali activity order call, passing all four
 * constructor values straight to the base class.
 */
package com.pelleza.coduck.api.pay

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class ActivityAliOrderResponse(
    statusCode: Int,
    success: Boolean,
    data: ResponseData?,
    error: ErrorData
) :
    CommonResponse<ResponseData>(statusCode, success, data, error)
