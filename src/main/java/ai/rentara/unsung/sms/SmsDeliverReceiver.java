/*
 * Reuses SmsReceiver's handling unchanged under a separate class name.
 */
package ai.rentara.unsung.sms;

public final class SmsDeliverReceiver extends SmsReceiver {
}
