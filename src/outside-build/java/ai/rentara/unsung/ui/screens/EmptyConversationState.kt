package ai.rentara.unsung.ui.screens

import C.c

import S.m_2

/**
 * Placeholder shown while no conversation is selected; the receiver scope goes unused.
 */
@Suppress("FunctionNaming")
internal object EmptyConversationState : Q4.f_2<c, m_2, Int, Unit> {
    override operator fun invoke(
        scope: c,
        composer: m_2,
        changed: Int,
    ) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 16 && (composer as S.q_2).A()) {
            (composer as S.q_2).O()
        } else {
            EmptyState("Select a conversation", composer, 6)
        }
    }
}
