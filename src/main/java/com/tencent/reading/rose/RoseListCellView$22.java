/*
 * Copies the holder container's measured width into the cell layout, and skips widths of 0 or
 * less, such as those reported before the container has been laid out.
 */
package com.tencent.reading.rose;

class RoseListCellView$22 implements Runnable {
    final RoseCellHolder holder;
    final RoseListCellView this$0;

    RoseListCellView$22(RoseListCellView this$0, RoseCellHolder holder) {
        this.this$0 = this$0;
        this.holder = holder;
    }

    @Override
    public void run() {
        int containerWidth = this.holder.container.getMeasuredWidth();
        if (containerWidth > 0) {
            this.holder.cell.layout.setContainerWidth(containerWidth);
        }
    }
}
