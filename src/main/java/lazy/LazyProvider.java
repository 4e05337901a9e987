package lazy;

import javax.inject.Provider;

/** Asks its provider once, on the first get, and gives that same object afterwards. */
public final class LazyProvider implements Provider {
    private volatile Provider provider;
    private volatile Object instance;

    LazyProvider(Provider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        if (provider != null) {
            synchronized (this) {
                if (provider != null) {
                    instance = provider.get();
                    provider = null;
                }
            }
        }
        return instance;
    }
}
