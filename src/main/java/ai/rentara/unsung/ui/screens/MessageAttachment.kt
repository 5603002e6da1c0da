/*
 * Private value holding an attachment's URI, MIME type and name.
 */
package ai.rentara.unsung.ui.screens

private data class MessageAttachment(
    val uri: String,
    val mimeType: String,
    val name: String,
)
