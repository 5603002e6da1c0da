/*
 * Builds navigation rail content as a composable lambda with a ColumnScope receiver, emitting one
 * NavigationRailItem per tabItems() entry in that order, highlighting the entry matching selected
 * and passing clicked tabs to onSelect.
 */
package ai.rentara.unsung.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Navigation rail content: one item per tab, selecting a tab reports it through onSelect
internal fun UnsungRailItems(
    selected: UnsungTab,
    onSelect: (UnsungTab) -> Unit,
): @Composable ColumnScope.() -> Unit = {
      for (item in tabItems()) {
        // Highlighting depends only on equality with selected, so if no tab matches, nothing is
        // shown as selected.
        val isSelected = selected == item.tab
        NavigationRailItem(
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
