/*
 * Assigns each incoming danmaku a vertical row before drawing, so it does not collide with the
 * item last placed on that row. The static fix picks one of two lazily created retainers by
 * danmaku type. Each retainer keeps a table of precomputed row tops and the latest danmaku placed
 * on each row. It tries every row once; if all collide, it keeps retrying while the danmaku allows
 * repeats and queues it on the draw task. clear forgets row occupants, and release also drops the
 * retainers so the next fix builds fresh ones.
 */
package com.tencent.qqlive.mediaplayer.bullet.ui;

import com.tencent.qqlive.mediaplayer.bullet.data.Config;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuTimer;
import com.tencent.qqlive.mediaplayer.bullet.logic.DrawTask;
import com.tencent.qqlive.mediaplayer.bullet.paint.AndroidDisplayer;
import com.tencent.qqlive.mediaplayer.bullet.paint.IDisplayer;

public class DanmakusRetainer{

    static class SceneDanmakusRetainer implements IDanmakusRetainer {
    	/**
    	 * Row geometry comes from the configuration with key 10 and is read once, when this
    	 * retainer is built, so later config changes do not reach it.
    	 */
    	private final int marginTop = Config.getConfig(10).getMarginTop();
    	private final int lineCount = Config.getConfig(10).getRowCount();
    	private final int topos[] = new int[lineCount];
    	/**
    	 * Latest danmaku placed on each row; null means the row is unused since the last clear.
    	 */
    	private final BaseDanmaku danmakus[] = new BaseDanmaku[lineCount];
    	private final int NOT_CARE = -1;

		public SceneDanmakusRetainer(){
        	// Rounds the line height up to whole pixels: 24.3 gives 25.29999, which truncates to
        	// 25, while 24.0 stays 24. With h 25 and margin 10, rows start at 10, 35, 60.
        	int h = (int) ((float) AndroidDisplayer.getLineHeight() + 0.99999f);
        	for(int i= 0;i<lineCount;i++){
        		topos[i] = i*h+marginTop;
        	}
        }
        
		@Override
		public boolean fix(BaseDanmaku danmaku, IDisplayer disp, DanmakuTimer timer, DrawTask task) {
			if(danmaku.isOutside())
				return false;
			// A danmaku already on screen is laid out again at its current left with NOT_CARE as
			// top, and no row records it.
			if(danmaku.isShown()) {
				danmaku.layout(disp, danmaku.getLeft(), NOT_CARE);
				return false;
			} 
			// First pass takes the first empty row, or the first row whose occupant will not hit
			// this danmaku within its duration from now. This danmaku then becomes that row's
			// occupant, and fix returns false.
			for(int i = 0; i< lineCount;i++){
				if(danmakus[i]==null){
					danmakus[i]=danmaku;
					danmaku.layout(disp, danmaku.getLeft(), topos[i]);
					return false;
				}else{
					if(!DanmakuUtils.willHitInDuration(disp, danmakus[i],danmaku,danmaku.getDuration(),danmaku.getTimer().currMillisecond)){
						danmakus[i]=danmaku;
						danmaku.layout(disp, danmaku.getLeft(), topos[i]);
						return false;
					}
				}
			}
			// Every row collides, so scan the rows again while repeat() allows. On a free row the
			// danmaku is laid out, offered to the draw queue at most once, and true is returned.
			while (danmaku.repeat()) {
				for(int i=0;i<lineCount;i++){
					if(!DanmakuUtils.willHitInDuration(disp, danmakus[i],danmaku,danmaku.getDuration(),danmaku.getTimer().currMillisecond)){
						danmakus[i]=danmaku;
	                    danmaku.layout(disp, danmaku.getLeft(), topos[i]);
	                    if(!task.danmakuQueue.contains(danmaku)) 
	                    	task.danmakuQueue.offer(danmaku);
	                    return true;
					}
				}
			}
			// repeat() refused another attempt, so the danmaku gets no row but true is still
			// returned.
			return true;
		}

		@Override
		public void clear() {
			for(int i = 0; i< lineCount;i++){
				danmakus[i]=null;
			}
		}
    }
    
    public interface IDanmakusRetainer{
    	public boolean fix(BaseDanmaku danmaku, IDisplayer disp, DanmakuTimer timer, DrawTask task);
    	public void clear();
    }
    
    private static IDanmakusRetainer rldrInstance = null;
    private static IDanmakusRetainer lrdrInstance = null;
    private static IDanmakusRetainer ftdrInstance = null;
    private static IDanmakusRetainer fbdrInstance = null;
    private static IDanmakusRetainer srldrInstance = null;
    
	/**
	 * Type 1 goes to the right-to-left retainer and type 10 to the scene retainer, each built on
	 * first use; any other type returns false with no layout.
	 */
	public static boolean fix(BaseDanmaku danmaku, IDisplayer disp, DanmakuTimer timer, DrawTask task) {
		switch(danmaku.getType()){
		case 1:
			if(rldrInstance==null){
				rldrInstance = new R2LDanmakusRetainer();
			}
			return rldrInstance.fix(danmaku, disp, timer, task);
		case 10:
			if(srldrInstance==null){
				srldrInstance = new SceneDanmakusRetainer();
			}
			return srldrInstance.fix(danmaku, disp, timer, task);
		default:
			return false;
		}
	}

	public static void clear(){
		if(rldrInstance!=null){
			rldrInstance.clear();
		}
		if(lrdrInstance!=null){
			lrdrInstance.clear();
		}
		if(ftdrInstance!=null){
			ftdrInstance.clear();
		}
		if(fbdrInstance!=null){
			fbdrInstance.clear();
		}
		if(srldrInstance!=null){
			srldrInstance.clear();
		}
	}

	/**
	 * After clearing, nulls every slot so the next fix re-reads configuration and line height.
	 */
	public static void release(){
		clear();
		rldrInstance = null;
		lrdrInstance = null;
		ftdrInstance = null;
		fbdrInstance = null;
		srldrInstance = null;
	}
	
	/**
	 * Same placement steps as the scene retainer, but the row tables are static, shared by all
	 * instances and read from the base configuration. The static requests below can shift or
	 * resize rows at run time.
	 */
	public static class R2LDanmakusRetainer implements IDanmakusRetainer {
		private static int marginTop = Config.getBaseConfig().getMarginTop();
		private static int lineCount = Config.getBaseConfig().getRowCount();
		private static int topos[] = new int[lineCount];
		private static BaseDanmaku danmakus[] = new BaseDanmaku[lineCount];
		private final int NOT_CARE = -1;
		 
        public R2LDanmakusRetainer() {
        	int h = (int) ((float) AndroidDisplayer.getLineHeight() + 0.99999f);
        	for(int i=0;i<lineCount;i++){
        		topos[i] = i*h+marginTop;
        	}
        }
        
        /**
         * Rebuilds every row top from the current margin and line height, leaving occupants as
         * they are.
         */
        public static void requestNewMargin(){
			marginTop = Config.getBaseConfig().getMarginTop();
			int h = (int) ((float) AndroidDisplayer.getLineHeight() + 0.99999f);
        	for(int i=0;i<lineCount;i++){
        		topos[i] = i*h+marginTop;
        	}
        }
        
        /**
         * topos must be reallocated before requestNewMargin fills it. Occupants are then copied
         * for rows below both counts: going from 5 to 3 keeps rows 0–2, and going from 3 to 5 adds
         * two empty rows.
         */
        public static void requestChangeLineCount(){
        	int oldlinecount = lineCount;
			lineCount = Config.getBaseConfig().getRowCount();
			topos=null;
			topos = new int[lineCount];
        	requestNewMargin();
			BaseDanmaku[] danmaku = new BaseDanmaku[lineCount];
			for(int i=0;i<lineCount;i++){
				danmaku[i] = i<oldlinecount?danmakus[i]:null;
			}
			danmakus =null;
			danmakus = danmaku;
        }
        
		@Override
		public boolean fix(BaseDanmaku danmaku, IDisplayer disp, DanmakuTimer timer, DrawTask task) {
			if(danmaku.isOutside())
				return false;
			if(danmaku.isShown()) {
				danmaku.layout(disp, danmaku.getLeft(), NOT_CARE);
				return false;
			} 
			for(int i = 0; i< lineCount;i++){
				if(danmakus[i]==null){
					danmakus[i]=danmaku;
					danmaku.layout(disp, danmaku.getLeft(), topos[i]);
					return false;
				}else{
					if(!DanmakuUtils.willHitInDuration(disp, danmakus[i],danmaku,danmaku.getDuration(),danmaku.getTimer().currMillisecond)){
						danmakus[i]=danmaku;
						danmaku.layout(disp, danmaku.getLeft(), topos[i]);
						return false;
					}
				}
			}
			while (danmaku.repeat()) {
				for(int i=0;i<lineCount;i++){
					if(!DanmakuUtils.willHitInDuration(disp, danmakus[i],danmaku,danmaku.getDuration(),danmaku.getTimer().currMillisecond)){
						danmakus[i]=danmaku;
	                    danmaku.layout(disp, danmaku.getLeft(), topos[i]);
	                    if(!task.danmakuQueue.contains(danmaku)) 
	                    	task.danmakuQueue.offer(danmaku);
	                    return true;
					}
				}
			}
			return true;
		}

		@Override
		public void clear() {
			for(int i = 0; i< lineCount;i++){
				danmakus[i]=null;
			}
		}
    }
}
