/*
 * View that draws its renderer in onDraw and creates items that start centred on the bottom edge.
 * resume restarts the renderer loop and registers timerTask with TaskScheduler. timerTask resets
 * frameCount and runs frameTask, which adds one drifting item every 200 ms until eleven are added.
 * spawnPic adds one burst item on demand, and pause cancels the task and stops the renderer.
 */
package com.tencent.reading.rose.view.dynamicview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.task.TaskScheduler;

import java.util.Random;
import java.util.TimerTask;

public class PicFlowView extends View {

    private String taskId;
    private Random random = new Random();
    public PicFlowRendererImpl renderer;
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            frameCount = 0;
            frameTask.run();
        }
    };

    public PicFlowView(Context context) {
        super(context);
        initRenderer();
    }

    public PicFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer();
    }

    public PicFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRenderer();
    }

    private void initRenderer() {
        renderer = new PicFlowRendererImpl(this);
    }

    public PicItem getPicViewData() {
        return createPicItem(false);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer != null) {
            renderer.draw(canvas);
        }
        super.onDraw(canvas);
    }

    public PicItem createPicItem(boolean isBurst) {
        PicItem item = new PicItem();
        item.bitmap = PicUtil.randomBitmap();
        // Centres the item horizontally: width 1080 and bitmap width 100 give posX 490.
        item.posX = getWidth() / 2 - item.bitmap.getWidth() / 2;
        item.posY = getHeight();
        // Burst items keep speedX 0 and rise straight up; other items drift 3 per tick, left or
        // right at random.
        if (isBurst) {
            item.speedY = 5;
            item.burst = true;
        } else {
            item.speedX = (random.nextInt(2) == 1 ? 1 : -1) * 3;
            item.speedY = 5;
        }
        return item;
    }

    /**
     * 外部通知爆发一个魔法图片
     */
    public void spawnPic() {
        renderer.add(createPicItem(true));
    }


    /**
     * 暂停
     */
    public void pause() {
        TaskScheduler.getInstance().cancel(taskId);
        renderer.pause();
    }

    /**
     * 恢复
     */
    public void resume() {
        renderer.resume();
        renderer.update();
        // Cancelling the old id first leaves a single repeating task if resume is called twice;
        // pause later cancels the new id.
        TaskScheduler.getInstance().cancel(taskId);
        taskId = TaskScheduler.getInstance().scheduleRepeating(timerTask, 1000, 15 * 1000);
    }


    public int frameCount = 0;

    public Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            // The post-increment lets calls with frameCount 0 through 10 add items, eleven in all;
            // the twelfth call ends the chain until timerTask resets the counter.
            if (frameCount++ > 10) {
                return;
            }
            renderer.add(getPicViewData());
            MainThreadHandler.getInstance().postDelayed(frameTask, 200);
        }
    };
}
