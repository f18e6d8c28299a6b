/*
 * Draws a collection of danmaku onto a displayer by traversing it with one reused visitor. draw
 * first hands the displayer and draw task to the visitor, then traverse calls beforeVisit, which
 * stamps a shared timer with wall-clock time, and visitDanmaku for each item, which measures,
 * positions through DanmakusRetainer and draws it. clear and release pass straight through to
 * DanmakusRetainer.
 */
package com.tencent.qqlive.mediaplayer.bullet.ui;

import com.tencent.qqlive.mediaplayer.bullet.data.IDanmakus;
import com.tencent.qqlive.mediaplayer.bullet.data.IDanmakusVisitor;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuTimer;
import com.tencent.qqlive.mediaplayer.bullet.logic.DrawTask;
import com.tencent.qqlive.mediaplayer.bullet.paint.IDisplayer;

public class DanmakuRenderer implements IRenderer {
	
	private final DanmakuTimer mStartTimer = new DanmakuTimer();
	private final DanmakusVisitor mDanmakusVisitor = new DanmakusVisitor();

    public DanmakuRenderer() {
    }

    @Override
    public void clear() {
        DanmakusRetainer.clear();
    }

    @Override
    public void release() {
        DanmakusRetainer.release();
    }
    
    @Override
    public void draw(IDisplayer disp, IDanmakus danmakus, DrawTask task) {
    	// Must come before traverse, because visitDanmaku reads the displayer and draw task stored
    	// here.
    	mDanmakusVisitor.onDraw(disp, task);
        danmakus.traverse(mDanmakusVisitor);
    }

    private class DanmakusVisitor implements IDanmakusVisitor {
        private IDisplayer disp;
        private DrawTask drawTask;

        public void onDraw(IDisplayer disp, DrawTask drawTask) {
        	this.disp = disp;
        	this.drawTask = drawTask;
        }
        
		@Override
		public boolean beforeVisit(int totalSize) {
			mStartTimer.update(System.currentTimeMillis());
			return true;
		}

		@Override
		public int visitDanmaku(int index, final BaseDanmaku danmaku) {
			boolean drawItem = false;
			// Timed-out items return 1 at once, without being measured, positioned or drawn.
			if (danmaku.isTimeOut()) {
                return 1;
            }
			if (!danmaku.isMeasured()) {
				danmaku.measure(disp);
			}
			// The result of fix decides the return value even when the item is outside or hidden
			// and so is not drawn.
			drawItem = DanmakusRetainer.fix(danmaku, disp, mStartTimer, drawTask);
			if (!danmaku.isOutside() && danmaku.isShown()) {
				danmaku.draw(disp);
			}
            return drawItem ? 1 : 0;
		}

		@Override
		public void afterVisit() {
		}
    }	
}
