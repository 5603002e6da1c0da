/*
 * Draws a vector named "Outlined.Mic" with the content description "Voice input", cached in
 * y3.b.b_2 after the first build. It is made of two node lists. One is written out directly and
 * the other is produced by path calls. Each list goes to the builder with its own fill, made from
 * the same color, before b() returns the icon.
 */
package ai.rentara.unsung.ui.screens

import P.p0_2

import S.m_2

import l0.O_2

import r0.h_2

@Suppress("FunctionNaming")
internal object VoiceInputIcon : Q4.e_2<m_2, Int, Unit> {
    override operator fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 3) == 2 && (composer as S.q_2).A()) {
            (composer as S.q_2).O()
        } else {
            // The vector is built on first use and cached
            var icon = y3.b.b_2
            if (icon == null) {
                val builder = r0.d_2("Outlined.Mic", false)
                val color = l0.t_2.b
                val fill = O_2(color)
                // This list is built straight from node constructors and ends with h_2.b. It is
                // handed to the builder before the path-built list, so it is added first.
                val nodes = arrayListOf(
                    r0.l_2(12.0f, 14.0f),
                    r0.n_2(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f),
                    r0.t_2(5.0f),
                    r0.n_2(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f),
                    r0.m_2(9.0f, 3.34f, 9.0f, 5.0f),
                    r0.s_2(6.0f),
                    r0.i_2(9.0f, 12.66f, 10.34f, 14.0f, 12.0f, 14.0f),
                    h_2.b,
                )
                r0.d_2.a(builder, nodes, fill)
                // A separate fill object made from the same color goes with the second list,
                // rather than reusing fill.
                val outlineFill = O_2(color)
                val path = D1.l_2(3)
                path.l(17.0f, 11.0f)
                path.f(0.0f, 2.76f, -2.24f, 5.0f, -5.0f, 5.0f)
                path.n(-5.0f, -2.24f, -5.0f, -5.0f)
                path.h(5.0f)
                path.f(0.0f, 3.53f, 2.61f, 6.43f, 6.0f, 6.92f)
                path.p(21.0f)
                path.i(2.0f)
                path.q(-3.08f)
                path.f(3.39f, -0.49f, 6.0f, -3.39f, 6.0f, -6.92f)
                path.h(17.0f)
                path.d()
                r0.d_2.a(builder, path.a, outlineFill)
                icon = builder.b()
                // Because the icon is cached here, both lists are built only on a call that finds
                // the field null.
                y3.b.b_2 = icon
            }
            p0_2.a(icon, "Voice input", null, 0L, composer, 48, 12)
        }
    }
}
