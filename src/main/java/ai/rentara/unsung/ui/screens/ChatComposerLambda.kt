/*
 * Builds the chat composer row, made of an attach button, a text field, a mic button and a send
 * button, laid out in a single row that moves up with the on-screen keyboard. The text lives in a
 * MutableState that the caller owns: the field shows it, every edit writes it back, and sending
 * reads it and then clears it. The attach and mic buttons only start the launchers they are given;
 * whatever those launchers return is handled by the caller's result callbacks, not here. Each
 * click handler is wrapped in remember so recomposition reuses the same lambda object while its
 * key stays the same.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.ui.theme.UnsungShape
import ai.rentara.unsung.ui.theme.UnsungSpacing
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.util.Locale

/**
 * textState is shared with the caller, who can read or reset the draft; this class reads it for
 * display and writes it on each edit and after each send.
 */
internal class ChatComposerLambda(private val attachmentLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>, private val speechLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>, private val onSend: (String) -> Unit, private val textState: MutableState<String>) : @Composable () -> Unit {
  @Composable
  public override fun invoke() {
    Row(
        modifier = Modifier.fillMaxWidth().imePadding().padding(UnsungSpacing.sm),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
      // Keyed on the launcher, so the handler is rebuilt only when a different launcher instance
      // is passed in.
      val onAttach: () -> Unit = remember(attachmentLauncher) { { launchAttachmentPicker(attachmentLauncher) } }
      IconButton(onClick = onAttach, modifier = Modifier.size(UnsungShape.touch)) {
        Icon(Icons.Filled.AttachFile, contentDescription = "Attach")
      }
      // Remembered with no keys; each keystroke stores the new string in textState, and the field
      // shows it on the next recomposition through textState.value.
      val onTextChange: (String) -> Unit = remember { { text: String -> updateText(textState, text) } }
      TextField(
          value = textState.value,
          onValueChange = onTextChange,
          modifier = Modifier.weight(1f),
          label = { Text("Message") },
          maxLines = 5,
          minLines = 1,
      )
      Spacer(Modifier.width(UnsungSpacing.sm))
      val onSpeech: () -> Unit = remember(speechLauncher) { { launchSpeechRecognition(speechLauncher) } }
      IconButton(onClick = onSpeech, modifier = Modifier.size(UnsungShape.touch)) {
        Icon(Icons.Filled.Mic, contentDescription = "Voice input")
      }
      // Keyed on onSend, so a new callback from the caller replaces the remembered handler.
      val onSendClick: () -> Unit = remember(onSend) { { sendAndClear(onSend, textState) } }
      FilledIconButton(onClick = onSendClick, modifier = Modifier.size(UnsungShape.touch)) {
        Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Send")
      }
    }
  }

  companion object {
    /**
     * The order matters: onSend reads the value before it is cleared, and swapping the two lines
     * would always send "". An empty draft is passed on as an empty string, because nothing here
     * checks for it.
     */
    private fun sendAndClear(onSend: (String) -> Unit, textState: MutableState<String>) {
      onSend(textState.value)
      textState.value = ""
    }

    /**
     * If no activity on the device handles ACTION_RECOGNIZE_SPEECH, launch throws
     * ActivityNotFoundException, and runCatching drops it, so tapping the mic then does nothing.
     */
    private fun launchSpeechRecognition(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
      // Free-form speech model in the device's default locale, passed as a language tag string.
      val intent: Intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
          RecognizerIntent.LANGUAGE_MODEL_FREE_FORM).putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
      // Launch failures are swallowed.
      runCatching { launcher.launch(intent) }
    }

    private fun launchAttachmentPicker(launcher: ManagedActivityResultLauncher<Array<String>, Uri?>) {
      launcher.launch(arrayOf("image/*", "video/*", "audio/*", "application/pdf", "text/*", "*/*"))
    }

    private fun updateText(textState: MutableState<String>, text: String) {
      textState.value = text
    }
  }
}
