/*
 * Sets up one component that holds an AppModule and sixteen providers. Each provider wraps a
 * ServiceProvider through LazyFactory.create, and each ServiceProvider is given this component,
 * one index from 0 to 15 and a third argument of 0. The constructor assigns the module first and
 * then builds the providers one by one. The build order follows the field declarations, not the
 * numeric index.
 */
package app.inject;

import androidx.annotation.NonNull;

import lazy.LazyFactory;
import lazy.LazyProvider;
import modules.AppModule;

public final class AppComponent2 {

    /**
     * Always refers to this same instance, so any code reading self gets the component itself.
     */
    public final @NonNull AppComponent2 self = this;

    public final @NonNull AppModule module;

    public final @NonNull LazyProvider provider1;

    public final @NonNull LazyProvider provider0;

    public final @NonNull LazyProvider provider2;

    public final @NonNull LazyProvider provider3;

    public final @NonNull LazyProvider provider4;

    public final @NonNull LazyProvider provider5;

    public final @NonNull LazyProvider provider7;

    public final @NonNull LazyProvider provider6;

    public final @NonNull LazyProvider provider9;

    public final @NonNull LazyProvider provider10;

    public final @NonNull LazyProvider provider8;

    public final @NonNull LazyProvider provider11;

    public final @NonNull LazyProvider provider12;

    public final @NonNull LazyProvider provider13;

    public final @NonNull LazyProvider provider14;

    public final @NonNull LazyProvider provider15;

    public AppComponent2(@NonNull AppModule module) {
        // The module is assigned before any ServiceProvider receives this, so it is already set
        // when they get the reference. Provider fields stay null until their own assignment line
        // below has run.
        this.module = module;
        // each provider lazily creates the binding with the given index
        provider1 = LazyFactory.create(new ServiceProvider(this, 1, 0));
        provider0 = LazyFactory.create(new ServiceProvider(this, 0, 0));
        provider2 = LazyFactory.create(new ServiceProvider(this, 2, 0));
        provider3 = LazyFactory.create(new ServiceProvider(this, 3, 0));
        provider4 = LazyFactory.create(new ServiceProvider(this, 4, 0));
        provider5 = LazyFactory.create(new ServiceProvider(this, 5, 0));
        // provider7 is built before provider6. Index 8 is likewise built after 9 and 10. The order
        // matches the field declarations; it does not sort by index.
        provider7 = LazyFactory.create(new ServiceProvider(this, 7, 0));
        provider6 = LazyFactory.create(new ServiceProvider(this, 6, 0));
        provider9 = LazyFactory.create(new ServiceProvider(this, 9, 0));
        provider10 = LazyFactory.create(new ServiceProvider(this, 10, 0));
        provider8 = LazyFactory.create(new ServiceProvider(this, 8, 0));
        provider11 = LazyFactory.create(new ServiceProvider(this, 11, 0));
        provider12 = LazyFactory.create(new ServiceProvider(this, 12, 0));
        provider13 = LazyFactory.create(new ServiceProvider(this, 13, 0));
        provider14 = LazyFactory.create(new ServiceProvider(this, 14, 0));
        provider15 = LazyFactory.create(new ServiceProvider(this, 15, 0));
    }
}
