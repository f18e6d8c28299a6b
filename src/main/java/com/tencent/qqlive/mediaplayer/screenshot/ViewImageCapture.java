/*
 * Captures what a player view currently shows, on the main thread: a QQLiveTextureView through
 * getBitmap on API 14 and later, and a QQLiveSurfaceView by drawing it into a new ARGB_8888
 * bitmap. CaptureImageWithPosition packs the request into a CaptureMsg. When called on the main
 * thread it runs doRealCaptureImage at once; otherwise it posts the request to a main-looper
 * handler. The url and position arguments do not pick the frame; position is only echoed back in
 * the success callback.
 */
package com.tencent.qqlive.mediaplayer.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.qqlive.mediaplayer.renderview.QQLiveSurfaceView;
import com.tencent.qqlive.mediaplayer.renderview.QQLiveTextureView;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

/*
  *Description     截图功能中纹理截图实现方式的具体实现，对外提供对应接口完成截图功能
  *Others   
 */
public class ViewImageCapture{
    /**
     * Request snapshot handed from the caller to doRealCaptureImage, possibly across threads.
     */
    class CaptureMsg
    {
     protected int id;
     protected String url;
     protected int position;
     protected int width;
     protected int height;
     protected IPlayerImageCapture.CaptureMediaImageListener lis;
     protected View	dispView;		
    }   
    
    private final static int EV_CAP_IMAGE = 1;
    private final static String TAG = "MediaPlayerMgr";
    private final static String FILE_NAME = "ViewImageCapture.java";
    
    private static ViewImageCapture gInstance = null;
    /**
     * Bound to the main looper because Android views must be read on the UI thread.
     */
    private EventHandler  mCapHandler = null;
    private int			mBaseID = 0;
    
    private class EventHandler extends Handler 
    {
        public EventHandler(Looper looper) 
        {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) 
        {
           switch (msg.what) 
           {
             case EV_CAP_IMAGE:			 
            	 LogUtil.printTag(FILE_NAME,0,40,TAG,"eventHandler EV_CAP_IMAGE");
                 CaptureMsg obj = (CaptureMsg)msg.obj;
                 doRealCaptureImage(obj);                                    
                 break;
             default:
            	 LogUtil.printTag(FILE_NAME,0,40,TAG,"eventHandler unknow msg");            	 
                 break;
           }
        }
    };     
      
    /**
     * The context is not used, so callers such as SysPlayerImageCapture can pass null.
     */
    private ViewImageCapture(Context ctx)
    {

        mCapHandler = new EventHandler(Looper.getMainLooper());         
    }
    
	
	public static ViewImageCapture GetImageCaptureInstance(Context ctx) 
	{             
        if (null == gInstance)  
            gInstance = new ViewImageCapture(ctx); 
         
        return gInstance;
	}  
	

	public int CaptureImageWithPosition(IPlayerImageCapture.CaptureMediaImageListener lis,  View dispView, 
			        String url, int encode,  long postition,int width, int height,int quality) 
	{         
		LogUtil.printTag(FILE_NAME,0,40,TAG,"CaptureImageWithPosition, position: "+postition+", width: "+width+ ", height: "+height);   
		
        // Ids start at 1 and are the ones the callbacks carry.
        mBaseID++;
        
        CaptureMsg data = new CaptureMsg();
        data.id = mBaseID;
        data.url = url;
        data.position = (int)postition;
        data.width = width;
        data.height = height;
        data.lis = lis;
        data.dispView = dispView;
        Message msg = new Message();
        msg.what = EV_CAP_IMAGE;
        msg.obj = data; 
        
        // On the main thread the capture runs inline, so the listener fires before this method
        // returns the id.
        if(Looper.getMainLooper() != Looper.myLooper())
        {
        	if(!mCapHandler.sendMessage(msg))
        		LogUtil.printTag(FILE_NAME,0, 40, TAG, "CaptureImageWithPosition, send msg failed ");        	
        }
        else
        	doRealCaptureImage(data);    	
        	
        return mBaseID;      	     
    }
		
    /**
     * Nothing is cancelled: a posted capture still runs and still calls back.
     */
    public int stopCaptureImage() 
    {
    	LogUtil.printTag(FILE_NAME,0,40,TAG,"stopCaptureImage ");
        
        return 0;
    }
        
    // 执行截图操作，通过调用回调函数返回执行结果
	private void doRealCaptureImage(CaptureMsg data)
	{
			try 
			{	
				long start = System.currentTimeMillis();
				
				Bitmap bitmap = null;
				// Other view types, or a null view, match neither branch and end as
				// onCaptureFailed with -1.
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH  && 
							(data.dispView instanceof QQLiveTextureView))
				{	
					// 如果传入的图片大小与View实际大小不一致，则用View实际大小为准
					if(data.dispView.getMeasuredWidth() != data.width)
						data.width = data.dispView.getMeasuredWidth();
					
					// Example: a 640x360 request on a view measured 1080x607 yields a 1080x607
					// bitmap, and those sizes go to onCaptureSucceed.
					if(data.dispView.getMeasuredHeight() != data.height)
						data.height = data.dispView.getMeasuredHeight();
					
					// 直接通过getBitmap函数获取图片
					bitmap = ((QQLiveTextureView)data.dispView).getBitmap(data.width,data.height);
					LogUtil.printTag(FILE_NAME,0,40,TAG,"doRealCaptureImage, QQLiveTextureView ");
				}
				else if(data.dispView instanceof QQLiveSurfaceView)
				{
					// 对于SurfaceView的截图，采用创建Bitmap,在canvas上画图的方式进行截图
					bitmap =  Bitmap.createBitmap(((QQLiveSurfaceView)data.dispView).getWidth(), 
							                      ((QQLiveSurfaceView)data.dispView).getHeight(), Bitmap.Config.ARGB_8888); 
					// The bitmap takes the view's laid-out size, while the callback still reports
					// the requested width and height.
					Canvas canvas = new Canvas(bitmap); 
					((QQLiveSurfaceView)data.dispView).draw(canvas);
					
					LogUtil.printTag(FILE_NAME,0,40,TAG,"doRealCaptureImage, QQLiveSurfaceView");
				}
				
				long end = System.currentTimeMillis();
				// Time spent fetching or drawing the bitmap, reported as delayTime.
				int delayTime = (int)(end -start);
                       
                if(bitmap != null)
                {
                	data.lis.onCaptureSucceed(data.id,data.position,data.width,data.height,bitmap, delayTime);                	
                }
                else  //如果bitmap为空，回调通知失败
                {
                	LogUtil.printTag(FILE_NAME,0,10,TAG,"doRealCaptureImage, bitmap == null ");
                	data.lis.onCaptureFailed(data.id,-1);                	
                }
				
			}
			catch (Exception e) 
			{
				// A failure inside onCaptureSucceed also lands here and triggers onCaptureFailed
				// for the same id.
				LogUtil.e(TAG, e);
				LogUtil.printTag(FILE_NAME,0,10,TAG,"doRealCaptureImage, Exception: "+e.toString());
				
            	data.lis.onCaptureFailed(data.id,-1); 
			}
	}

	
}
