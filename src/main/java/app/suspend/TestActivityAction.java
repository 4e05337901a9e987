/*
 * Holds TestActivity's button actions, with kind choosing the action. Kind 0 launches a
 * TestLaunchBlock coroutine on the activity's lifecycle scope and returns at once. Kind 1 throws a
 * RuntimeException on the caller's thread, so it propagates to whatever invoked the action. Any
 * other kind finishes the activity.
 */
package app.suspend;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.norretix.cloudpos.activity.test.TestActivity;

import kotlin.jvm.functions.Function0;

public final class TestActivityAction implements Function0
{
    public final TestActivity activity;

    public final int kind;

    public TestActivityAction(TestActivity testActivity, int i) {
        this.kind = i;
        this.activity = testActivity;
    }

    @Override // Function0
    public final Object invoke()
    {
        int i = this.kind;
        Object obj = Unit.INSTANCE;
        TestActivity album = this.activity;
        switch (i) {
            case 0:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(album), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TestLaunchBlock(album));
                return obj;
            case 1:
                // getClass() throws NullPointerException if the activity is null, before the
                // intended RuntimeException is reached.
                album.getClass();
                throw new RuntimeException("비정상 종료 테스트");
            default:
                album.finish();
                return obj;
        }
    }
}
