/*
 * Animates a SlideSwitch thumb from one x position to another on a background thread, stepping 5
 * pixels every 10 ms and asking for redraws with postInvalidate; both ends are clamped to the
 * range 0 to switchWidth.
 */
package com.tencent.reading.ui.pushsetting;

class AnimationTransRunnable implements Runnable {
    private int srcX, dstX;
    private int duration;
    final SlideSwitch switchView;

    public AnimationTransRunnable(SlideSwitch sswitch, float x0, float x1, int duration) {
    	switchView = sswitch;
        if (x0 < 0) srcX = 0;
        else if (x0 > switchView.switchWidth) srcX = (int) switchView.switchWidth;
        else srcX = (int) x0;
        if (x1 < 0) dstX = 0;
        else if (x1 > switchView.switchWidth) dstX = (int) switchView.switchWidth;
        else dstX = (int) x1;
        this.duration = duration;
    }

    @Override
    public void run() {
        int step = dstX > srcX ? 5 : -5;
        if (dstX == srcX || dstX < 0 || srcX < 0 || dstX > switchView.switchWidth || srcX > switchView.switchWidth) return;
        if (duration == 0) {
        	switchView.status = 2;
        	switchView.postInvalidate();
        } else {//animation
        	switchView.status = 2;
            int x = srcX + step;
            // With switchWidth 100, going from 0 to 100 draws x = 5, 10, ... 90 (18 frames, about
            // 180 ms) before dragX snaps to 100.
            while (Math.abs(x - dstX) > 5) {
            	switchView.dragX = x;
            	switchView.postInvalidate();
                x += step;
                try {
                	Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            switchView.dragX = dstX;
            // Only an end exactly at 0 or switchWidth settles status to 0 or 1; any other end
            // leaves status 2, the split drawing mode.
            if (switchView.dragX == 0){
            	switchView.status = 0;
            	switchView.lastStatus = 0;
            } else if (switchView.dragX == switchView.switchWidth) {
            	switchView.status = 1;
            	switchView.lastStatus = 1;
            }
            
            switchView.postInvalidate();
        }
    }
}
