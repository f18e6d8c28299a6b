/*
 * Builds the HTML for an article detail page, loads it into a web view, and then answers queries
 * about that page from the template builder it created. Settings given before prepare are held in
 * fields and applied to the builder when prepare creates it. Settings given afterwards go both to
 * the field and to the live builder. attachView must follow prepare because it consumes the built
 * HTML, and most getters pass straight through to the builder.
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

public class PageContentManager {
    /**
     * Null until prepare runs; each prepare call replaces it with a fresh builder.
     */
    private ArticleTemplateBuilder contentHandler;
    /**
     * Holds the built page between prepare and attachView, which clears it.
     */
    private String pageHtml;
    private String baseUrl = "";
    private String scriptTag = "";
    private int textMode;
    private String extraData;
    private Item item;
    private SimpleNewsDetail detail;
    private String channel;
    private WebViewLoader loader = new WebViewLoader();

    public void prepare(Item item, SimpleNewsDetail detail, String chl, Item orig) {
        System.currentTimeMillis();
        this.item = item;
        this.detail = detail;
        this.channel = chl;
        // Article type "301" gets the WeiboPageContent builder and every other type gets the plain
        // ArticleTemplateBuilder; item must not be null here.
        if ("301".equals(item.getArticletype())) {
            this.contentHandler = new WeiboPageContent();
        }else this.contentHandler = new ArticleTemplateBuilder();

        // These four calls replay the stored settings into the new builder under the setter names
        // shown, for example scriptTag goes to setChannelName and baseUrl goes to setPageTitle.
        this.contentHandler.setChannelName(this.scriptTag);
        this.contentHandler.setPageTitle(this.baseUrl);
        this.contentHandler.setOriginUrl(this.extraData);
        this.contentHandler.setFoldLevel(this.textMode);
        this.pageHtml = this.contentHandler.buildTemplate(item, detail, chl, orig);
    }

    public void attachView(Context context, NewsWebView newsWebView, Item item) {
        // The web view gets a reference back to this manager before anything is loaded.
        newsWebView.setProcessor(this);
        this.loader.bind(context, newsWebView);
        this.loader.setItem(item);
        this.loader.loadHtml(this.pageHtml);
        // Cleared after loading, so a second attachView without a new prepare passes null to the
        // loader.
        this.pageHtml = null;
    }

    public ArticleTemplateBuilder getContentHandler() {
        return this.contentHandler;
    }

    public void executeScript(String js) {
        // Stored so that a later prepare also applies it; the string reaches the builder as its
        // page title.
        this.baseUrl = js;
        if (this.contentHandler != null) {
            this.contentHandler.setPageTitle(js);
        }
    }

    public void setTextMode(int fontSize) {
        this.textMode = fontSize;
        if (this.contentHandler != null) {
            this.contentHandler.setFoldLevel(fontSize);
        }
    }

    public void setSource(String source) {
        this.extraData = source;
        if (this.contentHandler != null) {
            this.contentHandler.setOriginUrl(source);
        }
    }

    public void setExtraScript(String extraScript) {
        this.scriptTag = extraScript;
        if (this.contentHandler != null) {
            this.contentHandler.setChannelName(extraScript);
        }
    }

    public void setEnabled(boolean enable) {
        if (this.contentHandler != null) {
            this.contentHandler.setFoldedMode(enable);
        }
    }

    public boolean isReady() {
        // Returns false until prepare has created a builder.
        return this.contentHandler != null ? this.contentHandler.getFoldedMode() : false;
    }

    public String getCharset() {
        return this.contentHandler != null ? this.contentHandler.getShareUrl() : "";
    }

    public String getTitle() {
        return this.contentHandler != null ? this.contentHandler.getShareTitle() : "";
    }

    public String getUrl() {
        return this.contentHandler != null ? this.contentHandler.getShareDesc() : "";
    }

    /**
     * Unlike the guarded getters, this getter and the pass-through getters below have no null
     * check, so prepare must run before any of them.
     */
    public VideoInfo getVideoInfo(String url) {
        return this.contentHandler.getVideoInfo(url);
    }

    public List<String> getImageUrls() {
        // With no builder the caller gets a new empty list, so changes to it do not carry over to
        // later calls.
        return this.contentHandler != null ? this.contentHandler.getImageList() : new ArrayList();
    }

    public OpenApp getOpenApp(int appType) {
        return this.contentHandler != null ? this.contentHandler.getOpenApp(appType) : new OpenApp();
    }

    public ArrayList<String> getLinks() {
        return this.contentHandler.getAllSchemeUrls();
    }

    public ArrayList<String> getImages() {
        return this.contentHandler.getImageUrls();
    }

    public ArrayList<String> getHeaders() {
        return this.contentHandler.getVideoImages();
    }

    public ArrayList<String> getScripts() {
        return this.contentHandler.getCompressUrls();
    }

    public ArrayList<String> getStyles() {
        return this.contentHandler.getOrigUrls();
    }

    public ArrayList<String> getIframes() {
        return this.contentHandler.getDescs();
    }

    public HashMap<String, Object> getExtras() {
        return this.contentHandler.getTemplateAttrs();
    }

    public HashMap<String, String> getHeaders2() {
        return this.contentHandler.getStringAttrs();
    }

    public ArticleTemplateBuilder getContentHandler2() {
        return this.contentHandler;
    }

    public ArrayList<Pair<Integer, Integer>> getSizes() {
        return this.contentHandler.getIndexRanges();
    }
}
