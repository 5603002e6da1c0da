/*
 * Sends one text message without showing any UI. It takes the recipient from the intent's data URI
 * and the body from EXTRA_TEXT or the sms_body extra, sends through CarrierSmsGateway and then
 * queues a sync.
 */
package ai.rentara.unsung.sms;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import kotlin.text.StringsKt;

public final class HeadlessSmsSendService extends Service {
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
    // Nothing is sent unless both the address and the body are non-blank.
    if (phone != null && !StringsKt.isBlank(phone) && text != null && !StringsKt.isBlank(text)) {
      try {
        new CarrierSmsGateway(this).send(CarrierSmsStore.INSTANCE.normalizeAddress(phone), text);
        SmsSyncWorker.Companion.enqueue(this);
      } catch (Throwable error) {
        Log.w("HeadlessSmsSendService", "Send failed", error);
      }
    }
    // With START_NOT_STICKY the system does not recreate the service for this request if it is
    // killed.
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Binding is not supported; the service runs only through start commands.
    return null;
  }
}
