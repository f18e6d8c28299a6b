/*
 * Shows the header of a media channel: icon, name, the getWechat value with a copy button, a
 * subscribe toggle, optional counts and a description. setData fills all of these from one
 * RssCatListItem and reads the current subscription state from RssChannelManager. For channel
 * "88888" it uses om_chlid as the lookup key instead. onSubscribeClick adds or removes the
 * channel, shifts the stored subscriber count by one and flips the button. onSuccess repeats those
 * steps when hasActionPending is set and the account is available, choosing add or remove from
 * subscribeRequested.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.cache.RssChannelManager;
import com.tencent.reading.job.fresco.drawee.drawable.ScalingUtils.ScaleType;
import com.tencent.reading.job.fresco.drawee.generic.ShapingParams;
import com.tencent.reading.job.fresco.imagepipeline.request.ImageRequest.ImageType;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.SubscribeReporter;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.RequestCallback;
import com.tencent.reading.ui.view.DataSheetDialog;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

public class RssMediaHeaderView extends RelativeLayout implements RequestCallback{

	Context context;

	private LinearLayout headPart1;
	private LinearLayout headPart2;

	private AsyncImageView mediaIcon = null;
	private TextView mediaName = null;
	private TextView wxNumText = null;
	private LinearLayout descLayout = null;
	private TextView descTitleText = null;
	private TextView descContentText = null;
	private Button copyWxButton;
	private Button addChannelButton;
	private RelativeLayout wrapper;
	
	/**
	 * Stays null until setData gets a non-null item; onSubscribeClick and updateSubscribeButton
	 * skip their channel work while it is null.
	 */
	RssCatListItem catItem;
	boolean subscribed;

	DataSheetDialog actionSheet;
	/**
	 * Read by onSuccess: hasActionPending gates it, and subscribeRequested picks add when true and
	 * remove when false.
	 */
	boolean hasActionPending = false;
	boolean subscribeRequested = false;

	/**
	 * Holds the getWechat value when it is non-empty and is reset to empty otherwise by setData.
	 */
	String wechatNum = "";
	private String fromSource;
	/**
	 * Decoded once per view instance at construction and wrapped as the icon's placeholder in
	 * setData.
	 */
	private Bitmap placeholderBitmap = BitmapFactory.decodeResource(Application.getInstance().getResources(), R.drawable.rss_placeholder_header);

	private ThemeHelper themeManager = ThemeHelper.getInstance();

	public RssMediaHeaderView(Context context) {
		this(context, null,R.attr.rssMediaHeaderViewStyle);
	}

	public RssMediaHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs,R.attr.rssMediaHeaderViewStyle);
	}

	/**
	 * The other two constructors end here, using rssMediaHeaderViewStyle as the default style
	 * attribute.
	 */
	public RssMediaHeaderView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		initViews();
	}

	private void initViews() {

		// Must be set before findViews, which inflates the layout and builds the dialog with this
		// context.
		this.context=getContext();
		findViews();
		bindListeners();

	}
	
	private void findViews(){
		// attachToRoot true makes the layout's views children of this RelativeLayout, which the
		// findViewById calls below rely on.
		LayoutInflater.from(context).inflate(R.layout.rss_meadia_header_view_layout, this, true);
		headPart1 = (LinearLayout) findViewById(R.id.rss_head_p1);
		headPart2 = (LinearLayout) findViewById(R.id.rss_head_p2);
		mediaIcon = (AsyncImageView) findViewById(R.id.media_icon);
		mediaIcon.setHierarchy(new com.tencent.reading.job.fresco.drawee.generic.d(context.getResources()).a(ScaleType.CENTER_CROP).a(ShapingParams.a_6()).a_14());
		mediaName = (TextView) findViewById(R.id.media_name);
		wxNumText = (TextView) findViewById(R.id.wx_num);
		descLayout = (LinearLayout) findViewById(R.id.desc1_layout);
		descTitleText = (TextView) findViewById(R.id.desc_title1);
		descContentText = (TextView) findViewById(R.id.desc_content1);
		copyWxButton = (Button) findViewById(R.id.rss_copy_wx_btn);
		addChannelButton = (Button) findViewById(R.id.rss_add_channel_btn);
		actionSheet = new DataSheetDialog(context, R.style.MMTheme_DataSheet);

		wrapper = (RelativeLayout) findViewById(R.id.wrapper);
	}
	
	private void bindListeners(){
		copyWxButton.setOnClickListener(new CopyWechatClickListener(this));

		addChannelButton.setOnClickListener(new SubscribeClickListener(this));
	}

	/**
	 * A null item is ignored completely, leaving the header as the previous call left it.
	 */
	public void setData(RssCatListItem catItem, String fsource) {
		if(catItem != null) {
			this.catItem = catItem;
			fromSource = fsource;
			if (catItem != null) {
			    // channel 88888 is looked up by its OM channel id
			    String target = catItem.getChlid();
			    if ("88888".equals(target)) {
			        target = catItem.getOm_chlid();
			    }
			    subscribed = RssChannelManager.getInstance().isSubscribed(target);
			    updateSubscribeButton(subscribed);
			}
            subscribed = RssChannelManager.getInstance().isSubscribed("88888".equals(catItem.getChlid()) ? catItem.getOm_chlid() : catItem.getChlid());
            updateSubscribeButton(subscribed);
			if(catItem.getChlname()!=null)
			{
				mediaName.setText(catItem.getChlname());
			}

			// With a null or empty icon URL the image is not touched, so the icon from an earlier
			// setData stays.
			if (catItem.getIcon()!=null && catItem.getIcon().length()>0)
			{
				mediaIcon.setUrl(catItem.getIcon(), ImageType.SMALL,new BitmapDrawable(getResources(), placeholderBitmap));
			}

			// The wx text and the copy button are shown or hidden together.
			if (catItem.getWechat()!=null && catItem.getWechat().length()>0)
			{
				wxNumText.setText("微信号：" + catItem.getWechat());
				wxNumText.setVisibility(View.VISIBLE);
				copyWxButton.setVisibility(View.VISIBLE);
				wechatNum = catItem.getWechat();
			}
			else
			{
				wxNumText.setVisibility(View.GONE);
				copyWxButton.setVisibility(View.GONE);
				wechatNum = "";
			}
			
			if (headPart2 != null) {
				
				// All four count items are hidden first, so visibility left over from an earlier
				// item is cleared before the checks below show them again.
				headPart2.findViewById(R.id.sub_count_item).setVisibility(View.GONE);
				headPart2.findViewById(R.id.share_item).setVisibility(View.GONE);
				headPart2.findViewById(R.id.fav_item).setVisibility(View.GONE);
				headPart2.findViewById(R.id.read_item).setVisibility(View.GONE);
				if (catItem.getSubCount()!=null && catItem.getSubCount().length()>0)
				{
					headPart2.findViewById(R.id.sub_count_item).setVisibility(View.VISIBLE);

					((TextView)headPart2.findViewById(R.id.sub_count)).setText(StringUtils2.formatCount(catItem.getSubCount()));
				}
				// A read count that does not parse falls back to 0. The share, fav and read items
				// appear only at 1000 or more: "999" keeps them hidden, "1000" shows all three.
				if(catItem.getReadCount()!=null)
				{
					int readCount=0;
					try{

						if(catItem.getReadCount()!=null)
							readCount=Integer.valueOf(catItem.getReadCount());
					}catch(NumberFormatException e){
						readCount=0;
						e.printStackTrace();
					}

					if(readCount>=1000)
					{
						headPart2.findViewById(R.id.share_item).setVisibility(View.VISIBLE);
						((TextView)headPart2.findViewById(R.id.share_count)).setText(StringUtils2.formatCount(catItem.getShareCount()));
						headPart2.findViewById(R.id.fav_item).setVisibility(View.VISIBLE);
						((TextView)headPart2.findViewById(R.id.fav_count)).setText( StringUtils2.formatCount(catItem.getColCount()));
						headPart2.findViewById(R.id.read_item).setVisibility(View.VISIBLE);
						((TextView)headPart2.findViewById(R.id.read_count)).setText( StringUtils2.formatCount(catItem.getReadCount()));
					}
				}
				// Hides headPart2 when none of its direct children is visible, for example when
				// the sub count is empty and the read count is under 1000.
				if (countVisibleChildren(headPart2) <= 0) {
				    headPart2.setVisibility(View.GONE);
				} else {
				    headPart2.setVisibility(View.VISIBLE);
				}
			}
			
			if(StringUtils2.isEmpty(catItem.getDesc()))
			{
				descLayout.setVisibility(View.GONE);
			}
			else
			{
				descLayout.setVisibility(View.VISIBLE);
				descContentText.setText(catItem.getDesc());
			}
		}
	}

	/**
	 * Counts direct children only; views nested deeper are not examined.
	 */
	private int countVisibleChildren(ViewGroup parent) {
	    int count = 0;
	    for (int i = 0; i < parent.getChildCount(); i++) {
	        if (parent.getChildAt(i).getVisibility() == View.VISIBLE) count++;
	    }
	    return count;
	}
	
	public void show() {
		wrapper.setVisibility(View.VISIBLE);
	}

	/**
	 * True keeps the wrapper's space with INVISIBLE, false removes it with GONE; show() makes it
	 * visible again.
	 */
	public void setWrapperVisible(boolean keepLayoutSpace) {
		if(keepLayoutSpace) {
			wrapper.setVisibility(View.INVISIBLE);
		}else{
			wrapper.setVisibility(View.GONE);
		}
	}

	/**
	 * Null checks cover only copyWxButton and the two head parts; the other views and actionSheet
	 * are used directly.
	 */
	public void applyTheme(){
		themeManager.applyTextColor(context, mediaName, R.color.media_txt_color);
		themeManager.applyTextColor(context, wxNumText, R.color.media_txt_color_gray);
		themeManager.applyBackground(context, descLayout, R.drawable.setting_bg_white_square_bottom);
		themeManager.applyTextColor(context, descTitleText, R.color.media_txt_color_gray);
		themeManager.applyTextColor(context, descContentText, R.color.media_txt_color);
		if(copyWxButton != null) {
			themeManager.applyBackgroundDrawable(context, copyWxButton, R.drawable.rss_copy_btn_bg);
		}
		if(headPart1 != null) {
			themeManager.applyBackground(context, headPart1, R.drawable.setting_bg_white_square_top);
		}
		if(headPart2 != null) {
			themeManager.applyBackgroundDrawable(context, headPart2, R.drawable.setting_bg_white_square_bottom);
		}
		actionSheet.refreshTheme();
	}



	/**
	 * The lookup key uses the same "88888" rule as setData and is passed only to the subscribe
	 * report. Unsubscribing returns early without touching the button when the manager reports no
	 * subscribed channels.
	 */
	final void onSubscribeClick() {
	    if (catItem != null) {
	        String target = "88888".equals(catItem.getChlid()) ? catItem.getOm_chlid() : catItem.getChlid();
	        if (subscribed) {
	            if (RssChannelManager.getInstance().getSubscribedCount() <= 0) {
	                return;
	            }
	            RssChannelManager.getInstance().removeChannel(catItem, true);
	            changeSubCount(-1);
	        } else {
	            SubscribeReporter.reportSubscribe(context, target, fromSource);
	            RssChannelManager.getInstance().addChannel(catItem, true); 
	            changeSubCount(1);
	        }
	    }
	    // Flips the button to the opposite state; when catItem is null only the subscribed flag
	    // changes.
	    updateSubscribeButton(!subscribed);
	}
	
    // adds value x to sub count
    private void changeSubCount(int x) {
        // A null or non-numeric sub count throws inside the try and is caught, leaving the count
        // unchanged. A count of "12" with x = -1 becomes "11".
        try {
            Long subs = Long.parseLong(catItem.getSubCount()) + x;
            catItem.setSubCount(subs.toString());
            if (catItem.getSubCount()!=null && catItem.getSubCount().length()>0)
            {
                showSubCount(subs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative counts are displayed as 0: -1 shows formatCount("0"), while the value stored in
     * catItem is left as it is.
     */
    public void showSubCount(Long count) {
        if (headPart2 != null) {
            ((TextView) headPart2.findViewById(R.id.sub_count))
            .setText(StringUtils2.formatCount(Long.valueOf(Math.max(count, 0)).toString()));
        }
    }
    
    /**
     * Always stores the flag, but the button is made visible and restyled only once catItem is
     * set.
     */
    public void updateSubscribeButton(boolean isSubscribed) {
        subscribed = isSubscribed;
        if (catItem != null) {
            if (addChannelButton != null) addChannelButton.setVisibility(View.VISIBLE);
            if (addChannelButton != null) {
                if (subscribed) {
                    // now it's already sub'ed
                    addChannelButton.setText("取消订阅");
                    addChannelButton.setTextColor(context.getResources().getColor(R.color.rss_del_channel_text_color));
                    addChannelButton.setBackgroundResource(R.drawable.rss_del_channel_selector);
                } else {
                    addChannelButton.setText("+ 订阅");
                    addChannelButton.setTextColor(context.getResources().getColor(R.color.rss_add_channel_text_color));
                    addChannelButton.setBackgroundResource(R.drawable.rss_add_channel_selector);
                }
            }
        }
    }
	
	/**
	 * Runs only when an action is pending and the account is available, and then applies the same
	 * add or remove steps as onSubscribeClick.
	 */
	@Override
	public void onSuccess(String url) {
	    if (hasActionPending) {
	        if (AccountManager.getInstance().getUserInfo().isAvailable()) {
	            String target = "88888".equals(catItem.getChlid()) ? catItem.getOm_chlid() : catItem.getChlid();
	            if (subscribeRequested) {
	                subscribed = true;

	                SubscribeReporter.reportSubscribe(context, target, fromSource);
	                RssChannelManager.getInstance().addChannel(catItem, true);

	                changeSubCount(1);

	            } else {
	                subscribed = false;
	                RssChannelManager.getInstance().removeChannel(catItem, true);
	                changeSubCount(-1);
	            }
	            updateSubscribeButton(subscribed);
	        }
	    }
	}

	@Override
	public void onFailure(String url) {
	}

	@Override
	public void onCancel() {
	}

	/**
	 * Stores the flag only; the button is restyled on the next updateSubscribeButton or setData
	 * call.
	 */
	public void setRssChannelIsAdd(boolean isAdd){
		this.subscribed=isAdd;
	}

}
