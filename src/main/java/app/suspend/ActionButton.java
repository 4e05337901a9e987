/*
 * Adapts a button built from a click callback, a modifier and a label to a two-argument composable
 * function. invoke casts its first argument to the composer, unboxes the second as an Integer and
 * ignores its value, then draws through ExceptionUtils.actionButton.
 */
package app.suspend;

import app.base.UnitValue;
import app.modifier.UiModifier;
import app.runtime.ComposeContext;
import app.runtime.ComposeSupport;
import app.widget.ExceptionUtils;

import functions.BinaryFunction;
import functions.NullaryFunction;

public final class ActionButton implements BinaryFunction
{
    public final UiModifier modifier;

    public final NullaryFunction onClick;

    public final String label;

    public ActionButton(NullaryFunction nullaryFunction, UiModifier modifier, String str, int i) {
        this.onClick = nullaryFunction;
        this.modifier = modifier;
        this.label = str;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2)
    {
        ComposeContext composer = (ComposeContext) obj;
        ((Integer) obj2).intValue();

        // The flags handed on always come from the constant 49, whatever the caller passed in
        // obj2.
        int flags = ComposeSupport.updateFlags(49);

        ExceptionUtils.actionButton(this.onClick, this.modifier, this.label, composer, flags);

        return UnitValue.INSTANCE;
    }
}
