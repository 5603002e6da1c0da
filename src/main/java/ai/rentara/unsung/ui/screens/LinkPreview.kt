/*
 * Private link preview value; title and description default to empty strings.
 */
package ai.rentara.unsung.ui.screens

private data class LinkPreview(
    val safeUrl: String,
    val host: String,
    val title: String = "",
    val description: String = "",
)
