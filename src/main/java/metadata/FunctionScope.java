/*
 * A scope that gives out one result list per index, each stored in the shared cache under the
 * signature text followed by "@" and the index.
 */
package metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import metadata.l_2;
import metadata.y_2;

public final class FunctionScope extends BaseScope {
	public final ScopeContext scopeContext;

	public FunctionScope(ScopeContext scopeContext, y_2 signature) {
		super(scopeContext, signature);
		this.scopeContext = scopeContext;
	}

	public final l_2 createFunction(int index, vh.b_2 proto, bh.a_2 nameResolver) {
		// For signature text "sig" and index 2 the key is "sig@2". The list is created and cached
		// before r runs, so even an empty list stays cached, unlike in saveToCache.
		y_2 key = new y_2(this.signature.a + "@" + index);
		HashMap cache = this.scopeContext.cache;
		Object list = cache.get(key);
		if (list == null) {
			list = new ArrayList();
			cache.put(key, list);
		}
		return this.scopeContext.container.r(proto, nameResolver, (List) list);
	}
}
