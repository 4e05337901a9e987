package app.suspend;

import androidx.lifecycle.s0_2;

import app.base.UnitValue;
import app.coroutines.CoroutineBuildersKt;

import com.norretix.cloudpos.activity.test.TestActivity;

import functions.NullaryFunction;

/**
 * Kind 0 launches TestLaunchBlock on a scope obtained from the activity. Kind 1 always throws. Any
 * other kind finishes the activity.
 */
public final class TestActivityAction implements NullaryFunction
{
    public final TestActivity activity;

    public final int kind;

    public TestActivityAction(TestActivity testActivity, int i) {
        this.kind = i;
        this.activity = testActivity;
    }

    @Override // functions.NullaryFunction
    public final Object invoke()
    {
        int i = this.kind;
        Object obj = UnitValue.INSTANCE;
        TestActivity album = this.activity;
        switch (i) {
            case 0:
                int i2 = TestActivity.initFlag;
                CoroutineBuildersKt.launch(s0_2.f(album), null, new TestLaunchBlock(2, null, 0), 3);
                return obj;
            case 1:
                int i3 = TestActivity.initFlag;
                album.getClass();
                // Nothing here catches this RuntimeException, so it propagates out of invoke to
                // whoever ran the action.
                throw new RuntimeException("비정상 종료 테스트");
            default:
                int i4 = TestActivity.initFlag;
                album.finish();
                return obj;
        }
    }
}
