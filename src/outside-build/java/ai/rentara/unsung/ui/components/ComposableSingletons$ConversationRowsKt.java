/*
 * Holds one e_2, created at class load by wrapping
 * ComposableSingletons$ConversationRowsKt$1.INSTANCE in a_2; the getter returns the field's
 * current value.
 */
package ai.rentara.unsung.ui.components;

import Q4.e_2;

import a0.a_2;

public final class ComposableSingletons$ConversationRowsKt {
	public static final ComposableSingletons$ConversationRowsKt INSTANCE = new ComposableSingletons$ConversationRowsKt();
	public static e_2 lambda_1 = new a_2(-1450037679, ComposableSingletons$ConversationRowsKt$1.INSTANCE, false);

	public final e_2 getLambda_1$app_web() {
		return lambda_1;
	}
}
