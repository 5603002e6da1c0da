/*
 * Builds a new UnsungApi from the client supplied by the held provider on each get call; create
 * and newInstance are static shortcuts for building the factory and the API.
 */
package ai.rentara.unsung.network;

import C4.a_2;

import W3.c;

import X3.d_2;

public final class UnsungApi_Factory implements c {
  private final a_2 clientProvider;

  public UnsungApi_Factory(a_2 clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public UnsungApi get() {
    return newInstance((d_2) clientProvider.get());
  }

  public static UnsungApi_Factory create(a_2 clientProvider) {
    return new UnsungApi_Factory(clientProvider);
  }

  public static UnsungApi newInstance(d_2 client) {
    return new UnsungApi(client);
  }
}
