/*
 * Turns an incoming compose request into a launch of the main screen. It reads the recipient from
 * the intent's data URI and a prefilled body from its extras, then hands both to MainActivity and
 * closes itself.
 */
package ai.rentara.unsung.sms;

import ai.rentara.unsung.MainActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class ComposeSmsActivity extends Activity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent sourceIntent = getIntent();
    Uri data = sourceIntent != null ? sourceIntent.getData() : null;
    // The scheme-specific part of a URI such as sms:5551234 is the bare address, which is
    // normalized before use.
    String phone = data != null ? data.getSchemeSpecificPart() : null;
    String initialPhone = phone != null ? CarrierSmsStore.INSTANCE.normalizeAddress(phone) : null;
    if (initialPhone == null) {
      initialPhone = "";
    }
    // EXTRA_TEXT is tried before the sms_body extra.
    String initialBody = sourceIntent != null
        ? sourceIntent.getStringExtra(Intent.EXTRA_TEXT)
        : null;
    if (initialBody == null) {
      initialBody = sourceIntent != null ? sourceIntent.getStringExtra("sms_body") : null;
    }
    if (initialBody == null) {
      initialBody = sourceIntent != null ? sourceIntent.getStringExtra(Intent.EXTRA_TEXT) : null;
    }
    // Missing values fall back to empty strings, so MainActivity always receives both extras.
    if (initialBody == null) {
      initialBody = "";
    }

    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity in the task.
    startActivity(new Intent(this, MainActivity.class)
        .putExtra(MainActivity.EXTRA_INITIAL_PHONE_NUMBER, initialPhone)
        .putExtra(MainActivity.EXTRA_INITIAL_MESSAGE_BODY, initialBody)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    // Finishing right away keeps this activity out of the back stack.
    finish();
  }
}
