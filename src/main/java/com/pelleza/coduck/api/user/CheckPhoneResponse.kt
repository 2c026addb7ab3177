/*
 * Typed CommonResponse for checkPhoneRegistered; its nullable data holds an AvailableInfo.
 */
package com.pelleza.coduck.api.user

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class CheckPhoneResponse(statusCode: Int, success: Boolean, data: AvailableInfo?, error: ErrorData) :
    CommonResponse<AvailableInfo>(
        statusCode,
        success,
        data,
        error
    )
