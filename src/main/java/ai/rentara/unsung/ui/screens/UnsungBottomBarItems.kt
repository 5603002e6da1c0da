package ai.rentara.unsung.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Bottom navigation bar content: one item per tab, selecting a tab reports it through onSelect
internal fun UnsungBottomBarItems(
    selected: UnsungTab,
    onSelect: (UnsungTab) -> Unit,
): @Composable RowScope.() -> Unit = {
      for (item in tabItems()) {
        // Exactly one item is highlighted when selected matches a listed tab; if it matches none,
        // no item is highlighted and the bar still renders.
        val isSelected = selected == item.tab
        // The icon reuses the label as its content description, so changing a label also changes
        // what accessibility services announce.
        NavigationBarItem(
          selected = isSelected,
          onClick = { onSelect(item.tab) },
          icon = {
            Icon(item.icon, item.label)
          },
          label = {
            Text(item.label)
          },
        )
      }
}
