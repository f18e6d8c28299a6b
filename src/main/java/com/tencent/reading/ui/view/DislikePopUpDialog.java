/*
 * A dialog that lets the user mark an article as disliked, showing a reason picker inside the
 * bottom view. Submitting sends the chosen reasons as feedback, unfollows the source when a "取消关注"
 * option is picked, adds the article to the local dislike list and posts a deletion event. The
 * report button opens the report page instead. When opened from "detail" or "detail_bottom", it
 * also sends user-action reports on opening and on each choice.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.event.newsdetail.NewsDeletionEvent;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.DislikeOption;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.view.DetailDislikeReasonView;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.DislikeHelper;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;
import java.util.Properties;

public class DislikePopUpDialog extends ReportDialog {

    public Context context;
    public Item item;
    /**
     * Source tag: "detail" and "detail_bottom" turn on the user-action reports and choose their
     * button name.
     */
    public String from = "detail";
    private SimpleNewsDetail newsDetail;
    private ImageView closeButton;
    private DetailDislikeReasonView reasonView;
    private DislikePopUpDialogBottomView bottomView;
    /**
     * Passed unchanged to submitFeedback.
     */
    private String extraInfo;

    public DislikePopUpDialog(Context context, int theme, Item item, SimpleNewsDetail newsDetail, String extraInfo) {
        this(context, theme, item, newsDetail, extraInfo, "detail");
    }

    /**
     * Views are built before the window is set up; both happen here, so a dialog is ready to show
     * once constructed.
     */
    public DislikePopUpDialog(final Context context, int theme, Item item, SimpleNewsDetail newsDetail, String extraInfo, String from) {
        super(context, theme);
        this.context = context;
        this.item = item;
        this.newsDetail = newsDetail;
        this.extraInfo = extraInfo;
        this.from = from;
        initViews();
        setupWindow();
    }

    private void initViews() {
        setContentView(R.layout.detail_dislike_popup_dialog_layout);

        closeButton = (ImageView) findViewById(R.id.tv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BossReporter.trackEvent(context, "boss_dislike_close_click");
                dismiss();
                EventCollector.getInstance().onViewClicked(view);
            }
        });

        // The reason view is created in code and gets its listeners and data before it is added to
        // the bottom view.
        reasonView = new DetailDislikeReasonView(getContext());
        bindReasonView();
        bottomView = (DislikePopUpDialogBottomView) findViewById(R.id.bottom_view);
        bottomView.addView(reasonView);
    }

    /**
     * Does nothing without an item. Listeners and the open report are set even when there are no
     * options; data binding and the button-click tracking happen only when options exist.
     */
    private void bindReasonView() {
        if (reasonView != null && item != null) {
            reasonView.setOnSubmitClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitDislike();
                    postDeletionEvent();
                    dismiss();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
            reasonView.setOnReportClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportNavigator.openNewsWebAfterLogin(context, item.getId(), 0);
                    DislikeHelper.reportDislike(context, item, from);
                    reportDislikeReason("report");
                    dismiss();
                    EventCollector.getInstance().onViewClicked(v);
                }
            });

            // 从详情页打开时上报
            if ("detail".equals(from) || "detail_bottom".equals(from)) {
                // "detail" reports button "3dot" with second_button_id "dislike"; "detail_bottom"
                // reports "dislike" without a second id.
                String buttonName = "detail_bottom".equals(from) ? "dislike" : "3dot";
                UserActionReporter reporter = UserActionReporter.create()
                        .setArea("article")
                        .setRef(ParamsFactory.createParams100201())
                        .setElementInfo(ElementInfoFactory.buttonElement(buttonName, item.getId()));
                if ("detail".equals(from)) {
                    reporter.addParam("second_button_id", "dislike");
                }
                reporter.addParam("article_type", item.getArticletype()).send();
            }
            List<DislikeOption> list = item.getBottomDislikeOption();
            if (list == null || list.size() == 0) {
                return;
            }
            reasonView.setData(list, newsDetail != null ? newsDetail.getCard() : null);
            reportDislikeButtonClick();
        }
    }

    /**
     * Tracked only after options are bound, so a dialog with no options sends no click event.
     */
    private void reportDislikeButtonClick() {
        if (item == null) return;
        Properties properties = new PropertiesSafeWrapper();
        properties.put("article_id", item.getId());
        properties.put("article_type", item.getArticletype());
        properties.put("channelId", item.getServerId());
        properties.put("from", from);
        BossReporter.trackEventWithProperties(context, "boss_dislike_button_click", properties);
    }

    //调窗口大小
    private void setupWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // In multi-window mode the window keeps its default position; otherwise it is pinned to
        // the bottom.
        if (!DeviceUtils2.isInMultiWindowMode(context)) {
            params.x = 0;
            params.y = -1000;
            params.gravity = Gravity.BOTTOM;
        }
        onWindowAttributesChanged(params);
        setCancelable(true);//后退键可取消
        setCanceledOnTouchOutside(true);//点击外围取消
    }

    /**
     * Copies the current attributes and widens them to full screen in both directions. It applies
     * them after super.show, replacing the WRAP_CONTENT height from setupWindow.
     */
    @Override
    public void show() {
        Window window = getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (window != null) {
            params.copyFrom(window.getAttributes());
        }
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        super.show();
        if (window != null) {
            window.setAttributes(params);
        }
    }

    /**
     * Serialises the options picked in the reason view as JSON with type "listItem_dislikeOption".
     * Without picks, it falls back to the item's own options and keeps type "dislikeOption " with
     * its trailing space. The sticky flag is sent as getStick() == 1.
     */
    public void submitDislike() {
        String dislikeOption = "";
        String aType = "dislikeOption ";
        List<DislikeOption> unlikeOptions = reasonView.getOuterDislikeOptions();
        boolean shouldCancelFollow = false;
        if (unlikeOptions != null && unlikeOptions.size() > 0) {
            for (DislikeOption dislike : unlikeOptions) {
                // Any picked option whose name starts with "取消关注" triggers an unfollow; the first
                // match ends the search.
                if (dislike != null && dislike.getName().startsWith("取消关注")) {
                    shouldCancelFollow = true;
                    break;
                }
            }
            dislikeOption = JSONArray.toJSON(unlikeOptions).toString();
            aType = "listItem_dislikeOption";
        }
        if (TextUtils.isEmpty(dislikeOption)) {
            if (item.getDislikeOption() != null && item.getDislikeOption().length > 0) {
                dislikeOption = JSON.toJSONString(item.getDislikeOption());
            }
        }
        // The unfollow reads the card from newsDetail, which must then be non-null.
        if (shouldCancelFollow) {
            //取消关注
            AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                    .removeRssMediaSilently(newsDetail.getCard(), 39, false);
        }
        DislikeHelper.submitFeedback(extraInfo,
                item.getId(), "dislike", false, item.getStick() == 1,
                "", "", "", "", "", "", "", item.getSeq_no(), dislikeOption, aType, "", "", "", item.getAlg_version(), InterestPrefs.getTipText(false));
        DislikeHelper.reportDislikeVerify(context, item, dislikeOption, from);
        reportDislikeReason(dislikeOption);
    }

    /**
     * reason is either the JSON option string from submitDislike or "report". It is sent only for
     * detail sources, with the choice params rather than the open params used in bindReasonView.
     */
    public void reportDislikeReason(String reason) {
        if ("detail".equals(from) || "detail_bottom".equals(from)) {
            String buttonName = "detail_bottom".equals(from) ? "dislike" : "3dot";
            UserActionReporter reporter = UserActionReporter.create()
                    .setArea("article")
                    .setRef(ParamsFactory.createParams101001())
                    .setElementInfo(ElementInfoFactory.buttonElement(buttonName, item.getId()));
            if ("detail".equals(from)) {
                reporter.addParam("second_button_id", "dislike");
            }
            reporter.addParam("dislike_reason", reason)
                    .addParam("article_type", item.getArticletype())
                    .send();
        }
    }

    /**
     * Adds the item id to the stored dislike list, then posts a deletion event of type 4 with
     * deleteFlag set.
     */
    public void postDeletionEvent() {
        //加入屏蔽列表
        ConfigPrefs.addRssDislikeId(item.getId());

        NewsDeletionEvent event = new NewsDeletionEvent(getClass(), 4);
        // deletionType carries this dialog's hashCode, and channelId carries the item id, as ReportDialog sends them.
        event.deletionType = hashCode();
        event.channelId = this.item.getId();
        event.deleteFlag = true;
        EventBus.getInstance().post(event);
    }
}
