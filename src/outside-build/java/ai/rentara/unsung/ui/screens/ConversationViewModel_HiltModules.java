/*
 * Holds two nested modules for ConversationViewModel: BindsModule declares an abstract binding for
 * the view model, and KeyModule's provide always returns true.
 */
package ai.rentara.unsung.ui.screens;

import androidx.lifecycle.X_2;

public final class ConversationViewModel_HiltModules {
  private ConversationViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract X_2 binds(ConversationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
