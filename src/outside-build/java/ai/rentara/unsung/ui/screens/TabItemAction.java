/*
 * Binds a c handler to one TabItem. Invoking it reports that item through the bottom bar helper
 * for kind 0, or the rail helper for any other kind.
 */
package ai.rentara.unsung.ui.screens;

import Q4.c;

public final class TabItemAction implements Q4.a_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final c handler;
    public final TabItem item;

    public TabItemAction(c handler, TabItem item, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.item = item;
    }

    @Override // Q4.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TabItem tabItem = this.item;
                return UnsungAppKt$UnsungBottomBar$1.onTabSelected(this.handler, tabItem);
            // Every kind other than 0, including negatives, reaches the rail helper.
            default:
                TabItem railTabItem = this.item;
                return UnsungAppKt$UnsungRail$1.onTabSelected(this.handler, railTabItem);
        }
    }
}
