/*
 * Produces a CarrierSmsGateway on each get call, using the Context from the held provider;
 * newInstance builds one directly from a Context.
 */
package ai.rentara.unsung.sms;

import W3.c;

import android.content.Context;

public final class CarrierSmsGateway_Factory implements c {
  private final C4.a_2 contextProvider;

  public CarrierSmsGateway_Factory(C4.a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarrierSmsGateway get() {
    // A new gateway is made on every call; nothing is cached.
    return newInstance((Context) contextProvider.get());
  }

  public static CarrierSmsGateway_Factory create(C4.a_2 contextProvider) {
    return new CarrierSmsGateway_Factory(contextProvider);
  }

  public static CarrierSmsGateway newInstance(Context context) {
    return new CarrierSmsGateway(context);
  }
}
