package ai.rentara.unsung.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.Contacts
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Internal, so only the navigation bar and rail of this module read these tab, label and icon
 * pairings.
 */
internal data class TabItem(
    val tab: UnsungTab,
    val label: String,
    val icon: ImageVector,
)

// One entry per tab, in UnsungTab's order.
internal fun tabItems(): List<TabItem> = listOf(
    TabItem(UnsungTab.Conversations, "Conversations", Icons.AutoMirrored.Filled.Chat),
    TabItem(UnsungTab.Search, "Search", Icons.Filled.Search),
    TabItem(UnsungTab.Favorites, "Favorites", Icons.Filled.Star),
    TabItem(UnsungTab.Contacts, "Contacts", Icons.Filled.Contacts),
    TabItem(UnsungTab.Archive, "Archive", Icons.Filled.Archive),
    TabItem(UnsungTab.Deleted, "Deleted", Icons.Filled.Delete),
)
