/*
 * Five public ServiceProvider slots, null until assigned, on a type that implements Bindable and
 * Disposable.
 */
package app.inject;

import binding.Bindable;
import lifecycle.Disposable;

public final class ProviderHolder implements Bindable, Disposable {
	public ServiceProvider first;
    public ServiceProvider second;
    public ServiceProvider third;
    public ServiceProvider fourth;
	public ServiceProvider fifth;
}
