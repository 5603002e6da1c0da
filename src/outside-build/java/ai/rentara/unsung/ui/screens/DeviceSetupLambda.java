/*
 * Packs nine captured values into one Function2 so that one class can stand in for three different
 * composable calls. The constructor stores the values untyped, and invoke picks a target by mode,
 * casts each slot to the type that target takes, and forwards the composer and the unboxed change
 * flags. Each slot holds a different type depending on the mode. A caller must therefore fill the
 * slots to match the mode it passes, because a mismatch fails only when invoke runs, with a
 * ClassCastException.
 */
package ai.rentara.unsung.ui.screens;

import androidx.compose.runtime.Composer;

import ai.rentara.unsung.diagnostics.DeviceSyncSnapshot;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class DeviceSetupLambda implements Function2 {
    // 0 renders UnsungAppKt.y, 1 renders UnsungAppKt.G, anything else renders UnsungAppKt.D
    public final int mode;
    /**
     * primary is a List in modes 0 and 1 but a DeviceSetupState in any other mode, and secondary
     * is a ConversationListMode or a DeviceSyncSnapshot in the same split.
     */
    public final Object primary;
    public final Object secondary;
    public final Object onSelectA;
    public final Object onSelectB;
    public final Object onSelectC;
    public final Object onSelectD;
    /**
     * query is cast to String in modes 0 and 1 but to Function0 otherwise; a null passes either
     * cast, while a non-null value of the wrong type throws.
     */
    public final Object query;
    /**
     * count goes through unchanged as the eighth argument in every mode.
     */
    public final int count;

    public DeviceSetupLambda(Object primary, Object secondary, Object onSelectA, Object onSelectB, Object onSelectC, Object onSelectD, Object query, int count, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
        this.onSelectA = onSelectA;
        this.onSelectB = onSelectB;
        this.onSelectC = onSelectC;
        this.onSelectD = onSelectD;
        this.query = query;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.mode;
        Composer composer = (Composer) composerArg;
        // The second argument arrives boxed, so unboxing happens before any branch and throws on a
        // null or a non-Integer value whatever the mode.
        int changed = ((Integer) changedArg).intValue();
        switch (i) {
            case 0:
                List conversations = (List) primary;
                ConversationListMode listMode = (ConversationListMode) secondary;
                Function1 onSearch = (Function1) onSelectA;
                Function1 onNewChat = (Function1) onSelectB;
                Function1 onItemAction = (Function1) onSelectC;
                Function1 onOpenRequests = (Function1) onSelectD;
                String manualUidSearch = (String) query;
                int cloudSyncEvents = count;
                return UnsungAppKt.y(conversations, listMode, onSearch, onNewChat, onItemAction, onOpenRequests, manualUidSearch, cloudSyncEvents, composer, changed);
            case 1:
                List notifications = (List) primary;
                ConversationListMode listMode2 = (ConversationListMode) secondary;
                Function1 onNotificationAction = (Function1) onSelectA;
                Function1 onOpenNotification = (Function1) onSelectB;
                Function1 onSecondaryAction = (Function1) onSelectC;
                Function1 onBack = (Function1) onSelectD;
                String manualUidSearch2 = (String) query;
                int cloudSyncEvents2 = count;
                return UnsungAppKt.G(notifications, listMode2, onNotificationAction, onOpenNotification, onSecondaryAction, onBack, manualUidSearch2, cloudSyncEvents2, composer, changed);
            // Here onSelectA to onSelectD carry state objects rather than Function1 callbacks, and
            // query carries a Function0 instead of a String.
            default:
                DeviceSetupState state = (DeviceSetupState) primary;
                DeviceSyncSnapshot snapshot = (DeviceSyncSnapshot) secondary;
                LocalStoreUiState localState = (LocalStoreUiState) onSelectA;
                UpdateUiState updateState = (UpdateUiState) onSelectB;
                RelayUiState relayState = (RelayUiState) onSelectC;
                CrossDeviceSyncUiState syncState = (CrossDeviceSyncUiState) onSelectD;
                Function0 onRefresh = (Function0) query;
                int cloudSyncEvents3 = count;
                return UnsungAppKt.D(state, snapshot, localState, updateState, relayState, syncState, onRefresh, cloudSyncEvents3, composer, changed);
        }
    }
}
