/*
 * Typed CommonResponse shared by getFaceIdSign and getSignature; its nullable data holds a
 * VerificationSignData.
 */
package com.pelleza.coduck.api.user

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class VerificationSignResponse(
    statusCode: Int,
    success: Boolean,
    data: VerificationSignData?,
    error: ErrorData
) : CommonResponse<VerificationSignData>(
    statusCode,
    success,
    data,
    error
)
