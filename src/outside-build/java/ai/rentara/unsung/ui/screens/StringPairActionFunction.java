/*
 * A two-argument action that takes an address and a body as strings; kind 0 submits the pair and
 * any other kind confirms it, both through the held action and target.
 */
package ai.rentara.unsung.ui.screens;

import S.a0_2;

public final class StringPairActionFunction implements Q4.e_2 {
  public final int kind;
  public final Q4.e_2 action;
  public final a0_2 target;
  public StringPairActionFunction(Q4.e_2 action, a0_2 target, int kind) {
    this.kind = kind;
    this.action = action;
    this.target = target;
  }

  @Override
  public final Object invoke(Object address, Object body) {
    int kind = this.kind;
    String a = (String) address;
    String b = (String) body;
    switch (kind) {
      case 0: return UnsungAppKt.submitPair(this.action, this.target, a, b);
      default:
        return UnsungAppKt.confirmPair(this.action, this.target, a, b);
    }
  }
}
