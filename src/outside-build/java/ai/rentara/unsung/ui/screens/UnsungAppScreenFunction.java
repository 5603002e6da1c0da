/*
 * Captures every input of the main app screen so that the screen can be drawn later. These are the
 * selected tab; the conversation, archive, deleted, contact, search and message lists; the relay,
 * sync, update, store and setup state; 25 callbacks; a modifier; and several ints. When invoked
 * with a composer and a change mask, it passes all 48 captured values in constructor order,
 * followed by those two, to unsungAppScreenContent. No value is changed or checked on the way.
 */
package ai.rentara.unsung.ui.screens;

import Q4.c;

import S.m_2;

import ai.rentara.unsung.diagnostics.DeviceSyncSnapshot;

import java.util.List;

public final class UnsungAppScreenFunction implements Q4.e_2 {
  public final UnsungTab tab;
  /**
   * Only references to these lists are kept, so if a caller changes one of the list objects
   * afterwards, the next invoke sees the change.
   */
  public final List conversations;
  public final List archivedConversations;
  public final List deletedConversations;
  public final List contacts;
  public final List searchResults;
  public final String query;
  public final List messages;
  public final RelayUiState relayState;
  public final CrossDeviceSyncUiState syncState;
  public final UpdateUiState updateState;
  public final DeviceSyncSnapshot syncSnapshot;
  /**
   * Passed through as a plain int; no range check is made here.
   */
  public final int selectedIndex;
  public final LocalStoreUiState storeState;
  /**
   * Single-argument and no-argument callbacks have different parameter types, so the compiler
   * catches a swap between the two groups but not a swap of two callbacks of the same type.
   */
  public final c onRefresh;
  public final c onSearchChange;
  public final c onTabSelect;
  public final c onSelectConversation;
  public final c onOpenSettings;
  public final c onDismiss;
  public final Q4.e_2 onChatSubmit;
  public final Q4.e_2 onContactPick;
  public final Q4.a_2 onRetry;
  public final Q4.a_2 onSyncNow;
  public final Q4.a_2 onUpdateCheck;
  public final Q4.a_2 onUpdateInstall;
  public final Q4.a_2 onClearDiagnostics;
  public final c onToggleArchive;
  public final c onDeleteChat;
  public final Q4.a_2 onPinChat;
  public final Q4.a_2 onMuteChat;
  public final c onSearchResult;
  public final Q4.e_2 onMessageAction;
  public final c onCompanionLink;
  /**
   * The setup state travels with its five callbacks for next, back, permission grant, permission
   * deny and skip.
   */
  public final DeviceSetupState setupState;
  public final Q4.a_2 onSetupNext;
  public final Q4.a_2 onSetupBack;
  public final Q4.a_2 onPermissionGrant;
  public final Q4.a_2 onPermissionDeny;
  public final Q4.a_2 onSetupSkip;
  public final e0.o_2 modifier;
  /**
   * The four padding values and the three ints after them are forwarded unchanged; only their
   * position in the call tells the screen which is which.
   */
  public final int padStart;
  public final int padEnd;
  public final int padTop;
  public final int padBottom;
  public final int rowCount;
  public final int sortOrder;
  public final int flags;
  /**
   * All 48 arguments are stored as given with no null checks, so a null list or callback reaches
   * the screen content unchanged.
   */
  public UnsungAppScreenFunction(UnsungTab tab, List conversations, List archivedConversations, List deletedConversations, List contacts, List searchResults, String query, List messages, RelayUiState relayState, CrossDeviceSyncUiState syncState, UpdateUiState updateState, DeviceSyncSnapshot syncSnapshot, int selectedIndex, LocalStoreUiState storeState, c onRefresh, c onSearchChange, c onTabSelect, c onSelectConversation, c onOpenSettings, c onDismiss, Q4.e_2 onChatSubmit, Q4.e_2 onContactPick, Q4.a_2 onRetry, Q4.a_2 onSyncNow, Q4.a_2 onUpdateCheck, Q4.a_2 onUpdateInstall, Q4.a_2 onClearDiagnostics, c onToggleArchive, c onDeleteChat, Q4.a_2 onPinChat, Q4.a_2 onMuteChat, c onSearchResult, Q4.e_2 onMessageAction, c onCompanionLink, DeviceSetupState setupState, Q4.a_2 onSetupNext, Q4.a_2 onSetupBack, Q4.a_2 onPermissionGrant, Q4.a_2 onPermissionDeny, Q4.a_2 onSetupSkip, e0.o_2 modifier, int padStart, int padEnd, int padTop, int padBottom, int rowCount, int sortOrder, int flags) {
    this.tab = tab;
    this.conversations = conversations;
    this.archivedConversations = archivedConversations;
    this.deletedConversations = deletedConversations;
    this.contacts = contacts;
    this.searchResults = searchResults;
    this.query = query;
    this.messages = messages;
    this.relayState = relayState;
    this.syncState = syncState;
    this.updateState = updateState;
    this.syncSnapshot = syncSnapshot;
    this.selectedIndex = selectedIndex;
    this.storeState = storeState;
    this.onRefresh = onRefresh;
    this.onSearchChange = onSearchChange;
    this.onTabSelect = onTabSelect;
    this.onSelectConversation = onSelectConversation;
    this.onOpenSettings = onOpenSettings;
    this.onDismiss = onDismiss;
    this.onChatSubmit = onChatSubmit;
    this.onContactPick = onContactPick;
    this.onRetry = onRetry;
    this.onSyncNow = onSyncNow;
    this.onUpdateCheck = onUpdateCheck;
    this.onUpdateInstall = onUpdateInstall;
    this.onClearDiagnostics = onClearDiagnostics;
    this.onToggleArchive = onToggleArchive;
    this.onDeleteChat = onDeleteChat;
    this.onPinChat = onPinChat;
    this.onMuteChat = onMuteChat;
    this.onSearchResult = onSearchResult;
    this.onMessageAction = onMessageAction;
    this.onCompanionLink = onCompanionLink;
    this.setupState = setupState;
    this.onSetupNext = onSetupNext;
    this.onSetupBack = onSetupBack;
    this.onPermissionGrant = onPermissionGrant;
    this.onPermissionDeny = onPermissionDeny;
    this.onSetupSkip = onSetupSkip;
    this.modifier = modifier;
    this.padStart = padStart;
    this.padEnd = padEnd;
    this.padTop = padTop;
    this.padBottom = padBottom;
    this.rowCount = rowCount;
    this.sortOrder = sortOrder;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    // The composer is cast to its expected type and the change mask is unboxed from Integer; any
    // other type fails with ClassCastException, and a null mask fails with NullPointerException.
    return UnsungAppKt.unsungAppScreenContent(this.tab, this.conversations, this.archivedConversations, this.deletedConversations, this.contacts, this.searchResults, this.query, this.messages, this.relayState, this.syncState, this.updateState, this.syncSnapshot, this.selectedIndex, this.storeState, this.onRefresh, this.onSearchChange, this.onTabSelect, this.onSelectConversation, this.onOpenSettings, this.onDismiss, this.onChatSubmit, this.onContactPick, this.onRetry, this.onSyncNow, this.onUpdateCheck, this.onUpdateInstall, this.onClearDiagnostics, this.onToggleArchive, this.onDeleteChat, this.onPinChat, this.onMuteChat, this.onSearchResult, this.onMessageAction, this.onCompanionLink, this.setupState, this.onSetupNext, this.onSetupBack, this.onPermissionGrant, this.onPermissionDeny, this.onSetupSkip, this.modifier, this.padStart, this.padEnd, this.padTop, this.padBottom, this.rowCount, this.sortOrder, this.flags, (m_2) composer, ((Integer) changed).intValue());
  }
}
