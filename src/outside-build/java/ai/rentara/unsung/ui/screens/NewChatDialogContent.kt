/*
 * Supplies the confirm action for the new-chat dialog and whether it is enabled. canConfirm is
 * true only when the mode delegate reads NewChatMode.NewNumber and Y4.n_2.t0 returns false for the
 * phone number text. canConfirm goes to c1_2.e with the callback and content from getLambda_32.
 * The callback captures the delegate objects and reads them through the NewChatDialog helpers only
 * when invoked. invalid checks only onCarrier, so the stored callback is rebuilt just when
 * f(onCarrier) returns true or J() returns S.l_2.a.
 */
package ai.rentara.unsung.ui.screens

import P.c1_2

import S.a0_2
import S.m_2

internal class NewChatDialogContent(
    private val onCarrier: Q4.e_2,
    private val modeDelegate: a0_2,
    private val phoneNumberDelegate: a0_2,
    private val titleDelegate: a0_2,
) : Q4.e_2 {
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        invoke(composerArg as m_2, (changedArg as Number).toInt())
        return D4.B_2.a
    }

    fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        if ((changed and 3) == 2) {
            val skipping = composer as S.q_2
            if (skipping.A()) {
                skipping.O()
                return
            }
        }
        // A new number can only be confirmed once a phone number is entered.
        val canConfirm = `NewChatDialog$lambda$133`(modeDelegate) == NewChatMode.NewNumber &&
            !Y4.n_2.t0(`NewChatDialog$lambda$139`(phoneNumberDelegate))
        val q = composer as S.q_2
        q.T(-1172172023)
        val invalid = q.f(onCarrier)
        val carrier = onCarrier
        val title = titleDelegate
        val phoneNumber = phoneNumberDelegate
        var onConfirm = q.J()
        if (invalid || onConfirm == S.l_2.a) {
            onConfirm = object : Q4.a_2 {
                override fun invoke(): Any? = `confirmSelection$binding`(carrier, title, phoneNumber)
            }
            q.d0(onConfirm)
        }
        val confirm = onConfirm as Q4.a_2
        q.p(false)
        c1_2.e(confirm, null, canConfirm, null, null, null, null, null, null,
            `ComposableSingletons$UnsungAppKt`.INSTANCE.`getLambda_32$app_web`(), q, 805306368, 506)
    }

    private companion object {
        // Falls back to the phone number when no title was entered.
        fun `confirmSelection$binding`(
            onCarrier: Q4.e_2,
            title: a0_2,
            phoneNumber: a0_2,
        ): D4.B_2 {
            // onCarrier receives two values: a display name first, then the phone number text.
            // When t0 returns true for titleText, both values are the phone number; otherwise the
            // first is titleText. For example, title T with number N sends T and N.
            val titleText = `NewChatDialog$lambda$136`(title)
            onCarrier.invoke(if (Y4.n_2.t0(titleText)) `NewChatDialog$lambda$139`(phoneNumber) else titleText,
                `NewChatDialog$lambda$139`(phoneNumber))
            return D4.B_2.a
        }
    }
}
