package ai.rentara.unsung.sms;

import D5.l_2;

import Y4.n_2;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

/**
 * Sends an SMS on behalf of another app without showing any UI.
 */
public final class HeadlessSmsSendService extends Service {
  public static final int $stable = 0;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Uri data = intent != null ? intent.getData() : null;
    String phone = data != null ? data.getSchemeSpecificPart() : null;
    String text = intent != null ? intent.getStringExtra(Intent.EXTRA_TEXT) : null;
    if (text == null) {
      text = intent != null ? intent.getStringExtra("sms_body") : null;
    }
    if (text == null) {
      text = intent != null ? intent.getStringExtra(Intent.EXTRA_TEXT) : null;
    }
    // Both the recipient and the text must be present and non-blank; otherwise nothing is sent.
    if (phone != null && !n_2.t0(phone) && text != null && !n_2.t0(text)) {
      try {
        new CarrierSmsGateway(this).send(CarrierSmsStore.INSTANCE.normalizeAddress(phone), text);
        // The sync is queued only after send() returns without throwing.
        SmsSyncWorker.Companion.enqueue(this);
      } catch (Throwable error) {
        // Any failure is logged and swallowed, so the service still stops below.
        l_2.v(error);
      }
    }
    // Stops only this start request, and START_NOT_STICKY keeps the system from restarting it.
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
