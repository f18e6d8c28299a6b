/*
 * Plain holder for a named stat event with an action, a page-view count and an accumulate flag;
 * the empty constructor sets action to "" and isAccu to true.
 */
package com.tencent.mtt.base.stat.MTT;

public final class StatEvent {

  public String eventName;
  public String action;
  public int pv;
  public boolean isAccu;


  public StatEvent() {
    action = "";
    isAccu = true;
  }

  public StatEvent(final String eventName, final String action, final int pv,
      final boolean isAccu) {
    this.eventName = eventName;
    this.action = action;
    this.pv = pv;
    this.isAccu = isAccu;
  }

  public String toString() {
    return "eventName:" + eventName + ",action:" + action + ",pv:" + pv + ",isAccu:" + isAccu;

  }

}
