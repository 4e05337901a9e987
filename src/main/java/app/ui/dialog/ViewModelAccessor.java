/*
 * A Function0 over the fragment. Each invoke calls J() on the fragment and returns c() for type 0,
 * b() for type 1 and j() for any other type. The result is not cached, so each call reads the
 * current value.
 */
package app.ui.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelAccessor extends Lambda implements Function0 {
    public final int type;
    public final InternetErrorDialogFragment fragment;
    
    public ViewModelAccessor(final InternetErrorDialogFragment fragment, final int type) {
        super(0);
        this.type = type;
        this.fragment = fragment;
    }
    
    // The type selects which value of the fragment's host activity is returned.
    @Override
    public final Object invoke() {
        switch (this.type) {
            default: {
                return this.fragment.J().j();
            }
            case 1: {
                return this.fragment.J().b();
            }
            case 0: {
                return this.fragment.J().c();
            }
        }
    }
}
