/*
 * Builds CrossDeviceSyncUploader objects from six providers: the message DAO, CryptoBox,
 * ConversationSecretStore, UnsungApi, InternalNotificationSessionStore and SyncSecretStore. On
 * each get call it asks every provider for its value, casts it to the expected type and passes all
 * six to newInstance, which calls the uploader's constructor. create is a static way to build the
 * factory itself.
 */
package ai.rentara.unsung.sync;

import C4.a_2;

import W3.c;

import ai.rentara.unsung.data.db.MessageDao;
import ai.rentara.unsung.data.security.ConversationSecretStore;
import ai.rentara.unsung.data.security.CryptoBox;
import ai.rentara.unsung.data.security.SyncSecretStore;
import ai.rentara.unsung.network.UnsungApi;
import ai.rentara.unsung.notifications.InternalNotificationSessionStore;

public final class CrossDeviceSyncUploader_Factory implements c {
  /**
   * Each provider field is stored as given and read only inside get.
   */
  private final a_2 daoProvider;

  private final a_2 cryptoBoxProvider;

  private final a_2 conversationSecretStoreProvider;

  private final a_2 apiProvider;

  private final a_2 sessionStoreProvider;

  private final a_2 syncSecretStoreProvider;

  /**
   * Argument order matters: get casts each provider's value to a fixed type, so swapping two
   * providers causes a ClassCastException on the first get call.
   */
  public CrossDeviceSyncUploader_Factory(a_2 daoProvider,
      a_2 cryptoBoxProvider,
      a_2 conversationSecretStoreProvider,
      a_2 apiProvider,
      a_2 sessionStoreProvider,
      a_2 syncSecretStoreProvider) {
    this.daoProvider = daoProvider;
    this.cryptoBoxProvider = cryptoBoxProvider;
    this.conversationSecretStoreProvider = conversationSecretStoreProvider;
    this.apiProvider = apiProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.syncSecretStoreProvider = syncSecretStoreProvider;
  }

  @Override
  public CrossDeviceSyncUploader get() {
    // Nothing is cached; each call asks all six providers again and returns a new uploader.
    return newInstance((MessageDao) daoProvider.get(), (CryptoBox) cryptoBoxProvider.get(), (ConversationSecretStore) conversationSecretStoreProvider.get(), (UnsungApi) apiProvider.get(), (InternalNotificationSessionStore) sessionStoreProvider.get(), (SyncSecretStore) syncSecretStoreProvider.get());
  }

  public static CrossDeviceSyncUploader_Factory create(a_2 daoProvider,
      a_2 cryptoBoxProvider,
      a_2 conversationSecretStoreProvider,
      a_2 apiProvider,
      a_2 sessionStoreProvider,
      a_2 syncSecretStoreProvider) {
    return new CrossDeviceSyncUploader_Factory(daoProvider, cryptoBoxProvider, conversationSecretStoreProvider, apiProvider, sessionStoreProvider, syncSecretStoreProvider);
  }

  public static CrossDeviceSyncUploader newInstance(MessageDao dao, CryptoBox cryptoBox,
      ConversationSecretStore conversationSecretStore, UnsungApi api,
      InternalNotificationSessionStore sessionStore, SyncSecretStore syncSecretStore) {
    return new CrossDeviceSyncUploader(dao, cryptoBox, conversationSecretStore, api, sessionStore, syncSecretStore);
  }
}
