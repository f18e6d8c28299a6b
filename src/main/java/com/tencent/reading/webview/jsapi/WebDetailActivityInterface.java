/*
 * Bridges JavaScript on an article detail page to native features: sharing the article, copying
 * text followed by a dialog, WX sharing, share item pruning, image zoom gating, and a floating
 * comment action bar. JavascriptInterface calls arrive off the main thread, so any work that
 * touches views is posted to the main thread first. showCommentBar reads the comments stored under
 * a page area key and shows them in a PopupWindow positioned from page coordinates. When that
 * window is dismissed, it acts on the option chosen in the bar and tells the page to clear its
 * selection.
 */
package com.tencent.reading.webview.jsapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentPopController;
import com.tencent.reading.module.detail.DetailHost;
import com.tencent.reading.module.detail.web.DetailWebControl;
import com.tencent.reading.module.rad.jsapi.IRadDetailBrowser;
import com.tencent.reading.module.rad.jsapi.RadDetailInterface;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.ui.view.ActionBar;
import com.tencent.reading.ui.view.RssWXDialog;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.webview.jsbridge.CommentBarCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WebDetailActivityInterface extends RadDetailInterface {

    /**
     * 详情页面接口
     */
    private DetailWebControl mIWebDetail;

    /**
     * Supplies comments per page area and holds the comment popup currently shown. showCommentBar
     * does nothing while this is null.
     */
    public CommentBarCallback mCommentBarCallback;
    /**
     * Handed to each ActionBar, and reset to option 0 after a handled dismiss.
     */
    public CommentPopController mActionBarCallBack;

    public WebDetailActivityInterface(Activity context, MyIWebDetail detail, CommentBarCallback commentBarCallback, CommentPopController actionBarCallback, WebView webView, Item item, String __UIN__) {
        // The same detail object fills both host parameters of RadDetailInterface, which is why it
        // must implement MyIWebDetail.
        super(context, detail, detail, webView, __UIN__, item);
        this.mIWebDetail = detail;
        mCommentBarCallback = commentBarCallback;
        mActionBarCallBack = actionBarCallback;
    }

    @Override
    @JavascriptInterface
    public void shareFromWebView(String title, String summary, String imgUrl) {
        final String ftitle = title;
        final String fsummary = summary;
        final String fimgUrl = imgUrl;
        // The share list is UI work, so it is posted to the main thread. The parameters are copied
        // into finals so the Runnable can capture them.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // mItem is re-read from the host on every call. If there is no host item, a new
                // Item with article type 6 is created, and either way its title and summary are
                // then overwritten with the page's values.
                if (null != mIDetail)
                    mItem = mIDetail.getmItem();
                if (null == mItem) {
                    mItem = new Item();
                    mItem.setArticletype("6");
                }
                mItem.setTitle(ftitle);
                mItem.setBstract(fsummary);
                // The same single image URL is used for both image groups.
                shareManager.setImageWeiBoQZoneUrls(new String[]{fimgUrl});//微博/空间设置相关图片
                shareManager.setImageWeiXinQQUrls(new String[]{fimgUrl});//微信/QQ 相关图片
                // The channel id falls back to "" when there is no host.
                shareManager.setParams(null, null, mItem, null != mIDetail ? mIDetail.getChlid() : "");
                shareManager.showShareList(mContext, 101);
            }
        });
    }


    @JavascriptInterface
    public void copyWeixin(final String code) {
        // A null or empty code is ignored, so neither the clipboard nor the dialog is touched.
        if (code == null || code.length() <= 0)
            return;
        // The clipboard is written on the calling thread; only the dialog is posted to the main
        // thread.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(code);
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                new RssWXDialog(mContext, 2131820749).show();
            }
        });

    }

    /**
     * 设置是否允许横向滑动
     */
    @JavascriptInterface
    public void enableHorizontalScroll(boolean enableHorizoScroll) {
        mIWebDetail.enableTouchArea(enableHorizoScroll);
    }

    /**
     * 设置一级评论框状态
     * params
     * data是区域总信息
     * offsetY是点击了的html元素距离原网页的垂直距离
     * key是相应的区域定位信息
     */
    @JavascriptInterface
    public void  showCommentBar(String data, String offsetY, String key){
        final String actionoffsetY = offsetY;
        final String clickAreaKey = key;
        // Returns when there is no callback or a comment popup is already showing, so repeated
        // taps cannot stack popups.
        if (mCommentBarCallback == null
                || (mCommentBarCallback.getPopCommentWindow() != null
                && mCommentBarCallback.getPopCommentWindow().isShowing())) {
            return;
        }
        MainThreadUtils.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                // An empty key shows nothing. Otherwise the key is looked up in the callback's
                // attribute map, whose values are lists of comments.
                if ( !clickAreaKey.equals("") ){
                    HashMap<String, Object> map = mCommentBarCallback.getAttribute();
                    if(map!=null){
                        final List<Comment> comments = (List<Comment>) map.get(clickAreaKey);
                        if ( comments != null ) {
                            //取得该段区域第一条评论（也是最上面显示的评论）
                            final Comment comment_row = comments.get(0);
                            if ( comment_row != null ) {
                                try {
                                    final  int commentCount= comments.size();
                                    ActionBar bar= new ActionBar(mContext, mActionBarCallBack);
                                    bar.setInitData(comment_row, mItem,"", "");
                                    //分享用的评论内容(本条评论+其余评论）
                                    StringBuilder shareMsg = new StringBuilder();
                                    // For example, comments A, B and C give shareContent = A's
                                    // reply + " ||" + B's name + "：" + B's reply + " ||" + C's
                                    // name + "：" + C's reply.
                                    for ( int i=0;i<commentCount - 1; i++){
                                        Comment comment_i = comments.get(i + 1);
                                        shareMsg.append(" ||"+ CommentUtils.getDisplayName(comment_i)+"：");
                                        shareMsg.append(comment_i.getReplyContent());
                                    }
                                    final String shareContent = comment_row.getReplyContent() + shareMsg.toString();
                                    // The popup is three fifths of the screen's short side and is
                                    // centred horizontally. With a short side of 1080 px, the
                                    // width is 648 and marginleft is 540 - 324 = 216.
                                    int widthPixel = DeviceUtils2.getScreenShortSide() * 3 / 5;
                                    int margintop;
                                    PopupWindow pop = new PopupWindow(bar, widthPixel, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    //把pop设置进去comment接口
                                    mCommentBarCallback.setPopCommentWindow(pop);
                                    // A background drawable is set so that the touchable,
                                    // focusable popup can be dismissed by touches outside it.
                                    pop.setBackgroundDrawable(new BitmapDrawable());
                                    pop.setTouchable(true);
                                    pop.setFocusable(true);
                                    pop.setOutsideTouchable(true);
                                    pop.setAnimationStyle(android.R.style.Animation_Dialog);
                                    pop.update();
                                    int marginleft = DeviceUtils2.getScreenShortSide() / 2 - widthPixel / 2;
                                    //用无线和js的传递的数据来调整pop的绝对定位
                                    margintop = DeviceUtils2.dipToPx(Integer.parseInt(actionoffsetY)) + mCommentBarCallback.getTitleBar().getHeight() - DeviceUtils2.dipToPx(50);
                                    //依赖mWebView定位
                                    pop.showAtLocation(mWebView, Gravity.NO_GRAVITY,
                                            marginleft, margintop);
                                    pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            // The option type comes from the callback. Type 1
                                            // copies the share text and shows a toast, type 2 asks
                                            // the page to start a digg, and type 3 only resets.
                                            // Each of these three resets the controller's type to
                                            // 0, while other values are left alone.
                                            int actionWindowType = mCommentBarCallback.getPopCommentWindowOptType();
                                            switch (actionWindowType){
                                                case 1:
                                                    mActionBarCallBack.setCommentWindowOptType(0); //复位
                                                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                    cmb.setText(shareContent);
                                                    Toast.makeText(mContext, mContext.getResources().getString(2131755240), Toast.LENGTH_SHORT).show();
                                                    break;
                                                case 2:
                                                    mActionBarCallBack.setCommentWindowOptType(0); //复位
                                                    mHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mWebView.loadUrl("javascript:commentController.diggStart()");
                                                        }
                                                    });
                                                    break;
                                                case 3:
                                                    mActionBarCallBack.setCommentWindowOptType(0); //复位
                                                    break;
                                                default:
                                                    break;
                                            }
                                            //共用代码
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mWebView.loadUrl("javascript:commentController.clearWeiboSelected()");  //调用JS消除html段落微博选中态样式
                                                }
                                            });

                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

            }
        });

    }

    /**
     * 设置标题是否显示标志
     *
     * @param isHidden true表示不显示
     */
    public void onTitleHidden(boolean isHidden) {
            // This method is not annotated with JavascriptInterface, so only native code can call
            // it.
            mIWebDetail.onTitleHidden(isHidden);
    }

    /**
     * 点击图片，放大
     *
     * @param imgUrl ，被点击的图片的url
     *               <p/>
     *               注意：web  js侧调用的时候，要给imgUrl 利用 encodeURIComponent 编码
     */
    @Override
    @JavascriptInterface
    public void zoomImageSrc(String imgUrl) {
        // Applies the same big-image gate as the parent browser interface.
        if (mIWebDetail.isEnableShowBigImg())
            super.zoomImageSrc(imgUrl);
    }

    @JavascriptInterface
    public void shareToWX(String shareURL) {
        // Rapid repeated taps are dropped before any share or report happens.
        if (DeviceUtils2.isRapidClick())
            return;
        int type = 4;
        String eventName = "boss_detail_share_inner_h5_weixin";
        // "timeline" selects type 8 and the timeline event. Any other value, including "wechat"
        // and null, keeps type 4 and the weixin event.
        if ("timeline".equals(shareURL)) {
            type = 8;
            eventName = "boss_detail_share_inner_h5_timeline";
        } else if ("wechat".equals(shareURL)) {
        }
        mIWebDetail.shareToWX(type);
        BossReporter.trackEvent(mContext, eventName);
    }

    @JavascriptInterface
    public void deleteShareItems(String items) {
        if (items == null || items.length() == 0)
            return;
        // As in the item browser bridge, "," splits to an empty list, which the size check then
        // rejects.
        String[] temp = items.split(",");
        List<String> backItems = Arrays.asList(temp);
        if (backItems == null || backItems.size() == 0)
            return;
        shareManager.initDataByJS(backItems);
    }

    /**
     * Combines three host roles so that one object can be passed as the detail host, the web
     * control and the rad browser.
     */
    public interface MyIWebDetail extends DetailHost, DetailWebControl, IRadDetailBrowser {

    }
}
