/*
 * Singleton Visibility named protected_static and constructed with true. It renders as protected
 * and has ProtectedVisibility as its parent. With no compare override, its ordering comes from
 * Visibility.
 */
package visibility;

import model.Visibility;

import visibilities.ProtectedVisibility;

public final class ProtectedStaticVisibility extends Visibility {
    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility("protected_static", true);

    @Override // model.Visibility
    public final String displayName() {
        return "protected/*protected static*/";
    }

    @Override // model.Visibility
    public final Visibility parent() {
        return ProtectedVisibility.INSTANCE;
    }

    public ProtectedStaticVisibility(String str, boolean z) {
        super(str, z);
    }
}
