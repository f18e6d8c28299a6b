/*
 * Draws each queued item's bitmap at its position, faded by its alpha and scaled by its scale.
 */
package com.tencent.reading.rose.view.dynamicview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 点赞动画view的具体的渲染器
 */
public class PicFlowRenderer {

    private Paint paint = new Paint();

    // 要绘制的Item
    public ConcurrentLinkedQueue<PicFlowItem> items; //线程安全的队列

    /**
     * 当前要展示的所有的Item
     */
    public List<PicFlowItem> drawList = new ArrayList<PicFlowItem>();

    public void setItems(ConcurrentLinkedQueue<PicFlowItem> queue) {
        items = queue;
    }

    public void draw(Canvas canvas) {

        if (items == null || items.size() == 0) {
            return;
        }

        // Copies the queue into drawList so the loop works on a snapshot, then clears it
        // afterwards for reuse.
        drawList.addAll(items);

        for (PicFlowItem i: drawList) {
            // 设置透明度
            paint.setAlpha((int)(255 * i.alpha));

            Rect dst = new Rect();
            // 目标矩形的左边和上边
            dst.left = (int)i.x + (int)(i.bitmap.getWidth() * (1f - i.scale) / 2);
            // The top edge is not shifted, so a shrinking bitmap keeps its top fixed and loses
            // height at the bottom.
            dst.top = (int)i.y;

            // 目标矩形的右边和下边
            dst.right = dst.left + (int)(i.bitmap.getWidth() * i.scale);
            dst.bottom = (int)i.y + (int)(i.bitmap.getHeight() * i.scale);

            canvas.drawBitmap(i.bitmap, null, dst, paint);
        }

        drawList.clear();
    }
}
