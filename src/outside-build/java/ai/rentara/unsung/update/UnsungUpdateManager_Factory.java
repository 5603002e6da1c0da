/*
 * Dagger factory that builds UnsungUpdateManager from a Context and an HttpClient. get asks both
 * providers for values and passes them to newInstance, so every get call constructs a new manager.
 * create and newInstance let other code build the factory or the manager directly.
 */
package ai.rentara.unsung.update;

import javax.inject.Provider;

import dagger.internal.Factory;

import network.HttpClient;

import android.content.Context;

public final class UnsungUpdateManager_Factory implements Factory<UnsungUpdateManager> {
    private final Provider<Context> contextProvider;
    private final Provider<HttpClient> clientProvider;

    public UnsungUpdateManager_Factory(Provider<Context> contextProvider, Provider<HttpClient> clientProvider) {
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
    }

    public static UnsungUpdateManager_Factory create(Provider<Context> contextProvider, Provider<HttpClient> clientProvider) {
        return new UnsungUpdateManager_Factory(contextProvider, clientProvider);
    }

    public static UnsungUpdateManager newInstance(Context context, HttpClient httpClient) {
        return new UnsungUpdateManager(context, httpClient);
    }

    @Override // javax.inject.Provider
    public UnsungUpdateManager get() {
        return newInstance(this.contextProvider.get(), this.clientProvider.get());
    }
}
