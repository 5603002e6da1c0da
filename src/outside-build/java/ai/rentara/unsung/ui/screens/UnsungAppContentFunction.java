/*
 * Captures the conversation list, the list mode and four callbacks, and when invoked with a
 * composer scope passes them all to conversationListContent.
 */
package ai.rentara.unsung.ui.screens;

import Q4.c;

import java.util.List;

public final class UnsungAppContentFunction implements Q4.c {
  public final List items;
  public final c onSelectChat;

  public final ConversationListMode mode;
  public final c onArchive;
  public final c onNewChat;
  public final c onDelete;
  /**
   * In the constructor, onNewChat comes before onArchive and onDelete, and invoke passes them on
   * in that same order.
   */
  public UnsungAppContentFunction(List items, ConversationListMode mode, c onSelectChat, c onNewChat, c onArchive, c onDelete) {
    this.items = items;
    this.mode = mode;
    this.onSelectChat = onSelectChat;
    this.onNewChat = onNewChat;
    this.onArchive = onArchive;
    this.onDelete = onDelete;
  }

  @Override
  public final Object invoke(Object composer) {
    return UnsungAppKt.conversationListContent(this.items, this.mode, this.onSelectChat, this.onNewChat, this.onArchive, this.onDelete, (C.u_2) composer);
  }
}
