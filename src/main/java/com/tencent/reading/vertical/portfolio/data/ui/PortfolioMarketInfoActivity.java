/*
 * Shows a market overview page for three markets, each filled from its own HTTP response. onCreate
 * shows a loading image, places one inflated content layout in a RefreshScrollView and sends three
 * requests with this activity as callback, with no set order among their replies. onHttpRecvOK
 * matches each reply by tag and writes only that market's index blocks and fixed rows in the
 * shared content view, so replies can land in any order. Errors change nothing on screen.
 * openPortfolioList starts PortfolioListActivity with the market and industry extras that activity
 * reads in onCreate.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.vertical.portfolio.data.PortfolioDataManager;
import com.tencent.reading.vertical.portfolio.model.MarketInfoHk;
import com.tencent.reading.vertical.portfolio.model.MarketInfoHs;
import com.tencent.reading.vertical.portfolio.model.MarketInfoUs;
import com.tencent.reading.vertical.portfolio.model.MarketZSItem;
import com.tencent.reading.vertical.portfolio.widget.RefreshScrollView;
import com.tencent.reading.vertical.portfolio.widget.ZSIndexBlock;

/**
 * Keeps no data between replies; each reply writes straight into views found in contentView.
 */
public class PortfolioMarketInfoActivity extends BaseActivity {

    /**
     * Inflated once in onCreate and searched by id in every reply; all three market sections live
     * in this one view.
     */
    private LinearLayout contentView;
    private RefreshScrollView scrollView;
    /**
     * Shown in onCreate and hidden by the first successful reply of any tag.
     */
    private ImageView loadingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portfolio_market_info_layout);
        loadingImage = (ImageView) this.findViewById(R.id.loading_image);
        loadingImage.setVisibility(View.VISIBLE);
        ImageView searchButton = (ImageView) this.findViewById(R.id.portfolio_search);
        searchButton.setOnClickListener(new MarketInfoSearchClickListener(this));
        // Inflated with no parent and not attached, then handed to the scroll view as its content.
        contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.portfolio_market_content, null, false);
        scrollView = (RefreshScrollView) this.findViewById(R.id.scrollView);
        // scrollView comes from the activity layout while contentView comes from a separate
        // layout, so ids such as hs_zs_sh_block are looked up on contentView, not on the activity.
        scrollView.addContent(contentView);
        scrollView.setonRefreshListener(new MarketInfoRefreshListener(this));

        // Three independent requests; each reply reaches onHttpRecvOK or onHttpRecvError with its
        // own tag, so one failing does not stop the others from filling their sections.
        HttpCommand command1 = PortfolioDataManager.getInstance().getHsMarketInfoCommand();
        HttpCommand command2 = PortfolioDataManager.getInstance().getHkMarketInfoCommand();
        HttpCommand command3 = PortfolioDataManager.getInstance().getUsMarketInfoCommand();
        TaskManager.execute(command1, this);
        TaskManager.execute(command2, this);
        TaskManager.execute(command3, this);
    }



    @Override
    public void onHttpRecvOK(HttpCommand httpCommand, Object result) {
        //更新视图
        loadingImage.setVisibility(View.GONE);
        // Each branch checks the result's type before using it, so a null or mismatched result
        // leaves that section untouched, although the loading image has already been hidden above.
        if (httpCommand.getTag().equals(HttpTag.PORTFOLIO_GET_HS_MARKET_INFOS)) {
            // Index blocks are looked up before the type check; only the loop below binds them.
            final ZSIndexBlock shIndexBlock = (ZSIndexBlock) contentView.findViewById(R.id.hs_zs_sh_block);
            final ZSIndexBlock szIndexBlock = (ZSIndexBlock) contentView.findViewById(R.id.hs_zs_sz_block);
            if (result != null && result instanceof MarketInfoHs) {
                MarketInfoHs marketInfo = (MarketInfoHs) result;

                //上证指数展示模块
                for (MarketZSItem item : marketInfo.zs) {
                    // Codes compare case-insensitively and items with other codes are skipped; if
                    // a code appears twice, the later item rebinds the block and replaces its
                    // click listener.
                    if (item.code.equalsIgnoreCase("sh000001")) {
                        shIndexBlock.bind(item);
                        //设置指数条目点击事件
                        final String stockName = item.name;
                        // Name and code are copied out so the listener keeps this item's values
                        // after the loop moves on.
                        final String stockCode = item.code;
                        shIndexBlock.setOnClickListener(new ShanghaiIndexClickListener(this, stockName, stockCode));
                    } else if (item.code.equalsIgnoreCase("sz399001")) {
                        szIndexBlock.bind(item);
                        //设置指数条目点击事件
                        final String stockName = item.name;
                        final String stockCode = item.code;
                        szIndexBlock.setOnClickListener(new ShenzhenIndexClickListener(this, stockName, stockCode));
                    }
                }

                //市场家数模块
                TextView hs_z_count = (TextView) contentView.findViewById(R.id.hs_z_count);
                TextView hs_p_count = (TextView) contentView.findViewById(R.id.hs_p_count);
                TextView hs_d_count = (TextView) contentView.findViewById(R.id.hs_d_count);

                //热门行业板块
                TextView rmhy1name = (TextView) contentView.findViewById(R.id.rm_hy_1_name);
                TextView rmhy1price = (TextView) contentView.findViewById(R.id.rm_hy_1_price);
                // Row n is filled only when the list holds at least n entries. A list of two
                // entries fills rows one and two, while rows three and four keep whatever text the
                // layout gave them.
                if (marketInfo.averatio_0 != null && marketInfo.averatio_0.size() > 0) {
                    rmhy1name.setText(marketInfo.averatio_0.get(0).bd_name);
                    rmhy1price.setText(marketInfo.averatio_0.get(0).bd_zdf);
                    // The price view is colored by its own freshly set text, which is the bd_zdf
                    // value.
                    PriceColorHelper.setColor(rmhy1price, rmhy1price.getText().toString());
                }
                // Row one's name gets its click listener even when the list is null or empty, and
                // the listener receives the whole MarketInfoHs rather than a single row.
                rmhy1name.setOnClickListener(new HsIndustryClickListener(this, marketInfo));

                // Rows two to four repeat row one's pattern for indexes 1 to 3 but get no click
                // listener.
                TextView rmhy2name = (TextView) contentView.findViewById(R.id.rm_hy_2_name);
                TextView rmhy2price = (TextView) contentView.findViewById(R.id.rm_hy_2_price);
                if (marketInfo.averatio_0 != null && marketInfo.averatio_0.size() > 1) {
                    rmhy2name.setText(marketInfo.averatio_0.get(1).bd_name);
                    rmhy2price.setText(marketInfo.averatio_0.get(1).bd_zdf);
                    PriceColorHelper.setColor(rmhy2price, rmhy2price.getText().toString());
                }

                TextView rmhy3name = (TextView) contentView.findViewById(R.id.rm_hy_3_name);
                TextView rmhy3price = (TextView) contentView.findViewById(R.id.rm_hy_3_price);
                if (marketInfo.averatio_0 != null && marketInfo.averatio_0.size() > 2) {
                    rmhy3name.setText(marketInfo.averatio_0.get(2).bd_name);
                    rmhy3price.setText(marketInfo.averatio_0.get(2).bd_zdf);
                    PriceColorHelper.setColor(rmhy3price, rmhy3price.getText().toString());
                }

                TextView rmhy4name = (TextView) contentView.findViewById(R.id.rm_hy_4_name);
                TextView rmhy4price = (TextView) contentView.findViewById(R.id.rm_hy_4_price);
                if (marketInfo.averatio_0 != null && marketInfo.averatio_0.size() > 3) {
                    rmhy4name.setText(marketInfo.averatio_0.get(3).bd_name);
                    rmhy4price.setText(marketInfo.averatio_0.get(3).bd_zdf);
                    PriceColorHelper.setColor(rmhy4price, rmhy4price.getText().toString());
                }
            }
        } else if (httpCommand.getTag().equals(HttpTag.PORTFOLIO_GET_HK_MARKET_INFOS)) {
            // Unlike the HS section, the HK index blocks are only bound here; no click listener is
            // set on them.
            final ZSIndexBlock hs_block = (ZSIndexBlock) contentView.findViewById(R.id.hk_zs_hs_block);
            final ZSIndexBlock gq_block = (ZSIndexBlock) contentView.findViewById(R.id.hk_zs_gq_block);
            if (result != null && result instanceof MarketInfoHk) {
                MarketInfoHk marketInfo = (MarketInfoHk) result;

                //恒生指数
                for (MarketZSItem item : marketInfo.zs) {
                    // Same case-insensitive code match as the HS loop; a repeated code means the
                    // later item wins.
                    if (item.code.equalsIgnoreCase("hkHSI")) {
                        hs_block.bind(item);

                    } else if (item.code.equalsIgnoreCase("hkHSCEI")) {
                        gq_block.bind(item);
                    }
                }

                //热门行业
                TextView rmhyhk1name = (TextView) contentView.findViewById(R.id.rm_hy_hk_1_name);
                TextView rmhyhk1price = (TextView) contentView.findViewById(R.id.rm_hy_hk_1_price);
                // Same four-row pattern as the HS industries, reading hk_industry_list; each row
                // needs its index to be below the list size.
                if (marketInfo.hk_industry_list != null && marketInfo.hk_industry_list.size() > 0) {
                    rmhyhk1name.setText(marketInfo.hk_industry_list.get(0).bd_name);
                    rmhyhk1price.setText(marketInfo.hk_industry_list.get(0).bd_zdf);
                    PriceColorHelper.setColor(rmhyhk1price, rmhyhk1price.getText().toString());
                }

                TextView rmhyhk2name = (TextView) contentView.findViewById(R.id.rm_hy_hk_2_name);
                TextView rmhyhk2price = (TextView) contentView.findViewById(R.id.rm_hy_hk_2_price);
                if (marketInfo.hk_industry_list != null && marketInfo.hk_industry_list.size() > 1) {
                    rmhyhk2name.setText(marketInfo.hk_industry_list.get(1).bd_name);
                    rmhyhk2price.setText(marketInfo.hk_industry_list.get(1).bd_zdf);
                    PriceColorHelper.setColor(rmhyhk2price, rmhyhk2price.getText().toString());
                }

                TextView rmhyhk3name = (TextView) contentView.findViewById(R.id.rm_hy_hk_3_name);
                TextView rmhyhk3price = (TextView) contentView.findViewById(R.id.rm_hy_hk_3_price);
                // The third HK row needs at least three entries.
                if (marketInfo.hk_industry_list != null && marketInfo.hk_industry_list.size() > 2) {
                    rmhyhk3name.setText(marketInfo.hk_industry_list.get(2).bd_name);
                    rmhyhk3price.setText(marketInfo.hk_industry_list.get(2).bd_zdf);
                    PriceColorHelper.setColor(rmhyhk3price, rmhyhk3price.getText().toString());
                }

                TextView rmhyhk4name = (TextView) contentView.findViewById(R.id.rm_hy_hk_4_name);
                TextView rmhyhk4price = (TextView) contentView.findViewById(R.id.rm_hy_hk_4_price);
                // The fourth HK row needs four entries; with three, it keeps the layout's text.
                if (marketInfo.hk_industry_list != null && marketInfo.hk_industry_list.size() > 3) {
                    rmhyhk4name.setText(marketInfo.hk_industry_list.get(3).bd_name);
                    rmhyhk4price.setText(marketInfo.hk_industry_list.get(3).bd_zdf);
                    PriceColorHelper.setColor(rmhyhk4price, rmhyhk4price.getText().toString());
                }
            }
        } else if (httpCommand.getTag().equals(HttpTag.PORTFOLIO_GET_US_MARKET_INFOS)) {
            // The Dow and Nasdaq blocks are only bound, with no click listener, as in the HK
            // section.
            final ZSIndexBlock dow_block = (ZSIndexBlock) contentView.findViewById(R.id.us_zs_dqs_block);
            final ZSIndexBlock nasdaq_block = (ZSIndexBlock) contentView.findViewById(R.id.us_zs_nsdk_block);

            if (result != null && result instanceof MarketInfoUs) {
                MarketInfoUs marketInfo = (MarketInfoUs) result;

                //道琼斯指数展示模块
                for (MarketZSItem item : marketInfo.zs) {
                    // Matching is again case-insensitive on the item code, so a code with
                    // different casing still binds its block.
                    if (item.code.equalsIgnoreCase("us.DJI")) {
                        dow_block.bind(item);
                    } else if (item.code.equalsIgnoreCase("us.IXIC")) {
                        nasdaq_block.bind(item);
                    }
                }

                //概念版块1
                TextView usKjg1name = (TextView) contentView.findViewById(R.id.us_kjg_1_name);
                TextView usKjg1price = (TextView) contentView.findViewById(R.id.us_kjg_1_zxj);
                TextView usKjg1code = (TextView) contentView.findViewById(R.id.us_kjg_1_code);
                TextView usKjg1change = (TextView) contentView.findViewById(R.id.us_kjg_1_zdf);
                // ustec and zgg rows alternate down the layout, three of each. Every row needs its
                // own list to hold more entries than its index. The zxj text is colored by the zdf
                // text, and the zdf text itself is shown uncolored.
                if (marketInfo.ustec != null && marketInfo.ustec.size() > 0) {
                    usKjg1name.setText(marketInfo.ustec.get(0).name);
                    // zxj goes to the price view, code to the code view and zdf to the change
                    // view.
                    usKjg1price.setText(marketInfo.ustec.get(0).zxj);
                    usKjg1code.setText(marketInfo.ustec.get(0).code);
                    usKjg1change.setText(marketInfo.ustec.get(0).zdf);
                    PriceColorHelper.setColor(usKjg1price, usKjg1change.getText().toString());
                }

                TextView usZgg1name = (TextView) contentView.findViewById(R.id.us_zgg_1_name);
                TextView usZgg1price = (TextView) contentView.findViewById(R.id.us_zgg_1_zxj);
                TextView usZgg1code = (TextView) contentView.findViewById(R.id.us_zgg_1_code);
                TextView usZgg1change = (TextView) contentView.findViewById(R.id.us_zgg_1_zdf);
                // The zgg rows read their own list, so one list being short or null does not empty
                // the other list's rows.
                if (marketInfo.zgg != null && marketInfo.zgg.size() > 0) {
                    usZgg1name.setText(marketInfo.zgg.get(0).name);
                    usZgg1price.setText(marketInfo.zgg.get(0).zxj);
                    usZgg1code.setText(marketInfo.zgg.get(0).code);
                    usZgg1change.setText(marketInfo.zgg.get(0).zdf);
                    PriceColorHelper.setColor(usZgg1price, usZgg1change.getText().toString());
                }

                //概念版块2
                TextView usKjg2name = (TextView) contentView.findViewById(R.id.us_kjg_2_name);
                // The second pair reads index 1 from each list. With ustec of size 2 and zgg of
                // size 3, ustec rows one and two fill, ustec row three keeps its layout text, and
                // all three zgg rows fill.
                TextView usKjg2price = (TextView) contentView.findViewById(R.id.us_kjg_2_zxj);
                TextView usKjg2code = (TextView) contentView.findViewById(R.id.us_kjg_2_code);
                TextView usKjg2change = (TextView) contentView.findViewById(R.id.us_kjg_2_zdf);
                if (marketInfo.ustec != null && marketInfo.ustec.size() > 1) {
                    usKjg2name.setText(marketInfo.ustec.get(1).name);
                    usKjg2price.setText(marketInfo.ustec.get(1).zxj);
                    usKjg2code.setText(marketInfo.ustec.get(1).code);
                    usKjg2change.setText(marketInfo.ustec.get(1).zdf);
                    PriceColorHelper.setColor(usKjg2price, usKjg2change.getText().toString());
                }

                TextView usZgg2name = (TextView) contentView.findViewById(R.id.us_zgg_2_name);
                TextView usZgg2price = (TextView) contentView.findViewById(R.id.us_zgg_2_zxj);
                TextView usZgg2code = (TextView) contentView.findViewById(R.id.us_zgg_2_code);
                TextView usZgg2change = (TextView) contentView.findViewById(R.id.us_zgg_2_zdf);
                // The second zgg row needs at least two zgg entries, whatever the size of ustec.
                if (marketInfo.zgg != null && marketInfo.zgg.size() > 1) {
                    usZgg2name.setText(marketInfo.zgg.get(1).name);
                    usZgg2price.setText(marketInfo.zgg.get(1).zxj);
                    usZgg2code.setText(marketInfo.zgg.get(1).code);
                    usZgg2change.setText(marketInfo.zgg.get(1).zdf);
                    PriceColorHelper.setColor(usZgg2price, usZgg2change.getText().toString());
                }

                //概念版块3
                TextView usKjg3name = (TextView) contentView.findViewById(R.id.us_kjg_3_name);
                // The third pair reads index 2 from each list.
                TextView usKjg3price = (TextView) contentView.findViewById(R.id.us_kjg_3_zxj);
                TextView usKjg3code = (TextView) contentView.findViewById(R.id.us_kjg_3_code);
                TextView usKjg3change = (TextView) contentView.findViewById(R.id.us_kjg_3_zdf);
                if (marketInfo.ustec != null && marketInfo.ustec.size() > 2) {
                    usKjg3name.setText(marketInfo.ustec.get(2).name);
                    usKjg3price.setText(marketInfo.ustec.get(2).zxj);
                    usKjg3code.setText(marketInfo.ustec.get(2).code);
                    usKjg3change.setText(marketInfo.ustec.get(2).zdf);
                    PriceColorHelper.setColor(usKjg3price, usKjg3change.getText().toString());
                }

                TextView usZgg3name = (TextView) contentView.findViewById(R.id.us_zgg_3_name);
                TextView usZgg3price = (TextView) contentView.findViewById(R.id.us_zgg_3_zxj);
                TextView usZgg3code = (TextView) contentView.findViewById(R.id.us_zgg_3_code);
                TextView usZgg3change = (TextView) contentView.findViewById(R.id.us_zgg_3_zdf);
                // The third zgg row needs at least three zgg entries.
                if (marketInfo.zgg != null && marketInfo.zgg.size() > 2) {
                    usZgg3name.setText(marketInfo.zgg.get(2).name);
                    usZgg3price.setText(marketInfo.zgg.get(2).zxj);
                    usZgg3code.setText(marketInfo.zgg.get(2).code);
                    usZgg3change.setText(marketInfo.zgg.get(2).zdf);
                    PriceColorHelper.setColor(usZgg3price, usZgg3change.getText().toString());
                }
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpCommand httpCommand, HttpEngine.HttpCode code, String hint) {
        // Each tag has a branch, but none of them touches a view, so a failed market keeps its
        // layout contents and the loading image stays up unless another request succeeds.
        if (httpCommand.getTag().equals(HttpTag.PORTFOLIO_GET_HS_MARKET_INFOS)) {

        } else if (httpCommand.getTag().equals(HttpTag.PORTFOLIO_GET_HK_MARKET_INFOS)) {

        } else if (httpCommand.getTag().equals(HttpTag.PORTFOLIO_GET_US_MARKET_INFOS)) {

        }
    }


    /**
     * Starts PortfolioListActivity with the two extras it reads for its list request; no
     * search_view extra is set, so that activity keeps the default entry transition.
     */
    final void openPortfolioList(String market, String industry) {
        Intent intent = new Intent(this, PortfolioListActivity.class);
        intent.putExtra("portfolio_market", market);
        intent.putExtra("portfolio_industry", industry);
        startActivity(intent);
    }

}
