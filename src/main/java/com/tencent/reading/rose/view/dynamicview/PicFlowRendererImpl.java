/*
 * Animates pictures held in a concurrent queue that it shares with its painter. update moves every
 * item one step, sets its scale and alpha, removes items that reached the top, invalidates the
 * view, and queues tickTask again after 100 ms. pause and resume only flip running, and tickTask
 * skips update while running is false, which ends the loop; restarting needs a direct update call.
 */
package com.tencent.reading.rose.view.dynamicview;

import android.graphics.Canvas;

import com.tencent.reading.dispatch.MainThreadHandler;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PicFlowRendererImpl {

    public boolean running = true;
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            update();
        }
    };
    private PicFlowView flowView;
    private ConcurrentLinkedQueue<PicItem> items = new ConcurrentLinkedQueue<>();
    private PicItemPainter painter;

    private ArrayList<PicItem> finished = new ArrayList<>();

    public PicFlowRendererImpl(PicFlowView view) {
        this.flowView = view;
        this.painter = new PicItemPainter();
        this.painter.items = items;
    }

    public void update() {
        //先取消现在的tick，然后走下一个tick
        MainThreadHandler.getInstance().removeCallbacks(tickTask);
        int width = flowView.getWidth();
        int height = flowView.getHeight();
        for (PicItem item : items) {
            item.posX = item.posX + item.speedX;
            if (item.posX <= 0) {
                item.posX = 0;
                item.speedX = -item.speedX;
            }
            // Right-edge bounce: with width 1080, bitmap width 100 and posX 988, posX becomes 980
            // and speedX flips from 3 to -3.
            if (item.posX + item.bitmap.getWidth() >= width) {
                item.posX = width - item.bitmap.getWidth();
                item.speedX = -item.speedX;
            }

            item.posY = item.posY - item.speedY;
            // Speeds up by 1 per tick until 25, so a start speed of 5 peaks after 20 ticks.
            if (item.speedY < 25) {
                item.speedY += 1;
            }

            if (item.posY <= 0) {
                finished.add(item);
            }

            float blur = item.bitmap.getHeight() * 2;
            // A negative gap means the item is still within blur of the bottom: with view height
            // 1000 and blur 160, scale is 0 at posY 1000, 0.5 at 920, and 1 once posY is 840 or
            // less.
            float gap = height - item.posY - blur;
            if (item.burst) {
                //开始淡出
                if (item.posY > 0 && item.posY < blur) {
                    // Burst items keep alpha 1 until they come within blur of the top; posY 80
                    // with blur 160 gives 0.5.
                    item.alpha = item.posY / (blur);
                }
                if (gap <= 0) {
                    item.scale = 1 + gap / (blur);
                } else {
                    item.scale = 1;
                }
            } else {
                if (gap <= 0) {
                    item.scale = 1 + gap / (blur);
                    item.alpha = item.scale;
                    item.alpha = item.alpha > 0.6f ? 0.6f : item.alpha;
                } else {
                    item.scale = 1;
                    // Non-burst items fade as they rise, capped at 0.6: posY 300 in a height of
                    // 1000 gives 0.3.
                    item.alpha = item.posY / height;
                    item.alpha = item.alpha > 0.6f ? 0.6f : item.alpha;
                }
            }
        }
        items.removeAll(finished);
        finished.clear();
        flowView.invalidate();
        MainThreadHandler.getInstance().postDelayed(tickTask, 100);
    }

    public void draw(Canvas canvas) {
        if (painter != null) {
            painter.draw(canvas);
        }
    }

    public void add(PicItem data) {
        items.add(data);
    }


    public void resume() {
        running = true;
    }

    public void pause() {
        running = false;
    }
}
