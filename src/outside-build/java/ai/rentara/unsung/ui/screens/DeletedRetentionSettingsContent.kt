/*
 * Draws the retention setting for deleted chats inside a column spaced and padded with
 * UnsungSpacing values. The column holds a row with the "Deleted restore window" title, then a
 * message naming the current days value, then a row of choices built by retentionOptions. The
 * column and the header row go through the same sequence: X(), then l(constructor) when O is true
 * or g0() otherwise, then the setters for measure policy, locals, key hash and modifier, in that
 * order. The choices lambda is stored through the composer and reused unless days or onSetDays
 * report a change.
 */
package ai.rentara.unsung.ui.screens

import B.X_2
import B.Z_2
import B.a0_2
import B.b0_2
import B.h_2
import B.k_2

import P.H1_2
import P.K1_2
import P.L1_2
import P.p0_2

import Q4.c

import S.R0_2
import S.k0_2
import S.m_2

import ai.rentara.unsung.data.db.DbStrings
import ai.rentara.unsung.ui.theme.UnsungSpacing

internal class DeletedRetentionSettingsContent(
    private val days: Int,
    private val onSetDays: c,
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
        // The A() check happens only when the low two bits of changed equal 2; if A() then returns
        // true, O() runs and nothing is drawn. The values 0, 1 and 3 always draw.
        if ((changed and 3) == 2) {
            val skipping = composer as S.q_2
            if (skipping.A()) {
                skipping.O()
                return
            }
        }
        val modifier = e0.l_2.a
        val fillWidth = androidx.compose.foundation.layout.c.b(modifier, 1.0f)
        val spacing = UnsungSpacing
        val padded = androidx.compose.foundation.layout.b.h(fillWidth, spacing.md, spacing.sm)
        val start: B.b = k_2.a
        val columnSpacing = h_2(spacing.xs)
        // The cached choices lambda captures these local copies of days and onSetDays.
        val selectedDays = days
        val setDays = onSetDays
        val columnPolicy: B.y_2 = B.w_2.a(columnSpacing, e0.b.o, composer, 6)
        val q = composer as S.q_2
        val columnHash = q.P
        val columnLocals: k0_2 = q.m()
        val columnModifier = e0.a_2.d(composer, padded)
        val constructor: C0.n_2 = C0.i_2.b
        val applier: e4.c = q.a
        // Emit the column layout node.
        q.X()
        // When O is true, l builds the node from the C0.i_2.b constructor; otherwise g0() is
        // called and the constructor is not used.
        if (q.O) {
            q.l(constructor)
        } else {
            q.g0()
        }
        val setMeasurePolicy: C0.h_2 = C0.i_2.e
        S.d_2.Q(setMeasurePolicy, composer, columnPolicy)
        val setLocals: C0.h_2 = C0.i_2.d
        S.d_2.Q(setLocals, composer, columnLocals)
        val setHash: C0.h_2 = C0.i_2.f
        // The key hash setter runs only when O is true or J() returns something other than
        // columnHash, so an unchanged hash is not written again.
        if (q.O || q.J() != columnHash) {
            DbStrings.updateCompositeKeyHash(columnHash, q, columnHash, setHash)
        }
        val setModifier: C0.h_2 = C0.i_2.c
        S.d_2.Q(setModifier, composer, columnModifier)
        // Header row: icon and title.
        val centerVertically: e0.f_2 = e0.b.n
        val rowPolicy: Z_2 = X_2.a(h_2(spacing.sm), centerVertically, composer, 54)
        val rowHash = q.P
        val rowLocals: k0_2 = q.m()
        val rowModifier = e0.a_2.d(composer, modifier)
        q.X()
        if (q.O) {
            q.l(constructor)
        } else {
            q.g0()
        }
        S.d_2.Q(setMeasurePolicy, composer, rowPolicy)
        S.d_2.Q(setLocals, composer, rowLocals)
        // This is the same hash condition as for the column, compared against rowHash.
        if (q.O || q.J() != rowHash) {
            DbStrings.updateCompositeKeyHash(rowHash, q, rowHash, setHash)
        }
        S.d_2.Q(setModifier, composer, rowModifier)
        val rowScope = b0_2.a
        p0_2.a(S4.a_2.F(), null, androidx.compose.foundation.layout.c.g(modifier, 18f), 0L, composer, 432, 8)
        val titleModifier = a0_2.a(rowScope, modifier)
        val typography: R0_2 = L1_2.a
        val q1 = composer as S.q_2
        H1_2.b("Deleted restore window", titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            (q1.k(typography) as K1_2).m, composer, 6, 0, 65532)
        q.p(true)
        // For days 30 this gives "Deleted chats can be restored for 30 days."
        val message = "Deleted chats can be restored for " + selectedDays + " days."
        val bodyStyle: L0.K_2 = (q1.k(typography) as K1_2).l
        H1_2.b(message, null, (q1.k(P.K_2.a) as P.I_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle,
            composer, 0, 0, 65530)
        // Row of selectable retention periods.
        val rowSpacing = h_2(spacing.xs)
        q.T(1811111444)
        val rememberedDays = selectedDays
        val changedDays = q.d(rememberedDays)
        val rememberedSetDays = setDays
        // invalid is true when d(days) or f(onSetDays) returns true; Boolean or does not
        // short-circuit, so both calls always run.
        val invalid = changedDays or q.f(rememberedSetDays)
        var content = q.J()
        // A new lambda is built and handed to d0 when invalid is true or J() returns S.l_2.a.
        // Otherwise the object from J() is reused, and it must be a c or the cast below throws.
        if (invalid || content == S.l_2.a) {
            content = object : c {
                override fun invoke(scope: Any?): Any? =
                    retentionOptions(rememberedDays, rememberedSetDays, scope as C.u_2)
            }
            q.d0(content)
        }
        val rowContent = content as c
        q.p(false)
        u0.c.d(null, null, null, false, rowSpacing, null, null, false, rowContent, composer, 24576, 239)
        q.p(true)
    }

    private companion object {
        /**
         * Each choice is keyed by its own day count through boxDays$binding, so 7, 30 and 90 give
         * three distinct keys. keyAt and contentTypeAt index into list, and itemContent also
         * receives days and onSetDays. These go, together with list.size, to the scope's a after
         * the scope is cast to C.i_2.
         */
        fun retentionOptions(
            days: Int,
            onSetDays: c,
            scope: C.u_2,
        ): D4.B_2 {
            val list: List<*> = E4.m_2.T(7, 30, 90)
            val key = object : c {
                override fun invoke(value: Any?): Any? = `boxDays$binding`((value as Number).toInt())
            }
            val contentType = `UnsungAppKt$DeletedRetentionSettings$1$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$1`.INSTANCE
            val size = list.size
            val keyAt = `UnsungAppKt$DeletedRetentionSettings$1$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$2`(key, list)
            val contentTypeAt = `UnsungAppKt$DeletedRetentionSettings$1$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$3`(contentType, list)
            val itemContent = `UnsungAppKt$DeletedRetentionSettings$1$invoke$lambda$6$lambda$5$lambda$4$$inlined$items$default$4`(list, days, onSetDays)
            val composableContent = a0.a_2(-632812321, itemContent, true)
            (scope as C.i_2).a(size, keyAt, contentTypeAt, composableContent)
            return D4.B_2.a
        }

        /**
         * Boxes the Int as Any; for example, 90 becomes the key 90.
         */
        fun `boxDays$binding`(days: Int): Any =
            days
    }
}
