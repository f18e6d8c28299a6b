/*
 * Shows at most one card for the MentionMediaInfoModel carried by a detail. setData stores the
 * item, detail and model. getItemCount reports a row only when all three are present and the model
 * is valid. onBindContentViewHolder fills the holder's texts and image, sets margins, binds the
 * download view and installs a click handler. bindOpenButton makes either the action text or the
 * download view visible, and the click handler follows that choice: it opens the model's
 * webviewURL through the web browse route, or passes the click to the download view. Exposure and
 * click reports go through BossReporter under event names chosen by mentionMediaType. release
 * nulls the stored state, so the count drops to zero.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.MentionMediaInfoModel;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.comment.viewpool.ViewHolderPool;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.module.webdetails.cascadecontent.MentionMediaDownload.MentionMediaDownloadView;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.recyclerview.HeaderFooterAdapter;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizservice.router.Router;

import java.util.Properties;

public class MentionMediaCardAdapter extends HeaderFooterAdapter<MentionMediaCardAdapter.MentionMediaViewHolder, MentionMediaInfoModel> implements Releasable {
    public Context context;
    /**
     * Source of the model and of the flags that decide the top margin and body visibility.
     */
    private SimpleNewsDetail detail;
    private Item item;
    public MentionMediaInfoModel mediaModel;
    private RecyclerView recyclerView;
    /**
     * Set by setData; adds a b16 bottom margin to the bound row.
     */
    private boolean showBottomMargin;
    public ViewHolderPool viewPool;

    public MentionMediaCardAdapter(Context context, ViewHolderPool viewHolderPool, RecyclerView recyclerView) {
        this.context = context;
        this.viewPool = viewHolderPool;
        this.recyclerView = recyclerView;
    }

    public void reportExposure() {
        if (this.item == null || this.mediaModel == null) {
            return;
        }
        // Event name by type: novel gives the novel-card exposure, radio gives the fm-card
        // exposure, and any other type gives the growth-card show. The empty second argument means
        // no "action" property is sent.
        reportEvent("webview_novel".equals(this.mediaModel.mentionMediaType) ? "boss_detail_novelcard_exposure" : "webview_radio".equals(this.mediaModel.mentionMediaType) ? "boss_detail_fmcard_exposure" : "boss_growth_card_show", "");
    }

    @Override
    public int getItemCount() {
        // An invalid model yields no row, so onBindContentViewHolder's validity log is reached
        // only if the model changes after counting.
        return (this.item == null || this.detail == null || this.mediaModel == null || !this.mediaModel.isValid()) ? 0 : 1;
    }

    @Override
    public void onOffsetChanged(int i, int i2) {
    }

    @Override
    public int getDataCount() {
        return getItemCount();
    }

    public int getSpanSize(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        return new MentionMediaViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_detail_mention_media, viewGroup, false));
    }

    public void setData(Item item, SimpleNewsDetail simpleNewsDetail, boolean z) {
        this.item = item;
        this.detail = simpleNewsDetail;
        // The detail is dereferenced here, so a null detail throws; the item may be null, which
        // only makes the count 0.
        this.mediaModel = this.detail.mentionMediaInfoModel;
        this.showBottomMargin = z;
    }

    @Override
    public void onBindContentViewHolder(MentionMediaViewHolder mentionMediaViewHolder, int i) {
        // These early returns leave a recycled view showing whatever it held before.
        if (this.item == null || this.detail == null || this.mediaModel == null) {
            return;
        }
        if (!this.mediaModel.isValid()) {
            LogUploader.logError("MentionMediaCardAdapter", "invalid media model" + this.mediaModel);
            return;
        }
        mentionMediaViewHolder.bind(this.mediaModel);
        // The row's existing layout params must be MarginLayoutParams, or this cast fails. With no
        // params at all, wrap-content margin params are made instead.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mentionMediaViewHolder.itemView.getLayoutParams();
        if (marginLayoutParams == null) {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
        }
        marginLayoutParams.bottomMargin = this.showBottomMargin ? this.context.getResources().getDimensionPixelSize(R.dimen.b16) : 0;
        // When the detail shows its zhuanti list or has a guess block, the body is hidden and the
        // top margin dropped. Otherwise the body shows under a b16 top margin.
        if (this.detail != null && (this.detail.showZhuantiList() || this.detail.guess != null)) {
            marginLayoutParams.topMargin = 0;
            mentionMediaViewHolder.container.setVisibility(View.GONE);
        } else {
            marginLayoutParams.topMargin = this.context.getResources().getDimensionPixelSize(R.dimen.b16);
            mentionMediaViewHolder.container.setVisibility(View.VISIBLE);
        }
        mentionMediaViewHolder.itemView.setLayoutParams(marginLayoutParams);
        // The download view gets the adapter itself, so it can use the adapter's reporting and
        // state.
        mentionMediaViewHolder.downloadView.bind(this.mediaModel, this);
        mentionMediaViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rapid click skips the action, but the view click is still passed to
                // EventCollector below.
                if (!DeviceUtils2.isRapidClick()) {
                    // Visibility of the action text, set by bindOpenButton, picks the path. If it
                    // is shown, the web page opens. If it is hidden and the model has a package
                    // name, the download view handles the click. If neither holds, the click is
                    // only logged.
                    if (mentionMediaViewHolder.actionText.getVisibility() == View.VISIBLE) {
                        MentionMediaCardAdapter.this.openWebDetail();
                    } else if (MentionMediaCardAdapter.this.mediaModel != null && !StringUtils2.isEmpty((CharSequence) MentionMediaCardAdapter.this.mediaModel.getPackageName())) {
                        mentionMediaViewHolder.downloadView.handleClick();
                    } else {
                        LogUploader.logError("MentionMediaCardAdapter", "invalid model for download or openapp");
                    }
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    @Override
    public void onBindExtraViewHolder(RecyclerView.ViewHolder viewHolder) {
    }

    public void reportEvent(String str, String str2) {
        // Nothing is reported for an empty event name or with no item or model.
        if (StringUtils2.isEmpty((CharSequence) str) || this.item == null || this.mediaModel == null) {
            return;
        }
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        // Each value passes through nullToEmpty, so no property value is null.
        propertiesSafeWrapper.put("idStr", StringUtils2.nullToEmpty(this.item.id));
        propertiesSafeWrapper.put("mediaId", StringUtils2.nullToEmpty(this.mediaModel.mentionMediaId));
        propertiesSafeWrapper.put("AppName", StringUtils2.nullToEmpty(this.mediaModel.appName));
        propertiesSafeWrapper.put("type", StringUtils2.nullToEmpty(this.mediaModel.mentionMediaType));
        // "action" is added only when the caller passes a non-empty value.
        if (!StringUtils2.isEmpty((CharSequence) str2)) {
            propertiesSafeWrapper.put("action", StringUtils2.nullToEmpty(str2));
        }
        BossReporter.trackEventWithProperties(this.context, str, propertiesSafeWrapper);
    }

    public void openWebDetail() {
        if (this.mediaModel == null) {
            return;
        }
        // Without a URL nothing is opened or reported; only an error is logged.
        if (StringUtils2.isEmpty((CharSequence) this.mediaModel.webviewURL)) {
            LogUploader.logError("MentionMediaCardAdapter", "invalid media model" + this.mediaModel);
            return;
        }
        // A bare Item carrying only the URL is routed to the web browse page, with sharing turned
        // off.
        Item item = new Item();
        item.setUrl(this.mediaModel.webviewURL);
        Router.route(this.context, "/detail/web/browse").putParcelable("com.tencent.reading.detail", (Parcelable) item).putBoolean("is_share_support", false).start();
        String str = "";
        String eventName;
        // Novel and radio clicks report no action, while any other type reports action "h5".
        if ("webview_novel".equals(this.mediaModel.mentionMediaType)) {
            eventName = "boss_detail_novelcard_click";
        } else if ("webview_radio".equals(this.mediaModel.mentionMediaType)) {
            eventName = "boss_detail_fmcard_click";
        } else {
            eventName = "boss_growth_card_click";
            str = "h5";
        }
        reportEvent(eventName, str);
    }

    @Override
    public void release() {
        // Nulling these fields makes getItemCount return 0 and turns the bind, report and open
        // methods into no-ops until setData runs again.
        this.mediaModel = null;
        this.item = null;
        this.detail = null;
    }

    public class MentionMediaViewHolder extends RecyclerView.ViewHolder {
        public TextView actionText;
        public View container;
        public MentionMediaDownloadView downloadView;
        public TextView headerText;
        public TextView introText;
        public AsyncImageView mediaImage;
        public TextView subtitleText;
        public TextView titleText;

        public MentionMediaViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.body_container);
            this.headerText = (TextView) view.findViewById(R.id.header_title);
            // The header width leaves 12dp on each side of the screen's short side. For example, a
            // 1080px short side at density 3 gives 1080 − 72 = 1008px.
            this.headerText.setMaxWidth(DeviceUtils2.getScreenShortSide() - (DeviceUtils2.dipToPx(12) * 2));
            this.mediaImage = (AsyncImageView) view.findViewById(R.id.ic_mention_media);
            this.titleText = (TextView) view.findViewById(R.id.media_title);
            this.subtitleText = (TextView) view.findViewById(R.id.media_subtitle);
            this.introText = (TextView) view.findViewById(R.id.media_text);
            this.actionText = (TextView) view.findViewById(R.id.open);
            this.downloadView = (MentionMediaDownloadView) view.findViewById(R.id.detail_mentioned_media_download_view);
        }

        private void bindOpenButton(MentionMediaInfoModel mentionMediaInfoModel) {
            if (mentionMediaInfoModel == null) {
                return;
            }
            // Novel and radio types always show the action text. Other types decide from
            // installOpenType or uninstallOpenType, depending on whether the package is installed.
            if (!"webview_novel".equals(mentionMediaInfoModel.mentionMediaType) && !"webview_radio".equals(mentionMediaInfoModel.mentionMediaType)) {
                // The installed check reads appPackageName from the adapter's current model, not
                // from the argument.
                if (!DeviceUtils2.isPackageInstalled(MentionMediaCardAdapter.this.mediaModel.appPackageName)) {
                    // With the app not installed, "app" shows the download view and "webview"
                    // shows the action text. Any other value hides both and logs, so a click then
                    // falls to the package-name check in the click handler.
                    if ("app".equals(mentionMediaInfoModel.uninstallOpenType)) {
                        this.actionText.setVisibility(View.GONE);
                        this.downloadView.setVisibility(View.VISIBLE);
                        return;
                    } else if ("webview".equals(mentionMediaInfoModel.uninstallOpenType)) {
                        this.actionText.setVisibility(View.VISIBLE);
                        this.downloadView.setVisibility(View.GONE);
                        bindActionText(mentionMediaInfoModel);
                        return;
                    } else {
                        this.actionText.setVisibility(View.GONE);
                        this.downloadView.setVisibility(View.GONE);
                        LogUploader.logError("MentionMediaCardViewHolder", "invalid open meida type" + mentionMediaInfoModel);
                        return;
                    }
                } else if ("app".equals(mentionMediaInfoModel.installOpenType)) {
                    this.actionText.setVisibility(View.GONE);
                    this.downloadView.setVisibility(View.VISIBLE);
                    return;
                } else if ("webview".equals(mentionMediaInfoModel.installOpenType)) {
                    this.actionText.setVisibility(View.VISIBLE);
                    this.downloadView.setVisibility(View.GONE);
                    bindActionText(mentionMediaInfoModel);
                    return;
                } else {
                    this.actionText.setVisibility(View.GONE);
                    this.downloadView.setVisibility(View.GONE);
                    LogUploader.logError("MentionMediaCardViewHolder", "invalid open meida type" + mentionMediaInfoModel);
                    return;
                }
            }
            this.actionText.setVisibility(View.VISIBLE);
            this.downloadView.setVisibility(View.GONE);
            bindActionText(mentionMediaInfoModel);
        }

        private void bindActionText(MentionMediaInfoModel mentionMediaInfoModel) {
            if (mentionMediaInfoModel == null) {
                return;
            }
            // The label differs for the tencentVideo sub-news type and the radio type; every other
            // type gets the third label.
            if ("subNewsContent_tencentVideo".equals(mentionMediaInfoModel.mentionMediaType)) {
                this.actionText.setText("观看");
            } else if ("webview_radio".equals(mentionMediaInfoModel.mentionMediaType)) {
                this.actionText.setText("收听");
            } else {
                this.actionText.setText("阅读");
            }
        }

        private void bindLayout(MentionMediaInfoModel mentionMediaInfoModel) {
            if (mentionMediaInfoModel == null) {
                return;
            }
            MentionMediaInfoModel currentModel = MentionMediaCardAdapter.this.mediaModel;
            // The radio flag comes from the adapter's model rather than the argument; it widens
            // the image from b40 to b64 and shrinks the space taken from the text widths.
            boolean isRadio = "webview_radio".equals(MentionMediaCardAdapter.this.mediaModel.mentionMediaType);
            ViewGroup.LayoutParams layoutParams = this.mediaImage.getLayoutParams();
            layoutParams.width = (int) MentionMediaCardAdapter.this.context.getResources().getDimension(isRadio ? R.dimen.b64 : R.dimen.b40);
            this.mediaImage.setLayoutParams(layoutParams);
            // Title and subtitle max width is the short side minus 75dp for radio, or 100dp
            // otherwise. For example, 1080px at density 3 without radio gives 1080 − 300 = 780px.
            this.titleText.setMaxWidth(DeviceUtils2.getScreenShortSide() - (isRadio ? DeviceUtils2.dipToPx(75) : DeviceUtils2.dipToPx(100)));
            this.subtitleText.setMaxWidth(DeviceUtils2.getScreenShortSide() - (isRadio ? DeviceUtils2.dipToPx(75) : DeviceUtils2.dipToPx(100)));
            // Intro max width is the short side minus 145dp for radio, or 170dp otherwise. For
            // example, 1080px at density 3 without radio gives 1080 − 510 = 570px.
            this.introText.setMaxWidth(DeviceUtils2.getScreenShortSide() - DeviceUtils2.dipToPx(isRadio ? 145 : 170));
        }

        public void bind(MentionMediaInfoModel mentionMediaInfoModel) {
            if (mentionMediaInfoModel == null) {
                return;
            }
            bindLayout(mentionMediaInfoModel);
            // Empty header, image or title only logs a warning, leaving the recycled view's
            // previous content in place; an empty subtitle is skipped silently.
            if (!TextUtils.isEmpty(mentionMediaInfoModel.headerText)) {
                this.headerText.setText(mentionMediaInfoModel.headerText);
            } else {
                LogUploader.logWarn("MentionMediaCardViewHolder", "invalid mentioned media header text");
            }
            if (!TextUtils.isEmpty(mentionMediaInfoModel.mediaImageUrl)) {
                this.mediaImage.setUrl(ImageRequest.of(mentionMediaInfoModel.mediaImageUrl, null, null, 2131231036).build());
            } else {
                LogUploader.logWarn("MentionMediaCardViewHolder", "invalid mentioned media image url");
            }
            if (!TextUtils.isEmpty(mentionMediaInfoModel.mediaTitleText)) {
                this.titleText.setText(mentionMediaInfoModel.mediaTitleText);
            } else {
                LogUploader.logWarn("MentionMediaCardViewHolder", "invalid mentioned media title");
            }
            if (!TextUtils.isEmpty(mentionMediaInfoModel.mediaSubTitleText)) {
                this.subtitleText.setText(mentionMediaInfoModel.mediaSubTitleText);
            }
            CharSequence sequence;
            // A readDetail template takes precedence over introText. When neither is set, the
            // intro view keeps its previous text.
            if (mentionMediaInfoModel.readDetail != null && !StringUtils2.isEmpty((CharSequence) mentionMediaInfoModel.readDetail.template)) {
                String template = mentionMediaInfoModel.readDetail.template;
                if (mentionMediaInfoModel.readDetail.args != null) {
                    // With args the template is formatted; without them it is shown as written.
                    template = String.format(mentionMediaInfoModel.readDetail.template, (Object[]) mentionMediaInfoModel.readDetail.args);
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(template);
                sequence = builder;
                if (mentionMediaInfoModel.readDetail.args != null && mentionMediaInfoModel.readDetail.args.length > 0) {
                    // highlight each formatted argument inside the text
                    for (String arg : mentionMediaInfoModel.readDetail.args) {
                        // Each argument's first occurrence in the formatted text is colored, so
                        // each argument must appear in it. For example, "%s chapters" with args
                        // ["12"] gives "12 chapters" with span 0–2. Flag 33 is
                        // SPAN_EXCLUSIVE_EXCLUSIVE.
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1c")), template.indexOf(arg),
                                template.indexOf(arg) + arg.length(), 33);
                    }
                }
                this.introText.setText(sequence);
            } else if (!TextUtils.isEmpty(mentionMediaInfoModel.introText)) {
                String introBoldText = StringUtils2.nullToEmpty(mentionMediaInfoModel.introBoldText);
                // Every "%s" is replaced by the bold text, or by nothing when it is null. For
                // example, "Read by %s users" with bold "3k" gives "Read by 3k users", and its
                // first "3k" at 8–10 is colored.
                String text = mentionMediaInfoModel.introText.replace("%s", introBoldText);
                sequence = text;
                if (!TextUtils.isEmpty(introBoldText) && text.contains(introBoldText)) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(sequence);
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1a1b1c")), text.indexOf(introBoldText),
                            text.indexOf(introBoldText) + introBoldText.length(), 33);
                    this.introText.setText(builder);
                } else {
                    this.introText.setText(sequence);
                }
            }
            // The open button is bound last, so the visibilities that the click handler tests
            // match this model.
            bindOpenButton(mentionMediaInfoModel);
        }
    }
}
