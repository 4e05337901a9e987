/*
 * Context-bound factory that creates network loaders, wires a ComponentGraph of providers, answers
 * package and instant-app queries, and serves the connectivity system service as a
 * ServiceProvider. mode picks the loader variant. The no-argument constructor sets mode 2 and
 * leaves context null, and createComponent is the only method that checks context before use.
 */
package net.ellalix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Binder;

import net.provider.ServiceProvider;

import net.loader.ComponentFactory;
import net.loader.Loader;
import net.loader.LoaderRequest;
import net.loader.impl.NetworkLoader;

import net.graph.ComponentGraph;
import net.graph.Constants;
import net.graph.Config;
import net.graph.Wiring;

import net.wiring.ContextHolder;
import net.wiring.ProviderFactory;

import net.resolve.Resolver;
import net.resolve.Lookup;

import net.binding.ValueBinding;

import support.ValueProvider;

import net.di.Providers;

import net.combine.Combiner;

import app.device.BuildInfo;

public final class NetworkComponent implements ComponentFactory, ServiceProvider
{
    public final int mode;
    public Context context;

    public NetworkComponent()
    {
        this.mode = 2;
    }

    public NetworkComponent(Context context, int mode)
    {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public Loader createLoader(LoaderRequest loaderRequest)
    {
        // Only mode 3 passes 0 to NetworkLoader; any other mode, such as 0 from
        // NetworkComponentHolder or 2 from the no-argument constructor, passes 1.
        switch (this.mode)
        {
            case 3:
                return new NetworkLoader(context, 0);
            default:
                return new NetworkLoader(context, 1);
        }
    }

    public final ComponentGraph createComponent() {
        Context context = this.context;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        ComponentGraph graph = new ComponentGraph();
        graph.constantsProvider = Providers.cached(Constants.INSTANCE);
        // holder1 wraps the context and is stored on the graph; holder2 wraps holder1, and both
        // feed the cached factory provider.
        ContextHolder holder1 = new ContextHolder(1, context);
        graph.contextHolder = holder1;
        ContextHolder holder2 = new ContextHolder(0, holder1);
        graph.factoryProvider = Providers.cached(new ProviderFactory(holder1, holder2, 0));
        ContextHolder contextHolder = graph.contextHolder;
        graph.valueBinding = new ValueBinding(contextHolder, 1);
        ValueProvider valueProvider0 = Providers.cached(new ValueBinding(contextHolder, 0));
        ValueBinding binding = graph.valueBinding;
        // valueProvider1 becomes the graph's shared value provider and is passed to every later
        // object: the first wiring, the combiner, the resolver and the lookup.
        ValueProvider valueProvider1 = Providers.cached(new ProviderFactory(binding, valueProvider0, 1));
        graph.valueProvider = valueProvider1;
        Config config = new Config(1);
        ContextHolder contextHolder2 = graph.contextHolder;
        Wiring wiring = new Wiring(contextHolder2, valueProvider1, config, 1);
        ValueProvider constants = graph.constantsProvider;
        ValueProvider factories = graph.factoryProvider;
        Wiring wiring1;
        ValueProvider sharedProvider;
        // The inline assignments only alias wiring, valueProvider1 and constants, so the later
        // calls receive those same objects.
        Combiner combiner = new Combiner(constants, factories, wiring1 = wiring, sharedProvider = valueProvider1, valueProvider1);
        ValueProvider constants1;
        Resolver resolver = new Resolver(contextHolder2, factories, sharedProvider, wiring1, constants1 = constants, sharedProvider, sharedProvider);
        Lookup lookup = new Lookup(constants1, sharedProvider, wiring1, sharedProvider);
        graph.wiringProvider = Providers.cached(new Wiring(combiner, resolver, lookup, 0));
        return graph;
    }

    /**
     * Takes flags before the package name, the reverse of PackageManager.getPackageInfo, and
     * throws NameNotFoundException for an unknown package.
     */
    public final PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException
    {
        PackageManager packageManager = this.context.getPackageManager();
        return packageManager.getPackageInfo(packageName, flags);
    }

    public final boolean isCallingFromInstantApp()
    {
        Context context = this.context;
        // A call from this process is judged by the app's own instant-app status; other callers
        // are looked up by the package name for their uid.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return AppUtils.isInstantApp(context);
        } else {
            // Without the instant-app API or a name for the uid, the answer is false.
            if (BuildInfo.isInstantAppApiAvailable()) {
                String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
                if (nameForUid != null) {
                    return context.getPackageManager().isInstantApp(nameForUid);
                }
            }
            return false;
        }
    }

    @Override // net.provider.ServiceProvider
    public final Object get()
    {
        Context context = this.context;
        return (ConnectivityManager) context.getSystemService("connectivity");
    }
}
