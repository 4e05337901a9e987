/*
 * Collects results for one signature by delegating to the provider's r, and can store those
 * results in the shared cache under that signature.
 */
package metadata;

import java.util.ArrayList;
import java.util.Collection;

import metadata.w_2;
import metadata.y_2;

public abstract class BaseScope implements w_2.c_2 {
	public final ScopeContext context;
	public final y_2 signature;
	public final ArrayList results;

	public BaseScope(ScopeContext context, y_2 signature) {
		this.context = context;
		this.signature = signature;
		this.results = new ArrayList();
	}

	@Override
	public final w_2.a_2 a(vh.b_2 proto, bh.a_2 nameResolver) {
		return this.context.container.r(proto, nameResolver, this.results);
	}

	/**
	 * An empty list is never stored, so a signature that produced nothing has no cache entry. The
	 * list object itself is stored, not copied, so later additions also appear in the cache.
	 */
	public final void saveToCache() {
		Collection collected = this.results;
		if (!collected.isEmpty()) {
			this.context.cache.put(this.signature, collected);
		}
	}
}
