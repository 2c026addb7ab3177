/*
 * Binds the shared CommonResponse envelope's data slot to InnerSubmitActivityResponse, which
 * carries the new activity id.
 */
package com.pelleza.coduck.api.course

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class SubmitActivityResponse(
    statusCode: Int,
    success: Boolean,
    data: InnerSubmitActivityResponse?,
    error: ErrorData
) : CommonResponse<InnerSubmitActivityResponse>(statusCode, success, data, error)
