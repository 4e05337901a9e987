/*
 * Singleton Visibility named package and constructed with false, whose displayName renders it as
 * public with a package marker.
 */
package visibility;

import kotlin.jvm.internal.Intrinsics;

import model.Visibility;

import rules.Rule;

import visibilities.PrivateVisibility;
import visibilities.ProtectedVisibility;
import visibilities.PublicVisibility;
import visibilities.VisibilityRules;

public final class PackageVisibility extends Visibility {
    public static final PackageVisibility INSTANCE = new PackageVisibility("package", false);

    @Override // model.Visibility
    public final String displayName() {
        return "public/*package*/";
    }

    /**
     * Traced results: the same instance gives 0, PublicVisibility or ProtectedVisibility gives 1,
     * and any other visibility, such as PrivateVisibility, gives -1.
     */
    @Override // model.Visibility
    public final Integer compare(Visibility visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        if (this == visibility) {
            return 0;
        }
        Rule rule = VisibilityRules.DEFAULT;
        return visibility == PublicVisibility.INSTANCE || visibility == ProtectedVisibility.INSTANCE ? 1 : -1;
    }

    @Override // model.Visibility
    public final Visibility parent() {
        // Its parent is PrivateVisibility, whatever that class's own ordering says.
        return PrivateVisibility.INSTANCE;
    }

    public PackageVisibility(String str, boolean z) {
        super(str, z);
    }
}
