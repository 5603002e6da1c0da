/*
 * Builds FcmTokenRegistrar objects from two providers, one for the Context and one for the
 * PushTokenStore, asking each for its value on every get call.
 */
package ai.rentara.unsung.notifications;

import C4.a_2;

import W3.c;

import android.content.Context;

public final class FcmTokenRegistrar_Factory implements c {
  private final a_2 contextProvider;

  private final a_2 pushTokenStoreProvider;

  public FcmTokenRegistrar_Factory(a_2 contextProvider,
      a_2 pushTokenStoreProvider) {
    this.contextProvider = contextProvider;
    this.pushTokenStoreProvider = pushTokenStoreProvider;
  }

  @Override
  public FcmTokenRegistrar get() {
    // Both values are cast before use, so the providers must be passed in the constructor's order:
    // the context first, then the token store.
    return newInstance((Context) contextProvider.get(), (PushTokenStore) pushTokenStoreProvider.get());
  }

  public static FcmTokenRegistrar_Factory create(a_2 contextProvider,
      a_2 pushTokenStoreProvider) {
    return new FcmTokenRegistrar_Factory(contextProvider, pushTokenStoreProvider);
  }

  public static FcmTokenRegistrar newInstance(Context context, PushTokenStore pushTokenStore) {
    return new FcmTokenRegistrar(context, pushTokenStore);
  }
}
