package app.suspend

import app.activity.BaseActivity
import app.version.VersionCheckUtil
import kotlinx.coroutines.CoroutineScope

/** TestActivity's version check: the app's own check, run for that activity from its graph. */
class TestLaunchBlock(private val activity: BaseActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.getComponent().versionCheckUtil.get() as VersionCheckUtil).checkVersion()
    }
}
