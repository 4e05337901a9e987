/*
 * Supplies the composable bodies for the test screen, with the branch picked by kind. Kind 0
 * receives the scaffold's inner padding and emits a padded, filling column node with one action
 * button per PendingRequest in the list, and spacers between the buttons. Every other kind
 * receives a button scope and draws the string held in value as text. Both branches first decide
 * from the changed-flags whether they may skip recomposition.
 */
package app.suspend;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.a_2;

import app.base.UnitValue;
import app.checks.NullChecks;
import app.collections.CollectionErrors;
import app.device.DeviceInfoUtils;
import app.layout.Arrangements;
import app.layout.ButtonScope;
import app.layout.ColumnPolicies;
import app.layout.ColumnPolicy;
import app.layout.Insets;
import app.material.Texts;
import app.modifier.BaseModifier;
import app.modifier.UiModifier;
import app.node.KeyHashSetter;
import app.node.NodeFactory;
import app.node.UiNode;
import app.node.UiNodeSetters;
import app.runtime.ComposeContext;
import app.runtime.ComposeContextImpl;
import app.runtime.ComposeSupport;
import app.runtime.LocalValues;
import app.widget.ExceptionUtils;

import functions.TernaryFunction;

import java.util.Iterator;
import java.util.List;

// Kind 0 lays out the test buttons in a column; any other kind draws a button's label.
public final class ButtonListContent implements TernaryFunction
{
    /**
     * Holds a List of PendingRequest for kind 0 and a String label for every other kind; each
     * branch casts it without checking.
     */
    public final Object value;
    public final int kind;

    public ButtonListContent(int i, Object obj) {
      this.kind = i;
      this.value = obj;
    }

    @Override // functions.TernaryFunction
    public final Object invoke(Object obj, Object obj2, Object obj3)
    {
        switch (this.kind) {
            case 0: {
                Insets innerPadding = (Insets)obj; ComposeContext composer = (ComposeContext)obj2; int intValue = ((Number)obj3).intValue();
                NullChecks.checkParameter(innerPadding, "innerPadding");

                // If the caller did not report whether innerPadding changed (both bits of 6 are
                // clear), it is compared here: 4 means changed and 2 means unchanged, so incoming
                // flags of 0 with the same padding become 2.
                if ((intValue & 6) == 0) {
                    intValue |= ((ComposeContextImpl)composer).changed(innerPadding) ? 4 : 2;
                }

                // Skipping is allowed only when bit 16 and the "unchanged" bit 2 are set and bit 1
                // is clear: 16|2 = 18 gives 18 and may skip, while 16|4 = 20 gives 16 and
                // recomposes.
                if ((intValue & 19) == 18) {
                    ComposeContextImpl composerImpl = (ComposeContextImpl)composer;
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return UnitValue.INSTANCE;
                    }
                }
                UiModifier modifier = a_2.b(BaseModifier.INSTANCE, innerPadding);
                FillElement fillElement = a_2.a;
                // The same fill element is passed later as each button's modifier, so every button
                // fills its slot in the column.
                UiModifier mx = modifier.then(fillElement);

                List list = (List)this.value;


                ColumnPolicy kotlin = ColumnPolicies.column(Arrangements.top, composer, 0);
                int gError = ComposeSupport.compositeKeyHash(composer);
                LocalValues d2 = ((ComposeContextImpl)composer).currentLocals();

                UiModifier modifier2 = DeviceInfoUtils.materialize(composer, mx);

                UiNode.companion.getClass();
                NodeFactory z2 = UiNodeSetters.factory;
                ComposeContextImpl composerImpl = (ComposeContextImpl)composer;
                // The node must be started, and either created on insertion or reused otherwise,
                // before any setter below writes its measure policy, locals, key hash or modifier.
                composerImpl.startNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(z2);
                } else {
                    composerImpl.useNode();
                }
                ComposeSupport.set(composer, UiNodeSetters.setMeasurePolicy, kotlin);
                ComposeSupport.set(composer, UiNodeSetters.setLocals, d2);

                KeyHashSetter f = UiNodeSetters.setKeyHash;
                // The key hash is written only on insertion or when it differs from the remembered
                // one, and the remembered value is updated first so the next pass compares against
                // the new hash.
                if (composerImpl.inserting || !NullChecks.areEqual(composerImpl.rememberedValue(), Integer.valueOf(gError))) {
                    composerImpl.updateRememberedValue(gError);
                    composerImpl.apply(f, gError);
                }
                ComposeSupport.set(composer, UiNodeSetters.setModifier, modifier2);

                // This group wraps the whole loop and is closed by the first end(false) after the
                // loop; the final end(true) closes the node started above.
                composerImpl.startGroup(302611820);
                Iterator iterator = list.iterator();
                int n = 0;
                for (; iterator.hasNext(); ++n) {
                    Object next = iterator.next();
                    // The index can only become negative after an int overflow, which is reported
                    // by throwing.
                    if (n < 0) {
                        CollectionErrors.throwIndexOverflow();
                        throw null;
                    }

                    // Each element must be a PendingRequest: its request becomes the click action
                    // and its name becomes the label.
                    PendingRequest p = (PendingRequest)next;

                    ExceptionUtils.actionButton(p.request, fillElement, p.name, composer, 48);

                    // The inner group is opened and closed on every item whether or not a spacer
                    // is emitted, so each item produces the same group structure.
                    composerImpl.startGroup(302621869);
                    // spacing between buttons, not after the last one
                    if (n != list.size() - 1) {
                        // A 10-unit spacer goes between items, so three buttons get two spacers;
                        // list.size() is read again on each pass.
                        UiModifier m = a_2.d(10);
                        DeviceInfoUtils.spacer(composer, m);
                    }
                    composerImpl.end(false);
                }
                composerImpl.end(false);
                composerImpl.end(true);

                return UnitValue.INSTANCE;
            }
            default: {
                ButtonScope buttonScope = (ButtonScope)obj; ComposeContext composer2 = (ComposeContext)obj2; int changedFlags = ((Number)obj3).intValue();

                NullChecks.checkParameter(buttonScope, "$this$Button");

                // Skipping is allowed only when bit 16 is set and bit 1 is clear, for example
                // flags 16 but not 17, and only if the composer reports it is skipping.
                if ((changedFlags & 17) == 16) {
                  ComposeContextImpl composerImpl = (ComposeContextImpl)composer2;
                  if (composerImpl.isSkipping()) {
                      composerImpl.skipToGroupEnd();
                      return UnitValue.INSTANCE;
                  }
                }
                // Only the label is supplied; every other text argument is null, zero or false.
                Texts.text(
                    (String)this.value
                    , null
                    , 0L
                    , 0L
                    , null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 131070);
                return UnitValue.INSTANCE;
            }
        }
    }
}
