/*
 * Draws an icon with the content description "Status". It uses a vector named
 * "Outlined.ContentCopy", built the first time it is needed and cached in q.a_2.d. The vector is
 * three sub-paths, each ending in a d() call, which share one node list and one fill.
 */
package ai.rentara.unsung.ui.screens

import P.p0_2

import S.m_2

import l0.O_2

@Suppress("FunctionNaming")
internal object StatusIcon : Q4.e_2<m_2, Int, Unit> {
    override operator fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 3) == 2 && (composer as S.q_2).A()) {
            (composer as S.q_2).O()
        } else {
            // The vector is built on first use and cached
            var icon = q.a_2.d
            // A null field means no earlier call has built the vector; only then do the coordinate
            // calls below run.
            if (icon == null) {
                val builder = r0.d_2("Outlined.ContentCopy", false)
                val fill = O_2(l0.t_2.b)
                val path = D1.l_2(3)
                path.l(16.0f, 1.0f)
                path.j(4.0f, 1.0f)
                path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.q(14.0f)
                path.i(2.0f)
                path.j(4.0f, 3.0f)
                path.i(12.0f)
                path.j(16.0f, 1.0f)
                path.d()
                // The second sub-path begins here at 19,5. It extends the same list as the first,
                // so it goes to the builder with the same fill.
                path.l(19.0f, 5.0f)
                path.j(8.0f, 5.0f)
                path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.q(14.0f)
                path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.i(11.0f)
                path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.j(21.0f, 7.0f)
                path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.d()
                // The third sub-path begins at 19,21 and is appended to that list as well, so all
                // three reach r0.d_2.a together.
                path.l(19.0f, 21.0f)
                path.j(8.0f, 21.0f)
                path.j(8.0f, 7.0f)
                path.i(11.0f)
                path.q(14.0f)
                path.d()
                r0.d_2.a(builder, path.a, fill)
                icon = builder.b()
                // Once stored, the vector is reused by later calls instead of being rebuilt.
                q.a_2.d = icon
            }
            p0_2.a(icon, "Status", null, 0L, composer, 48, 12)
        }
    }
}
