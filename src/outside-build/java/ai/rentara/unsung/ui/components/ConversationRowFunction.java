/*
 * Defers drawing one list row. It holds the row's item, action, options and index range, and when
 * invoked with a composer and flags it calls the conversation-row body for kind 0 or the
 * contact-row body for any other kind.
 */
package ai.rentara.unsung.ui.components;

import Q4.e_2;

import S.m_2;

import ai.rentara.unsung.data.db.ContactEntity;
import ai.rentara.unsung.data.db.ConversationEntity;

import e0.o_2;

public final class ConversationRowFunction implements e_2 {
	public final int kind;
	public final Object item;
	public final Q4.a_2 action;
	public final o_2 options;
	public final int startIndex;
	public final int endIndex;

	public ConversationRowFunction(Object item, Q4.a_2 action, o_2 options, int startIndex, int endIndex, int kind) {
		this.kind = kind;
		this.item = item;
		this.action = action;
		this.options = options;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	@Override
	public final Object invoke(Object composer, Object flags) {
		switch (kind) {
			case 0:
				return ConversationRowsKt.ConversationRow$lambda$1(
						(ConversationEntity) item,
						action,
						options,
						startIndex,
						endIndex,
						(m_2) composer,
						((Integer) flags).intValue()
				);
			// Any kind other than 0 treats item as a ContactEntity, so a mismatched kind and item
			// fail with ClassCastException.
			default:
				return ConversationRowsKt.ContactRow$lambda$11(
						(ContactEntity) item,
						action,
						options,
						startIndex,
						endIndex,
						(m_2) composer,
						((Integer) flags).intValue()
				);
		}
	}
}
