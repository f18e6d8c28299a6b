/*
 * A `Runnable` holding a `FootViewClickListener` whose `run` does nothing.
 */
package com.tencent.reading.ui;

class RecommendsListActivity$5$1 implements Runnable {
    final FootViewClickListener this$1;
    
    RecommendsListActivity$5$1(FootViewClickListener this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
    }
}
