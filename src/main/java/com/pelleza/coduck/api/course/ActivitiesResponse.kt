/*
 * Binds the shared CommonResponse envelope's data slot to InnerActivitiesResponse for
 * activity-list replies.
 */
package com.pelleza.coduck.api.course

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class ActivitiesResponse(
    statusCode: Int,
    success: Boolean,
    data: InnerActivitiesResponse?,
    error: ErrorData
) : CommonResponse<InnerActivitiesResponse>(statusCode, success, data, error)
