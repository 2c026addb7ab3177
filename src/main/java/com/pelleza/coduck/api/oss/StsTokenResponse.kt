/*
 * Binds the shared CommonResponse envelope to StsTokenEntity so the credential endpoints' replies
 * deserialize into it.
 */
package com.pelleza.coduck.api.oss

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class StsTokenResponse(
    statusCode: Int,
    success: Boolean,
    data: StsTokenEntity?,
    error: ErrorData):CommonResponse<StsTokenEntity>(statusCode, success, data, error)
