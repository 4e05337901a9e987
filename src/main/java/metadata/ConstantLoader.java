/*
 * A two-argument function that reads one entry from a PropertyCaches object, keyed by a y_2
 * signature. The two shared instances differ only in kind, which selects the map to read.
 */
package metadata;

import functions.Function2;
import internal.Intrinsics;
import internal.Lambda;
import metadata.y_2;

public final class ConstantLoader extends Lambda implements Function2 {
	public final int kind;
	public static final ConstantLoader DELEGATED_CONSTANT;
	public static final ConstantLoader PROPERTY_CONSTANT;

	public ConstantLoader(int arity, int kind) {
		super(arity);
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object receiver, Object key) {
		// Kind 0 reads delegatedConstants and every other kind reads propertyConstants.
		// HashMap.get returns null for a missing key, and callers treat that as no constant.
		switch (this.kind) {
			case 0: {
				PropertyCaches loadConstantFromProperty = (PropertyCaches) receiver;
				y_2 it = (y_2) key;
				Intrinsics.f(loadConstantFromProperty, "$this$loadConstantFromProperty");
				Intrinsics.f(it, "it");
				return loadConstantFromProperty.delegatedConstants.get(it);
			}

			default: {
				PropertyCaches loadConstantFromProperty = (PropertyCaches) receiver;
				y_2 it = (y_2) key;
				Intrinsics.f(loadConstantFromProperty, "$this$loadConstantFromProperty");
				Intrinsics.f(it, "it");
				return loadConstantFromProperty.propertyConstants.get(it);
			}
		}
	}

	static {
		// Both instances pass arity 2 to Lambda, matching the two arguments of invoke.
		ConstantLoader constantLoader0 = new ConstantLoader(2, 0);
		DELEGATED_CONSTANT = constantLoader0;
		ConstantLoader constantLoader1 = new ConstantLoader(2, 1);
		PROPERTY_CONSTANT = constantLoader1;
	}
}
