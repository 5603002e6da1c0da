/*
 * Wraps KeyModule.provide as a factory whose get always yields true, boxed as a Boolean.
 */
package ai.rentara.unsung.ui.screens;

import W3.c;

public final class ConversationViewModel_HiltModules_KeyModule_ProvideFactory implements c {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Never allocates; it returns the single instance kept by InstanceHolder.
   */
  public static ConversationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return ConversationViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * The holder class delays building the instance until create is first called, through class
     * initialization, which the JVM runs once.
     */
    private static final ConversationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConversationViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static ConversationViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
