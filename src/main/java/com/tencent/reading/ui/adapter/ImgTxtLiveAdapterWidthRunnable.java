/*
 * Runnable that copies the holder container's measured width into its content widget. A width of
 * 0, such as before the container is measured, is ignored, so the widget keeps its previous value.
 */
package com.tencent.reading.ui.adapter;

class ImgTxtLiveAdapterWidthRunnable implements Runnable {

    final ImgTxtLiveHolder holder;

    final ImgTxtLiveAdapter adapter;

    ImgTxtLiveAdapterWidthRunnable(ImgTxtLiveAdapter outer, ImgTxtLiveHolder holder) {
        this.adapter = outer;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public void run() {
        int width = this.holder.container.getMeasuredWidth();
        if (width > 0) {
            this.holder.content.widget.setContainerWidth(width);
        }
    }
}
