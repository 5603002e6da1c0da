/*
 * Wraps a context and an attachment as a no-argument callback that opens or shares the attachment
 * through UnsungAppKt; kind, fixed at construction, picks which one.
 */
package ai.rentara.unsung.ui.screens;

import android.content.Context;

public final class AttachmentAction implements Q4.a_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final Context context;
    public final MessageAttachment attachment;

    public AttachmentAction(Context context, MessageAttachment attachment, int kind) {
        this.kind = kind;
        this.context = context;
        this.attachment = attachment;
    }

    @Override // Q4.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return UnsungAppKt.openAttachment(this.context, this.attachment);
            // Every kind other than 0, including negatives, shares.
            default:
                return UnsungAppKt.shareAttachment(this.context, this.attachment);
        }
    }
}
