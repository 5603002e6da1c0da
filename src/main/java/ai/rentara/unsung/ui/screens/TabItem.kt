package ai.rentara.unsung.ui.screens

import r0.e_2

/**
 * Private, so only this file builds these tab, label and icon pairings.
 */
private data class TabItem(
    val tab: UnsungTab,
    val label: String,
    val icon: e_2,
)
