/*
 * Collects free-text feedback and posts it off the main thread as a ReportUserRequest, then either
 * closes the screen or asks the user to try again. The submit button is the only entry point. Its
 * click trims and checks the text, builds the request from the id extra and the anonymous toggle,
 * and launches a coroutine tied to the activity's lifecycle.
 */
package com.pelleza.coduck.business.feedback

import android.os.Bundle
import android.widget.CompoundButton
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.pelleza.coduck.R
import com.pelleza.coduck.api.report.ReportService
import com.pelleza.coduck.api.report.ReportUserRequest
import com.pelleza.coduck.common.ui.ToastUtil
import com.pelleza.coduck.network.NetworkManager
import com.pelleza.common.base.CoduckBaseActivity
import com.pelleza.common.utils.PelleZaLogger
import com.pelleza.common.views.PelleZaButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.setOnThrottleClickListener

/**
 * Feedback on the app, opened from the settings with the user's id as "key_user_id". It is sent
 * through the report endpoint with no reported user (0); ticking "anonymous" leaves the reporter
 * out (0) as well.
 */
class FeedbackActivity : CoduckBaseActivity() {

    private val reportService = NetworkManager.retrofit.create(ReportService::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        // Defaults to 0 when the extra is absent, which is the same value the anonymous case
        // sends.
        val userId = intent.getLongExtra("key_user_id", 0L)
        val contentEdit = findViewById<EditText>(R.id.edit_text)
        val anonymousCheck = findViewById<CompoundButton>(R.id.noname_toggle)

        findViewById<PelleZaButton>(R.id.submit_button).setOnThrottleClickListener {
            val content = contentEdit.text.toString().trim()
            // Text made only of whitespace is empty after trim, so nothing is sent. The toast
            // reuses the title string as its prompt.
            if (content.isEmpty()) {
                ToastUtil.showToast(this, getString(R.string.feedback_title))
                return@setOnThrottleClickListener
            }
            val request = ReportUserRequest(
                reporterUserId = if (anonymousCheck.isChecked) 0L else userId,
                reportedUserId = 0L,
                reason = content
            )
            // lifecycleScope cancels this work when the activity is destroyed, so the toasts and
            // finish() do not run on a destroyed screen.
            lifecycleScope.launch {
                // A non-2xx response and a thrown exception both end as false. Only isSuccessful
                // decides the result, and the body is never read.
                val sent = try {
                    withContext(Dispatchers.IO) { reportService.reportUser(request) }.isSuccessful
                } catch (e: Exception) {
                    PelleZaLogger.e("feedback", e.message ?: "")
                    false
                }
                if (sent) {
                    ToastUtil.showToast(this@FeedbackActivity, "感谢您的反馈")
                    finish()
                } else {
                    ToastUtil.showToast(this@FeedbackActivity, "提交失败，请重试")
                }
            }
        }
    }
}
