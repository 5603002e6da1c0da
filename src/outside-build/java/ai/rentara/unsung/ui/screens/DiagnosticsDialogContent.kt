/*
 * Supplies the confirm action for the diagnostics content: a callback that copies the diagnostics
 * string into clipboard is passed to c1_2.e together with content from getLambda_18. The callback
 * is stored through the composer between T and p(false). It is rebuilt only when h(clipboard) or
 * f(diagnostics) returns true, or when J() returns S.l_2.a.
 */
package ai.rentara.unsung.ui.screens

import D0.h_2
import D0.u0_2

import P.c1_2

import S.m_2

internal class DiagnosticsDialogContent(
    private val clipboard: u0_2,
    private val diagnostics: String,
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
        // When the low two bits of changed are 2 and A() is true, O() runs and no callback or
        // action is set up.
        if ((changed and 3) == 2) {
            val skipping = composer as S.q_2
            if (skipping.A()) {
                skipping.O()
                return
            }
        }
        val q = composer as S.q_2
        q.T(371030263)
        val invalid = q.h(clipboard) or q.f(diagnostics)
        val currentClipboard = clipboard
        val text = diagnostics
        var onConfirm = q.J()
        if (invalid || onConfirm == S.l_2.a) {
            onConfirm = object : Q4.a_2 {
                override fun invoke(): Any? = `copyDiagnostics$binding`(currentClipboard, text)
            }
            q.d0(onConfirm)
        }
        val confirm = onConfirm as Q4.a_2
        q.p(false)
        c1_2.e(confirm, null, false, null, null, null, null, null, null,
            `ComposableSingletons$UnsungAppKt`.INSTANCE.`getLambda_18$app_web`(), q, 805306368, 510)
    }

    private companion object {
        /**
         * Wraps diagnostics with L0.f_2 and passes the result to a on clipboard cast to h_2. A
         * u0_2 that is not an h_2 makes the cast throw ClassCastException.
         */
        fun `copyDiagnostics$binding`(
            clipboard: u0_2,
            diagnostics: String,
        ): D4.B_2 {
            val text = L0.f_2(diagnostics, null, 6)
            (clipboard as h_2).a(text)
            return D4.B_2.a
        }
    }
}
