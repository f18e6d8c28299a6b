/*
 * Animates picture items that float up over a PicFlowView. Each update() moves every item sideways
 * with a bounce at the edges, lifts it faster each tick, drops it once it reaches the top, and
 * sets its alpha and scale from its height. It then invalidates the view and reposts itself
 * through TaskExecutor after 100 ms. draw() passes the canvas to a PicFlowRenderer that reads the
 * same item queue. pause() stops the next repost, but resume() only sets the flag, so update()
 * must be called again to restart the loop.
 */
package com.tencent.reading.rose.view.dynamicview;

import android.graphics.Canvas;

import com.tencent.reading.executor.TaskExecutor;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 渲染引擎，不断计算View的位置
 * 回调PicFlowView的绘图状态
 */
public class DefaultPicFlowEngine implements PicFlowEngine {

    private boolean running = true;

    /**
     * Reposted by update(); once a tick finds running false, nothing reposts it and the loop ends.
     */
    private Runnable updateTask = new Runnable() {

        @Override
        public void run() {
            if (running) {
                update();
            }

        }

    };

    @Override
    public void addItem(PicFlowItem item) {
        items.add(item);
    }

    /**
     * 上升动画，缩放动画
     */
    @Override
    public void update() {
        //先移除已排队的刷新任务
        TaskExecutor.getInstance().removeCallbacks(updateTask);
        int width = view.getWidth();
        int height = view.getHeight();
        for (PicFlowItem item : items) {
            item.x = item.x + item.dx;
            // Clamp to the left or right edge and reverse dx so the item bounces back.
            if (item.x <= 0) {
                item.x = 0;
                item.dx = -item.dx;
            }
            if (item.x + item.bitmap.getWidth() >= width) {
                item.x = width - item.bitmap.getWidth();
                item.dx = -item.dx;
            }
            item.y -= item.speed;
            // Speed grows by one per tick until it reaches 25.
            if (item.speed < 25) { //加速上升
                item.speed += 1;
            }

            // Removal is deferred until after the loop, so the item still gets its alpha and scale
            // set this tick.
            if (item.y <= 0) {
                removed.add(item);
            }

            float maxA = 0.6f; //非固定图片的最大透明度
            // residue is zero or below within deadA of the bottom; e.g. height 1000 and bitmap
            // height 50 give deadA 100, and at y 950 residue is -50, giving scale 0.5.
            float deadA = item.bitmap.getHeight() * 2;
            float residue = (float)height - item.y - deadA;

            if (item.fixed) { //固定的情况
                // Fixed items keep full alpha except in the top deadA band, where y 50 of deadA
                // 100 gives alpha 0.5.
                if (item.y > 0 && item.y < deadA) { //体现透明度
                    item.alpha = item.y / (deadA);
                }
                if (residue <= 0) { //体现缩放
                    item.scale = 1 + residue / (deadA);
                } else {
                    item.scale = 1;
                }
                continue;
            }

            if (residue <= 0) { //缩放+透明
                item.alpha = item.scale = 1 + residue / (deadA);

                //透明度不超过0.6
                item.alpha = item.alpha > maxA ? maxA : item.alpha;
            } else { //正常
                item.scale = (float)1;
                // Alpha is the item's height fraction capped at 0.6, so y 500 of 1000 gives 0.5.
                item.alpha = (float)item.y / (float)height;
                item.alpha = item.alpha > maxA ? maxA : item.alpha;
            }

        }

        items.removeAll(removed);
        removed.clear();
        view.invalidate();

        TaskExecutor.getInstance().postDelayed(updateTask, 100L);

    }

    @Override
    public void resume() {
        running = true;
    }

    @Override
    public void pause() {
        running = false;
    }

    /**
     * The same queue is handed to the renderer, so draw() sees the positions update() writes.
     */
    private ConcurrentLinkedQueue<PicFlowItem> items = new ConcurrentLinkedQueue<>();
    private ArrayList<PicFlowItem> removed = new ArrayList<>();

    private PicFlowRenderer renderer;
    private PicFlowView view;

    public DefaultPicFlowEngine(PicFlowView view) {
        this.view = view;
        renderer = new PicFlowRenderer();
        renderer.setItems(items);
    }

    @Override
    public void draw(Canvas canvas) {
        if (renderer != null) {
            renderer.draw(canvas);
        }
    }
}
