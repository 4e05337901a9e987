/*
 * Uses double-checked locking. Because the field is volatile, threads see a built component
 * without taking the lock, and the second null check inside the lock stops two racing first
 * callers from each building one.
 */
package components;

import app.inject.AppComponent2;

import modules.AppModule;

/** Builds the app-wide graph once, on first use. */
public final class Injector {
    public final AppModule module;
    private volatile AppComponent2 component;

    public Injector(AppModule module) {
        this.module = module;
    }

    public AppComponent2 generatedComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = new AppComponent2(module);
                }
            }
        }
        return component;
    }
}
