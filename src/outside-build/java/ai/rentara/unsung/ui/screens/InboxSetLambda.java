/*
 * Holds the arguments for one of two composable calls and replays them when invoked with a
 * composer and change flags. The constructor a caller picks fixes the mode. The same fields carry
 * different types in each mode, so each branch of invoke casts them back to the types its target
 * expects.
 */
package ai.rentara.unsung.ui.screens;

import androidx.compose.runtime.Composer;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Set;

public final class InboxSetLambda implements Function2 {
    // 0 renders UnsungAppKt.x, 1 renders UnsungAppKt.d
    public final int mode;
    /**
     * source is an InboxFilter in mode 0 and a Function0 in mode 1; target is likewise a Set or a
     * Function2.
     */
    public final Object source;
    public final List entries;
    public final Object target;
    /**
     * callback is declared as kotlin.Function so it can hold the Function1 of mode 0 or the
     * Function2 of mode 1; each branch narrows it with a cast.
     */
    public final Function callback;
    public final int limit;

    public InboxSetLambda(InboxFilter inboxFilter, List list, Set set, Function1 callback, int limit) {
        this.mode = 0;
        this.source = inboxFilter;
        this.entries = list;
        this.target = set;
        this.callback = callback;
        this.limit = limit;
    }

    /**
     * Unlike the first constructor, this one takes the list first and sets mode 1 without a
     * parameter, so any mode other than 0 can only come from here.
     */
    public InboxSetLambda(List list, Function0 source, Function2 target, Function2 callback, int limit) {
        this.mode = 1;
        this.entries = list;
        this.source = source;
        this.target = target;
        this.callback = callback;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Unboxing happens inside each branch, so a null or non-Integer second argument
                // throws in both modes before either target is called.
                final int changed = ((Integer) changedArg).intValue();
                final InboxFilter selected = (InboxFilter) source;
                final List onSelect = entries;
                final Set onDismiss = (Set) target;
                final Function1 onRetry = (Function1) callback;
                final int onRefresh = limit;
                return UnsungAppKt.x(selected, onSelect, onDismiss, onRetry, onRefresh, composer, changed);
            default:
                Composer composer2 = (Composer) composerArg;
                final int changed2 = ((Integer) changedArg).intValue();
                final Function0 onSync = (Function0) source;
                final Function2 onRetry2 = (Function2) target;
                final Function2 onRefresh2 = (Function2) callback;
                return UnsungAppKt.d(entries, onSync, onRetry2, onRefresh2, limit, composer2, changed2);
        }
    }
}
