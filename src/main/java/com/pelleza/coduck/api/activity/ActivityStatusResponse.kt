/*
 * Holds the status returned by updateStatus, defaulting to IN_REVIEW.
 */
package com.pelleza.coduck.api.activity

import com.pelleza.coduck.business.activity.ActivityStatus

class ActivityStatusResponse {

    var status: ActivityStatus = ActivityStatus.IN_REVIEW
}
