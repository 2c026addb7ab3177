/*
 * Typed CommonResponse for checkVerifyCode; its nullable data holds a TokenData.
 */
package com.pelleza.coduck.api.user

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class CodeCheckResponse(statusCode: Int, success: Boolean, data: TokenData?, error: ErrorData) :
    CommonResponse<TokenData>(
        statusCode,
        success,
        data,
        error
    )
