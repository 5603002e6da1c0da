/*
 * Creates a DeviceDiagnosticsStore from a Context taken from the held provider each time get is
 * called.
 */
package ai.rentara.unsung.diagnostics;

import C4.a_2;

import W3.c;

import android.content.Context;

public final class DeviceDiagnosticsStore_Factory implements c {
  private final a_2 contextProvider;

  public DeviceDiagnosticsStore_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceDiagnosticsStore get() {
    // The provider's result is cast to Context, so a provider of another type fails here with
    // ClassCastException.
    return newInstance((Context) contextProvider.get());
  }

  public static DeviceDiagnosticsStore_Factory create(a_2 contextProvider) {
    return new DeviceDiagnosticsStore_Factory(contextProvider);
  }

  /**
   * Lets callers build the store directly when they already hold a Context.
   */
  public static DeviceDiagnosticsStore newInstance(Context context) {
    return new DeviceDiagnosticsStore(context);
  }
}
