/*
 * Builds one page of a recommendation grid as a FrameLayout. The page is a vertical stack of rows,
 * and each cell shows a cover image beside a title and a VIP label taken from a RecommendInfo's
 * cover item list. Each cell's view id is its index into that list, which is how the listeners map
 * a touched view back to an item before posting messages to the handler passed in. Cover images
 * load off the UI thread through LoadImageTask, which tries ImageLoader's memory cache, then a
 * disk file named by the MD5 of the URL, then a download. A bundled default image is shown first
 * and is also used when decoding fails.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.recommendController;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.report.UserEventReport;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.IOUtil;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The layout is built once in the constructor, so the orientation and item count read there hold
 * until a new ShowView is created.
 */
public class ShowView extends FrameLayout {

    private Context mContext;

    /**
     * When true a page holds 6 items instead of 4; initView reads it, so it has to be set before
     * initView runs.
     */
    private boolean mIsnew = false;

    /**
     * Kept after construction so the listeners can turn a view id back into a cover item.
     */
    private RecommendInfo mRecommendInfo;

    /**
     * Target for the RECOMMAND_CLICK and GETRECOMMANDVID messages; the touch listener sends
     * nothing while it is null.
     */
    private Handler mHandler = null;

    /**
     * Message.what for a finished tap or click; a click carries the item's vid in obj, a touch
     * release carries no obj.
     */
    private static final int RECOMMAND_CLICK = 10;

    /**
     * Message.what for a press, cancel or other touch action; arg1 is the view id and obj is the
     * cover item, or null on cancel or when the index is past the list end.
     */
    private static final int GETRECOMMANDVID = 11;

    public ShowView(Context context, RecommendInfo vusSmoothdata,
            int pageNum, UIControllerListener uiControllerListener, Handler mUIHandle,
            boolean isnew) {
        super(context);
        this.mContext = context;
        this.mHandler = mUIHandle;
        this.mIsnew = isnew;
        // Runs last because it reads mContext and mIsnew, which are assigned just above.
        initView(vusSmoothdata, pageNum);
    }

    /**
     * Each cell reads item temp from the list in several separate try blocks, so a missing item
     * only blanks its own fields: the cell keeps the default image and empty text while the rest
     * of the page still builds.
     */
    private void initView(RecommendInfo recommendInfo, int pageNum)
    {

        this.mRecommendInfo = recommendInfo;

        LinearLayout linearLayoutMain = new LinearLayout(mContext);
        linearLayoutMain.setOrientation(LinearLayout.VERTICAL);
        
        int NumOfViewTemp=4; //每页显示个数
        if(mIsnew)
            NumOfViewTemp=6;
        int COL_NUM = 1; // 推荐默认显示布局方式
        // Portrait gives a single column, so every item gets its own row, 4 or 6 rows in all.
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) 
        {
           
            COL_NUM = 1;
        }
        else
        {
            COL_NUM = 2;
        }
        
       
        // There are COL_NUM slots per row, so in landscape 4 items give 2 rows and 6 items give 3 rows.
        for (int i = 0; i < NumOfViewTemp/COL_NUM; i++) // 行数
        {
            LinearLayout linearLayoutTemp = new LinearLayout(mContext);
            linearLayoutTemp.setGravity(Gravity.TOP);
            linearLayoutTemp.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < COL_NUM; j++) // 列数
            {
           
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Worked example: with pageNum 1, 4 items per page, two columns, row i 1 and column
                // j 0, the index is 1*4 + 1*2 + 0 = 6. The same number is used as the list index
                // and read back from v.getId() by the listeners.
                int temp = pageNum * NumOfViewTemp + i * COL_NUM + j ;
                // the view id is the index of the cover item it shows
                linearLayout.setId(temp);

                // Only the touch listener is attached to the cell; it reports touches through
                // mHandler messages keyed by this id.
                linearLayout.setOnTouchListener(recommendTouchLis);

                ImageView imageView = new ImageView(mContext);
                imageView.setAdjustViewBounds(true);
                // adjustViewBounds keeps the aspect ratio while the bounds are capped at 100
                // pixels on each side.
                imageView.setMaxHeight(100);
                imageView.setMaxWidth(100);
                imageView.setScaleType(ScaleType.FIT_CENTER);
                // The task keeps this ImageView and swaps in the loaded bitmap on the UI thread;
                // if the index is out of range, get throws before execute, no task runs and the
                // default image stays.
                LoadImageTask task = new LoadImageTask(imageView);
                try
                {
                	task.execute(recommendInfo.getCoverItemsList().get(temp).getpic2url());
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                // The default image is set right away so the cell is not blank while the task
                // runs; finally closes the stream whether or not decoding succeeded.
                InputStream ims = null;
                try
                {
                	ims = mContext.getAssets().open("Recommend/" + "default.png");
                	imageView.setImageBitmap(BitmapFactory.decodeStream(ims));
                }
                catch(IOException ex)
                {
                	ex.printStackTrace();                	
                }
                finally
                {
                	if (ims != null)
                	{
                		try
                		{
                			ims.close();
                			ims = null;
                		}
                		catch(Exception ex)
                		{
                		
                		}
                	}
                }

                TextView tvTitle = new TextView(mContext);
                tvTitle.setGravity(Gravity.CENTER_VERTICAL);
                tvTitle.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
                // One title line pair in the wide single-column cell, three lines in the narrower
                // two-column cells; longer titles end with an ellipsis.
                if (COL_NUM == 1)
                {
                    tvTitle.setLines(2);
                }
                else
                {
                    tvTitle.setLines(3);
                }
                tvTitle.setEllipsize(TruncateAt.END);
                if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
                {
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }
                else
                {
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                }
                try
                {
                    tvTitle.setText(recommendInfo.getCoverItemsList().get(temp)
                            .getTitle());

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                LinearLayout llTitle = new LinearLayout(mContext);
                llTitle.setGravity(Gravity.CENTER);
                llTitle.setOrientation(LinearLayout.VERTICAL);
                llTitle
                        .addView(tvTitle, new LinearLayout.LayoutParams(
                                LayoutParams.FILL_PARENT,
                                LayoutParams.WRAP_CONTENT));

                // Second text line under the title; it shows a VIP label for VIP items and is
                // empty otherwise.
                TextView tvTitleFinish = new TextView(mContext);
                tvTitleFinish.setGravity(Gravity.TOP);
                tvTitleFinish.setTextColor(Color.rgb(0xE1, 0xC6, 0x67));
                tvTitleFinish.setEllipsize(TruncateAt.END);

                if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
                {
                    tvTitleFinish.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                }
                else
                {
                    tvTitleFinish.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }

                try
                {
                    boolean isAuthorization = recommendInfo.getCoverItemsList()
                            .get(temp).isVip();
                    // If the item lookup fails, the catch below leaves this line with no text.
                    if (isAuthorization)
                    {
                        tvTitleFinish.setText("腾讯视频VIP专享");
                    }
                    else
                    {
                        tvTitleFinish.setText("");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                llTitle.addView(tvTitleFinish, new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

                LinearLayout.LayoutParams tvParams = null;
                // Title and image share each cell by layout weight; portrait uses 0.35 and 0.65,
                // landscape 0.4 and 0.6.
                if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
                {

                    tvParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT, 0.35f);

                    tvParams.leftMargin = (int)(15 * Utils.sDensity);

                    tvParams.rightMargin = (int)(10 * Utils.sDensity);
                    // mHaveRDBack moves the 5 dp gap from above the title to below it, and the
                    // image params below make the same choice so title and image stay level.
                    if(UIconfig.mCurrentConfig.mHaveRDBack)
                    	 tvParams.bottomMargin = (int)(5 * Utils.sDensity);
                    else
                        tvParams.topMargin = (int)(5 * Utils.sDensity);
                }
                else
                {
                    tvParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT, 0.4f);
                    // In landscape j is 0 or 1, so odd j is the right cell: its title gets 10 dp
                    // on the inner left and its image 20 dp on the outer right, while the left
                    // cell gets 20 dp on the outer left and 10 dp on the inner right, mirroring
                    // the pair.
                    if (j % 2 == 1)
                    {
                        tvParams.leftMargin = (int)(10 * Utils.sDensity);
                    }
                    else
                    {
                        tvParams.leftMargin = (int)(20 * Utils.sDensity);
                    }
                    tvParams.rightMargin =  (int)(10 * Utils.sDensity);
                    tvParams.topMargin = (int)(8 * Utils.sDensity);
                }

                linearLayout.addView(llTitle, tvParams);

                if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
                {

                    LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT, 0.65f);

                    imageViewParams.rightMargin = (int)(15 * Utils.sDensity);
                    if(UIconfig.mCurrentConfig.mHaveRDBack)
                    	 imageViewParams.bottomMargin = (int)(5 * Utils.sDensity);
                    else
                        imageViewParams.topMargin = (int)(5 * Utils.sDensity);

                    linearLayout.addView(imageView, imageViewParams);
                }
                else
                {
                    LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT, 0.6f);
                    if (j % 2 == 1)
                    {
                        imageViewParams.rightMargin =  (int)(20 * Utils.sDensity);

                    }
                    else
                    {
                        imageViewParams.rightMargin =  (int)(10 * Utils.sDensity);
                    }
                    imageViewParams.topMargin = (int)(8 * Utils.sDensity);

                    linearLayout.addView(imageView, imageViewParams);
                }
           
                // Every cell has weight 1.0, so the cells in a row share its width equally.
                linearLayoutTemp.addView(linearLayout,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,1.0f));
            }
           
            		// Every row has the same weight 0.5, so the rows split the height equally:
            		// halves for 2 rows, thirds for 3.
            		LinearLayout.LayoutParams tempParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT,0.5f);
        			tempParams.gravity=Gravity.CENTER;
            	linearLayoutMain.addView(linearLayoutTemp, tempParams);
        }
        	
        // The row stack fills the FrameLayout and is pinned to the top.
        LayoutParams linearLayoutMainParams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        linearLayoutMainParams.gravity=Gravity.TOP;
            this.addView(linearLayoutMain, linearLayoutMainParams);
    }

    /**
     * Looks up the clicked view's item by id, posts RECOMMAND_CLICK with its vid and reports a
     * finish_recommend_click event with the request vid, the item's alginfo and the rtype. Any
     * failure, such as a null handler or an id past the list end, is printed and the rest of the
     * block is skipped, but the EventCollector call after the try still runs.
     */
    View.OnClickListener recommandClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            try {
               String vid =  mRecommendInfo.getCoverItemsList().get(v.getId()).getVid();
               Message message = new Message();
               message.what = RECOMMAND_CLICK;
               message.obj = vid; 
               mHandler.sendMessage(message); 
               UserEventReport.reportUserEvent("finish_recommend_click"
                       , "vid",mRecommendInfo.getRequestVid()
                       , "rlist" ,mRecommendInfo.getCoverItemsList().get(v.getId()).getAlginfo()
                       , "rtype" , mRecommendInfo.getRtype());  
               
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventCollector.getInstance().onViewClicked(v);
        }
    };
    
    OnTouchListener recommendTouchLis= new OnTouchListener() {
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {            
            // Ids above 24 are not handled; returning false leaves the event to other handlers.
            if(v.getId()>24)
                return false;
            if(v.getId()<=24 && mHandler != null)
            {
                switch (event.getAction()) {
                // Returning true for ACTION_DOWN is what makes Android deliver the rest of the
                // gesture (move, up, cancel) to this listener.
                case MotionEvent.ACTION_DOWN:
                {
                    Message message = new Message();
                    message.what = GETRECOMMANDVID; 
                    message.arg1 = v.getId(); 
                    try
                    {
                    	// An index past the list end sends the press with a null obj instead of
                    	// failing.
                    	message.obj = mRecommendInfo.getCoverItemsList().get(v.getId());
                    }
                    catch(Exception ex)
                    {
                    	message.obj = null;
                    }
					mHandler.sendMessage(message); 
                }
                    return true;
                // A release sends only the what code, with no id or item, so the only item
                // reference in the gesture is the one sent on press.
                case MotionEvent.ACTION_UP:
                {
                    Message message = new Message();
                    message.what = RECOMMAND_CLICK;
                    mHandler.sendMessage(message); 
                }
                    return true;
                // A cancel re-sends GETRECOMMANDVID for this id with a null obj, the same shape as
                // a press on a missing item.
                case MotionEvent.ACTION_CANCEL:
                {
                    Message message = new Message();
                    message.what = GETRECOMMANDVID; 
                    message.arg1 = v.getId(); 
                    message.obj = null;
                    mHandler.sendMessage(message); 
                }
                    return true;
                }
                // Any other action, such as a move, re-sends the press message with the current
                // item and then falls through to return false.
                if (mHandler != null)
                {
                    Message message = new Message();
                    message.what = GETRECOMMANDVID; 
                    message.arg1 = v.getId(); 
                    try
                    {
                    	message.obj = mRecommendInfo.getCoverItemsList().get(v.getId());
                    }
                    catch(Exception ex)
                    {
                    	message.obj = null;
                    }
					mHandler.sendMessage(message); 
                }                                                   
            }            
            return false;
        }
    };
	
    /**
     * One task per ImageView: execute takes the cover URL as its only parameter, doInBackground
     * loads off the UI thread, and onPostExecute applies the result on it.
     */
    class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
    	private ImageView mImageButton; 
    	
    	private String mImageUrl;

        /**
         * Without an ImageView the bitmap is still loaded and cached but never shown, because
         * addImage skips a null view.
         */
        public LoadImageTask() {
        }

        public LoadImageTask(ImageView btn) {
            this.mImageButton = btn;
        }

        @Override
        protected Bitmap doInBackground(String... params) { 
            // Stored so the later steps of this task use the same URL.
            mImageUrl = params[0];

            // The memory cache is keyed by the full URL and is filled by loadImage on success.
            Bitmap bitmap = ImageLoader.getInstance().getBitmapFromMemoryCache(mImageUrl);
            if (bitmap == null) {
                bitmap = loadImage(mImageUrl);
            }

            return bitmap;

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) { 
            // A null result leaves whatever the ImageView already shows, normally the default
            // image.
            if (bitmap != null) {
            	addImage(bitmap);
            }
        }

         /**
          * Disk copies live under "recommend", named by the MD5 of the URL, so the same URL always
          * maps to the same file; an existing file is reused as it is, and a download happens only
          * when the file is absent.
          */
         private Bitmap loadImage(String strUrl) { 
        	Bitmap bitmap = null;
             
             int temp=strUrl.lastIndexOf("/");
             String strMd5 = com.tencent.qqlive.mediaplayer.utils.Utils.getMd5(strUrl);
             File imageFile = FileSystem.getProperFile(mContext,"recommend",strMd5);
             if(!imageFile.exists())
             {
            	 downloadImage(strUrl);
             }
             // decodeFile returns null when the file is missing or not a readable image, which
             // leads to the default asset below.
             bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
             // Only real covers go into the memory cache; the fallback is not cached, so a later
             // request for the URL tries the disk file again, and the network if the file is gone.
             if(bitmap!=null)
             {
            	 ImageLoader.getInstance().addBitmapToMemoryCache(strUrl, bitmap);
            	 return bitmap;
             }
             InputStream ims = null;
             try
             {
            	ims = mContext.getAssets().open("Recommend/" + "default.png");
 				bitmap=BitmapFactory.decodeStream(ims);
            }
            catch(IOException ex)
            {
            	 ex.printStackTrace();
            }
            finally
            {
            	if (ims != null)
            	{
            		try
            		{
            			ims.close();
            			ims = null;
            		}
            		catch(Exception ex)
            		{
            			
            		}
            	}
            }
			// Null only if the default asset also could not be read or decoded.
			return bitmap;
		}

        private void addImage(Bitmap bitmap) {
            if (mImageButton != null) {
                mImageButton.setImageBitmap(bitmap);
            }
        } 
        
        /**
         * Saves the body of the URL into the MD5-named cache file, and only when IOUtil.createFile
         * reports success; connecting waits up to 5 s and each read up to 15 s.
         */
        private void downloadImage(String strUrl) {  
            
                URL url = null;  
                HttpURLConnection conn = null; 
                BufferedInputStream bis = null;
                BufferedOutputStream bos = null ;
                File imageFile = null;
                boolean done = false;
                try 
                {         
                    int temp=strUrl.lastIndexOf("/");
                    String strMd5 = com.tencent.qqlive.mediaplayer.utils.Utils.getMd5(strUrl);
                    imageFile = FileSystem.getProperFile(mContext,"recommend",strMd5);
                    // The file is resolved before this check, so even when creation fails the
                    // cleanup in finally still has a file to delete.
                    if(IOUtil.createFile(imageFile))
                    {	
		                url = new URL(strUrl);  
		                conn = (HttpURLConnection) url.openConnection(); 
		                conn.setConnectTimeout(5000); 
		                conn.setReadTimeout(15000); 
		                bis = new BufferedInputStream ( conn.getInputStream());
		               
		                bos = new BufferedOutputStream ( new FileOutputStream(imageFile));
		                // Copies in 1024-byte chunks, flushing after each one.
		                byte[] buf = new byte[1024];    
		                int ch;   
		                while((ch = bis.read(buf)) != -1) {  
		                    bos.write(buf, 0, ch);  
		                    bos.flush();
		                } 
		                // done turns true only after the whole stream has been copied; any
		                // exception before this point leaves it false.
		                done = true;
		        	}
                }
                catch (Exception e) 
                {  
                    e.printStackTrace();  
                }
                finally
                {
                	// Streams are closed before the connection is dropped; a close error is
                	// printed and the cleanup goes on.
                	try
                	{
                		if(bis!=null)
                		{
                		bis.close();
                		bis=null;
                		}
                		if(bos!=null)
                		{
                			bos.close();
                			bos=null;
                		}
                		if(conn!=null)
                		{
                			conn.disconnect();
                			conn=null;
                		}
                	}
                	catch (IOException e)
                	{
                		e.printStackTrace();
                	}
                	// A failed or partial download, or a failed createFile, deletes the file, so
                	// the exists check in loadImage never treats a truncated file as a cached
                	// cover; this runs even when closing threw, because that error is caught
                	// above.
                	if(!done && imageFile!=null)
                	{
                		imageFile.delete();
                	}
                }
               
            }  
    }; 
}
