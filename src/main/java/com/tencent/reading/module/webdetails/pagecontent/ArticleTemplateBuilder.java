/*
 * Builds the HTML page for an article detail view from an Item and its SimpleNewsDetail, using
 * Mustache templates. buildTemplate is the entry point. It first calls buildContent, which scans
 * the article text for <!--TYPE--> markers, replaces each with an empty Mustache section, maps
 * that section's key to a binding object and renders the result. It then renders the head, tail,
 * ad-script and feedback fragments and merges everything into the "fullTemplate" template,
 * together with layout values such as the viewport size and fold height. Settings read once at
 * construction (text mode, wifi state, viewport), plus the channel name and fold level set by
 * callers, decide what gets emitted. The instance also collects per-page state exposed through
 * getters: parallel image URL lists, video info, and image scheme URLs keyed by generated ids.
 */
package com.tencent.reading.module.webdetails.pagecontent;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.log.UploadLogManager;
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
import com.tencent.reading.module.webdetails.a.BaseDetailProcessor;
import com.tencent.reading.module.webdetails.binding.CommodityBinding;
import com.tencent.reading.module.webdetails.binding.ArticleStyleBinding;
import com.tencent.reading.module.webdetails.binding.DetailStyleBinding;
import com.tencent.reading.module.webdetails.binding.GroupPicBinding;
import com.tencent.reading.module.webdetails.binding.Title1ColorBinding;
import com.tencent.reading.module.webdetails.binding.Title2ColorBinding;
import com.tencent.reading.module.webdetails.binding.Title3ColorBinding;
import com.tencent.reading.module.webdetails.binding.ImageBinding;
import com.tencent.reading.module.webdetails.binding.ItemLinkBinding;
import com.tencent.reading.module.webdetails.binding.QQMusicListBinding;
import com.tencent.reading.module.webdetails.binding.NovelBinding;
import com.tencent.reading.module.webdetails.binding.SpecialListBinding;
import com.tencent.reading.module.webdetails.binding.KeywordsUrlBinding;
import com.tencent.reading.module.webdetails.binding.KeywordsBinding;
import com.tencent.reading.module.webdetails.binding.TruthPlusBinding;
import com.tencent.reading.module.webdetails.a.VideoItemProcessor;
import com.tencent.reading.module.webdetails.a.VoiceItemProcessor;
import com.tencent.reading.module.webdetails.a.VoteItemProcessor;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.view.NewsWebView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as both the page content source and the content template. templateMap, the image lists,
 * the scheme URL map and the id counter are never cleared by this class, so reusing an instance
 * carries their contents into the next build.
 */
public class ArticleTemplateBuilder implements PageContentSource, ContentTemplate {
    protected static final String HEAD_TEMPLATE = "head";
    protected static final String renderTemplateName = "fullTemplate";
    protected static final String tailTemplateName = "tail";
    /**
     * Prefix for generated element ids; it is public and mutable, and buildId(3) with the default
     * gives "ReadingImagePrefix_3".
     */
    public static String imagePrefix = "ReadingImagePrefix_";
    /**
     * Screen width in pixels, captured once in initSettings and passed to the full template as
     * webViewWidth.
     */
    protected int webViewWidth;
    protected Context context;
    protected Item item;
    protected SimpleNewsDetail newsDetail;
    /**
     * Usable page height in pixels after the bars and status bar are subtracted in initSettings.
     */
    protected int webViewHeight;
    protected String channelId;
    protected int textSize;
    /**
     * Reset to 0 at the start of each parseContent and incremented once per IMG marker that
     * becomes an ImageBinding, so it counts the images bound so far in the current parse.
     */
    public int placeholderCount;
    protected String rawText;
    private int textMode;
    private String imageClass;
    private String videoClass;
    private int foldLevel;
    private String originUrl;
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    public List<String> imageList;
    private boolean foldedMode;
    /**
     * String flag "1" on wifi, "0" otherwise. It is sampled once at construction and not refreshed
     * when the network changes.
     */
    private String wifiFlag;
    private String defaultFlag;
    private String extraInfo;
    private List<OpenApp> openApps;
    private ArrayList<String> imageUrls;
    private ArrayList<String> compressUrls;
    private ArrayList<String> origUrls;
    private ArrayList<String> descs;
    private ArrayList<String> gifUrls;
    private HashMap<String, Object> templateAttrs;
    private ArrayList<Pair<Integer, Integer>> indexRanges;
    private HashMap<String, String> videoImages;
    private HashMap<String, VideoInfo> videoInfos;
    /**
     * Maps a generated id to the URL recorded for it by buildHtml. It is a LinkedHashMap, so
     * getAllSchemeUrls returns URLs in insertion order. Every access synchronizes on the map
     * itself.
     */
    private HashMap<String, String> schemeUrls;
    private HashMap<String, Image> images;
    /**
     * Source of sequential ids for getHtml; it only ever increases.
     */
    private int idCounter;
    /**
     * True between a TRUTH or QUOTE BEGIN marker and its END marker. It lives on the instance and
     * is not reset when a parse starts, so an unmatched BEGIN carries into the next parse.
     */
    private boolean inQuote;
    protected String pageTitle;
    private String channelName;
    /**
     * Starts true. buildTemplate sets it to false when the page is rendered folded.
     */
    private boolean fullTextLoaded;
    /**
     * Binding objects keyed by section name, filled by buildContent and parseContent and rendered
     * against the assembled article HTML.
     */
    protected HashMap<String, Object> templateMap;
    public boolean isEnabled;

    /**
     * Sets empty defaults for every collection and string, then calls init() last. initSettings
     * therefore overwrites wifiFlag and sets the text-mode and viewport fields.
     */
    public ArticleTemplateBuilder() {
        this.channelName = "";
        this.pageTitle = "";
        this.wifiFlag = "0";
        this.defaultFlag = "1";
        this.extraInfo = "";
        this.openApps = new ArrayList();
        this.imageList = new ArrayList();
        this.imageUrls = new ArrayList();
        this.compressUrls = new ArrayList();
        this.origUrls = new ArrayList();
        this.descs = new ArrayList();
        this.gifUrls = new ArrayList();
        this.inQuote = false;
        this.templateAttrs = new HashMap();
        this.indexRanges = new ArrayList();
        this.videoImages = new HashMap();
        this.videoInfos = new HashMap();
        this.foldedMode = false;
        this.isEnabled = true;
        this.schemeUrls = new LinkedHashMap();
        this.images = new HashMap();
        this.idCounter = 0;
        this.fullTextLoaded = true;
        this.templateMap = new HashMap();
        init();
    }

    private void init() {
        initSettings();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOriginUrl(String _originUrl) {
        this.originUrl = _originUrl;
    }

    /**
     * Concatenates the prefix and the index, so buildId(0) yields the prefix followed by "0".
     */
    public String buildId(int index) {
        return imagePrefix + index;
    }

    /**
     * Reads the screen metrics and user settings a single time. Later changes to text mode or
     * network only take effect on a new instance, except text mode forced by setFoldedMode.
     */
    private void initSettings() {
        this.webViewWidth = MobileUtil.getScreenWidth();
        // The screen height minus two fixed bars of 50dp and 45dp and the status bar. For example,
        // on a 2000px screen where 1dp is 3px, with a 72px status bar: 2000 - 150 - 135 - 72 =
        // 1643.
        this.webViewHeight = MobileUtil.getScreenHeight() - MobileUtil.dp2px(50) - MobileUtil.dp2px(45) - MobileUtil.getStatusBarHeight(AppGlobals.getApplication());
        SettingInfo settingInfo = SettingsManager.getInstance().getSettingInfo();
        this.textSize = settingInfo.getTextSize();
        // Text mode selects the "imageText"/"videoText" CSS classes alongside the base class;
        // normal mode uses the bare "image"/"video" classes.
        if (settingInfo.isIfTextMode()) {
            this.textMode = 1;
            this.imageClass = "image imageText";
            this.videoClass = "video videoText";
        } else {
            this.imageClass = "image";
            this.videoClass = "video";
            this.textMode = 0;
        }
        if (NetStatusReceiver.isWifi()) {
            this.wifiFlag = "1";
        } else {
            this.wifiFlag = "0";
        }
    }

    /**
     * Stores the arguments before buildContent checks them for null, so the fields reflect the
     * latest call even when that call returns an empty string.
     */
    protected void bindItem(Item _item, SimpleNewsDetail newsDetail, String _channelId) {
        this.item = _item;
        this.newsDetail = newsDetail;
        this.channelId = _channelId;
    }

    /**
     * The fourth parameter is not read. The page is assembled from the _item, newsDetail and
     * _channelId arguments and rendered through the precompiled "fullTemplate".
     */
    public String buildTemplate(Item _item, SimpleNewsDetail newsDetail, String _channelId, Item item) {
        boolean isRumor = RumorInfo.valid(_item, newsDetail);
        HashMap map = new HashMap();
        // buildContent runs first because it binds item, newsDetail and channelId on the instance.
        // The head fragment built next reads imageUrls, so images added before that point count
        // toward its preload value.
        map.put("templateContent", buildContent(_item, newsDetail, _channelId));
        map.put("headContent", buildHeadTemplate(_item, isRumor));
        map.put(tailTemplateName, buildTailTemplate(_item));
        map.put("adContentJs", buildAdJs(newsDetail));
        map.put("templateBottom", buildFeedbackTemplate(_item, newsDetail, _channelId));
        map.put("webViewWidth", Integer.valueOf(this.webViewWidth));
        map.put("webViewHeight", Integer.valueOf(this.webViewHeight));
        map.put("fontSize", String.valueOf(NewsWebView.getFontSize()));
        map.put("font", Integer.valueOf(this.textSize));
        // With no detail the rate is 0.0, which keeps the page unfolded regardless of what
        // isFolded reports.
        double maxHeightRate = newsDetail != null ? newsDetail.getPullConfig().getPullScreenRate() : 0.0d;
        // Folding needs both the redirect service's verdict and a positive pull-screen rate.
        boolean isFolded = isFolded(_item, newsDetail) && maxHeightRate > 0.0d;
        map.put("ifFolded", Boolean.valueOf(isFolded));
        if (isFolded) {
            // Scheme-push articles fold without a maxShowHeight. For others the height is the
            // screen height converted to dp times the rate, truncated: if px2dp gives 800 and the
            // rate is 1.5, maxShowHeight is 1200.
            if (!isSchemePush()) {
                map.put("maxShowHeight", Integer.valueOf((int) (((double) MobileUtil.px2dp(MobileUtil.getScreenHeight())) * maxHeightRate)));
            }
            // Marks the text as not fully loaded whenever the page folds, including the
            // scheme-push case.
            setFullTextLoaded(false);
        }
        return renderTemplate(renderTemplateName, map);
    }

    /**
     * Returns the rendered "detail_content_ad" fragment only when four things hold: the remote
     * config exists, its ad detail setting allows JS, a detail is present, and that detail's ad
     * config enables JS. Otherwise it returns an empty string, which the full template receives as
     * adContentJs.
     */
    protected String buildAdJs(SimpleNewsDetail newsDetail) {
        RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        if (config != null && config.getAdDetailSetting().canShowJs() && newsDetail != null && newsDetail.getAdConfig().isJsEnable()) {
            HashMap param = new HashMap();
            param.put("contentJsUrl", config.getAdDetailSetting().jsUrl);
            return renderTemplate("detail_content_ad", param);
        }
        return "";
    }

    /**
     * Maps a null title to an empty string. Any other title is returned exactly as stored.
     */
    public String getEscapedTitle() {
        return StringFormatUtils.nullToEmpty(this.pageTitle);
    }

    public void setPageTitle(String _pageTitle) {
        this.pageTitle = _pageTitle;
    }

    public SimpleNewsDetail getNewsDetail() {
        return this.newsDetail;
    }

    /**
     * A positive fold level disables folding outright. Otherwise the redirect service decides,
     * using the current channelName, so setChannelName must be called before building the page for
     * the channel to count.
     */
    public boolean isFolded(Item _item, SimpleNewsDetail newsDetail) {
        if (getFoldLevel() > 0) {
            return false;
        }
        return AppManifest.getInstance().queryService(IRedirectService.class).isFoldArticle(_item, newsDetail, this.channelName);
    }

    /**
     * Decided by the redirect service from channelName alone.
     */
    public boolean isSchemePush() {
        return AppManifest.getInstance().queryService(IRedirectService.class).isSchemePushArticle(this.channelName);
    }

    /**
     * Looks up a template cached by MustacheFactory under the given key and renders it against the
     * data object. An unknown key yields an empty string rather than an error.
     */
    protected String renderTemplate(String _key, Object _item) {
        System.currentTimeMillis();
        Template compiler = MustacheFactory.getInstance().getTemplate(_key);
        if (compiler != null) {
            return compiler.execute(_item);
        }
        return "";
    }

    /**
     * Produces an empty Mustache section named after the key; placeholder("IMG_0") returns
     * "{{#IMG_0}}{{/IMG_0}}". What appears there comes entirely from the value bound under that
     * key at render time.
     */
    protected String placeholder(String index) {
        return "{{#" + index + "}}{{/" + index + "}}";
    }

    /**
     * The FONT and DIV checks are independent. A closing marker is recognised because "/FONT" and
     * "/DIV" also contain the opening words. The keys are fixed, so each new marker replaces the
     * binding stored for the previous one, and every font or div placeholder renders with the last
     * binding put under its key.
     */
    private void appendFontDiv(String s, StringBuilder builder, HashMap<String, Object> map, SimpleNewsDetail newsDetail) {
        if (s.contains("FONT")) {
            if (s.contains("/FONT")) {
                builder.append(placeholder("font_end"));
                map.put("font_end", new DetailStyleBinding("font_end", new StyleData(), s, newsDetail));
            } else {
                builder.append(placeholder("font_begin"));
                map.put("font_begin", new DetailStyleBinding("font_begin", new StyleData(), s, newsDetail));
            }
        }
        if (s.contains("DIV")) {
            if (s.contains("/DIV")) {
                builder.append(placeholder("div_end"));
                map.put("div_end", new ArticleStyleBinding("div_end", new StyleData(), s, newsDetail));
                return;
            }
            builder.append(placeholder("div_begin"));
            map.put("div_begin", new ArticleStyleBinding("div_begin", new StyleData(), s, newsDetail));
        }
    }

    // Replaces every <!--TYPE--> marker in the article text with a Mustache section bound to its data
    protected void parseContent(SimpleNewsDetail newsDetail, StringBuilder htmlBuilder, HashMap<String, Object> htmlDataMap, HashMap<String, Object> templateDataMap, FocusTag focusTag) {
        // Walks the markers in order. For each handled marker it appends the text since the
        // previous marker and then the placeholder, and moves lastIndex past the marker. A marker
        // that no branch handles leaves lastIndex untouched, so it stays in the output as a raw
        // HTML comment inside the next chunk of text.
        try {
            String content = newsDetail.getText();
            int lastIndex = 0;
            int length = content.length();
            // Marker names may contain only uppercase letters, digits, '_' and '/'. For example,
            // "<!--/H2-->" gives typeId "/H2".
            String expressionPattern = "<!--([/A-Z_0-9]+)-->";
            Pattern p = Pattern.compile(expressionPattern);
            Matcher m = p.matcher(content);
            Object object = null;
            // Restarted per parse so that image numbering begins at 0 for each article body.
            this.placeholderCount = 0;
            while (m.find()) {
                // Text between the previous handled marker and this one. It is appended only by a
                // branch that also advances lastIndex.
                String chars = content.substring(lastIndex, m.start());
                m.group();
                String typeId = m.group(1);
                if (typeId != null) {
                    // Snapshot of the quote state before this marker is processed. Images and
                    // group pictures inside a truth or quote block are built with true.
                    boolean in_quote = this.inQuote;
                    // Data-backed markers (images, videos, links and so on) are looked up in the
                    // detail's attribute map. When that map is empty, object stays null and only
                    // the structural markers further down can apply.
                    if (htmlDataMap.size() > 0) {
                        object = htmlDataMap.get(typeId);
                    }
                    if (object != null) {
                        ImageBinding imageBlock;
                        // IMG markers other than IMGSET become image bindings that carry the quote
                        // state, wifi flag and channel id; IMGSET markers fall through to the
                        // checks below.
                        if (typeId.contains("IMG") && !typeId.contains("IMGSET")) {
                            imageBlock = new ImageBinding("image", (Image) object, in_quote, this.wifiFlag, this.channelId, this);
                            templateDataMap.put(typeId, imageBlock);
                            // Incremented after the binding is built, so a binding created for the
                            // nth image sees a count of n-1 via getImageIndex.
                            this.placeholderCount++;
                            htmlBuilder.append(chars);
                            htmlBuilder.append(placeholder(typeId));
                            lastIndex = m.end();
                            continue;
                        } else if (typeId.contains("VIDEO")) {
                            htmlBuilder.append(chars);
                            templateDataMap.put(typeId, new VideoItemProcessor("video", (VideoInfo) object, this, this.item, getNewsDetail()));
                            htmlBuilder.append(placeholder(typeId));
                            lastIndex = m.end();
                            continue;
                        } else if (typeId.startsWith("LINK") && !typeId.contains("TAGLINK")) {
                            Item itemLink = (Item) object;
                            ItemLinkBinding linkBlock = new ItemLinkBinding("link", itemLink, typeId);
                            htmlBuilder.append(chars);
                            htmlBuilder.append(placeholder(typeId));
                            lastIndex = m.end();
                            templateDataMap.put(typeId, linkBlock);
                            continue;
                        } else if (typeId.contains("TAG") && !typeId.contains("TAGLINK")) {
                            Keywords keyWords = (Keywords) object;
                            htmlBuilder.append(chars);
                            htmlBuilder.append(placeholder(typeId));
                            lastIndex = m.end();
                            templateDataMap.put(typeId, new KeywordsUrlBinding("tag", keyWords));
                            continue;
                        } else if (typeId.contains("MUSIC")) {
                            htmlBuilder.append(chars);
                            List musicList = (List) htmlDataMap.get(typeId);
                            if (musicList != null) {
                                htmlBuilder.append(placeholder(typeId));
                                lastIndex = m.end();
                                HashMap dataMap = new HashMap();
                                dataMap.put("musicList", musicList);
                                templateDataMap.put(typeId, new QQMusicListBinding("music", dataMap, this, typeId));
                            }
                            continue;
                        } else if (typeId.contains("COMMODITY")) {
                            htmlBuilder.append(chars);
                            lastIndex = m.end();
                            CommodityInfo commodityInfo = (CommodityInfo) object;
                            RemoteConfigV2 config = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
                            if (config == null || config.getOpenCommodity() != 1 || config.getCommodityBlackList() == null || !config.getCommodityBlackList().contains(commodityInfo.goods_id)) {
                                htmlBuilder.append(placeholder(typeId));
                                lastIndex = m.end();
                                templateDataMap.put(typeId, new CommodityBinding("commodity", commodityInfo, typeId, this));
                            }
                            continue;
                        } else if (typeId.contains("VOICE")) {
                            htmlBuilder.append(chars);
                            lastIndex = m.end();
                            Voice voice = (Voice) htmlDataMap.get(typeId);
                            if (voice != null && AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getVoiceSwitch() == 1) {
                                htmlBuilder.append(placeholder(typeId));
                                lastIndex = m.end();
                                templateDataMap.put(typeId, new VoiceItemProcessor("voice", voice));
                            }
                            continue;
                        } else if (typeId.contains("NOVEL")) {
                            htmlBuilder.append(chars);
                            Novel novel = (Novel) object;
                            htmlBuilder.append(placeholder(typeId));
                            lastIndex = m.end();
                            templateDataMap.put(typeId, new NovelBinding("novel", novel, typeId, this));
                            continue;
                        } else if (typeId.contains("TAGLINK")) {
                            htmlBuilder.append(chars);
                            Keywords keyWords = (Keywords) object;
                            htmlBuilder.append(placeholder(typeId));
                            lastIndex = m.end();
                            // The binding is told whether a focus tag applies, which buildContent
                            // decides from the item and remote config.
                            templateDataMap.put(typeId, new KeywordsBinding("tagLink", keyWords, focusTag != null));
                            continue;
                        } else if (typeId.contains("GROUPPIC")) {
                            htmlBuilder.append(chars);
                            GroupPic groupPic = (GroupPic) object;
                            htmlBuilder.append(placeholder(typeId));
                            lastIndex = m.end();
                            templateDataMap.put(typeId, new GroupPicBinding("groupPic", groupPic, in_quote, this));
                            continue;
                        } else if (typeId.contains("POSITION")) {
                            htmlBuilder.append(chars);
                            LocationItem locationItem = (LocationItem) object;
                            htmlBuilder.append(placeholder(typeId));
                            lastIndex = m.end();
                            templateDataMap.put(typeId, new BaseDetailProcessor("position", locationItem));
                            continue;
                        } else if (typeId.contains("CITE")) {
                            htmlBuilder.append(chars);
                            CiteInfo cite = (CiteInfo) object;
                            htmlBuilder.append(placeholder(typeId));
                            lastIndex = m.end();
                            templateDataMap.put(typeId, new BaseDetailProcessor("cite", cite));
                            continue;
                        }
                    }
                    // Font and div markers do not need attribute data. After this the checks below
                    // still run, because this is an if rather than part of the else chain.
                    if (typeId.contains("FONT") || typeId.contains("DIV")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        appendFontDiv(typeId, htmlBuilder, templateDataMap, newsDetail);
                    }
                    // Truth markers are converted only when the detail has truth data. BEGIN opens
                    // a quoted region and END closes it; a name with neither still drops the
                    // marker.
                    if (typeId.contains("TRUTH") && newsDetail.getTruth() != null) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        if (typeId.contains("BEGIN")) {
                            htmlBuilder.append(placeholder(typeId));
                            templateDataMap.put(typeId, new TruthPlusBinding("truth_begin", newsDetail.getTruth(), this));
                            this.inQuote = true;
                            continue;
                        } else if (typeId.contains("END")) {
                            this.inQuote = false;
                            htmlBuilder.append(placeholder(typeId));
                            templateDataMap.put(typeId, new BaseDetailProcessor("truth_end", null));
                            continue;
                        }
                    }
                    // Quote markers are also gated on the detail having truth data, and they
                    // toggle the same inQuote flag as truth blocks.
                    if (typeId.contains("QUOTE") && newsDetail.getTruth() != null) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        BaseDetailProcessor quoteBlock;
                        if (typeId.contains("BEGIN")) {
                            htmlBuilder.append(placeholder(typeId));
                            quoteBlock = new BaseDetailProcessor("quote_begin", null);
                            templateDataMap.put(typeId, quoteBlock);
                            this.inQuote = true;
                            continue;
                        } else if (typeId.contains("END")) {
                            this.inQuote = false;
                            htmlBuilder.append(placeholder(typeId));
                            quoteBlock = new BaseDetailProcessor("quote_end", null);
                            templateDataMap.put(typeId, quoteBlock);
                            continue;
                        }
                    }
                    // Heading markers use fixed keys such as "h1_begin" and "h1_end". Each new
                    // heading overwrites the stored binding, but every binding built here is
                    // identical apart from its begin or end name.
                    if (typeId.contains("H1")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        if (typeId.contains("/H1")) {
                            htmlBuilder.append(placeholder("h1_end"));
                            templateDataMap.put("h1_end", new Title1ColorBinding("h1_end", new HTitleData(), getNewsDetail()));
                        } else {
                            htmlBuilder.append(placeholder("h1_begin"));
                            templateDataMap.put("h1_begin", new Title1ColorBinding("h1_begin", new HTitleData(), getNewsDetail()));
                        }
                    }
                    if (typeId.contains("H2")) {
                        HTitleData hTitle = new HTitleData();
                        if (typeId.contains("/H2")) {
                            // Inside an H2, the paragraph tags around the heading text are
                            // stripped before the heading closes, so "<p>Title</p>" is emitted as
                            // "Title".
                            htmlBuilder.append(chars.replaceAll("<p>|<P>", "").replaceAll("</p>|</P>", ""));
                            lastIndex = m.end();
                            htmlBuilder.append(placeholder("h2_end"));
                            templateDataMap.put("h2_end", new Title2ColorBinding("h2_end", hTitle, getNewsDetail()));
                        } else {
                            htmlBuilder.append(chars);
                            lastIndex = m.end();
                            htmlBuilder.append(placeholder("h2_begin"));
                            templateDataMap.put("h2_begin", new Title2ColorBinding("h2_begin", hTitle, getNewsDetail()));
                        }
                    } else if (typeId.contains("H3")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        HTitleData h3 = new HTitleData();
                        if (typeId.contains("/H3")) {
                            htmlBuilder.append(placeholder("h3_end"));
                            templateDataMap.put("h3_end", new Title3ColorBinding("h3_end", h3, getNewsDetail()));
                        } else {
                            htmlBuilder.append(placeholder("h3_begin"));
                            templateDataMap.put("h3_begin", new Title3ColorBinding("h3_begin", h3, getNewsDetail()));
                        }
                    } else if (typeId.contains("STRONG")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        // Strong markers are written straight back as tags: typeId "STRONG"
                        // becomes "<STRONG>" and "/STRONG" becomes "</STRONG>".
                        htmlBuilder.append("<");
                        htmlBuilder.append(typeId);
                        htmlBuilder.append(">");
                    } else if (typeId.equals("TIMELINE")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        templateDataMap.put("timeline_begin", new BaseDetailProcessor("timeline_begin", null));
                        htmlBuilder.append(placeholder("timeline_begin"));
                    } else if (typeId.equals("/TIMELINE")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        htmlBuilder.append(placeholder("timeline_end"));
                        templateDataMap.put("timeline_end", new BaseDetailProcessor("timeline_end", null));
                    } else if (typeId.equals("EVENT")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        htmlBuilder.append(placeholder("event_begin"));
                        templateDataMap.put("event_begin", new BaseDetailProcessor("event_begin", null));
                    } else if (typeId.equals("/EVENT")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        htmlBuilder.append(placeholder("event_end"));
                        templateDataMap.put("event_end", new BaseDetailProcessor("event_end", null));
                    } else if (typeId.equals("TIME")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        htmlBuilder.append(placeholder("time_begin"));
                        templateDataMap.put("time_begin", new BaseDetailProcessor("time_begin", null));
                    } else if (typeId.equals("/TIME")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        htmlBuilder.append(placeholder("time_end"));
                        templateDataMap.put("time_end", new BaseDetailProcessor("time_end", null));
                    } else if (typeId.contains("TABLE")) {
                        TableContent tableContent = (TableContent) object;
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        htmlBuilder.append(placeholder(typeId));
                        templateDataMap.put(typeId, new BaseDetailProcessor("table", tableContent));
                    } else if (typeId.equals("UL")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        htmlBuilder.append(placeholder("ul_begin"));
                        templateDataMap.put("ul_begin", new BaseDetailProcessor("ul_begin", null));
                    } else if (typeId.equals("/UL")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        htmlBuilder.append(placeholder("ul_end"));
                        templateDataMap.put("ul_end", new BaseDetailProcessor("ul_end", null));
                    } else if (typeId.equals("LI")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        htmlBuilder.append(placeholder("li_begin"));
                        templateDataMap.put("li_begin", new BaseDetailProcessor("li_begin", null));
                    } else if (typeId.equals("/LI")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        htmlBuilder.append(placeholder("li_end"));
                        templateDataMap.put("li_end", new BaseDetailProcessor("li_end", null));
                    } else if (typeId.equals("OL")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        htmlBuilder.append(placeholder("ol_begin"));
                        templateDataMap.put("ol_begin", new BaseDetailProcessor("ol_begin", null));
                    } else if (typeId.equals("/OL")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        htmlBuilder.append(placeholder("ol_end"));
                        templateDataMap.put("ol_end", new BaseDetailProcessor("ol_end", null));
                    } else if (typeId.equals("NOVEL_RM")) {
                        htmlBuilder.append(chars);
                        lastIndex = m.end();
                        htmlBuilder.append(placeholder("readMore"));
                        templateDataMap.put("readMore", new BaseDetailProcessor("readMore", null));
                    }
                }
            }
            // Appends whatever follows the last handled marker, including any trailing unhandled
            // markers.
            if (lastIndex >= 0 && lastIndex < length) {
                htmlBuilder.append(content.substring(lastIndex, length));
            }
        } catch (Exception e) {
            // On any failure the error is logged and the builder keeps only what had been appended
            // so far; the rest of the article text is not added.
            UploadLogManager.error("NewsWebView", "正则查找解析数据错误", e);
        }
    }

    /**
     * Builds the article body in a fixed order: summary, rumor verification, parsed text, remarks,
     * vote, original media card and special list. All placeholders go into one string that is then
     * rendered against templateMap. A null item or detail yields an empty string.
     */
    public String buildContent(Item item, SimpleNewsDetail newsDetail, String channelId) {
        bindItem(item, newsDetail, channelId);
        if (item == null || newsDetail == null) {
            return "";
        }
        FocusTag focusTag;
        // A focus tag is used only when the item has one, its rss type is "1" and the remote
        // tag-link switch is 1.
        if (item.getFocusTag() == null || !"1".equals(item.getRssType()) || ((RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig()).getOpenTagLink() != 1) {
            focusTag = null;
        } else {
            focusTag = item.getFocusTag();
        }
        this.rawText = newsDetail.getText();
        int length = this.rawText.length();
        HashMap<String, Object> htmlDataMap = newsDetail.getAttr();
        // Sized at twice the raw text length, since the placeholders added make the output longer
        // than the source.
        StringBuilder htmlBuilder = new StringBuilder(length * 2);
        String intro = newsDetail.getIntro();
        // A non-empty intro becomes the "summary" block ahead of the body.
        if (!(intro == null || intro.equals(""))) {
            HashMap dataMap = new HashMap();
            dataMap.put("intro", intro);
            htmlBuilder.append(placeholder("summary"));
            this.templateMap.put("summary", new BaseDetailProcessor("summary", dataMap));
        }
        RumorInfo rumor = newsDetail.rumorInfo;
        // The verification block needs a valid rumor and a non-null list of verified points. Date
        // and source are added only when non-empty.
        if (RumorInfo.valid(item, newsDetail) && rumor.validVerifiPoints() != null) {
            HashMap dataMap = new HashMap();
            dataMap.put("points", rumor.validVerifiPoints());
            if (!TextUtils.isEmpty(rumor.date)) {
                dataMap.put("date", rumor.date);
            }
            if (!TextUtils.isEmpty(rumor.source)) {
                dataMap.put("source", rumor.source);
            }
            htmlBuilder.append(placeholder("jiaozhen"));
            this.templateMap.put("jiaozhen", new BaseDetailProcessor("jiaozhen", dataMap));
        }
        // Parses the body into the same builder and templateMap, so the body follows the summary
        // and rumor blocks.
        parseContent(newsDetail, htmlBuilder, htmlDataMap, this.templateMap, focusTag);
        newsDetail.getRemarks_name();
        String remarks_content = newsDetail.getRemarks();
        if (!(remarks_content == null || remarks_content.equals(""))) {
            HashMap dataMap = new HashMap();
            dataMap.put("remarks", remarks_content);
            htmlBuilder.append(placeholder("remarks"));
            this.templateMap.put("remarks", new BaseDetailProcessor("remarks", dataMap));
        }
        // The vote block appears whenever the item has a non-empty vote id.
        boolean vote = (item == null || item.getVoteId() == null || item.getVoteId().equals("")) ? false : true;
        if (vote) {
            HashMap dataMap = new HashMap();
            htmlBuilder.append(placeholder("vote"));
            this.templateMap.put("vote", new VoteItemProcessor("vote", dataMap, item, channelId));
        }
        // The media card carries a fixed open URL and the channel name taken from the card.
        if (newsDetail.getOrigMediaCard() != null) {
            HashMap dataOrig = new HashMap();
            dataOrig.put("openUrl", "http://reader.example/openOrigMedia");
            dataOrig.put("mediaName", newsDetail.getOrigMediaCard().getChlname());
            htmlBuilder.append(placeholder("origMediaCard"));
            this.templateMap.put("origMediaCard", new BaseDetailProcessor("origMediaCard", dataOrig));
        }
        // The special-list binding receives the list, its special list items, the item, the page
        // title, the detail and this builder.
        if (newsDetail.showZhuantiList()) {
            HashMap typeMap = new HashMap();
            htmlBuilder.append(placeholder("specialBlock"));
            this.templateMap.put("specialBlock", new SpecialListBinding("specialBlock", typeMap, newsDetail.zhuantiList, ((Item) newsDetail.zhuantiList).specialListItems, item, this.pageTitle, getNewsDetail(), this));
        }
        // The assembled HTML is compiled as a Mustache template and rendered, filling every
        // placeholder from templateMap.
        return renderMustache(htmlBuilder.toString(), this.templateMap);
    }

    /**
     * Caches the video cover image under its source key. A null value is ignored.
     */
    public void putVideoImage(String src, VideoValue videoValue) {
        if (videoValue != null) {
            this.videoImages.put(src, videoValue.getImg());
        }
    }

    public void putVideoInfo(String vid, VideoInfo videoValue) {
        if (this.videoInfos != null) {
            this.videoInfos.put(vid, videoValue);
        }
    }

    public VideoInfo getVideoInfo(String vid) {
        return this.videoInfos.get(vid);
    }

    public HashMap<String, String> getVideoImages() {
        return this.videoImages;
    }

    /**
     * Builds the footer fragment from up to three optional blocks, each rendered with its own map:
     * an internal feedback entry, relate debug info, and the fold/unfold link.
     */
    protected String buildFeedbackTemplate(Item _item, SimpleNewsDetail newsDetail, String _channelId) {
        HashMap<String, Object> templateMap = new HashMap();
        StringBuilder htmlBuilder = new StringBuilder(200);
        RemoteConfigV2 remoteConfig = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        // The internal feedback block appears only in debuggable builds whose remote config lists
        // at least one feedback option.
        if (MobileUtil.isDebuggable() && remoteConfig != null && remoteConfig.getFeedbackOptionItemList() != null && remoteConfig.getFeedbackOptionItemList().size() > 0) {
            htmlBuilder.append(placeholder("innerFeedback"));
            templateMap.put("innerFeedback", new BaseDetailProcessor("innerFeedback", null));
        }
        // Debug info is shown only when the detail has non-empty relate debug info and the rss
        // debug preference is on.
        if (!(newsDetail == null || "".equals(newsDetail.getRelateDebugInfo()) || !AppSharedPrefs.isNeedRssDebug())) {
            HashMap dataMap = new HashMap();
            dataMap.put("debugInfo", newsDetail.getRelateDebugInfo());
            htmlBuilder.append(placeholder("debugInfo"));
            templateMap.put("debugInfo", new BaseDetailProcessor("debugInfo", dataMap));
        }
        double maxHeightRate = 0.0d;
        // Unlike buildTemplate, the rate is read only when the remote config is present, so
        // without a config the unfold block is left out.
        if (!(remoteConfig == null || newsDetail == null)) {
            maxHeightRate = newsDetail.getPullConfig().getPullScreenRate();
        }
        // Uses the same fold test as buildTemplate, so when a config exists the unfold link
        // appears exactly on pages rendered folded.
        if (isFolded(_item, newsDetail) && maxHeightRate > 0.0d) {
            HashMap dataMap = new HashMap();
            dataMap.put("url", "http://reader.example/unfoldDetailPage");
            htmlBuilder.append(placeholder("foldArticle"));
            templateMap.put("foldArticle", new BaseDetailProcessor("foldArticle", dataMap));
        }
        return renderMustache(htmlBuilder.toString(), templateMap);
    }

    /**
     * Despite the parameter name, this compiles the given string itself as a template on every
     * call. HTML escaping is off so bound markup passes through unchanged, and missing values
     * render as empty strings.
     */
    protected String renderMustache(String templateName, Object _item) {
        return Mustache.compiler().escapeHTML(false).defaultValue("").compile(templateName).execute(_item);
    }

    /**
     * Collects the head flags (browser version, device model, gray scale, preload count, title and
     * rumor text colour) and renders them through the cached "head" template.
     */
    protected String buildHeadTemplate(Item item, boolean isRumor) {
        boolean isChromeBig42 = false;
        HashMap<String, Object> headTempMap = new HashMap();
        try {
            // The version is parsed from the web view's user agent. group(1) is called before the
            // find result is checked, so a user agent without a match throws, the catch swallows
            // it, and the flag stays false.
            Matcher chromeVersionMatcher = Pattern.compile("chrome/(\\d+)").matcher(NewsWebView.getUserAgentString());
            boolean isFind = chromeVersionMatcher.find();
            int version = StringFormatUtils.parseIntOrZero(chromeVersionMatcher.group(1));
            // For example, "chrome/56" gives 56, which is at least 42, so the flag is set unless
            // MobileUtil.isEmui401() is true.
            if (isFind && version >= 42 && !MobileUtil.isEmui401()) {
                isChromeBig42 = true;
            }
            if (isChromeBig42) {
                headTempMap.put("isChromeBig42", Boolean.valueOf(isChromeBig42));
            }
        } catch (Exception e) {
        }
        // isX5Play is true only for one specific Build.MODEL value and false for every other or
        // empty model.
        if (TextUtils.isEmpty(Build.MODEL) || !"vivo Xplay5A".equals(Build.MODEL)) {
            headTempMap.put("isX5Play", Boolean.valueOf(false));
        } else {
            headTempMap.put("isX5Play", Boolean.valueOf(true));
        }
        KBConfigData.Data kbConfigData = LuaController.getInstance().getKBConfigData();
        // Gray scale is enabled only when the Lua-provided KB config exists and its
        // enableAppGrayScale is "1".
        if (kbConfigData != null && "1".equals(kbConfigData.enableAppGrayScale)) {
            headTempMap.put("enableAppGrayScale", Boolean.valueOf(true));
        } else {
            headTempMap.put("enableAppGrayScale", Boolean.valueOf(false));
        }
        // Capped at one: 0 when no image URLs were added yet, otherwise 1.
        headTempMap.put("preLoadImageCount", Integer.valueOf(Math.min(1, this.imageUrls.size())));
        // A null item falls back to a fixed placeholder title string.
        headTempMap.put("title", item != null ? item.getTitle() : "网页标题");
        // Rumor articles get grey text in the head styles.
        if (isRumor) {
            headTempMap.put("textColor", "#808080");
        }
        return renderTemplate(HEAD_TEMPLATE, headTempMap);
    }

    /**
     * Passes the wifi flag and current news id to the "tail" template. It expects a non-null item
     * because it reads the item's id.
     */
    protected String buildTailTemplate(Item _item) {
        HashMap<String, Object> tailTemplateMap = new HashMap();
        tailTemplateMap.put("isWifi", this.wifiFlag);
        tailTemplateMap.put("currentNewsId", _item.getId());
        return renderTemplate(tailTemplateName, tailTemplateMap);
    }

    /**
     * The channel name feeds isFolded and isSchemePush and starts as an empty string.
     */
    public void setChannelName(String _channelName) {
        this.channelName = _channelName;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public boolean getFoldedMode() {
        return this.foldedMode;
    }

    /**
     * Turning folded mode on forces the text-mode classes; turning it off does not restore the
     * classes chosen in initSettings.
     */
    public void setFoldedMode(boolean b) {
        this.foldedMode = b;
        if (this.foldedMode) {
            this.textMode = 1;
            this.imageClass = "image imageText";
            this.videoClass = "video videoText";
        }
    }

    public void setShareUrl(String _shareUrl) {
        this.shareUrl = _shareUrl;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public String getShareTitle() {
        return this.shareTitle;
    }

    public String getShareDesc() {
        return this.shareDesc;
    }

    /**
     * Returns null for a negative or out-of-range index instead of throwing.
     */
    public OpenApp getOpenApp(int idx) {
        if (idx < 0 || this.openApps.size() <= idx) {
            return null;
        }
        return this.openApps.get(idx);
    }

    public List<String> getImageList() {
        return this.imageList;
    }

    /**
     * Each non-null image appends exactly one entry to each of imageUrls, gifUrls, compressUrls,
     * origUrls and descs, so index i refers to the same image in all five lists. It expects
     * non-empty-checkable, non-null compress, orig and gif URLs.
     */
    public void addImage(Image imageItem) {
        if (imageItem != null) {
            try {
                Integer.valueOf(imageItem.getWidth()).intValue();
            } catch (Exception e) {
            }
            String imageUrl = imageItem.getUrl();
            String gifUrl = imageItem.getGifUrl();
            String compressUrl = imageItem.getCompressUrl();
            this.imageUrls.add(imageUrl);
            this.gifUrls.add(gifUrl);
            // The compressed URL falls back to the plain image URL whenever it is empty, whether
            // or not a GIF URL exists.
            if (compressUrl.length() > 0) {
                this.compressUrls.add(compressUrl);
            } else if (gifUrl.length() > 0) {
                this.compressUrls.add(imageUrl);
            } else {
                this.compressUrls.add(imageUrl);
            }
            String origUrl = imageItem.getOrigUrl();
            // The original URL falls back first to the GIF URL, then to the plain URL. For an
            // image with no orig URL but a GIF URL, the GIF URL is recorded.
            if (origUrl.length() > 0) {
                this.origUrls.add(origUrl);
            } else if (gifUrl.length() > 0) {
                this.origUrls.add(gifUrl);
            } else {
                this.origUrls.add(imageUrl);
            }
            String desc = imageItem.getDesc();
            this.descs.add(desc);
        }
    }

    /**
     * These getters return the live lists, so callers see later additions and any change they make
     * affects this builder.
     */
    public ArrayList<String> getImageUrls() {
        return this.imageUrls;
    }

    public ArrayList<String> getCompressUrls() {
        return this.compressUrls;
    }

    public ArrayList<String> getOrigUrls() {
        return this.origUrls;
    }

    public ArrayList<String> getDescs() {
        return this.descs;
    }

    public ArrayList<String> getGifUrls() {
        return this.gifUrls;
    }

    public HashMap<String, Object> getTemplateAttrs() {
        return this.templateAttrs;
    }

    public ArrayList<Pair<Integer, Integer>> getIndexRanges() {
        return this.indexRanges;
    }

    @Override
    public String getHtml() {
        // Returns a fresh id on each call by post-incrementing the counter: the first call gives
        // index 0, the next index 1.
        return buildId(this.idCounter++);
    }

    @Override
    public String nextId() {
        // Shares the counter with getHtml, so ids from either method never repeat within one
        // instance.
        return getHtml();
    }

    @Override
    public String buildSchemeUrl(String id, String url) {
        // Delegates to buildHtml with the id as the scheme key.
        return buildHtml(id, url);
    }

    /**
     * The index the next image of the article gets, counted while its content is parsed.
     */
    @Override
    public int getImageIndex() {
        return placeholderCount;
    }

    @Override
    public String buildHtml(String jsonUrl, String url) {
        synchronized (this.schemeUrls) {
            this.schemeUrls.put(jsonUrl, url);
        }
        StringBuilder builder = new StringBuilder();
        // Uses '&' when the URL already has a query string: "a.jpg?w=1" with id "X" becomes
        // "a.jpg?w=1&get_image_scheme_id=X", and "a.jpg" becomes "a.jpg?get_image_scheme_id=X".
        if (url.contains("?")) {
            builder.append(url + "&");
        } else {
            builder.append(url + "?");
        }
        return builder.append("get_image_scheme_id=" + jsonUrl).toString();
    }

    /**
     * Images are keyed by the same id string used for scheme URLs; a repeated id replaces the
     * earlier image.
     */
    public void putImage(String jsonUrl, Image image) {
        this.images.put(jsonUrl, image);
    }

    public Image getImage(String jsonUrl) {
        return this.images.get(jsonUrl);
    }

    /**
     * Returns null when no URL was recorded for the id.
     */
    public String getSchemeUrl(String jsonUrl) {
        String schemeUrl;
        synchronized (this.schemeUrls) {
            schemeUrl = this.schemeUrls.get(jsonUrl);
        }
        return schemeUrl;
    }

    /**
     * Copies the values under the lock, so the returned list is a snapshot in insertion order that
     * later additions do not change.
     */
    public ArrayList<String> getAllSchemeUrls() {
        synchronized (this.schemeUrls) {
            ArrayList<String> urls = new ArrayList();
            urls.addAll(this.schemeUrls.values());
            return urls;
        }
    }

    /**
     * Set to false by buildTemplate when folding; callers flip it back once the full text is
     * shown.
     */
    public void setFullTextLoaded(boolean b) {
        this.fullTextLoaded = b;
    }

    public boolean isFullTextLoaded() {
        return this.fullTextLoaded;
    }

    /**
     * Any value above zero makes isFolded return false, disabling folding for this page.
     */
    public void setFoldLevel(int foldLevel) {
        this.foldLevel = foldLevel;
    }

    public int getFoldLevel() {
        return this.foldLevel;
    }
}
