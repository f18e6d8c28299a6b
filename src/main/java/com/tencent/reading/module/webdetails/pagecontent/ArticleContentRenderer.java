/*
 * Turns an article's marked-up body text into the HTML shown in the detail web view. parseContent
 * scans the text for comment markers such as <!--IMG_0-->, copies the text between them, and
 * replaces each recognised marker with an empty Mustache section whose name keys a binding object
 * in a shared map. renderTemplateContent wraps that body with summary, rumour, remarks, vote,
 * media-card and special-list sections, then runs the assembled string through JMustache against
 * the map. renderFullTemplate calls it before rendering head, tail, ad script and bottom blocks,
 * because the head reads image state that parsing fills. Image, video and scheme-URL lookups are
 * shared with the bindings, which receive this renderer.
 */
package com.tencent.reading.module.webdetails.pagecontent;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.CiteInfo;
import com.tencent.reading.model.pojo.CommodityInfo;
import com.tencent.reading.model.pojo.GroupPic;
import com.tencent.reading.model.pojo.HTitleData;
import com.tencent.reading.model.pojo.Image;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Keywords;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.Novel;
import com.tencent.reading.model.pojo.OpenApp;
import com.tencent.reading.model.pojo.RumorInfo;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.model.pojo.StyleData;
import com.tencent.reading.model.pojo.TableContent;
import com.tencent.reading.model.pojo.Voice;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.module.webdetails.binding.ArticleStyleBinding;
import com.tencent.reading.module.webdetails.binding.CommodityBinding;
import com.tencent.reading.module.webdetails.binding.DetailStyleBinding;
import com.tencent.reading.module.webdetails.binding.GroupPicBinding;
import com.tencent.reading.module.webdetails.binding.ImageBinding;
import com.tencent.reading.module.webdetails.binding.ItemLinkBinding;
import com.tencent.reading.module.webdetails.binding.KeywordsBinding;
import com.tencent.reading.module.webdetails.binding.KeywordsUrlBinding;
import com.tencent.reading.module.webdetails.binding.NovelBinding;
import com.tencent.reading.module.webdetails.binding.QQMusicListBinding;
import com.tencent.reading.module.webdetails.binding.SpecialListBinding;
import com.tencent.reading.module.webdetails.binding.TemplateBinding;
import com.tencent.reading.module.webdetails.binding.Title1ColorBinding;
import com.tencent.reading.module.webdetails.binding.Title2ColorBinding;
import com.tencent.reading.module.webdetails.binding.Title3ColorBinding;
import com.tencent.reading.module.webdetails.binding.TruthPlusBinding;
import com.tencent.reading.module.webdetails.binding.VideoBinding;
import com.tencent.reading.module.webdetails.binding.VoiceDurationLoader;
import com.tencent.reading.module.webdetails.binding.VoteInfoLoader;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.system.injector.DeviceModelSerial;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文章内容渲染器
 */

public class ArticleContentRenderer implements ContentTemplate {
    /**
     * Reset to 0 at the start of parseContent and increased once per image marker it binds, so
     * after parsing it equals the number of images placed in the body; getImageIndex returns it.
     */
    public int imageIndex;
    public List<String> allImageUrls = new ArrayList<>();
    public boolean folded = false;
    /**
     * Any value above 0 makes isFoldArticle2 return false without asking the redirect service,
     * which keeps both the folded flag and the fold block out of the page.
     */
    public int foldLevel;
    public String schemeBase;
    public String webUrl;
    public String articleUrl;
    /**
     * addImage appends exactly one entry to each of imageUrls, gifUrls, compressUrls, originalUrls
     * and imageDescs, so the five lists stay index-aligned: position i in every list describes the
     * i-th image added.
     */
    public ArrayList<String> imageUrls;
    public ArrayList<String> compressUrls;
    public ArrayList<String> originalUrls;
    public ArrayList<String> imageDescs;
    public ArrayList<String> gifUrls;
    public HashMap<String, Object> blockData;
    public HashMap<String, String> videoImages;
    public ArrayList<Pair<Integer, Integer>> rangePairs;
    public Context context;
    public SimpleNewsDetail detail;
    public String pageUrl;
    protected String text;
    private HashMap<String, VideoInfo> videoInfos;
    /**
     * LinkedHashMap so getSchemeUrls returns URLs in the order their ids were first stored; every
     * read and write in this class locks on the map itself.
     */
    private HashMap<String, String> schemeUrls;
    private HashMap<String, Image> imageInfos;
    /**
     * Starts at 0 in the constructor and is advanced only by nextId, so ids from one renderer run
     * 0, 1, 2 and so on.
     */
    private int idCounter;
    /**
     * True between a TRUTH or QUOTE begin marker and its end marker; image and group-picture
     * bindings copy the value when they are constructed, so only blocks built inside that span get
     * true.
     */
    private boolean inTruth;
    /**
     * 1 in text mode and 0 otherwise; loadLayoutConfig sets it together with imageClass and
     * videoClass, and setFolded can switch all three to text mode.
     */
    private int textMode;
    private String imageClass;
    private String videoClass;
    /**
     * Replaced in loadLayoutConfig by "1" when NetStatusChecker.isConnected() is true and "0"
     * otherwise; it is handed to each ImageBinding and to the tail template as isWifi.
     */
    private String wifiFlag = "0";    //是否在WIFI环境 默认否
    private String noWifiFlag = "1";
    private String defaultValue = "";
    private List<OpenApp> openApps;
    protected Item item;
    protected String pageSource;
    protected int fontSize;
    protected int webViewWidth;
    protected int webViewHeight;
    public String articleId;
    public String pushSchemeUrl;
    public boolean showFullContent;
    /**
     * Position the page opens at instead of the saved one; 0 keeps the saved position.
     */
    public int initialScrollY;
    /**
     * Set once the page built from this renderer has finished loading without error.
     */
    public boolean pageReady;
    /**
     * Section-name to binding map filled by renderTemplateContent and parseContent; it lives as
     * long as the renderer and is not cleared before a render, so calling renderTemplateContent
     * twice on one instance renders with the first call's entries still present.
     */
    protected HashMap<String, Object> blockMap;
    public boolean showHeader;

    /**
     * Allocates every collection before init runs, so loadLayoutConfig and all later calls find
     * them non-null; flags start with the full content and header shown and an empty article id
     * and push URL.
     */
    public ArticleContentRenderer() {
        imageUrls = new ArrayList();
        compressUrls = new ArrayList();
        originalUrls = new ArrayList();
        imageDescs = new ArrayList();
        gifUrls = new ArrayList();
        blockData = new HashMap();
        videoInfos = new HashMap();
        schemeUrls = new LinkedHashMap<>();
        imageInfos = new HashMap();
        videoImages = new HashMap();
        openApps = new ArrayList();
        rangePairs = new ArrayList();
        idCounter = 0;
        inTruth = false;
        articleId = "";
        pushSchemeUrl = "";
        showFullContent = true;
        blockMap = new HashMap();
        showHeader = true;

        this.init();
    }

    private void init() {

        this.loadLayoutConfig();
    }

    /**
     * Emits a begin or end section for a FONT or DIV style marker and stores a binding built from
     * the raw tag under that fixed key. A tag containing both words gets both sections, FONT
     * first. Since the keys are fixed, for example every opening FONT marker maps to font_begin,
     * each later tag of the same kind replaces the earlier binding in the map.
     */
    private void appendStyleTag(String tag, StringBuilder stringbuilder, HashMap hashmap, SimpleNewsDetail simplenewsdetail) {
        if (tag.contains("FONT")) {
            String key;
            DetailStyleBinding detailstylebinding;
            if (tag.contains("/FONT")) {
                key = "font_end";
                stringbuilder.append(emptyBlock("font_end"));
                detailstylebinding = new DetailStyleBinding("font_end", new StyleData(), tag, simplenewsdetail);
            } else {
                key = "font_begin";
                stringbuilder.append(emptyBlock("font_begin"));
                detailstylebinding = new DetailStyleBinding("font_begin", new StyleData(), tag, simplenewsdetail);
            }
            hashmap.put(key, detailstylebinding);
        }
        if (tag.contains("DIV")) {
            String key;
            ArticleStyleBinding articlestylebinding;
            if (tag.contains("/DIV")) {
                key = "div_end";
                stringbuilder.append(emptyBlock("div_end"));
                articlestylebinding = new ArticleStyleBinding("div_end", new StyleData(), tag, simplenewsdetail);
            } else {
                key = "div_begin";
                stringbuilder.append(emptyBlock("div_begin"));
                articlestylebinding = new ArticleStyleBinding("div_begin", new StyleData(), tag, simplenewsdetail);
            }
            hashmap.put(key, articlestylebinding);
        }
    }

    /**
     * Reads screen size, font setting and connectivity once, from init in the constructor, so a
     * renderer keeps these values for its whole life.
     */
    private void loadLayoutConfig() {
        webViewWidth = DeviceUtils2.getScreenShortSide();
        // Height is the long side minus 50dp, 45dp and the status bar. For example at density 3
        // with a 2340px long side and a 72px status bar: 2340 - 150 - 135 - 72 = 1983px.
        webViewHeight = DeviceUtils2.getScreenLongSide() - DeviceUtils2.dipToPx(50) - DeviceUtils2.dipToPx(45) - DeviceUtils2.getStatusBarHeight(AppGlobals.getApplication());
        SettingInfo settinginfo = FontSizeSetting.getInstance().getSettingInfo();
        fontSize = settinginfo.getTextSize();
        // Text mode adds the imageText and videoText classes next to the normal ones so the page
        // can style media differently.
        if (settinginfo.isIfTextMode()) {
            textMode = 1;
            imageClass = "image imageText";
            videoClass = "video videoText";
        } else {
            imageClass = "image";
            videoClass = "video";
            textMode = 0;
        }
        wifiFlag = NetStatusChecker.isConnected() ? "1" : "0";
    }

    /**
     * Returns null for any id never stored with putImage.
     */
    public Image getImage(String id) {
        return (Image) imageInfos.get(id);
    }

    /**
     * Indexes outside 0 to size-1, negative ones included, give null instead of throwing.
     */
    public OpenApp getOpenApp(int index) {
        if (index >= 0 && openApps.size() > index)
            return (OpenApp) openApps.get(index);
        else
            return null;
    }

    public VideoInfo getVideoInfo(String id) {
        return (VideoInfo) videoInfos.get(id);
    }

    @Override
    public String nextId() {
        // Post-increment hands out the current counter and then advances it, so the first call
        // returns makeId(0), which is "ReadingImagePrefix_0".
        return makeId(idCounter++);
    }

    @Override
    public int getImageIndex() {
        return imageIndex;
    }

    public String makeId(int index) {
        // imagePrefix is a public static non-final field, so changing it changes every id made
        // afterwards by every renderer.
        return imagePrefix + index;
    }

    /**
     * Fills the tail template with the connectivity flag and the item id; a missing tail template
     * yields an empty string through renderMustache.
     */
    protected String renderTail(Item item1) {
        HashMap hashMap = new HashMap();
        hashMap.put("isWifi", wifiFlag);
        hashMap.put("currentNewsId", item1.getId());
        return renderMustache("tail", hashMap);
    }

    /**
     * Builds the body HTML: stores the article, collects sections in a fixed order (summary,
     * rumour check, parsed text, remarks, vote, original-media card, special list) and renders
     * them all in one renderTemplate pass. Section order in the output follows the append order
     * here.
     */
    public String renderTemplateContent(Item item1, SimpleNewsDetail simplenewsdetail, String source) {
        setArticle(item1, simplenewsdetail, source);
        // setArticle runs first, so item, detail and pageSource are updated even when a null
        // argument makes this return an empty string.
        if (item1 == null || simplenewsdetail == null) {
            return "";
        }
        FocusTag focusTag = null;
        // Tag links are enabled only for an item with a focus tag, rss type "1" and the remote
        // switch getOpenTagLink() equal to 1; otherwise focusTag stays null and TAGLINK bindings
        // are told no focus tag exists.
        if (item1 != null && item1.getFocusTag() != null && "1".equals(item1.getRssType()) && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getOpenTagLink() == 1) {
            focusTag = item1.getFocusTag();
        }
        String rawText = simplenewsdetail.getText();
        text = rawText;
        int textLength = rawText.length();
        HashMap hashmap = simplenewsdetail.getAttr();
        // Sized at twice the raw length because each marker is replaced by a longer section pair
        // such as {{#IMG_0}}{{/IMG_0}}.
        StringBuilder stringbuilder = new StringBuilder(textLength * 2);
        String intro = simplenewsdetail.getIntro();
        // The summary section is added only for a non-null, non-empty intro; the binding carries
        // the intro under the key "intro".
        if (intro != null && !intro.equals("")) {
            HashMap hashmap1 = new HashMap();
            hashmap1.put("intro", intro);
            stringbuilder.append(emptyBlock("summary"));
            blockMap.put("summary", new TemplateBinding("summary", hashmap1));
        }
        // 辟谣
        RumorInfo rumorInfo = simplenewsdetail.rumorInfo;
        // The rumour block needs both RumorInfo.valid and a non-null point list; date and source
        // are put only when non-empty, so the template sees them as absent rather than blank.
        if(RumorInfo.valid(item1, simplenewsdetail) && rumorInfo.validVerifiPoints() != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("points", rumorInfo.validVerifiPoints());
            if(!TextUtils.isEmpty(rumorInfo.date)) {
                hashMap.put("date", rumorInfo.date);
            }
            if(!TextUtils.isEmpty(rumorInfo.source)) {
                hashMap.put("source", rumorInfo.source);
            }
            stringbuilder.append(emptyBlock("jiaozhen"));
            blockMap.put("jiaozhen", new TemplateBinding("jiaozhen", hashMap));
        }

        // Appends the parsed body after the summary and rumour sections and adds its bindings to
        // blockMap; attr supplies the objects looked up by marker name.
        parseContent(simplenewsdetail, stringbuilder, hashmap, blockMap, focusTag);
        String remarksName = simplenewsdetail.getRemarks_name();
        String remarks = simplenewsdetail.getRemarks();
        if (remarks != null && !remarks.equals("")) {
            HashMap hashmap2 = new HashMap();
            hashmap2.put("remarks", remarks);
            stringbuilder.append(emptyBlock("remarks"));
            blockMap.put("remarks", new TemplateBinding("remarks", hashmap2));
        }
        // A vote section appears only for a non-null, non-empty vote id; its loader gets an empty
        // map plus the item and page source.
        Boolean boolean1 = Boolean.valueOf(item1 != null && item1.getVoteId() != null && !item1.getVoteId().equals(""));
        if (boolean1.booleanValue()) {
            HashMap hashmap3 = new HashMap();
            stringbuilder.append(emptyBlock("vote"));
            blockMap.put("vote", new VoteInfoLoader("vote", hashmap3, item1, source));
        }
        if (simplenewsdetail.getOrigMediaCard() != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("openUrl", "https://app.example/openOrigMedia");
            hashMap.put("mediaName", simplenewsdetail.getOrigMediaCard().getChlname());
            stringbuilder.append(emptyBlock("origMediaCard"));
            blockMap.put("origMediaCard", new TemplateBinding("origMediaCard", hashMap));
        }
        // The special-list binding receives this renderer, the article id and the detail stored by
        // setArticle.
        if (simplenewsdetail.showZhuantiList()) {
            HashMap<String, List> hashmap4 = new HashMap<>();
            stringbuilder.append(emptyBlock("specialBlock"));
            blockMap.put("specialBlock", new SpecialListBinding("specialBlock", hashmap4, simplenewsdetail.zhuantiList, ((Item) simplenewsdetail.zhuantiList).specialListItems, item1, articleId, detail, this));
        }
        // The assembled string holds only plain text and empty sections, so this single
        // compile-and-execute turns every section into its binding's output.
        return renderTemplate(stringbuilder.toString(), blockMap);
    }


    /**
     * 渲染整体全文
     */
    public String renderFullTemplate(Item item1, SimpleNewsDetail simplenewsdetail, String source, Item item2) {
        // A valid rumour check makes renderHead set a grey text colour for the page.
        boolean flag = RumorInfo.valid(item1, simplenewsdetail);
        HashMap hashmap = new HashMap();
        // The content must render before the head: parsing fills imageUrls, which renderHead reads
        // for preLoadImageCount, and it also resets imageIndex.
        hashmap.put("templateContent", renderTemplateContent(item1, simplenewsdetail, source));
        hashmap.put("headContent", renderHead(item1, flag));
        hashmap.put("tail", renderTail(item1));
        hashmap.put("adContentJs", renderAdContentJs(simplenewsdetail));
        hashmap.put("templateBottom", renderExtraBlocks(item1, simplenewsdetail, source));
        hashmap.put("webViewWidth", Integer.valueOf(webViewWidth));
        hashmap.put("webViewHeight", Integer.valueOf(webViewHeight));
        hashmap.put("fontSize", String.valueOf(NewsWebView.getFontSize()));
        hashmap.put("font", Integer.valueOf(fontSize));
        //是否收起
        double pullRate = 0D;
        // Rate stays 0 for a null detail, which rules out folding below.
        if (simplenewsdetail != null) {
            pullRate = simplenewsdetail.getPullConfig().getPullScreenRate();
        }
        // Folding needs both the redirect service's verdict and a positive pull rate; the same
        // pair of conditions decides the fold block in renderExtraBlocks.
        boolean isFolded = isFoldArticle2(item1, simplenewsdetail) && pullRate > 0;
        hashmap.put("ifFolded", Boolean.valueOf(isFolded));
        if (isFolded) {
            if (!isPushSchemeArticle()) {
                // The visible height is the screen's long side in dp times the rate, truncated.
                // For example 2340px at density 3 is 780dp; with rate 1.5 that gives (int)1170.0 =
                // 1170.
                int screenHeight = DeviceUtils2.pxToDp(DeviceUtils2.getScreenLongSide());
                int maxShowDp = (int) (screenHeight * pullRate);
                hashmap.put("maxShowHeight", Integer.valueOf(maxShowDp));
            }
            // Cleared for every folded page, push-scheme articles included, even though those get
            // no maxShowHeight.
            showFullContent = false;
        }
        return renderMustache("fullTemplate", hashmap);
    }

    /**
     * 渲染html头部
     *
     * @param item      新闻条目
     * @param textColor 是否设置灰色文字颜色
     */
    protected String renderHead(Item item, boolean textColor) {
        HashMap hashmap = new HashMap();

        // Chrome 内核版本检测
        { 
            // Looks for "chrome/" followed by digits in the web view's user agent. When nothing
            // matches, group(1) throws, the catch swallows it and the flag stays unset.
            try {
                Pattern p = Pattern.compile("chrome/(\\d+)");
                Matcher matcher = p.matcher(NewsWebView.getUserAgentString());
                boolean bool = matcher.find();
                String strChrome = matcher.group(1);
                int verChrome = StringUtils2.toIntSafe(strChrome);
                // The flag is set only for a matched version of 42 or more on a device that is not
                // EMUI 4.
                if (bool && verChrome >= 42 && !DeviceUtils2.isEmui4()) {
                    hashmap.put("isChromeBig42", true);
                }
            } catch (Exception e) {
            }
        }
        
        // 针对vivo Xplay5A手机的配置
        {
            String model = DeviceModelSerial.getModel();
            // Exact string comparison on the device model, so any other spelling gives false.
            boolean isX5Play = !TextUtils.isEmpty(model) && "vivo Xplay5A".equals(model);
            hashmap.put("isX5Play", isX5Play);
        }
        
        // 是否需要灰度化
        {
            KBConfigData.Data kbConfig = LuaController.getInstance().getKBConfigData();
            boolean bGrayScale;
            // Greyscale is on only when the Lua config exists and its switch equals "1".
            if (kbConfig != null && "1".equals(kbConfig.enableAppGrayScale)) {
                bGrayScale = true;
            } else {
                bGrayScale = false;
            }
            hashmap.put("enableAppGrayScale", bGrayScale);
        }
        
        // Math.min(1, size) yields 0 with no images and 1 otherwise, so at most one image is
        // marked for preloading.
        hashmap.put("preLoadImageCount", Math.min(1, imageUrls.size()));
        hashmap.put("title", item != null ? item.getTitle() : "网页标题");

        // The colour key is put only when requested, leaving it absent otherwise.
        if (textColor) {
            hashmap.put("textColor", "#808080");
        }

        return renderMustache("head", hashmap);
    }

    /**
     * The ad script block is rendered only when the remote config exists, its ad setting allows
     * script, the detail is non-null and the detail's ad config enables script; otherwise the
     * result is an empty string.
     */
    protected String renderAdContentJs(SimpleNewsDetail simplenewsdetail) {
        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfigV2 != null && remoteConfigV2.getAdDetailSetting().canShowJs() && simplenewsdetail != null && simplenewsdetail.getAdConfig().isJsEnable()) {
            HashMap hashMap = new HashMap();
            hashMap.put("contentJsUrl", remoteConfigV2.getAdDetailSetting().jsUrl);
            return renderMustache("detail_content_ad", hashMap);
        } else {
            return "";
        }
    }


    /**
     * Returns the original URL stored by buildSchemeUrl, or null for an unknown id.
     */
    public String getSchemeUrl(String id) {
        synchronized (schemeUrls) {
            return (String) schemeUrls.get(id);
        }
    }

    /**
     * Uses named, pre-loaded templates from MustacheFactory; an unknown name renders as an empty
     * string instead of failing.
     */
    protected String renderMustache(String name, Object tmp) {
        System.currentTimeMillis();
        Template tmpl = MustacheFactory.getInstance().getTemplate(name);
        if (tmpl == null) {
            return "";
        } else {
            String content = tmpl.execute(tmp);
            return content;
        }
    }

    /**
     * Records the id-to-URL pair and returns the URL with the id appended as a query parameter.
     * For example "img.jpg" with id "ReadingImagePrefix_0" becomes
     * "img.jpg?get_image_scheme_id=ReadingImagePrefix_0", while "img.jpg?w=1" becomes
     * "img.jpg?w=1&get_image_scheme_id=ReadingImagePrefix_0". The stored value keeps the URL
     * without the parameter.
     */
    @Override
    public String buildSchemeUrl(String id, String url) {
        synchronized (schemeUrls) {
            schemeUrls.put(id, url);
        }
        StringBuilder stringbuilder = new StringBuilder();
        if (url.contains("?")) {
            stringbuilder.append(url).append("&");
        } else {
            stringbuilder.append(url).append("?");
        }
        stringbuilder.append("get_image_scheme_id=" + id);

        return stringbuilder.toString();
    }

    /**
     * Copies the values into a new list while holding the lock, so callers can iterate the
     * snapshot while other threads keep adding entries.
     */
    public ArrayList<String> getSchemeUrls() {
        synchronized (schemeUrls) {
            ArrayList arraylist = new ArrayList();
            arraylist.addAll(schemeUrls.values());
            return arraylist;
        }
    }

    /**
     * Ignores null. Otherwise appends one entry to each parallel image list, choosing fallbacks so
     * no slot is skipped.
     */
    public void addImage(Image image) {
        if (image != null) {
            try {
                if (Integer.valueOf(image.getWidth()).intValue() >= 0) {
                    ;
                }
            } catch (Exception ex) {
            }

            String imgUrl = image.getUrl();
            String gifUrl = image.getGifUrl();
            String compressUrl = image.getCompressUrl();
            imageUrls.add(imgUrl);
            gifUrls.add(gifUrl);
            // The compressed slot uses the compress URL when non-empty and the plain URL in every
            // other case.
            if (compressUrl.length() > 0) {
                compressUrls.add(compressUrl);
            } else if (gifUrl.length() > 0) {
                compressUrls.add(imgUrl);
            } else {
                compressUrls.add(imgUrl);
            }
            String origUrl1 = image.getOrigUrl();

            // The original slot prefers the original URL, then the GIF URL, then the plain URL; an
            // image with only a plain URL and a GIF URL records the GIF URL here.
            if (origUrl1.length() > 0) {
                originalUrls.add(origUrl1);
            } else if (gifUrl.length() > 0) {
                originalUrls.add(gifUrl);
            } else {
                originalUrls.add(imgUrl);
            }
            String desc = image.getDesc();
            imageDescs.add(desc);
        }

    }

    /**
     * Stores the inputs in fields, which bindings created during parsing use through this
     * renderer.
     */
    protected void setArticle(Item item1, SimpleNewsDetail simplenewsdetail, String source) {
        item = item1;
        detail = simplenewsdetail;
        pageSource = source;
    }

    /**
     * Walks the text marker by marker. For each match it appends the text since the last handled
     * marker, picks a binding by the tag name and whether attr has data for it, appends an empty
     * section for it, and moves lastEnd past the marker. For example "A<!--IMG_0-->B", with IMG_0
     * in attr, becomes "A{{#IMG_0}}{{/IMG_0}}B", with an ImageBinding stored under IMG_0.
     */
    protected void parseContent(SimpleNewsDetail simplenewsdetail, StringBuilder stringbuilder, HashMap hashmap, HashMap hashmap1, FocusTag focusTag) {
        try {
            String content = simplenewsdetail.getText();
            int contentLength = content.length();
            // Markers are HTML comments whose name uses only capitals, digits, underscore and
            // slash, so a closing marker like <!--/H1--> yields the name "/H1".
            Pattern pattern = Pattern.compile("<!--([/A-Z_0-9]+)-->");
            Matcher matcher = pattern.matcher(content);
            // Start of text not yet copied. A marker that no branch handles leaves it unchanged,
            // so that marker stays in the next text run as a literal HTML comment.
            int lastEnd = 0;
            imageIndex = 0;
            Object tmpObject = null;
            while (matcher.find()) {//循环处理某一种动态标签
                String textBefore = content.substring(lastEnd, matcher.start());
                String marker = matcher.group();//抽取<tag >
                String tmpString = matcher.group(1);//取<tag>中的标签名
                if (tmpString != null) {
                    // The object looked up by marker name decides the path: found data goes
                    // through the data branches, and a missing entry goes straight to the markup
                    // branches.
                    if (hashmap.size() > 0) {
                        tmpObject = hashmap.get(tmpString);
                    }
                    // 没有数据或数据标签未被识别时，按样式/结构标签处理
                    boolean markupTag = tmpObject == null;
                    // Data branches are checked in order: IMG but not IMGSET, then VIDEO, then
                    // names starting with LINK that are not TAGLINK, and then the remaining names.
                    if (tmpObject != null) {
                        // Each image binding increments imageIndex, so the count matches images
                        // bound, not image markers seen.
                        if (tmpString.contains("IMG") && !tmpString.contains("IMGSET")) {
                            Image ifImage = (Image) tmpObject;
                            hashmap1.put(tmpString, new ImageBinding("image", ifImage, inTruth, wifiFlag, pageSource, this));
                            imageIndex++;
                            stringbuilder.append(textBefore);
                            stringbuilder.append(emptyBlock(tmpString));
                            lastEnd = matcher.end();

                        } else if (tmpString.contains("VIDEO")) {
                            VideoInfo videoinfo1 = (VideoInfo) tmpObject;
                            hashmap1.put(tmpString, new VideoBinding("video", videoinfo1, this, item, detail));
                            stringbuilder.append(textBefore);
                            stringbuilder.append(emptyBlock(tmpString));
                            lastEnd = matcher.end();
                        } else if (tmpString.startsWith("LINK") && !tmpString.contains("TAGLINK")) {
                            // The binding receives the marker name as well, since several link
                            // markers can appear in one article.
                            Item item1 = (Item) tmpObject;
                            hashmap1.put(tmpString, new ItemLinkBinding("link", item1, tmpString));
                            stringbuilder.append(textBefore);
                            stringbuilder.append(emptyBlock(tmpString));
                            lastEnd = matcher.end();
                        } else {
                            // Names without TAG, or with TAGLINK, go through the named block types
                            // below; other TAG names become keyword URL bindings in the else
                            // branch.
                            if (!tmpString.contains("TAG") || tmpString.contains("TAGLINK")) {
                                if (tmpString.contains("MUSIC")) {
                                    stringbuilder.append(textBefore);
                                    // Only a non-null list gets a section; otherwise the text
                                    // before is copied but lastEnd stays put, so the marker
                                    // remains as text.
                                    List list = (List) hashmap.get(tmpString);
                                    if (list != null) {
                                        stringbuilder.append(emptyBlock(tmpString));
                                        lastEnd = matcher.end();
                                        HashMap musicMap = new HashMap();
                                        musicMap.put("musicList", list);
                                        hashmap1.put(tmpString, new QQMusicListBinding("music", musicMap, this, tmpString));
                                    }
                                } else if (tmpString.contains("COMMODITY")) {
                                    stringbuilder.append(textBefore);
                                    // lastEnd is set to the marker start before the blacklist
                                    // check, so a skipped item leaves its marker in the following
                                    // text run and no section is emitted.
                                    lastEnd = matcher.start();
                                    CommodityInfo commoditInfo = (CommodityInfo) tmpObject;
                                    RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                                    // A product is hidden only when the commodity switch equals 1
                                    // and the blacklist is present and contains its goods id.
                                    if (config != null && config.getOpenCommodity() == 1 && config.getCommodityBlackList() != null &&
                                            config.getCommodityBlackList().contains(commoditInfo.goods_id)) {
                                        // 开启商品且黑名单中存在该商品id 则不显示
                                        continue;
                                    }
                                    stringbuilder.append(emptyBlock(tmpString));
                                    lastEnd = matcher.end();
                                    hashmap1.put(tmpString, new CommodityBinding("commodity", commoditInfo, tmpString, this));
                                } else if (tmpString.contains("VOICE")) {
                                    stringbuilder.append(textBefore);
                                    lastEnd = matcher.start();
                                    Voice voice = (Voice) hashmap.get(tmpString);
                                    if (voice != null) {
                                        // With the voice switch not equal to 1 the block is
                                        // skipped in the same way, leaving the marker as text.
                                        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig().getVoiceSwitch() != 1) {
                                            continue;
                                        }
                                        stringbuilder.append(emptyBlock(tmpString));
                                        lastEnd = matcher.end();
                                        VoiceDurationLoader voiceDurationLoader = new VoiceDurationLoader("voice", voice);
                                        hashmap1.put(tmpString, voiceDurationLoader);
                                    }
                                } else if (tmpString.contains("NOVEL")) {
                                    stringbuilder.append(textBefore);
                                    // Because NOVEL is matched by containment, a NOVEL_RM marker
                                    // that has data in attr becomes a novel block here; only a
                                    // NOVEL_RM without data reaches the readMore branch.
                                    Novel novel = (Novel) tmpObject;
                                    stringbuilder.append(emptyBlock(tmpString));
                                    lastEnd = matcher.end();
                                    NovelBinding novelBinding = new NovelBinding("novel", novel, tmpString, this);
                                    hashmap1.put(tmpString, novelBinding);
                                } else if (tmpString.contains("TAGLINK")) {
                                    stringbuilder.append(textBefore);
                                    Keywords keywords = (Keywords) tmpObject;
                                    stringbuilder.append(emptyBlock(tmpString));
                                    lastEnd = matcher.end();
                                    // The keyword binding is told whether tag links are enabled,
                                    // that is, whether a focus tag was passed in.
                                    KeywordsBinding keywordsBinding = new KeywordsBinding("tagLink", keywords, focusTag != null);
                                    hashmap1.put(tmpString, keywordsBinding);
                                } else if (tmpString.contains("GROUPPIC")) {
                                    stringbuilder.append(textBefore);
                                    GroupPic groupPic = (GroupPic) tmpObject;
                                    stringbuilder.append(emptyBlock(tmpString));
                                    lastEnd = matcher.end();
                                    GroupPicBinding groupPicBinding = new GroupPicBinding("groupPic", groupPic, inTruth, this);
                                    hashmap1.put(tmpString, groupPicBinding);
                                } else if (tmpString.contains("POSITION")) {
                                    stringbuilder.append(textBefore);
                                    LocationItem locationItem = (LocationItem) tmpObject;
                                    stringbuilder.append(emptyBlock(tmpString));
                                    lastEnd = matcher.end();
                                    TemplateBinding locationBinding = new TemplateBinding("position", locationItem);
                                    hashmap1.put(tmpString, locationBinding);
                                } else {
                                    if (!tmpString.contains("CITE")) {
                                        // Data under a name no branch recognises, TABLE for
                                        // example, is handled as a markup tag with tmpObject still
                                        // holding that data.
                                        markupTag = true;
                                    } else {
                                        stringbuilder.append(textBefore);
                                        CiteInfo citeInfo = (CiteInfo) tmpObject;
                                        stringbuilder.append(emptyBlock(tmpString));
                                        lastEnd = matcher.end();
                                        TemplateBinding citeBinding = new TemplateBinding("cite", citeInfo);
                                        hashmap1.put(tmpString, citeBinding);
                                    }
                                }
                            } else {
                                // Names containing TAG but not TAGLINK get a keyword URL binding.
                                Keywords keywords1 = (Keywords) tmpObject;
                                stringbuilder.append(textBefore);
                                stringbuilder.append(emptyBlock(tmpString));
                                lastEnd = matcher.end();
                                KeywordsUrlBinding keywordsUrlBinding = new KeywordsUrlBinding("tag", keywords1);
                                hashmap1.put(tmpString, keywordsUrlBinding);
                            }
                        }
                    }
                    // Markup branches run for markers without data and for unrecognised data;
                    // style, truth and quote checks are independent ifs, and the heading and list
                    // checks that follow are largely one else-if chain.
                    if (markupTag) {

                        // The FONT and DIV sections come from appendStyleTag, after the preceding
                        // text.
                        if (tmpString.contains("FONT") || tmpString.contains("DIV")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            appendStyleTag(tmpString, stringbuilder, hashmap1, simplenewsdetail);
                        }
                        // Truth markers count only when the detail has a truth object; without it
                        // nothing is emitted and the marker stays in the text.
                        if (tmpString.contains("TRUTH")) {
                            if (simplenewsdetail.getTruth() != null) {
                                stringbuilder.append(textBefore);
                                lastEnd = matcher.end();
                                if (tmpString.contains("BEGIN")) {
                                    stringbuilder.append(emptyBlock(tmpString));
                                    TruthPlusBinding truthPlusBinding = new TruthPlusBinding("truth_begin", simplenewsdetail.getTruth(), this);
                                    hashmap1.put(tmpString, truthPlusBinding);
                                    // Set after the begin binding is built, so only blocks between
                                    // begin and end see true; continue skips the remaining markup
                                    // checks.
                                    inTruth = true;
                                    continue;
                                }
                                if (tmpString.contains("END")) {
                                    inTruth = false;
                                    stringbuilder.append(emptyBlock(tmpString));
                                    TemplateBinding truthEndBinding = new TemplateBinding("truth_end", null);
                                    hashmap1.put(tmpString, truthEndBinding);
                                    continue;
                                }
                            }
                        }
                        // Quote markers also depend on the detail's truth object and share the
                        // inTruth flag with truth markers.
                        if (tmpString.contains("QUOTE")) {
                            if (simplenewsdetail.getTruth() != null) {
                                stringbuilder.append(textBefore);
                                lastEnd = matcher.end();
                                if (tmpString.contains("BEGIN")) {
                                    stringbuilder.append(emptyBlock(tmpString));
                                    TemplateBinding nTemplateBinding = new TemplateBinding("quote_begin", null);
                                    hashmap1.put(tmpString, nTemplateBinding);
                                    inTruth = true;
                                    continue;
                                }
                                if (tmpString.contains("END")) {
                                    inTruth = false;
                                    stringbuilder.append(emptyBlock(tmpString));
                                    TemplateBinding nTemplateBinding = new TemplateBinding("quote_end", null);
                                    hashmap1.put(tmpString, nTemplateBinding);
                                    continue;
                                }
                            }
                        }

                        // Heading sections use fixed keys, so with several H1 headings each new
                        // binding replaces the last; each is built from a fresh HTitleData and the
                        // same detail.
                        if (tmpString.contains("H1")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            if (tmpString.contains("/H1")) {
                                stringbuilder.append(emptyBlock("h1_end"));
                                hashmap1.put("h1_end", new Title1ColorBinding("h1_end", new HTitleData(), detail));
                            } else {
                                stringbuilder.append(emptyBlock("h1_begin"));
                                hashmap1.put("h1_begin", new Title1ColorBinding("h1_begin", new HTitleData(), detail));
                            }
                        }

                        if (tmpString.contains("H2")) {
                            if (tmpString.contains("/H2")) {
                                // Paragraph tags inside the heading text are removed before it is
                                // copied, so an H2 heading holds bare text.
                                textBefore = textBefore.replaceAll("<p>|<P>", "");
                                textBefore = textBefore.replaceAll("</p>|</P>", "");
                                stringbuilder.append(textBefore);
                                lastEnd = matcher.end();
                                stringbuilder.append(emptyBlock("h2_end"));
                                HTitleData data = new HTitleData();
                                hashmap1.put("h2_end", new Title2ColorBinding("h2_end", data, detail));
                            } else {
                                stringbuilder.append(textBefore);
                                lastEnd = matcher.end();
                                stringbuilder.append(emptyBlock("h2_begin"));
                                HTitleData data = new HTitleData();
                                hashmap1.put("h2_begin", new Title2ColorBinding("h2_begin", data, detail));
                            }
                            // Skips the H3 and later checks, since the H2 marker is fully handled.
                            continue;
                        }
                        if (tmpString.contains("H3")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            HTitleData data = new HTitleData();
                            if (tmpString.contains("/H3")) {
                                stringbuilder.append(emptyBlock("h3_end"));
                                hashmap1.put("h3_end", new Title3ColorBinding("h3_end", data, detail));
                            } else {
                                stringbuilder.append(emptyBlock("h3_begin"));
                                hashmap1.put("h3_begin", new Title3ColorBinding("h3_begin", data, detail));
                            }

                        } else if (tmpString.contains("STRONG")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            // Strong markers are turned back into real tags: "STRONG" becomes
                            // "<STRONG>" and "/STRONG" becomes "</STRONG>".
                            stringbuilder.append("<").append(tmpString).append(">");
                        } else if (tmpString.equals("TIMELINE")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            TemplateBinding timeLineBinding = new TemplateBinding("timeline_begin", null);
                            hashmap1.put("timeline_begin", timeLineBinding);
                            stringbuilder.append(emptyBlock("timeline_begin"));
                        } else if (tmpString.equals("/TIMELINE")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            stringbuilder.append(emptyBlock("timeline_end"));
                            TemplateBinding timeLineBinding = new TemplateBinding("timeline_end", null);
                            hashmap1.put("timeline_end", timeLineBinding);
                        } else if (tmpString.equals("EVENT")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            stringbuilder.append(emptyBlock("event_begin"));
                            TemplateBinding timeLineBinding = new TemplateBinding("event_begin", null);
                            hashmap1.put("event_begin", timeLineBinding);

                        } else if (tmpString.equals("/EVENT")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            stringbuilder.append(emptyBlock("event_end"));
                            TemplateBinding timeLineBinding = new TemplateBinding("event_end", null);
                            hashmap1.put("event_end", timeLineBinding);

                        } else if (tmpString.equals("TIME")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            stringbuilder.append(emptyBlock("time_begin"));
                            TemplateBinding timeLineBinding = new TemplateBinding("time_begin", null);
                            hashmap1.put("time_begin", timeLineBinding);

                        } else if (tmpString.equals("/TIME")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            stringbuilder.append(emptyBlock("time_end"));
                            TemplateBinding timeLineBinding = new TemplateBinding("time_end", null);
                            hashmap1.put("time_end", timeLineBinding);

                        } else if (tmpString.contains("TABLE")) {
                            // Reached only through the unrecognised-data path or with null data,
                            // so tmpObject is the attr entry for this name or null.
                            TableContent tableContent = (TableContent) tmpObject;
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            stringbuilder.append(emptyBlock(tmpString));
                            TemplateBinding timeLineBinding = new TemplateBinding("table", tableContent);
                            hashmap1.put(tmpString, timeLineBinding);
                        } else if (tmpString.equals("UL")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            stringbuilder.append(emptyBlock("ul_begin"));
                            TemplateBinding timeLineBinding = new TemplateBinding("ul_begin", null);
                            hashmap1.put("ul_begin", timeLineBinding);

                        } else if (tmpString.equals("/UL")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            stringbuilder.append(emptyBlock("ul_end"));
                            TemplateBinding timeLineBinding = new TemplateBinding("ul_end", null);
                            hashmap1.put("ul_end", timeLineBinding);

                        } else if (tmpString.equals("LI")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            stringbuilder.append(emptyBlock("li_begin"));
                            TemplateBinding timeLineBinding = new TemplateBinding("li_begin", null);
                            hashmap1.put("li_begin", timeLineBinding);

                        } else if (tmpString.equals("/LI")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            stringbuilder.append(emptyBlock("li_end"));
                            TemplateBinding timeLineBinding = new TemplateBinding("li_end", null);
                            hashmap1.put("li_end", timeLineBinding);
                        } else if (tmpString.equals("OL")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            stringbuilder.append(emptyBlock("ol_begin"));
                            TemplateBinding timeLineBinding = new TemplateBinding("ol_begin", null);
                            hashmap1.put("ol_begin", timeLineBinding);
                        } else if (tmpString.equals("/OL")) {
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            stringbuilder.append(emptyBlock("ol_end"));
                            TemplateBinding timeLineBinding = new TemplateBinding("ol_end", null);
                            hashmap1.put("ol_end", timeLineBinding);
                        } else if (tmpString.equals("NOVEL_RM")) {
                            // A read-more marker without data becomes the readMore section with no
                            // data.
                            stringbuilder.append(textBefore);
                            lastEnd = matcher.end();
                            stringbuilder.append(emptyBlock("readMore"));
                            hashmap1.put("readMore", new TemplateBinding("readMore", null));
                        }
                    }
                }

            }

            // Copies the text after the last handled marker; when that marker ended the text,
            // lastEnd equals the length and nothing is added.
            if (lastEnd >= 0 && lastEnd < contentLength) {
                stringbuilder.append(content.substring(lastEnd, contentLength));
            }
        } catch (Exception ex) {
            // On any exception parsing stops, the error is logged and the builder keeps only what
            // was appended so far; the rest of the text is not copied.
            LogUploader.logError("NewsWebView", "正则查找解析数据错误", ex);
            return;
        }

    }

    /**
     * Stores image data for later lookup by id through getImage.
     */
    public void putImage(String id, Image image) {
        imageInfos.put(id, image);
    }

    public void putVideoInfo(String id, VideoInfo videoinfo) {
        if (videoInfos != null)
            videoInfos.put(id, videoinfo);
    }

    /**
     * Only the video's image URL is kept; a null value is ignored.
     */
    public void putVideoImage(String id, VideoValue videovalue) {
        if (videovalue != null) {
            videoImages.put(id, videovalue.getImg());
        }
    }

    /**
     * Folding forces text mode and its classes; unfolding leaves the current mode as it is.
     */
    public void setFolded(boolean flag) {
        folded = flag;
        if (folded) {
            //文字模式
            textMode = 1;
            imageClass = "image imageText";
            videoClass = "video videoText";
        }
    }

    /**
     * Asks the redirect service, found through AppManifest, whether the stored push URL, empty by
     * default, marks a push article.
     */
    public boolean isPushSchemeArticle() {
        IRedirectService iRedirectService = AppManifest.getInstance().queryService(IRedirectService.class);
        return iRedirectService.isSchemePushArticle(pushSchemeUrl);

    }


    /**
     * A positive foldLevel wins outright; otherwise the redirect service decides from the item,
     * the detail and the push URL.
     */
    public boolean isFoldArticle2(Item item, SimpleNewsDetail simpleNewsDetail) {
        if (foldLevel > 0) {
            return false;
        }

        IRedirectService iRedirectService = AppManifest.getInstance().queryService(IRedirectService.class);
        return iRedirectService.isFoldArticle(item, simpleNewsDetail, pushSchemeUrl);

    }


    /**
     * Turns a null article id into an empty string.
     */
    public String getSafeArticleId() {
        return StringUtils2.nullToEmpty(articleId);
    }

    /**
     * Produces an empty section pair for a name, for example "{{#vote}}{{/vote}}". The name must
     * match a key in the map passed to renderTemplate.
     */
    protected String emptyBlock(String name) {
        return "{{#" + name + "}}{{/" + name + "}}";
    }

    /**
     * Builds the bottom area from up to three optional sections in this order: inner feedback,
     * debug info and the fold control. It uses its own local map, so blockMap is untouched.
     */
    protected String renderExtraBlocks(Item item, SimpleNewsDetail simpleNewsDetail, String pageSource) {
        HashMap hashmap = new HashMap();
        StringBuilder stringbuilder = new StringBuilder(200);

        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // Inner feedback is added only in debuggable builds with a non-empty feedback option list
        // in the remote config.
        if (DeviceUtils2.isDebuggable() && remoteConfigV2 != null && remoteConfigV2.getFeedbackOptionItemList() != null && remoteConfigV2.getFeedbackOptionItemList().size() > 0) {
            stringbuilder.append(emptyBlock("innerFeedback"));
            TemplateBinding feedbackBinding = new TemplateBinding("innerFeedback", null);
            hashmap.put("innerFeedback", feedbackBinding);
        }

        // Debug info needs a relate debug string other than "" and the rss debug preference turned
        // on.
        if (simpleNewsDetail != null && !"".equals(simpleNewsDetail.getRelateDebugInfo()) && ConfigPrefs.isRssDebugEnabled()) {
            HashMap params = new HashMap();
            params.put("debugInfo", simpleNewsDetail.getRelateDebugInfo());
            stringbuilder.append(emptyBlock("debugInfo"));
            TemplateBinding tb = new TemplateBinding("debugInfo", params);
            hashmap.put("debugInfo", tb);
        }

        double pullRate = 0D;
        // Unlike renderFullTemplate, the rate is read only when the remote config exists, so with
        // no config the fold block is left out even when the page is folded.
        if (remoteConfigV2 != null && simpleNewsDetail != null) {
            pullRate = simpleNewsDetail.getPullConfig().getPullScreenRate();
        }

        //一键收起
        if (isFoldArticle2(item, simpleNewsDetail) && pullRate > 0 ) {
            // The fold section carries the URL the page opens to unfold the article.
            HashMap params = new HashMap();
            params.put("url", "https://app.example/unfoldDetailPage");
            stringbuilder.append(emptyBlock("foldArticle"));
            TemplateBinding tb = new TemplateBinding("foldArticle", params);
            hashmap.put("foldArticle", tb);
        }

        return renderTemplate(stringbuilder.toString(), hashmap);
    }

    protected String renderTemplate(String template, Object tmp) {
        // HTML escaping is off so the body's raw HTML passes through unchanged, and
        // defaultValue("") gives an empty string for names the context lacks instead of failing.
        Mustache.Compiler compiler = Mustache.compiler().escapeHTML(false).defaultValue("");
        com.samskivert.mustache.Template tpl = compiler.compile(template);
        String content = tpl.execute(tmp);
        return content;

    }


    /**
     * Shared prefix of every id from makeId; the same prefix is used by all renderer instances.
     */
    public static String imagePrefix = "ReadingImagePrefix_";
}
