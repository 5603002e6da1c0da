/*
 * Builds ConversationViewModel instances from three providers: the conversation repository, the
 * update manager and the diagnostics store. Each get call reads all three providers, casts their
 * values and passes them to newInstance, which runs the view model constructor.
 */
package ai.rentara.unsung.ui.screens;

import C4.a_2;

import W3.c;

import ai.rentara.unsung.data.repository.ConversationRepository;
import ai.rentara.unsung.diagnostics.DeviceDiagnosticsStore;
import ai.rentara.unsung.update.UnsungUpdateManager;

public final class ConversationViewModel_Factory implements c {
  private final C4.a_2 repositoryProvider;

  private final C4.a_2 updateManagerProvider;

  private final C4.a_2 diagnosticsStoreProvider;

  /**
   * The providers must follow the order repository, update manager, diagnostics store, since get
   * casts each one to a fixed type.
   */
  public ConversationViewModel_Factory(C4.a_2 repositoryProvider,
      C4.a_2 updateManagerProvider,
      C4.a_2 diagnosticsStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.diagnosticsStoreProvider = diagnosticsStoreProvider;
  }

  @Override
  public ConversationViewModel get() {
    return newInstance((ConversationRepository) repositoryProvider.get(), (UnsungUpdateManager) updateManagerProvider.get(), (DeviceDiagnosticsStore) diagnosticsStoreProvider.get());
  }

  public static ConversationViewModel_Factory create(
      C4.a_2 repositoryProvider,
      C4.a_2 updateManagerProvider,
      C4.a_2 diagnosticsStoreProvider) {
    return new ConversationViewModel_Factory(repositoryProvider, updateManagerProvider, diagnosticsStoreProvider);
  }

  /**
   * Can also be called directly with ready dependencies, which skips the providers.
   */
  public static ConversationViewModel newInstance(ConversationRepository repository,
      UnsungUpdateManager updateManager, DeviceDiagnosticsStore diagnosticsStore) {
    return new ConversationViewModel(repository, updateManager, diagnosticsStore);
  }
}
