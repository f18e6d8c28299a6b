/*
 * Base fragment that tags its view for page reporting when shown and remembers the last page id,
 * with empty defaults that subclasses override. onShow calls reportDtPage, which attaches the DT
 * page id and params to the root view only when a view exists and the DT id is non-empty. It then
 * stores the DT id in LastPageId, or the boss id if the DT id is empty. reportBossVisit sends a
 * visit event only when a boss id is set, passing the reporter through decorateReporter first.
 */
package com.tencent.reading.module.home.core;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.boss.good.event.reporter.PageVisitReporter;
import com.tencent.reading.boss.good.params.page.LastPageId;
import com.tencent.reading.boss.good.params.page.PageSessionListener;

import java.util.HashMap;
import java.util.Map;

public class BossBaseFragment extends PageFragment implements PageSessionListener.PageIdProvider {

    @Override
    public String getBossPageId() {
        // An empty id makes reportBossVisit return early, and reportDtPage will not use it for
        // LastPageId.
        return "";
    }

    public String getDTPageId() {
        return "";
    }

    /**
     * reportDtPage passes a new empty map each time; the returned map is what gets attached to the
     * view.
     */
    public Map<String, Object> getDtPageParams(Map<String, Object> param) {
        return param;
    }

    @Override
    public void refresh(String state) {
    }

    @Override
    public void onShow() {
        super.onShow();
        reportDtPage();
    }

    private void reportDtPage() {
        // getView() is null before the view is created; tagging is skipped then, but LastPageId
        // below is still updated.
        if (getView() != null && !TextUtils.isEmpty(getDTPageId())) {
            VideoReporter.setPageId(getView(), getDTPageId());
            Map<String, Object> pageParams = new HashMap<>();
            VideoReporter.setPageParams(getView(), getDtPageParams(pageParams));
        }
        // The DT id wins over the boss id; if both are empty, LastPageId keeps its previous value.
        if (!TextUtils.isEmpty(getDTPageId())) {
            LastPageId.pageId = getDTPageId();
        } else if (!TextUtils.isEmpty(getBossPageId())) {
            LastPageId.pageId = getBossPageId();
        }
    }

    /**
     * 此方法仅由{@link #reportBossVisit(boolean)}内部调用，定制{@link PageVisitReporter}的效果
     *
     * @param visitReporter 原始的reporter
     * @return 定制后的reporter
     */
    protected PageVisitReporter decorateReporter(PageVisitReporter visitReporter) {
        return visitReporter;
    }

    protected void reportBossVisit(boolean isVisible) {
        if (TextUtils.isEmpty(getBossPageId())) {
            return;
        }
        // The visibility flag is set before decoration, so an override of decorateReporter already
        // sees the action status.
        decorateReporter(PageVisitReporter.create().setActionStatus(isVisible)).send();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }
}
