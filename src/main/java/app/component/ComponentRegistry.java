/*
 * Builds components for feature names on demand and records each one it builds in a map keyed by
 * that name. A registry is built around one Dispatcher, which is handed to every component it
 * creates together with the caller's ContextAdapter. Only the names "fiam" and "clx" produce a
 * component. A successful call stores the component and returns a new ComponentHandle with the
 * value 2.
 */
package app.component;

import app.common.Checks;
import app.dispatch3.Dispatcher;
import app.feature.FeatureLists;
import app.handle.ComponentHandle;
import app.payment.result.AdapterWrapper;
import app.payment.result.ContextAdapter;

import java.util.concurrent.ConcurrentHashMap;

public final class ComponentRegistry implements ComponentFactory {

    public static volatile ComponentRegistry instance;

    /**
     * Maps a feature name to the component built for it; only createComponent writes here, and
     * only after a component was actually created.
     */
    public final ConcurrentHashMap components;

    /**
     * Shared by every component this registry builds; the constructor rejects null through
     * Checks.checkNotNull before storing it.
     */
    public final Dispatcher environment;

    public ComponentRegistry(Dispatcher environment) {
        Checks.checkNotNull(environment);
        this.environment = environment;
        components = new ConcurrentHashMap();
    }

    // Returns null for excluded or unknown features and for features that are already registered.
    public ComponentHandle createComponent(
            String feature
            , ContextAdapter contextAdapter
            ) {
        // The feature must be non-null once it passes this check, because isEmpty is called on it
        // next.
        if (!FeatureLists.excluded.contains(feature)) {
            boolean empty = feature.isEmpty();
            // An empty name still enters the creation branch, but it matches neither known name,
            // so it ends with a null result just like an unknown feature.
            if (empty || !components.containsKey(feature) || components.get(feature) == null) {
                Object createdComp;
                if ("fiam".equals(feature)) {
                    createdComp = new ContextAdapter(
                            environment
                            , contextAdapter
                            );
                } else if ("clx".equals(feature)) {
                    createdComp = new AdapterWrapper(
                            environment
                            , contextAdapter
                            );
                } else {
                    createdComp = null;
                }

                // Only a non-null component is stored, so an unrecognised name leaves the map
                // unchanged.
                if (createdComp != null) {
                    components.put(feature, createdComp);
                    return new ComponentHandle(2);
                }
            }
        }
        return null;
    }
}
