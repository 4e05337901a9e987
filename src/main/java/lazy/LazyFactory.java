package lazy;

import javax.inject.Provider;

/** Makes the graph's providers lazy and single. */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static LazyProvider create(Provider provider) {
        return new LazyProvider(provider);
    }
}
