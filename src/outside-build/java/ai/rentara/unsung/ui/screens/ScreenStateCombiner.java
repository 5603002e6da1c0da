/*
 * Captures everything the device settings screen is given: a ConversationViewModel, three strings,
 * a DeviceSetupState, six Q4.a_2 callbacks and three counts. A two-argument invoke passes all of
 * it unchanged to UnsungAppKt.recomposeDeviceSettings. There is no kind field, so every call
 * reaches the same target.
 */
package ai.rentara.unsung.ui.screens;

import S.m_2;

public final class ScreenStateCombiner implements Q4.e_2 {
    public final ConversationViewModel model;
    public final String title;
    public final String subtitle;
    public final String hint;
    public final DeviceSetupState deviceState;
    public final Q4.a_2 firstProducer;
    public final Q4.a_2 secondProducer;
    public final Q4.a_2 thirdProducer;
    public final Q4.a_2 fourthProducer;
    public final Q4.a_2 fifthProducer;
    public final Q4.a_2 sixthProducer;
    public final int firstCount;
    public final int secondCount;
    public final int thirdCount;

    /**
     * The six callbacks share one type, as do the three counts and the three strings, so argument
     * order alone maps each value to its slot in recomposeDeviceSettings. Swapping two of them
     * compiles without error.
     */
    public ScreenStateCombiner(ConversationViewModel model, String title, String subtitle, String hint, DeviceSetupState deviceState, Q4.a_2 firstProducer, Q4.a_2 secondProducer, Q4.a_2 thirdProducer, Q4.a_2 fourthProducer, Q4.a_2 fifthProducer, Q4.a_2 sixthProducer, int firstCount, int secondCount, int thirdCount) {
        this.model = model;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.deviceState = deviceState;
        this.firstProducer = firstProducer;
        this.secondProducer = secondProducer;
        this.thirdProducer = thirdProducer;
        this.fourthProducer = fourthProducer;
        this.fifthProducer = fifthProducer;
        this.sixthProducer = sixthProducer;
        this.firstCount = firstCount;
        this.secondCount = secondCount;
        this.thirdCount = thirdCount;
    }

    @Override // Q4.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        // The unboxed int goes last, after the composer value, following the three counts.
        int changed = (Integer) changedArg;
        int secondCount = this.secondCount;
        int thirdCount = this.thirdCount;
        return UnsungAppKt.recomposeDeviceSettings(this.model, this.title, this.subtitle, this.hint, this.deviceState, this.firstProducer, this.secondProducer, this.thirdProducer, this.fourthProducer, this.fifthProducer, this.sixthProducer, this.firstCount, secondCount, thirdCount, composer, changed);
    }
}
