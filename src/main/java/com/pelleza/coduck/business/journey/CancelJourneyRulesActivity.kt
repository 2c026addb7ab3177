/*
 * Static screen, opened from the cancel page's tips row, that only shows the cancellation rules
 * layout and holds no state.
 */
package com.pelleza.coduck.business.journey

import android.os.Bundle
import com.pelleza.coduck.R
import com.pelleza.common.base.CoduckBaseActivity

class CancelJourneyRulesActivity : CoduckBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_journey_rules)
    }
}
