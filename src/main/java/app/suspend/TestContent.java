/*
 * Builds the test screen's composable content in two nested levels that share one list. The
 * default kind applies AppTheme around a kind 0 TestContent. Kind 0 places a ScreenScaffold whose
 * body is a ButtonListContent of kind 0, which draws one button per list element.
 */
package app.suspend;

import androidx.compose.foundation.layout.a_2;

import app.base.UnitValue;
import app.lambda.ComposableBlock;
import app.lambda.ComposableLambdas;
import app.material.ScreenScaffold;
import app.runtime.ComposeContext;
import app.runtime.ComposeContextImpl;
import app.ui.theme.AppTheme;

import functions.BinaryFunction;

import java.util.List;

public final class TestContent implements BinaryFunction
{
    /**
     * Passed down unchanged: the default kind hands it to a kind 0 TestContent, which hands it to
     * the ButtonListContent.
     */
    public final List items;

    public final int kind;

    public TestContent(int i, List list) {
        this.kind = i;
        this.items = list;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                ComposeContext composer = (ComposeContext) obj;
                ComposeContextImpl composerImpl = (ComposeContextImpl)composer;
                // The body is skipped only when the low two flag bits equal 2 and the composer is
                // skipping: flags 2 while skipping jump to the group end, and flags 3 always
                // render.
                if ((((Number) obj2).intValue() & 3) != 2 || !composerImpl.isSkipping()) {
                    // The button-list body is wrapped under a fixed key with the same list
                    // instance this object holds.
                    ComposableBlock boxWithConstraints = ComposableLambdas.create(2132481252, new ButtonListContent(0, this.items), composer);

                    ScreenScaffold.scaffold(a_2.b, null, null, null, null, 0, 0L, 0L, null, boxWithConstraints, composer, 805306374);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return obj3;
            default:
                ComposeContext composer2 = (ComposeContext) obj;
                ComposeContextImpl composerImpl2 = (ComposeContextImpl)composer2;
                // Uses the same skip rule as kind 0: it renders unless the low two bits equal 2
                // and the composer is skipping.
                if ((((Number) obj2).intValue() & 3) != 2 || !composerImpl2.isSkipping()) {
                    // Wraps a new kind 0 TestContent in the theme, so the scaffold and button list
                    // are drawn inside AppTheme.
                    AppTheme.ApplyTheme(false, false, ComposableLambdas.create(2006126099, new TestContent(0, this.items), composer2), composer2, 384);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return obj3;
        }
    }
}
