/*
 * Compound view that inflates a layout with three result sections, weibo, native and webnews. Each
 * section has a container, a header with a title and a count, a list and a cancel text. It only
 * finds these views and exposes them through getters; callers fill the lists and texts. Every
 * constructor runs initView, so the children exist whichever constructor is used.
 */
package com.tencent.reading.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;

public class NewsSearchResultView extends FrameLayout {
    private Context context;
    private TextView nativeCancel;
    private RelativeLayout nativeTextLayout;
    private RelativeLayout rootLayout;
    private LinearLayout webnewsLayout;
    private TextView weiboCancel;
    private LinearLayout weiboLayout;
    private RelativeLayout weiboTextLayout;
    private TextView webnewsCancel;
    private RelativeLayout webnewsTextLayout;
    private ListView webnewsList;
    private LinearLayout nativeLayout;
    private TextView nativeNumber;
    private TextView nativeTextTitle;
    private ListView nativeList;
    private TextView weiboNumber;
    private TextView weiboTextTitle;
    private ListView weiboList;
    private TextView webnewsNumber;
    private TextView webnewsTextTitle;


    public NewsSearchResultView(Context context) {
        super(context);
        initView(context);
    }

    public NewsSearchResultView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public NewsSearchResultView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * Inflates with attachToRoot set to true, so the layout becomes a child of this FrameLayout
     * and findViewById can reach every section view right afterwards.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.news_search_result_view_layout, this, true);
        this.rootLayout = (RelativeLayout) findViewById(R.id.news_search_result_view_layout_root);
        this.weiboLayout = (LinearLayout) findViewById(R.id.news_search_result_weibo);
        this.weiboTextLayout = (RelativeLayout) findViewById(R.id.news_search_result_weibo_text);
        this.weiboTextTitle = (TextView) findViewById(R.id.news_search_result_weibo_text_title);
        this.weiboNumber = (TextView) findViewById(R.id.news_search_result_weibo_text_number);
        this.weiboList = (ListView) findViewById(R.id.news_search_result_weibo_list);
        this.weiboCancel = (TextView) findViewById(R.id.news_search_result_weibo_cancel);
        this.nativeLayout = (LinearLayout) findViewById(R.id.news_search_result_native);
        this.nativeTextLayout = (RelativeLayout) findViewById(R.id.news_search_result_native_text);
        this.nativeTextTitle = (TextView) findViewById(R.id.news_search_result_native_text_title);
        this.nativeNumber = (TextView) findViewById(R.id.news_search_result_native_text_number);
        this.nativeList = (ListView) findViewById(R.id.news_search_result_native_list);
        this.nativeCancel = (TextView) findViewById(R.id.news_search_result_native_cancel);
        this.webnewsLayout = (LinearLayout) findViewById(R.id.news_search_result_webnews);
        this.webnewsTextLayout = (RelativeLayout) findViewById(R.id.news_search_result_webnews_text);
        this.webnewsTextTitle = (TextView) findViewById(R.id.news_search_result_webnews_text_title);
        this.webnewsNumber = (TextView) findViewById(R.id.news_search_result_webnews_text_number);
        this.webnewsList = (ListView) findViewById(R.id.news_search_result_webnews_list);
        this.webnewsCancel = (TextView) findViewById(R.id.news_search_result_webnews_cancel);
    }

    /**
     * Root of the inflated layout, which sits inside this FrameLayout rather than being the
     * FrameLayout itself.
     */
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Getters for the weibo section; getWeiboTextNum returns the count text and getWeiboCancel
     * returns the cancel text view.
     */
    public LinearLayout getWeibo() {
        return this.weiboLayout;
    }

    public RelativeLayout getWeiboText() {
        return this.weiboTextLayout;
    }

    public TextView getWeiboTextTitle() {
        return this.weiboTextTitle;
    }

    public TextView getWeiboTextNum() {
        return this.weiboNumber;
    }

    public ListView getWeiboList() {
        return this.weiboList;
    }

    public TextView getWeiboCancel() {
        return this.weiboCancel;
    }

    /**
     * Getters for the native section, laid out in the same order as the weibo group.
     */
    public LinearLayout getNative() {
        return this.nativeLayout;
    }

    public RelativeLayout getNativeText() {
        return this.nativeTextLayout;
    }

    public TextView getNativeTextTitle() {
        return this.nativeTextTitle;
    }

    public TextView getNativeTextNum() {
        return this.nativeNumber;
    }

    public ListView getNativeList() {
        return this.nativeList;
    }

    public TextView getNativeCancel() {
        return this.nativeCancel;
    }

    /**
     * Getters for the webnews section, in the same order as the other two groups.
     */
    public LinearLayout getWebnews() {
        return this.webnewsLayout;
    }

    public RelativeLayout getWebnewsText() {
        return this.webnewsTextLayout;
    }

    public TextView getWebnewsTextTitle() {
        return this.webnewsTextTitle;
    }

    public TextView getWebnewsTextNum() {
        return this.webnewsNumber;
    }

    public ListView getWebnewsList() {
        return this.webnewsList;
    }

    public TextView getWebnewsCancel() {
        return this.webnewsCancel;
    }
}
