/*
 * Holds a context, a text and an a0_2 value so that invoking it copies the text (kind 0) or shares
 * it (any other kind) through UnsungAppKt.
 */
package ai.rentara.unsung.ui.screens;

import S.a0_2;

import android.content.Context;

public final class ContextStringAction implements Q4.a_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final Context context;
    public final String text;
    public final a0_2 state;

    /**
     * Only references are stored, so the same state object reaches the target on every call and
     * sees any change made to it between calls.
     */
    public ContextStringAction(Context context, String text, a0_2 state, int kind) {
        this.kind = kind;
        this.context = context;
        this.text = text;
        this.state = state;
    }

    @Override // Q4.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String str = this.text;
                a0_2 textState = this.state;
                return UnsungAppKt.copyText(this.context, str, textState);
            default:
                String str2 = this.text;
                a0_2 textState2 = this.state;
                return UnsungAppKt.shareText(this.context, str2, textState2);
        }
    }
}
