/*
 * Builds the article HTML with a renderer chosen per item and hands it to a web view through
 * WebViewPresenter. render must run before attachView: render stores the generated page in
 * renderedHtml, and attachView loads it once and then clears it. Text size, font and extra style
 * are kept in fields and also pushed into the current renderer. Values set before render are
 * therefore copied into the next renderer, and values set after it go straight to the live one.
 * Getters that check for a null renderer return empty defaults, and the others need render to have
 * run first.
 */
package com.tencent.reading.module.webdetails.pagecontent;

import android.content.Context;
import android.util.Pair;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.OpenApp;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.ui.view.NewsWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContentPresenter {
    /**
     * render copies these defaults into each new renderer: baseUrl into articleId, extraStyle into
     * pushSchemeUrl, fontFamily into pageUrl and textSizeLevel into foldLevel.
     */
    private String baseUrl = "";
    private String channel;
    private String extraStyle = "";
    private String fontFamily;
    private Item item;
    private SimpleNewsDetail detail;
    public ArticleContentRenderer renderer;
    private String renderedHtml;
    private int textSizeLevel;
    public WebViewPresenter listener = new WebViewPresenter();

    public OpenApp getOpenApp(int i) {
        // Before any render, this returns a fresh OpenApp instead of delegating to the renderer.
        return this.renderer != null ? this.renderer.getOpenApp(i) : new OpenApp();
    }

    public VideoInfo getVideoInfo(String vid) {
        return this.renderer.getVideoInfo(vid);
    }

    public String getCurrentUrl() {
        return this.renderer != null ? this.renderer.articleUrl : "";
    }

    public ArrayList<String> getSchemeUrls() {
        return this.renderer.getSchemeUrls();
    }

    public HashMap<String, Object> getBlockData() {
        return this.renderer.blockData;
    }

    public List<String> getRelatedIds() {
        // This returns the renderer's allImageUrls list, or a new empty list before render.
        return this.renderer != null ? this.renderer.allImageUrls : new ArrayList<>();
    }

    public void setTextSize(int i) {
        this.textSizeLevel = i;
        if (this.renderer != null) {
            this.renderer.foldLevel = i;
        }
    }

    public void attachView(Context context, NewsWebView newsWebView, Item item) {
        // The presenter is registered as the web view's processor first. The listener is then
        // bound and loads the HTML produced by render.
        newsWebView.setProcessor(this);
        this.listener.bind(context, newsWebView);
        this.listener.item = item;
        this.listener.loadHtml(this.renderedHtml);
        // The reference is dropped so the page string is not held after loading. Loading content
        // again needs a fresh render before the next attachView.
        this.renderedHtml = null;
    }

    public void render(Item item,SimpleNewsDetail simpleNewsDetail, String channel, Item item2) {
        System.currentTimeMillis();
        this.item = item;
        this.detail = simpleNewsDetail;
        this.channel = channel;
        // Article type "301" selects SpecialArticleRenderer. Every other type, including null,
        // uses the base ArticleContentRenderer.
        if ("301".equals(item.getArticletype())) {
            this.renderer = new SpecialArticleRenderer();
        } else {
            this.renderer = new ArticleContentRenderer();
        }
        // Style fields are copied before renderFullTemplate runs, so the generated HTML picks them
        // up.
        this.renderer.pushSchemeUrl = this.extraStyle;
        this.renderer.articleId = this.baseUrl;
        this.renderer.pageUrl = this.fontFamily;
        this.renderer.foldLevel = this.textSizeLevel;
        this.renderedHtml = this.renderer.renderFullTemplate(item,simpleNewsDetail, channel, item2);
    }

    public void setBaseUrl(String baseUrl) {
        if (this.renderer != null) {
            this.renderer.articleId = baseUrl;
        }
    }

    public void setDisplayMode(boolean folded) {
        if (this.renderer != null) {
            this.renderer.setFolded(folded);
        }
    }

    public boolean isFolded() {
        return this.renderer != null ? this.renderer.folded : false;
    }

    public String getTemplateName() {
        return this.renderer != null ? this.renderer.schemeBase : "";
    }

    public ArrayList<String> getImageList() {
        return this.renderer.imageUrls;
    }

    public HashMap<String, String> getVideoImages() {
        return this.renderer.videoImages;
    }

    public void setFont(String fontFamily) {
        this.fontFamily = fontFamily;
        if (this.renderer != null) {
            this.renderer.pageUrl = fontFamily;
        }
    }

    public String getLoadedUrl() {
        return this.renderer != null ? this.renderer.webUrl : "";
    }

    public ArrayList<String> getCompressUrls() {
        return this.renderer.compressUrls;
    }

    public void setExtraStyle(String extraStyle) {
        this.extraStyle = extraStyle;
        if (this.renderer != null) {
            this.renderer.pushSchemeUrl = extraStyle;
        }
    }

    public ArrayList<String> getOriginalUrls() {
        return this.renderer.originalUrls;
    }

    public ArrayList<String> getImageDescs() {
        return this.renderer.imageDescs;
    }

    public ArrayList<String> getGifUrls() {
        return this.renderer.gifUrls;
    }

    public ArrayList<Pair<Integer, Integer>> getRangePairs() {
        return this.renderer.rangePairs;
    }
}
