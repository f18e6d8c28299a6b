/*
 * Runnable that dismisses its DoubleConditionWheelView when run; the isShowing check makes a run
 * after the view is already dismissed a no-op.
 */
package com.tencent.reading.house.view;

class DoubleConditionWheelView$4 implements Runnable {
    final DoubleConditionWheelView this$0;

    DoubleConditionWheelView$4(DoubleConditionWheelView doubleConditionWheelView) {
        this.this$0 = doubleConditionWheelView;
    }

    @Override
    public void run() {
        if (this.this$0.isShowing()) {
            this.this$0.dismiss();
        }
    }
}
