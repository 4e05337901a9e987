/*
 * Immutable holder that pairs the server configuration with the Retrofit service factory, so both
 * can be passed around as one value.
 */
package app.network2;

import kotlin.jvm.internal.Intrinsics;

import app.support.RetrofitServiceFactory;

import com.norretix.cloudpos.configs.ServerConfig;

public final class VanContext {
    public final ServerConfig configs;

    public final RetrofitServiceFactory retrofitManager;

    public VanContext(ServerConfig serverConfig, RetrofitServiceFactory retrofitServiceFactory) {
        // Each check throws on null before any field is assigned.
        Intrinsics.checkNotNullParameter(serverConfig, "configs");
        Intrinsics.checkNotNullParameter(retrofitServiceFactory, "retrofitManager");


        this.configs = serverConfig;
        this.retrofitManager = retrofitServiceFactory;
    }

}
