/*
 * Builds three labelled TestActivityAction requests, indexed 0 to 2, and renders them with
 * TestContent in a Compose screen drawn edge to edge.
 */
package com.norretix.cloudpos.activity.test

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import app.activity.BaseActivity
import app.suspend.PendingRequest
import app.suspend.TestActivityAction
import app.suspend.TestContent

/** 테스트 액티비티 */
class TestActivity : BaseActivity() {
    //-------------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val testActions = listOf(
            PendingRequest(TestActivityAction(this, 0), "앱 버전 체크"),
            PendingRequest(TestActivityAction(this, 1), "비정상 종료"),
            PendingRequest(TestActivityAction(this, 2), "테스트 액티비티 종료"),
        )

        // With false, the content is laid out behind the system bars instead of being inset by
        // them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            TestContent(testActions)
        }
    }
}
