/*
 * Captures the fifteen arguments of a single UnsungAppKt.L call and supplies them, along with the
 * composer and change flags, when invoked as a two-argument function. Unlike the sibling lambdas
 * it has no mode switch: every field has a fixed type and is passed straight through in
 * constructor order.
 */
package ai.rentara.unsung.ui.screens;

import androidx.compose.runtime.Composer;

import ai.rentara.unsung.diagnostics.DeviceSyncSnapshot;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SyncScreenLambda implements Function2 {
    public final RelayUiState relayState;
    public final CrossDeviceSyncUiState syncState;
    public final DeviceSyncSnapshot snapshot;
    public final int selectedIndex;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Function0 onRetry;
    public final Function0 onRefresh;
    public final Function1 onOpen;
    public final Function2 content;
    public final Function1 onBack;
    public final Function0 onSettings;
    public final Function0 onSync;
    public final int visibleCount;
    public final int totalCount;

    /**
     * This parameter order must match the argument order in invoke, because the fields map one to
     * one. Swapping two parameters of the same type, such as onRetry and onRefresh, would still
     * compile but hand each callback to the wrong slot.
     */
    public SyncScreenLambda(RelayUiState relayState, CrossDeviceSyncUiState syncState, DeviceSyncSnapshot snapshot, int selectedIndex, Function1 onSelect, Function1 onDismiss, Function0 onRetry, Function0 onRefresh, Function1 onOpen, Function2 content, Function1 onBack, Function0 onSettings, Function0 onSync, int visibleCount, int totalCount) {
        this.relayState = relayState;
        this.syncState = syncState;
        this.snapshot = snapshot;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.onRefresh = onRefresh;
        this.onOpen = onOpen;
        this.content = content;
        this.onBack = onBack;
        this.onSettings = onSettings;
        this.onSync = onSync;
        this.visibleCount = visibleCount;
        this.totalCount = totalCount;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Unboxing the change flags throws on a null or non-Integer argument, and a first argument
        // that is not a Composer fails its cast.
        final int changed = ((Integer) changedArg).intValue();
        final RelayUiState relayUiState = this.relayState;
        final CrossDeviceSyncUiState syncUiState = this.syncState;
        final DeviceSyncSnapshot snapshot = this.snapshot;
        final int selectedTab = this.selectedIndex;
        final Function1 onSelectTab = this.onSelect;
        final Function1 onDismissDeviceLog = this.onDismiss;
        final Function0 onLoadRelayDevices = this.onRetry;
        final Function0 onRefreshDeviceLogs = this.onRefresh;
        final Function1 onOpenFriends = this.onOpen;
        final Function2 onSelectConversation = this.content;
        final Function1 onOpenLogs = this.onBack;
        final Function0 onOpenSettings = this.onSettings;
        final Function0 onOpenLogs2 = this.onSync;
        // The two int fields become the fourteenth and fifteenth arguments. Their local names
        // differ from the field names, and only their position decides where each value lands.
        final int syncRelayEnabled = this.visibleCount;
        final int rawLogCount = this.totalCount;
        return UnsungAppKt.L(relayUiState, syncUiState, snapshot, selectedTab, onSelectTab, onDismissDeviceLog, onLoadRelayDevices, onRefreshDeviceLogs, onOpenFriends, onSelectConversation, onOpenLogs, onOpenSettings, onOpenLogs2, syncRelayEnabled, rawLogCount, composer, changed);
    }
}
