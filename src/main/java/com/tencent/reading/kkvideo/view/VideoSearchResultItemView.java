/*
 * Renders one video search result row. initView inflates the layout, finds its parts, creates a
 * highlighter and sizes the cover and divider to the video card size. setData then fills the
 * cover, title, tip line and, from an optional Item, the publish time and channel name. Search
 * words passed to setWordList before setData are highlighted in the title. The title color marks
 * read and unread entries by the entity's id, and its size follows the user's font scale.
 */
package com.tencent.reading.kkvideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.detail.card.VideoCardLayout;
import com.tencent.reading.kkvideo.detail.view.VideoDetailListBaseView;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.search.SearchSingleWord;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.search.util.SearchWordHighlighter;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.List;

public class VideoSearchResultItemView extends VideoDetailListBaseView {

    private ImageLoaderView videoImageView;

    private ChannelSmallTipsView tipsView;

    private TextView titleView;

    private TextView channelNameView;

    private TextView publishTimeView;

    private View dividerView;

    /**
     * Entity from the last setData call whose first argument was a VideosEntity.
     */
    private VideosEntity videosEntity;

    /**
     * Search words to highlight; while null the title is set plain.
     */
    private List<SearchSingleWord> wordList;

    /**
     * Created in initView, so it is present whenever setData runs after it.
     */
    private SearchWordHighlighter highlighter;

    public VideoSearchResultItemView(Context context) {
        super(context);
    }

    public VideoSearchResultItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VideoSearchResultItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * The timestamp is treated as seconds and scaled to milliseconds, so 90 becomes 90000 before
     * formatting. Any Exception leaves the text empty; other Throwables also set it empty, then
     * propagate. A null item leaves the view unchanged.
     */
    private void setPublishTime(Item item) {
        if (item != null) {
            String str = "";
            try {
                str = StringUtils2.formatTimeAgoShort(Long.valueOf(item.getTimestamp()).longValue() * 1000);
            } catch (Exception e) {
                this.publishTimeView.setText(str);
                return;
            } catch (Throwable th) {
                this.publishTimeView.setText(str);
                throw th;
            }
            this.publishTimeView.setText(str);
        }
    }

    private void setVideoImagView(String url) {
        this.videoImageView.scaleType(ScaleType.GOLDEN_SELECTION).url(url).recycle();
    }

    // Sizes the cover image and the divider to the video card's item size.
    private void initImageLayout() {
        Bitmap bitmap = BitmapUtils2.getBitmap((int) R.drawable.bg_dark, VideoCardLayout.itemWidth, VideoCardLayout.itemHeight);
        this.videoImageView.apply(new BitmapDrawable(getContext().getResources(), bitmap));
        ViewGroup.LayoutParams layoutParams = this.videoImageView.getLayoutParams();
        // A view without params gets fresh ones; otherwise its existing params are resized in
        // place, keeping their type and rules.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(VideoCardLayout.itemWidth, VideoCardLayout.itemHeight);
        } else {
            layoutParams.width = VideoCardLayout.itemWidth;
            layoutParams.height = VideoCardLayout.itemHeight;
        }
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(11);
        }
        this.videoImageView.setLayoutParams(layoutParams);
        // The divider gets the same card width and height as the cover.
        this.dividerView.setLayoutParams(layoutParams);
    }

    @Override
    public void setData(Object... data) {
        // Anything other than a VideosEntity in data[0] makes the call a no-op, leaving the
        // previous content shown.
        if (data != null && data.length > 0 && (data[0] instanceof VideosEntity)) {
            VideosEntity videosEntity = (VideosEntity) data[0];
            Item item = null;
            if (videosEntity != null) {
                this.videosEntity = videosEntity;
                if (this.videosEntity != null) {
                    // data[1] is optional: when it is an Item, the publish time shows and the item
                    // also supplies the channel name; otherwise both stay hidden.
                    if (data.length > 1 && (data[1] instanceof Item)) {
                        this.publishTimeView.setVisibility(View.VISIBLE);
                        item = (Item) data[1];
                        setPublishTime(item);
                    } else {
                        this.publishTimeView.setVisibility(View.GONE);
                    }
                    setVideoImagView(this.videosEntity.getImageurl());
                    SearchWordHighlighter searchWordHighlighter = this.highlighter;
                    // Highlighting needs both a highlighter and a word list; with either missing
                    // the plain title is set.
                    if (searchWordHighlighter == null || this.wordList == null) {
                        this.titleView.setText(this.videosEntity.getTitle());
                    } else {
                        searchWordHighlighter.setWords(this.wordList);
                        this.titleView.setText(this.highlighter.highlight(this.videosEntity.getTitle()));
                    }
                    // Example: a 48 px dimension with a title scale of 1.25 gives a 60 px title.
                    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float) getContext().getResources().getDimensionPixelSize(R.dimen.commontext_size_video_feeds_title)) * FontSizeSetting.getInstance().getTitleTextScale());
                    this.tipsView.setVisibility(View.VISIBLE);
                    if (item == null || StringUtils2.isEmpty((CharSequence) item.getChlname())) {
                        this.channelNameView.setVisibility(View.GONE);
                    } else {
                        this.channelNameView.setTextColor(getResources().getColor(R.color.text_black_light));
                        this.channelNameView.setVisibility(View.VISIBLE);
                        this.channelNameView.setText(item.getChlname());
                    }
                    // Drawn as not selected here, so only the read state picks the color.
                    setTitleColor(false, this.videosEntity.getId());
                    this.tipsView.setTextAndIcon(this.videosEntity.getTimeDesc(), R.drawable.recommended_icon);
                }
            }
        }
    }

    /**
     * Takes effect only on the next setData call.
     */
    public void setWordList(List<SearchSingleWord> list) {
        this.wordList = list;
    }

    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.listitem_videosearch, this);
        this.videoImageView = (ImageLoaderView) findViewById(R.id.video_search_item_img);
        this.titleView = (TextView) findViewById(R.id.title);
        this.channelNameView = (TextView) findViewById(2131364674);
        this.tipsView = (ChannelSmallTipsView) findViewById(R.id.tips_view);
        this.publishTimeView = (TextView) findViewById(R.id.video_search_publishtime);
        this.dividerView = findViewById(R.id.video_cell_divider);
        this.highlighter = new SearchWordHighlighter();
        initImageLayout();
    }

    /**
     * Selection wins over read state; otherwise read ids get the default color and unread ones the
     * highlight color.
     */
    public void setTitleColor(boolean selected, String id) {
        int i;
        TextView textView = this.titleView;
        if (selected) {
            i = getResources().getColor(R.color.video_card_text_color_selected);
        } else if (NewsReadPrefs.isRead(id)) {
            i = ChannelItemUtils.defaultTextColor;
        } else {
            i = ChannelItemUtils.highlightTextColor;
        }
        textView.setTextColor(i);
    }
}
