/*
 * Wraps a Q4.e_2 block, an a0_2 value and a payload. On invoke they go to the sync phrase
 * confirmation (kind 0), the new chat selection confirmation (kind 1) or the sync toggle click
 * action (any other kind).
 */
package ai.rentara.unsung.ui.screens;

import S.a0_2;

public final class SyncSettingsAction implements Q4.a_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final Q4.e_2 block;
    public final a0_2 scope;
    public final Object payload;

    /**
     * Used for kinds 0 and 1, whose branches cast the payload back to a0_2.
     */
    public SyncSettingsAction(Q4.e_2 block, a0_2 scope, a0_2 payload, int kind) {
        this.kind = kind;
        this.block = block;
        this.scope = scope;
        this.payload = payload;
    }

    /**
     * Fixes kind at 2, so invoke always takes the toggle branch with this CrossDeviceSyncUiState
     * payload.
     */
    public SyncSettingsAction(CrossDeviceSyncUiState syncState, Q4.e_2 block, a0_2 scope) {
        this.kind = 2;
        this.payload = syncState;
        this.block = block;
        this.scope = scope;
    }

    @Override // Q4.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return UnsungAppKt$CrossDeviceSyncSettings$4.confirmPhraseAction(this.block, this.scope, (a0_2) this.payload);
            case 1:
                return UnsungAppKt$NewChatDialog$1.confirmSelection(this.block, this.scope, (a0_2) this.payload);
            default:
                return UnsungAppKt$CrossDeviceSyncSettings$2.toggleClickAction((CrossDeviceSyncUiState) this.payload, this.block, this.scope);
        }
    }
}
