/*
 * Draws an icon described as "Send". Its vector is assembled on first use and kept in y3.b.a_3 for
 * every later call. The path mixes helper calls with one node added directly to the same list. The
 * whole list is then handed to the builder with a single fill.
 */
package ai.rentara.unsung.ui.screens

import P.p0_2

import S.m_2

import l0.O_2

@Suppress("FunctionNaming")
internal object SendIcon : Q4.e_2<m_2, Int, Unit> {
    override operator fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 3) == 2 && (composer as S.q_2).A()) {
            (composer as S.q_2).O()
        } else {
            // The vector is built on first use and cached
            var icon = y3.b.a_3
            if (icon == null) {
                val builder = r0.d_2("AutoMirrored.Outlined.Send", true)
                val fill = O_2(l0.t_2.b)
                val path = D1.l_2(3)
                path.l(4.01f, 6.03f)
                path.k(7.51f, 3.22f)
                path.k(-7.52f, -1.0f)
                path.k(0.01f, -2.22f)
                // nodes is the same list that the path calls extend. The node added next therefore
                // sits after the entries from the calls above and before those from the calls
                // below. Moving the add changes its place in the list given to the builder.
                val nodes = path.a
                nodes.add(r0.q_2(7.5f, 8.72f))
                path.j(4.0f, 17.97f)
                path.q(-2.22f)
                path.k(7.51f, -1.0f)
                path.l(2.01f, 3.0f)
                path.j(2.0f, 10.0f)
                path.k(15.0f, 2.0f)
                path.k(-15.0f, 2.0f)
                path.k(0.01f, 7.0f)
                path.j(23.0f, 12.0f)
                path.j(2.01f, 3.0f)
                path.d()
                r0.d_2.a(builder, nodes, fill)
                icon = builder.b()
                y3.b.a_3 = icon
            }
            p0_2.a(icon, "Send", null, 0L, composer, 48, 12)
        }
    }
}
