/*
 * Shows a special-topic news list from fields that parseIntent fills from the launching intent's
 * extras: the detail item and its id, the channel id, the list item, the offline flags and the
 * scheme source. onCreate then takes one of two paths. For related news opened from offline
 * content it shows the menu; otherwise it loads the list once both the item id and the channel are
 * known. The title comes from the item, or failing that from the first section of newsList. An OK
 * login result for the share flow is passed to DetailShareManager before the base class handles
 * the result.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.special.AbsSpecialListActivity;
import com.tencent.reading.ui.view.DetailShareManager;

/**
 * 专题列表Activity
 */
public class SpecialListActivity extends AbsSpecialListActivity {

    @Override
    protected void parseIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            mItem = extras.getParcelable("com.tencent.reading.detail");
            // itemId is taken from the parcelled detail item, so mItem must be present in the
            // extras for parsing to go past this line.
            itemId = mItem.getId();
            mChlid = extras.getString("com.tencent_news_detail_chlid");
            listItem = extras.getString("com.tencent_news_list_item");
            fromOffline = extras.getBoolean("com.tencent.reading.newsdetail.fromOffline");
            fromOfflineItems = extras.getBoolean("com.tencent.reading.newsdetail.fromOffline.5.items");
            mSchemeFrom = extras.getString("scheme_from");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 来自离线新闻的相关新闻时显示菜单，否则加载专题列表
        if (isRelateNews && (fromOffline || fromOfflineItems)) {
            menuView.setVisibility(View.VISIBLE);
            menuView.setOnClickListener(new MenuClickListener(SpecialListActivity.this));
        } else if (itemId != null && mChlid != null) {
            // The list is loaded only when both the id and the channel came from the intent;
            // otherwise no request is made from here.
            loadNews(itemId, mChlid);
        }
        if (mItem != null) {
            // A title of one character or less counts as absent, and the code falls back to the
            // list's first section.
            if (mItem.getTitle() != null && mItem.getTitle().length() > 1) {
                setTitleText(mItem.getTitle());
            } else if (newsList != null) {
                // Any exception here is swallowed, for example from a null or empty id list or a
                // null entry, and the title is then left unchanged.
                try {
                    setTitleText(newsList.getIdlist()[0].getSection());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Left empty, so this subclass adds no view setup of its own in this hook.
     */
    @Override
    protected void initViews() {
    }

    @Override
    protected void onBack() {
        quitActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result (-1) for request 101 whose login_back extra equals 13 counts as a
        // share login success; an absent extra reads as the default 0, which never matches.
        if (resultCode == -1 && requestCode == 101) {
            if (data != null) {
                if (data.hasExtra("com.tencent.reading.login_back")) {
                    if (data.getIntExtra("com.tencent.reading.login_back", 0) == 13) {
                        DetailShareManager.getInstance().onLoginSuccess();
                    }
                }
            }
        }
        // Runs for every result, including the matched login case, so the base class still
        // receives all of them.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
