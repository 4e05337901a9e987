/*
 * Pairs a provider with one cache map and creates FunctionScope objects that all read and write
 * that same cache.
 */
package metadata;

import java.util.HashMap;

import internal.Intrinsics;
import metadata.y_2;

public final class ScopeContext {
	public final AbstractConstantProvider container;
	public final HashMap cache;

	public ScopeContext(AbstractConstantProvider provider, HashMap cache, HashMap unused) {
		this.container = provider;
		this.cache = cache;
	}

	public final FunctionScope createScope(vh.f name, String suffix) {
		Intrinsics.f(name, "name");
		String key = name.b();
		Intrinsics.e(key, "name.asString()");
		// The key is the name text with suffix appended; for example, name "foo" and suffix "bar"
		// give "foobar".
		y_2 scopeKey = new y_2(key.concat(suffix));
		return new FunctionScope(this, scopeKey);
	}
}
