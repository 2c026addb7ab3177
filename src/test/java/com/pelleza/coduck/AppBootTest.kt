/*
 * Boots the application under Robolectric and checks what startup sets up: a view-model store,
 * Fresco and the crash reporter's app id. The analytics start waits for initAfterPrivacyAgree and
 * counts once even when that is called twice.
 */
package com.pelleza.coduck

import org.robolectric.RuntimeEnvironment
import com.facebook.drawee.backends.pipeline.Fresco
import com.tencent.bugly.crashreport.CrashReport
import com.tendcloud.tenddata.TalkingDataSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppBootTest {

    @Test
    fun applicationStartsAndDefersAnalyticsUntilPrivacyIsAgreed() {
        // Reads the backend first, so it exists before the application is fetched and checked.
        TestBackend.backend
        val app = RuntimeEnvironment.getApplication() as CoduckApplication

        assertNotNull(app.viewModelStore)
        assertTrue(Fresco.hasBeenInitialized())
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.recordedAppId())

        val startsBefore = TalkingDataSDK.recordedStartACount()
        app.initAfterPrivacyAgree()
        app.initAfterPrivacyAgree()
        assertEquals(startsBefore + 1, TalkingDataSDK.recordedStartACount())
        assertEquals(BuildConfig.CHANNEL_ID, TalkingDataSDK.recordedChannelId())
    }
}
