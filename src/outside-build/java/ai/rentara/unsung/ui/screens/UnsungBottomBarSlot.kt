/*
 * Draws UnsungBottomBar for the current tab, but only when the id read from
 * selectedConversationIdState is null. Its tab callback is a ConversationViewModelHandler that
 * wraps the view model. The handler is built only when h(vm) returns true or J() yields l_2.a, and
 * it is then given to d0. The companion's selectTab forwards to selectTabFrom, which passes the
 * tab to j on the model's selectedTab.
 */
package ai.rentara.unsung.ui.screens

import S.Q0_2
import S.l_2
import S.m_2
import S.q_2
import e5.a0_2

internal class UnsungBottomBarSlot(
    private val viewModel: ConversationViewModel,
    private val selectedConversationIdState: Q0_2,
    private val selectedTabState: Q0_2,
) : (m_2, Int) -> Unit {
    override fun invoke(
        composer: m_2,
        changedFlags: Int,
    ) {
        // Skips the slot when the composer reports that nothing changed
        if (changedFlags and 3 != 2 || !(composer as q_2).A()) {
            val selectedConversationId = selectedConversationIdOf(selectedConversationIdState)
            // The bottom bar is only shown while no conversation is open
            if (selectedConversationId == null) {
                val selectedTab = selectedTabOf(selectedTabState)
                val vm = viewModel
                val composerImpl = composer as q_2
                composerImpl.T(2067192768)
                val changed = composerImpl.h(vm)
                var it = composerImpl.J()
                if (changed || it === l_2.a) {
                    it = ConversationViewModelHandler(vm, 4)
                    composerImpl.d0(it)
                }
                composerImpl.p(false)
                // Throws ClassCastException if the object is not a function of UnsungTab.
                UnsungBottomBar(selectedTab, it as (UnsungTab) -> Unit, composer, 0)
            }
        } else {
            (composer as q_2).O()
        }
    }

    companion object {
        private fun selectTabFrom(
            model: ConversationViewModel,
            newTab: UnsungTab,
        ) {
            // Throws ClassCastException when selectedTab is not an a0_2.
            val selectedTab = model.selectedTab as a0_2
            selectedTab.j(null, newTab)
        }

        fun selectTab(
            model: ConversationViewModel,
            tab: UnsungTab,
        ) {
            selectTabFrom(model, tab)
        }
    }
}
