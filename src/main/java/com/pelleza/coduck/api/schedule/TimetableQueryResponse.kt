/*
 * Typed envelope for the per-user schedule query; constructor arguments pass unchanged to the
 * shared wrapper with a list of day entries as payload.
 */
package com.pelleza.coduck.api.schedule

import com.pelleza.coduck.network.CommonResponse
import com.pelleza.coduck.network.ErrorData

class TimetableQueryResponse(statusCode: Int, success: Boolean, data: ArrayList<TimetableDaySlotEntity>?,
                                 error: ErrorData
): CommonResponse<ArrayList<TimetableDaySlotEntity>>(statusCode, success, data, error) {
}
