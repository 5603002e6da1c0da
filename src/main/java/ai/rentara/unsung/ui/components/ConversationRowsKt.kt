@file:JvmName("ConversationRowsKt")

package ai.rentara.unsung.ui.components

import B.X_2
import B.a0_2
import B.b0_2
import B.k_2
import B.w_2

import C0.i_2

import D4.B_2

import G.e_2

import P.H1_2
import P.I_2
import P.K1_2
import P.K_2
import P.L1_2
import P.w1_2

import S.d_2
import S.m_2
import S.q_2

import ai.rentara.unsung.data.db.ContactEntity
import ai.rentara.unsung.data.db.ConversationEntity
import ai.rentara.unsung.data.db.DbStrings
import ai.rentara.unsung.ui.theme.UnsungSpacing

import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.c

import e0.o_2

import java.text.DateFormat
import java.util.Date

fun ContactRow(contact: ContactEntity, onClick: Q4.a_2, modifier: o_2?, composer: m_2?, changed: Int, default: Int) {
   val composerImpl = composer as q_2
   composerImpl.V(-1933331708)
   var dirty: Int
   // Each parameter has its own bit group in the change mask: 0x6 for the first, 0x30 for the
   // second, 0x180 for the third. A defaulted parameter is marked as static. An unknown one is
   // compared through the composer.
   if ((default and 1) != 0) {
      dirty = changed or 6
   } else if ((changed and 6) == 0) {
      dirty = (if (composerImpl.f(contact)) 4 else 2) or changed
   } else {
      dirty = changed
   }

   if ((default and 2) != 0) {
      dirty = dirty or 0x30
   } else if ((changed and 0x30) == 0) {
      dirty = dirty or (if (composerImpl.h(onClick)) 32 else 16)
   }

   // The defaulted bit is kept because rowModifier is only resolved inside the non-skip branch.
   val modifierDefaulted = default and 4
   var rowModifier = modifier
   if (modifierDefaulted != 0) {
      dirty = dirty or 0x180
   } else if ((changed and 0x180) == 0) {
      dirty = dirty or (if (composerImpl.f(modifier)) 256 else 128)
   }

   // Skip only when every parameter slot reads "same" (2 rather than 4 for the first slot) and the
   // force bit (bit 0) is clear. 0x93 masks the low bits of the three slots, and 146 (0x92) is the
   // all-same pattern. A skipped pass also requires the composer to report that skipping is
   // allowed.
   if ((dirty and 0x93) == 146 && composerImpl.A()) {
      composerImpl.O()
   } else {
      val companion = e0.l_2.a
      // rowModifier is reassigned here so that the restart lambda below passes the resolved
      // modifier. The same default mask is passed too, so a defaulted modifier resolves to the
      // same value again.
      if (modifierDefaulted != 0) {
         rowModifier = companion
      }

      // Avatar shows the upper-cased first letter of the name, or '#' when it is blank
      val initial = contact.displayName.trim()
      // Trimming first means leading spaces do not become the initial. An empty or all-whitespace
      // name yields "#".
      val avatarLabel = initial.firstOrNull()?.uppercaseChar()?.toString() ?: "#"

      // The modifier fills the available width and has a minimum height of 72 before the click
      // handler is attached. Padding is added after this, so it lies inside the clickable area.
      val clickableModifier = androidx.compose.foundation.a_2.d(c.e(c.b(rowModifier, 1.0f), 72f, 0.0f, 2), false, null, onClick, 7)
      val spacing = UnsungSpacing.INSTANCE
      val paddedModifier = b.h(clickableModifier, spacing.getMd_D9Ej5fM(), spacing.getXs_D9Ej5fM())
      val centerVertically = e0.b.n
      val rowPolicy = X_2.a(k_2.a, centerVertically, composerImpl, 48)
      val compoundKeyHash = composerImpl.P
      val rowLocals = composerImpl.m()
      val rowMaterialized = e0.a_2.d(composerImpl, paddedModifier)
      val nodeFactory = i_2.b
      // Every layout node opened here is closed later by a matching p(true). The order must stay
      // balanced: row, then column, and in ConversationRow also the header row.
      composerImpl.X()
      if (composerImpl.O) {
         composerImpl.l(nodeFactory)
      } else {
         composerImpl.g0()
      }

      val setMeasurePolicy = i_2.e
      d_2.Q(setMeasurePolicy, composerImpl, rowPolicy)
      val setLocals = i_2.d
      d_2.Q(setLocals, composerImpl, rowLocals)
      val setKeyHash = i_2.f
      // The key hash is written on first insertion, or whenever the stored value differs from the
      // current group's hash.
      if (composerImpl.O || composerImpl.J() != compoundKeyHash) {
         DbStrings.setCompositeKeyHash(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
      }

      val setModifier = i_2.c
      d_2.Q(setModifier, composerImpl, rowMaterialized)
      // The avatar is a fixed 52 by 52 square with the shape applied. Its content box fills it and
      // centres the initial.
      val avatarModifier = X2.a_2.j(c.g(companion, 52f), e_2.a)
      val colorsLocal = K_2.a
      val avatarColor = (composerImpl.k(colorsLocal) as I_2).h
      val avatarContentColor = (composerImpl.k(colorsLocal) as I_2).i
      w1_2.a(avatarModifier, null, avatarColor, avatarContentColor, 0.0f, a0.f_2.b(-1341864411, object : Q4.e_2 {
         override fun invoke(p1: Any?, p2: Any?): Any? {
            invoke(p1 as m_2, (p2 as Number).toInt())
            return B_2.a
         }

         fun invoke(innerComposer: m_2, innerChanged: Int) {
            // The avatar content skips recomposition only when its own change bits report no
            // change and the composer allows skipping.
            if ((innerChanged and 3) == 2) {
               val skipComposer = innerComposer as q_2
               if (skipComposer.A()) {
                  skipComposer.O()
                  return
               }
            }

            val fillModifier = c.c
            val centerArrangement = k_2.e
            val centerAlignment = e0.b.n
            val boxPolicy = X_2.a(centerArrangement, centerAlignment, innerComposer, 54)
            val boxComposer = innerComposer as q_2
            val boxKeyHash = boxComposer.P
            val boxLocals = boxComposer.m()
            val boxMaterialized = e0.a_2.d(innerComposer, fillModifier)
            val boxFactory = i_2.b
            boxComposer.X()
            if (boxComposer.O) {
               boxComposer.l(boxFactory)
            } else {
               boxComposer.g0()
            }

            d_2.Q(i_2.e, innerComposer, boxPolicy)
            d_2.Q(i_2.d, innerComposer, boxLocals)
            val boxSetKeyHash = i_2.f
            if (boxComposer.O || boxComposer.J() != boxKeyHash) {
               DbStrings.setCompositeKeyHash(boxKeyHash, boxComposer, boxKeyHash, boxSetKeyHash)
            }

            d_2.Q(i_2.c, innerComposer, boxMaterialized)
            val typographyLocal = L1_2.a
            H1_2.b(avatarLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
               (boxComposer.k(typographyLocal) as K1_2).h, innerComposer, 0, 0, 65534)
            // This closes the box node opened inside the avatar content. It is independent of the
            // outer row's nodes.
            boxComposer.p(true)
         }
      }, composerImpl), composerImpl, 12582912, 114)
      B.c.b(composerImpl, c.j(companion, spacing.getMd_D9Ej5fM()))
      val columnPolicy = w_2.a(k_2.c, e0.b.o, composerImpl, 0)
      val columnKeyHash = composerImpl.P
      val columnLocals = composerImpl.m()
      val columnMaterialized = e0.a_2.d(composerImpl, companion)
      composerImpl.X()
      if (composerImpl.O) {
         composerImpl.l(nodeFactory)
      } else {
         composerImpl.g0()
      }

      d_2.Q(setMeasurePolicy, composerImpl, columnPolicy)
      d_2.Q(setLocals, composerImpl, columnLocals)
      if (composerImpl.O || composerImpl.J() != columnKeyHash) {
         DbStrings.setCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
      }

      d_2.Q(setModifier, composerImpl, columnMaterialized)
      H1_2.b(
         contact.displayName,
         null,
         0L,
         0L,
         null,
         Q0.k_2.h,
         null,
         0L,
         null,
         null,
         0L,
         0,
         false,
         0,
         0,
         null,
         null,
         composerImpl,
         196608,
         0,
         131038
      )
      val address = contact.address
      val addressStyle = (composerImpl.k(L1_2.a) as K1_2).k
      H1_2.b(
         address,
         null,
         (composerImpl.k(colorsLocal) as I_2).s,
         0L,
         null,
         null,
         null,
         0L,
         null,
         null,
         0L,
         2,
         false,
         1,
         0,
         null,
         addressStyle,
         composerImpl,
         0,
         3120,
         55290
      )
      // Two closes, one for the column and one for the row, in the reverse order of opening.
      composerImpl.p(true)
      composerImpl.p(true)
   }

   // Lets the runtime re-run this row when it is invalidated
   val scope = composerImpl.t()
   if (scope != null) {
      scope.d = object : Q4.e_2 {
         override fun invoke(p1: Any?, p2: Any?): Any? {
            // Setting bit 0 of changed forces this re-run to recompose instead of skipping. The
            // other bits keep the caller's parameter states.
            ContactRow(contact, onClick, rowModifier, p1 as m_2?, d_2.U(changed or 1), default)
            return B_2.a
         }
      }
   }
}

fun ConversationRow(conversation: ConversationEntity, onClick: Q4.a_2, modifier: o_2?, composer: m_2?, changed: Int, default: Int) {
   val composerImpl = composer as q_2
   composerImpl.V(1660736742)
   var dirty: Int
   if ((default and 1) != 0) {
      dirty = changed or 6
   } else if ((changed and 6) == 0) {
      dirty = (if (composerImpl.f(conversation)) 4 else 2) or changed
   } else {
      dirty = changed
   }

   if ((default and 2) != 0) {
      dirty = dirty or 0x30
   } else if ((changed and 0x30) == 0) {
      dirty = dirty or (if (composerImpl.h(onClick)) 32 else 16)
   }

   val modifierDefaulted = default and 4
   var rowModifier = modifier
   if (modifierDefaulted != 0) {
      dirty = dirty or 0x180
   } else if ((changed and 0x180) == 0) {
      dirty = dirty or (if (composerImpl.f(modifier)) 256 else 128)
   }

   // Same skip rule as in ContactRow. The row is left unchanged only when conversation, onClick
   // and modifier all compare equal and the force bit is clear.
   if ((dirty and 0x93) == 146 && composerImpl.A()) {
      composerImpl.O()
   } else {
      val companion = e0.l_2.a
      if (modifierDefaulted != 0) {
         rowModifier = companion
      }

      // Avatar shows the upper-cased first letter of the title, or '#' when it is blank
      val initial = conversation.title.trim()
      // Same rule as the contact initial: the first non-space character of the title, upper-cased,
      // or "#" when the title is blank.
      val avatarLabel = initial.firstOrNull()?.uppercaseChar()?.toString() ?: "#"

      val clickableModifier = androidx.compose.foundation.a_2.d(c.e(c.b(rowModifier, 1.0f), 72f, 0.0f, 2), false, null, onClick, 7)
      val spacing = UnsungSpacing.INSTANCE
      val paddedModifier = b.h(clickableModifier, spacing.getMd_D9Ej5fM(), spacing.getXs_D9Ej5fM())
      val centerVertically = e0.b.n
      val startArrangement = k_2.a
      val rowPolicy = X_2.a(startArrangement, centerVertically, composerImpl, 48)
      val compoundKeyHash = composerImpl.P
      val rowLocals = composerImpl.m()
      val rowMaterialized = e0.a_2.d(composerImpl, paddedModifier)
      val nodeFactory = i_2.b
      composerImpl.X()
      if (composerImpl.O) {
         composerImpl.l(nodeFactory)
      } else {
         composerImpl.g0()
      }

      val setMeasurePolicy = i_2.e
      d_2.Q(setMeasurePolicy, composerImpl, rowPolicy)
      val setLocals = i_2.d
      d_2.Q(setLocals, composerImpl, rowLocals)
      val setKeyHash = i_2.f
      if (composerImpl.O || composerImpl.J() != compoundKeyHash) {
         DbStrings.setCompositeKeyHash(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
      }

      val setModifier = i_2.c
      d_2.Q(setModifier, composerImpl, rowMaterialized)
      val rowScope = b0_2.a
      val avatarModifier = X2.a_2.j(c.g(companion, 52f), e_2.a)
      val colorsLocal = K_2.a
      val avatarColor = (composerImpl.k(colorsLocal) as I_2).c
      val avatarContentColor = (composerImpl.k(colorsLocal) as I_2).d
      w1_2.a(avatarModifier, null, avatarColor, avatarContentColor, 0.0f, a0.f_2.b(1404908231, object : Q4.e_2 {
         override fun invoke(p1: Any?, p2: Any?): Any? {
            invoke(p1 as m_2, (p2 as Number).toInt())
            return B_2.a
         }

         fun invoke(innerComposer: m_2, innerChanged: Int) {
            if ((innerChanged and 3) == 2) {
               val skipComposer = innerComposer as q_2
               if (skipComposer.A()) {
                  skipComposer.O()
                  return
               }
            }

            val fillModifier = c.c
            val centerArrangement = k_2.e
            val centerAlignment = e0.b.n
            val boxPolicy = X_2.a(centerArrangement, centerAlignment, innerComposer, 54)
            val boxComposer = innerComposer as q_2
            val boxKeyHash = boxComposer.P
            val boxLocals = boxComposer.m()
            val boxMaterialized = e0.a_2.d(innerComposer, fillModifier)
            val boxFactory = i_2.b
            boxComposer.X()
            if (boxComposer.O) {
               boxComposer.l(boxFactory)
            } else {
               boxComposer.g0()
            }

            d_2.Q(i_2.e, innerComposer, boxPolicy)
            d_2.Q(i_2.d, innerComposer, boxLocals)
            val boxSetKeyHash = i_2.f
            if (boxComposer.O || boxComposer.J() != boxKeyHash) {
               DbStrings.setCompositeKeyHash(boxKeyHash, boxComposer, boxKeyHash, boxSetKeyHash)
            }

            d_2.Q(i_2.c, innerComposer, boxMaterialized)
            val typographyLocal = L1_2.a
            H1_2.b(avatarLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
               (boxComposer.k(typographyLocal) as K1_2).h, innerComposer, 0, 0, 65534)
            boxComposer.p(true)
         }
      }, composerImpl), composerImpl, 12582912, 114)
      B.c.b(composerImpl, c.j(companion, spacing.getMd_D9Ej5fM()))
      // The column takes the row's remaining width through the row scope, leaving the avatar at
      // its fixed size.
      val columnModifier = a0_2.a(rowScope, companion)
      val columnPolicy = w_2.a(k_2.e, e0.b.o, composerImpl, 6)
      val columnKeyHash = composerImpl.P
      val columnLocals = composerImpl.m()
      val columnMaterialized = e0.a_2.d(composerImpl, columnModifier)
      composerImpl.X()
      if (composerImpl.O) {
         composerImpl.l(nodeFactory)
      } else {
         composerImpl.g0()
      }

      d_2.Q(setMeasurePolicy, composerImpl, columnPolicy)
      d_2.Q(setLocals, composerImpl, columnLocals)
      if (composerImpl.O || composerImpl.J() != columnKeyHash) {
         DbStrings.setCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
      }

      d_2.Q(setModifier, composerImpl, columnMaterialized)
      val headerPolicy = X_2.a(startArrangement, centerVertically, composerImpl, 48)
      val headerKeyHash = composerImpl.P
      val headerLocals = composerImpl.m()
      val headerMaterialized = e0.a_2.d(composerImpl, companion)
      composerImpl.X()
      if (composerImpl.O) {
         composerImpl.l(nodeFactory)
      } else {
         composerImpl.g0()
      }

      d_2.Q(setMeasurePolicy, composerImpl, headerPolicy)
      d_2.Q(setLocals, composerImpl, headerLocals)
      if (composerImpl.O || composerImpl.J() != headerKeyHash) {
         DbStrings.setCompositeKeyHash(headerKeyHash, composerImpl, headerKeyHash, setKeyHash)
      }

      d_2.Q(setModifier, composerImpl, headerMaterialized)
      val title = conversation.title
      // The title also takes the remaining width of the header row, so the time text stays at its
      // natural width at the end.
      val titleModifier = a0_2.a(rowScope, companion)
      val typographyLocal = L1_2.a
      H1_2.b(
         title,
         titleModifier,
         0L,
         0L,
         null,
         null,
         null,
         0L,
         null,
         null,
         0L,
         2,
         false,
         1,
         0,
         null,
         (composerImpl.k(typographyLocal) as K1_2).h,
         composerImpl,
         0,
         3120,
         55292
      )
      // Fall back to the creation time when no message has been recorded yet
      val timestamp = conversation.lastMessageAt.takeIf { it > 0L } ?: conversation.createdAt
      val timeText = formatConversationTime(timestamp)
      val timeStyle = (composerImpl.k(typographyLocal) as K1_2).n
      H1_2.b(
         timeText,
         null,
         (composerImpl.k(colorsLocal) as I_2).s,
         0L,
         null,
         null,
         null,
         0L,
         null,
         null,
         0L,
         0,
         false,
         1,
         0,
         null,
         timeStyle,
         composerImpl,
         0,
         3072,
         57338
      )
      // This closes the title and time header row. The preview line after it belongs to the
      // column.
      composerImpl.p(true)
      val headerText = conversation.lastMessagePreview
      // A blank preview (empty or only whitespace) falls back to the conversation kind's enum
      // name, so the second line is never left empty.
      val displayHead = if (headerText.isBlank()) conversation.kind.name else headerText
      val previewStyle = (composerImpl.k(typographyLocal) as K1_2).k
      H1_2.b(
         displayHead,
         null,
         (composerImpl.k(colorsLocal) as I_2).s,
         0L,
         null,
         null,
         null,
         0L,
         null,
         null,
         0L,
         2,
         false,
         1,
         0,
         null,
         previewStyle,
         composerImpl,
         0,
         3120,
         55290
      )
      // Two closes, one for the column and one for the outer row, matching the nodes opened above.
      composerImpl.p(true)
      composerImpl.p(true)
   }

   // Lets the runtime re-run this row when it is invalidated
   val scope = composerImpl.t()
   if (scope != null) {
      scope.d = object : Q4.e_2 {
         override fun invoke(p1: Any?, p2: Any?): Any? {
            // Setting bit 0 forces the re-run to recompose. The default mask and the resolved
            // modifier are passed unchanged.
            ConversationRow(conversation, onClick, rowModifier, p1 as m_2?, d_2.U(changed or 1), default)
            return B_2.a
         }
      }
   }
}

/**
 * Style 3 is DateFormat.SHORT in the default locale, so only the time of day is shown, with no
 * date, even for old conversations. Any failure while formatting gives an empty string rather than
 * an exception, so the row still draws.
 */
private fun formatConversationTime(timestamp: Long): String =
   runCatching { DateFormat.getTimeInstance(3).format(Date(timestamp)) }.getOrDefault("")
