/*
 * Captures a list, a Function2 and an int. On invoke it forwards them, together with the composer
 * and the unboxed change flags, to one of two targets chosen by mode. Both branches pass the same
 * arguments in the same order, and only the target differs.
 */
package ai.rentara.unsung.ui.screens;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ListRowLambda implements Function2 {
    // Selects which composable this lambda renders: 0 for UnsungAppKt.E, anything else for UnsungAppKt.f0
    public final int mode;
    public final List items;
    public final Function2 action;
    public final int index;

    public ListRowLambda(List items, Function2 action, int index, int mode) {
        this.mode = mode;
        this.items = items;
        this.action = action;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.mode;
        Composer composer = (Composer) composerArg;
        // Unboxing happens before the switch, so a null or non-Integer second argument fails in
        // either mode.
        int changed = ((Integer) changedArg).intValue();
        switch (i) {
            case 0:
                final List items = this.items;
                final Function2 action = this.action;
                final int index = this.index;
                return UnsungAppKt.E(items, action, index, composer, changed);
            default:
                final List list = this.items;
                final Function2 listAction = this.action;
                final int listIndex = this.index;
                return UnsungAppKt.f0(list, listAction, listIndex, composer, changed);
        }
    }
}
