/*
 * Lets the user pick up to nine images of a news item for a friend-zone share and shows them in a
 * grid. Two intent actions feed it. The top-of-home path passes ready thumbnail and share URL
 * lists. The photo path passes an Item and channel id; a detail request is sent, and the reply is
 * turned into per-image bundles that rebuild those two lists. Both paths end in setupAdapter.
 * thumbUrls and shareUrls are parallel lists: index i of one pairs with index i of the other.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.report.ReportManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.ShareImageAdapter;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * 朋友圈分享--多图分享
 *
 */
public class WeiXinFriendZoneMultiImageShare extends BaseActivity {

    /** 加载中 */
    private static final int LOADING_ALL_DATE = 512;

    /** 加载失败 */
    private static final int DATA_LOAD_FAILED = 513;

    /** 加载完成 */
    private static final int LOAD_FINISH = 514;
    
    /** 界面总父view */
    private RelativeLayout rootLayout;   
    
    /** 标题栏 */
    private FrameLayout titleBar;
    
    /** 内容区 */
    private GridView gridView; 
    
    /** 资讯详情页标题 */
    private TextView detailTitle;    
    
    /** 标题栏左边按钮 */
    private Button leftButton;
    
    /** 标题栏右边按钮 */
    private Button rightButton;   
    
    /** 已选图片数 */
    private TextView rightText;
    
    /** 加载内容栏 */
    private RelativeLayout loadingLayout;   
    
    /** 资讯加载失败，重新加载 */
    private LinearLayout loadFailedLayout;

    /** 加载框图片 */
    private ImageView loadingImage;  

    /** 蒙版 */
    private View maskView;    
    
    //朋友圈分享--多图分享，缩略图地址list
    ArrayList<String> thumbUrls = new ArrayList<String>();

    //朋友圈分享--多图分享，分享图地址list
    ArrayList<String> shareUrls = new ArrayList<String>();
    
    private int imageCount = 0;

    //最多显示多少张图
    private final int maxImageCount = 9;
    
    //传递过来的 item
    private Item shareItem;
    
    //传递过来的 chlid
    private String channelId;
    
    ArrayList<String> imageUrls;
    ArrayList<String> imagePaths;
    //朋友圈分享adapter
    ShareImageAdapter adapter;
    
    /**
     * One Bundle per image node of the detail reply, written by parseDetailImages and read by
     * buildThumbLists; its "thumb" and "thumbshare" keys become the paired list entries.
     */
    private List<Bundle> imageBundles = new ArrayList<Bundle>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wei_xin_friend_zone_multi_image_share_layout);
        
        // Must run before parseIntent, because parseIntent can call setupAdapter, which needs
        // gridView and the loading layouts. It also leaves the loading state showing until data
        // arrives.
        initViews();
        parseIntent(getIntent());
        // Runs after parseIntent whatever its outcome; every view it touches was looked up in
        // initViews.
        setupClickListeners();       
    }
    
    /**
     * 解析intent数据
     */
    private void parseIntent(Intent intent) {
        
        // With a null intent nothing is parsed, so the loading view shown by initViews stays up
        // and no adapter is set.
        if (intent != null) {
            try {
                // The intent action picks the data source; any other action leaves the screen in
                // its loading state.
                if ("multi_share_from_news_top".equals(intent.getAction())) {
                    //首页点击分享
                    thumbUrls = intent.getStringArrayListExtra("wei_xin_friend_zone_thumb");
                    // Replaces the initial empty lists; getStringArrayListExtra returns null when
                    // the extra is absent, which the next check catches.
                    shareUrls = intent.getStringArrayListExtra("wei_xin_friend_zone_share");
                    
                    
                    // Both lists must be non-empty and of equal size, because they pair by index;
                    // for example, 3 thumbnails with 2 share URLs is rejected.
                    if (thumbUrls == null ||shareUrls == null || shareUrls.size()<=0 || thumbUrls.size()<=0 || thumbUrls.size()!=shareUrls.size()) {
                        ToastManager.getInstance().showWarningTip("数据解析失败");
                        quitActivity();
                        return;
                    }
                    
                    // The data is already complete here, so the grid is built at once without a
                    // network request.
                    setupAdapter(maxImageCount);
                    
                } else if ("multi_share_from_news_photo".equals(intent.getAction())){
                    //图集内容点击分享
                    shareItem = (Item)intent.getParcelableExtra("news_share_item");
                    // May be null; buildReportProperties then records the text "null" through
                    // string concatenation.
                    channelId = intent.getStringExtra("news_chlid_channel");

                    // The image count arrives as a String. A null or non-numeric value makes
                    // parseInt throw, and that ends in the catch below rather than in this
                    // warning.
                    if (shareItem == null || Integer.parseInt(shareItem.getImageCount())<=0 ) {
                        ToastManager.getInstance().showWarningTip("数据解析失败");
                        quitActivity();
                        return;
                    }

                     /* 根据id 请求图集数据 */
                     requestNewsDetail();
                }
            } catch (Exception e) {
                // Any exception here, such as a failed parse, closes the screen without the
                // warning toast.
                quitActivity();
            }
        }
    }
    
    /**
     * 根据新闻id 请求数据
     */
    final void requestNewsDetail() {
        // The activity is passed as the receiver, so the reply arrives in onHttpRecvOK or
        // onHttpRecvError.
        setViewState(LOADING_ALL_DATE);
        TaskManager.execute(ApiRequestFactory.getInstance().buildSimpleNewsDetailRequest(shareItem.getId(), shareItem.getExpid(), channelId,
                null, shareItem.getAlg_version(), shareItem.getSeq_no(), null, null), this);
    }
      

    /**
     * 设置监听器
     */
    private void setupClickListeners() {

        leftButton.setOnClickListener(new LeftButtonListener(this));

        rightButton.setOnClickListener(new RightButtonListener(this));

        gridView.setOnItemClickListener(new ItemClickListener2(this));

        loadFailedLayout.setOnClickListener(new LoadFailedClickListener(this));
    }


    /**
     * 跳转到分享界面
     */
    protected void openShareInterface() {
        Intent intent = new Intent();

        intent.setClass(this, ShareInterfaceActivity.class);
        // With CLEAR_TOP, if ShareInterfaceActivity is already in the task, the activities above
        // it are finished and that instance is brought to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("news_share_type", 516);
        startActivity(intent);  
    }

    /**
     * 更新右按钮
     */
    protected void updateSelectionCount(int nums){
        
        // Counts outside 0..thumbUrls.size() are ignored and leave the title bar unchanged; with 4
        // thumbnails, a count of 5 does nothing.
        if (nums<0 || nums>thumbUrls.size()) {
            return;
        }
        
        if (rightButton != null) {
            // The button is clickable only when at least one image is selected; at zero it also
            // takes the greyed text color.
            if (nums > 0) {
                rightButton.setClickable(true);
                themeSettingsHelper.applyTextColor(this, rightButton, R.color.title_bar_btn_color_selector);
            } else {
                rightButton.setClickable(false);
                themeSettingsHelper.applyTextColor(this, rightButton, R.color.multi_share_complete_false);
            }
        }
        
        if (rightText != null) {
            // The count badge is hidden at zero and otherwise shows the number, such as "3".
            if (nums == 0) {
                rightText.setVisibility(android.view.View.GONE);
            }else {
                rightText.setVisibility(android.view.View.VISIBLE);
                rightText.setText(String.valueOf(nums));
            }
        }
    }
    
       
    
    
    /**
     * 初始化界面
     */
    private void initViews() {

        rootLayout      = (RelativeLayout) findViewById(R.id.reLayout);
        gridView        = (GridView) findViewById(R.id.list_grid);
        titleBar        = (FrameLayout)findViewById(R.id.title_bar);
        detailTitle     = (TextView) findViewById(R.id.detail_title);
        leftButton      = (Button) findViewById(R.id.left_btn);
        rightButton     = (Button) findViewById(R.id.right_btn);
        rightText       = (TextView) findViewById(R.id.right_text);
        loadingLayout   = (RelativeLayout) findViewById(R.id.loading_layout);
        loadFailedLayout= (LinearLayout) findViewById(R.id.load_news_failed);
        loadingImage    = (ImageView)findViewById(R.id.loading_img);        
        maskView        = (View)findViewById(R.id.mask_view);
        
        // Starting state: no badge and a disabled right button, until updateSelectionCount sees a
        // positive count.
        rightText.setVisibility(View.GONE);
        rightButton.setClickable(false);
        
        applyTheme();        
        setViewState(LOADING_ALL_DATE);
    }
    
    
    /**
     * 设置界面样式
     */
    public void applyTheme() {        
        if (rootLayout != null){
            themeSettingsHelper.applyBackgroundColor(this, rootLayout, R.color.timeline_home_bg_color); 
        } 
        themeSettingsHelper.applyTextColor(this, detailTitle, R.color.menusetting_title_text_color);
        themeSettingsHelper.applyBackgroundDrawable(this, titleBar, R.drawable.navigation_bar_top);
        themeSettingsHelper.applyBackgroundColor(this, maskView, R.color.mask_page_color);

        // The loading bitmap follows the theme, so night mode gets its own image.
        if (themeSettingsHelper.isNightTheme()) {
            loadingImage.setImageBitmap(BitmapUtils.getNightLoadingBitmap());
        } else {
            loadingImage.setImageBitmap(BitmapUtils.getLoadingBitmap());
        }

        themeSettingsHelper.applyBackgroundColor(this, loadingLayout, R.color.timeline_home_bg_color);
        
        themeSettingsHelper.applyBackgroundColor(this, loadFailedLayout, R.color.timeline_home_bg_color);
    }        
    
    
    /**
     * Only thumbUrls goes to the adapter; a grid position maps to shareUrls through the same
     * index. Afterwards the title bar is synced to the adapter's selection count and both overlays
     * are hidden.
     */
    private void setupAdapter(int count){
        //朋友圈分享 Adapter
        adapter = new ShareImageAdapter(this, gridView, thumbUrls, count);
        
        adapter.setCallbackListener(new AdapterCallbackListener(this));
        
        gridView.setAdapter(adapter);
        
        updateSelectionCount(adapter.getSelectionCount());
        
        setViewState(LOAD_FINISH);
    }

    /**
     * 设置loading、load failed界面显示状态
     */
    public void setViewState(int viewState) {
        // Each state only toggles the loading and failure layouts, and only when both were found;
        // unknown values do nothing.
        switch (viewState) {

            case LOADING_ALL_DATE: {
                if (loadingLayout !=null && loadFailedLayout !=null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadFailedLayout.setVisibility(View.GONE);
                }

                break;
            }

            case DATA_LOAD_FAILED: {
                if (loadingLayout !=null && loadFailedLayout !=null) {
                    loadingLayout.setVisibility(View.GONE);
                    loadFailedLayout.setVisibility(View.VISIBLE);
                }

                break;
            }

            case LOAD_FINISH: {
                if (loadingLayout !=null && loadFailedLayout !=null) {
                    loadingLayout.setVisibility(View.GONE);
                    loadFailedLayout.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onHttpRecvOK(HttpCommand command, Object obj) {
        // Only the detail-content tag is handled; other replies leave the screen as it is.
        if (command.getTag().equals(HttpTag.SIMPLE_HTML_CONTENT)) {
            Properties properties = buildReportProperties();
            // Cloned before the timing report so the result event gets its own copy, tagged
            // resCode "0" here and "1" on error.
            Properties endProperties = (Properties) properties.clone();
            ReportManager.reportTimeEnd(this, "itil_load_detail_time", properties);

            endProperties.setProperty("resCode", "0");
            ReportManager.reportEvent(this, "itil_load_detail_time_result", endProperties);

            SimpleNewsDetail newsDetail = (SimpleNewsDetail) obj;

            // If no image nodes are found, buildThumbLists leaves the lists as they were, which on
            // this path means empty.
            parseDetailImages(newsDetail);
            setupAdapter(maxImageCount);
        }
    }

    @Override
    public void onHttpRecvError(HttpCommand command, HttpCode resultCode, String errMsg) {
        
        // Shows the failure layout, reports the timing with resCode "1" and shows the server
        // message as a tip.
        setViewState(DATA_LOAD_FAILED);

        Properties properties = buildReportProperties();
        Properties endProperties = (Properties) properties.clone();
        ReportManager.reportTimeEnd(this, "itil_load_detail_time", properties);
        endProperties.setProperty("resCode", "1");
        ReportManager.reportEvent(this, "itil_load_detail_time_result", endProperties);
        ToastManager.getInstance().showTip(errMsg);
    }
       
    
    /**
     * 解析http返回数据
     */
    private void parseDetailImages(SimpleNewsDetail newsDetail){

        if (imageBundles==null) {
            imageBundles = new ArrayList<Bundle>();
        }

        TreeMap<String, Object> nodeMap = newsDetail.getAttribute();
        Bundle map = new Bundle();
        for (Map.Entry<String, Object> entry : nodeMap.entrySet()) {
            String node = entry.getKey();
            // Any attribute key containing "IMG" is taken as an image and cast to Image; other
            // entries are skipped.
            if (node.indexOf("IMG") > -1 && nodeMap.size() > 0 && nodeMap.containsKey(node)) {
                Image node_image = (Image) nodeMap.get(node);
                Bundle image = new Bundle();
                String thumb = node_image.getThumb();//默认的小图
                String compressPic = node_image.getUrl();//默认图
                image.putString("image", compressPic);
                image.putString("text", node_image.getDesc());
                boolean isGIF = false;
                String gifUrl = node_image.getGifUrl();
                // A non-empty GIF URL marks the image as a GIF, which later keeps its original URL
                // out of the share choice.
                if (gifUrl != null && gifUrl.length() > 0) {
                    isGIF = true;
                    image.putString("gifUrl", gifUrl);
                }
                String compressUrl = node_image.getCompressUrl();
                String mediumUrl = null;
                // mediumUrl is non-null only when a compressed URL exists; otherwise the bundle's
                // "compressUrl" falls back to the default URL.
                if (compressUrl != null && compressUrl.length() > 0) {
                    mediumUrl = compressUrl;
                    image.putString("compressUrl", mediumUrl);
                } else {
                    image.putString("compressUrl", compressPic);
                }
                String origUrl = node_image.getOrigUrl();

                //只有非gif图才保留原图地址用于分享
                if (origUrl != null && origUrl.length() > 0) {
                    image.putString("origUrl", origUrl);
                    if (isGIF) {
                        origUrl = null;
                    }
                } else {
                    if (gifUrl != null && gifUrl.length() > 0) {
                        image.putString("origUrl", gifUrl);
                    } else {
                        image.putString("origUrl", compressPic);
                    }
                    origUrl = null;
                }

                //缩略图依次取 thumb、压缩图、默认图
                if (thumb != null && thumb.trim().length() > 0) {
                    image.putString("thumb", thumb);
                } else if (mediumUrl != null && mediumUrl.trim().length() > 0) {
                    image.putString("thumb", mediumUrl);
                } else {
                    image.putString("thumb", compressPic);
                }

                //wifi下优先分享原图，否则分享压缩图、默认图
                String share = null;
                // Share URL choice: on Wi-Fi a non-GIF original, else the compressed URL, else the
                // default URL. For example, a GIF with an original on Wi-Fi shares its compressed
                // URL if it has one.
                if (NetStatusReceiver.networkType == NetworkInfo.TYPE_WIFI && isGIF == false && origUrl != null && origUrl.length() > 0) {
                    share = origUrl;
                    image.putString("thumbshare", share);
                } else if (mediumUrl != null && mediumUrl.length() > 0) {
                    share = mediumUrl;
                    image.putString("thumbshare", share);
                } else {
                    share = compressPic;
                    image.putString("thumbshare", share);
                }
                imageBundles.add(image);
            }
        }

        // Turns the collected bundles into the paired lists that setupAdapter reads.
        buildThumbLists();
    }
    
    /**
     * 创建朋友圈分享缩略图
     */
    private void buildThumbLists() {
        Bundle _nodeMap = new Bundle();
        // The lists are cleared only when bundles exist, so an empty parse keeps the previous
        // lists.
        if (imageBundles!=null && imageBundles.size()>0) {
            shareUrls.clear();
            thumbUrls.clear();
            for (int i = 0; i < imageBundles.size(); i++) {
                _nodeMap = imageBundles.get(i);                
                String thumb = _nodeMap.getString("thumb");
                String thumbshare = _nodeMap.getString("thumbshare");

                // Both values are appended together or not at all, which keeps the lists the same
                // length; of 5 bundles where one lacks a share URL, 4 pairs result.
                if (thumb != null && thumb.length() > 0) {
                    if (thumbshare != null && thumbshare.length() > 0) {
                        thumbUrls.add(thumb);
                        shareUrls.add(thumbshare);
                    }
                }

            }
        }
    }
    
    /**
     * 为上报数据构造基础Properties
     */
    private Properties buildReportProperties() {
        Properties properties = new PropertiesSafeWrapper();
        // With no item, as on the top-of-home path, the news id is reported as an empty string.
        properties.setProperty("newsId", shareItem !=null ? shareItem.getId() : "");
        properties.setProperty("channelId", channelId + "");
        properties.setProperty("detailType", getDetailType() + "");
        return properties;
    }

    /**
     * 获取详情页类型
     */
    private String getDetailType() {
        // This screen always reports itself as the "image" detail type.
        String detailType = "image";

        return detailType;
    }
    

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back closes the screen and consumes the event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            quitActivity();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // A repeated Menu key-up is consumed with no action; a single press goes to the base
            // class.
            if (event.getRepeatCount() > 0) {
                // 长按菜单键时直接消费事件
            } else {
                return super.onKeyUp(keyCode, event);
            }
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

}
