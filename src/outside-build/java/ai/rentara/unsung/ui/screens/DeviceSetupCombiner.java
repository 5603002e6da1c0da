/*
 * Bundles a DeviceSetupState, a handler and five step callbacks with a count. Each two-argument
 * invoke hands them all, in a fixed order, to recomposeDeviceSetup for kind 0 or
 * recomposeDeviceSetupSteps for any other kind. Both targets get identical arguments, so kind
 * alone decides which runs.
 */
package ai.rentara.unsung.ui.screens;

import S.m_2;

public final class DeviceSetupCombiner implements Q4.e_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final DeviceSetupState state;
    public final Q4.a_2 handler;
    public final Q4.a_2 showSendLetter;
    public final Q4.a_2 showRequestSms;
    public final Q4.a_2 showReadCommunications;
    public final Q4.a_2 showConversations;
    public final Q4.a_2 showIdentity;
    public final int count;

    /**
     * All six callbacks share the type Q4.a_2, so position is the only thing tying each one to its
     * slot; swapping two still compiles. Count comes before kind at the end of the list.
     */
    public DeviceSetupCombiner(DeviceSetupState state, Q4.a_2 handler, Q4.a_2 showSendLetter, Q4.a_2 showRequestSms, Q4.a_2 showReadCommunications, Q4.a_2 showConversations, Q4.a_2 showIdentity, int count, int kind) {
        this.kind = kind;
        this.state = state;
        this.handler = handler;
        this.showSendLetter = showSendLetter;
        this.showRequestSms = showRequestSms;
        this.showReadCommunications = showReadCommunications;
        this.showConversations = showConversations;
        this.showIdentity = showIdentity;
        this.count = count;
    }

    @Override // Q4.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        // A null second argument throws NullPointerException on unboxing.
        int intValue = (Integer) changedArg;
        switch (this.kind) {
            case 0:
                return UnsungAppKt.recomposeDeviceSetup(this.state, this.handler, this.showSendLetter, this.showRequestSms, this.showReadCommunications, this.showConversations, this.showIdentity, this.count, composer, intValue);
            default:
                return UnsungAppKt.recomposeDeviceSetupSteps(this.state, this.handler, this.showSendLetter, this.showRequestSms, this.showReadCommunications, this.showConversations, this.showIdentity, this.count, composer, intValue);
        }
    }
}
