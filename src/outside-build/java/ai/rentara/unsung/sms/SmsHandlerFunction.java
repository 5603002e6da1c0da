/*
 * A single function class whose kind picks which conversion it applies to its one argument.
 */
package ai.rentara.unsung.sms;

import Q4.c;

import android.telephony.SmsMessage;

public final class SmsHandlerFunction implements c {
	public final int kind;

	public SmsHandlerFunction(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object message) {
		switch (kind) {
			case 0:
				return CarrierSmsStore.jsonAttachment$lambda$0((CarrierSmsStore.MmsAttachment) message);
			case 1:
				return CarrierSmsStore.jsonObject$lambda$7$lambda$1((String) message);
			// Any kind other than 0 or 1 reads an SmsMessage body and returns an empty string when
			// the body is null.
			default:
				String body = ((SmsMessage) message).getDisplayMessageBody();
				return body != null ? body : "";
		}
	}
}
