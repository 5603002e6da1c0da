/*
 * A no-argument action bound to a host: kind 0 launches the attachment picker and any other kind
 * launches speech recognition.
 */
package ai.rentara.unsung.ui.screens;

import e.h_2;

public final class ComposerLaunchFunction implements Q4.a_2 {
  public final int kind;
  public final h_2 host;
  public ComposerLaunchFunction(h_2 host, int kind) {
    this.kind = kind;
    this.host = host;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return UnsungAppKt$ChatComposer$1.launchAttachmentPicker(this.host);
      default: return UnsungAppKt$ChatComposer$1.launchSpeechRecognition(this.host);
    }
  }
}
