/*
 * Draws a back-arrow icon with the content description "Back". Its vector is built once and then
 * reused from the shared field c.a_3. A call that the changed bits let skip neither builds nor
 * draws anything.
 */
package ai.rentara.unsung.ui.screens

import P.p0_2

import S.m_2

import l0.O_2

import u0.c

@Suppress("FunctionNaming")
internal object BackIcon : Q4.e_2<m_2, Int, Unit> {
    override operator fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 3) == 2 && (composer as S.q_2).A()) {
            (composer as S.q_2).O()
        } else {
            // The vector is built on first use and cached
            var icon = c.a_3
            // Only a call that finds c.a_3 null runs the path calls below; every later call passes
            // the stored vector straight on.
            if (icon == null) {
                val builder = r0.d_2("AutoMirrored.Outlined.ArrowBack", true)
                val fill = O_2(l0.t_2.b)
                val path = D1.l_2(3)
                path.l(20.0f, 11.0f)
                path.h(7.83f)
                path.k(5.59f, -5.59f)
                path.j(12.0f, 4.0f)
                path.k(-8.0f, 8.0f)
                path.k(8.0f, 8.0f)
                path.k(1.41f, -1.41f)
                path.j(7.83f, 13.0f)
                path.h(20.0f)
                path.q(-2.0f)
                path.d()
                r0.d_2.a(builder, path.a, fill)
                icon = builder.b()
                // Storing the result back into c.a_3 is what lets the next call skip the whole
                // build.
                c.a_3 = icon
            }
            p0_2.a(icon, "Back", null, 0L, composer, 48, 12)
        }
    }
}
