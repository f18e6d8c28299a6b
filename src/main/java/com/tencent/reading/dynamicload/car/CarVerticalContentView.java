/*
 * Builds the header cell of the car sub-channel: a grid of four shortcut entries that open web
 * pages. onViewCreate inflates the header and wires the grid. The grid is first filled with four
 * built-in entries, then CarDataRepository is subscribed to, and a server reply with exactly four
 * entries replaces them on the main thread. The entries field is shared by the click handler and
 * both load paths, and it stays in step with the adapter because each path hands the adapter the
 * same four-item list it stores.
 */
package com.tencent.reading.dynamicload.car;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dynamicload.bridge.channel.DLChannelContentView;
import com.tencent.reading.mainbase.MainBaseResources;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;

/**
 * 汽车子频道ContentView
 */
public class CarVerticalContentView extends DLChannelContentView {
    private View headerView;

    public CarVerticalContentView(Context context) {
        super(context);
    }

    @Override
    public void onViewCreate() {
        // Inflated with no parent; the host gets it from getVerticalCellView, which returns null
        // if called before this runs.
        headerView = View.inflate(mContext, MainBaseResources.Layout2.layout_car_vertical_head_view, null);
        initGridView();
    }

    @Override
    public View getVerticalCellView() {
        return headerView;
    }

    private GridView gridView;
    private CarHomeAdapter adapter;
    /**
     * Null until buildEntries fills in the four built-in entries, then replaced by the server
     * list; no path sets it back to null.
     */
    private ArrayList<HomeEntry> entries;

    private void initGridView() {
        gridView = (GridView) headerView.findViewById(MainBaseResources.Id2.car_home_gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Guards against a tap on a position the list does not hold.
                if (entries == null) {
                    return;
                }
                if (i >= 0 && i < entries.size()) {
                    HomeEntry entry = entries.get(i);
                    // Entries with an empty URL do nothing when tapped; the others open under the
                    // fixed scheme type set below.
                    if(!TextUtils.isEmpty(entry.getUrl())){
                        String scheme_type = "kb_news_car";
                        DLChannelContentView. gotoSpetialWebViewDetailActivity(mContext, scheme_type, entry.getUrl(),null,false);
                    }
                }
            }
        });
        // The adapter must exist before buildEntries so the built-in entries reach it; loadCarData
        // runs last so the server list, when it arrives, replaces the built-in one.
        adapter = new CarHomeAdapter(mContext);
        buildEntries();
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        loadCarData();
    }

    private void buildEntries() {
        // When entries already exists, the else branch only pushes it to the adapter again; when
        // called from initGridView the list is still null, so the four built-in entries are
        // created.
        if(entries==null){//新旧数据均为空，加载本地数据
            // Each built-in entry sets a local drawable as resId, which the adapter uses as the
            // placeholder; entry1 and entry3 set no icon URL, so only that drawable backs them.
            HomeEntry entry1 = new HomeEntry();
            entry1.setTitle(mContext.getResources().getString(MainBaseResources.StringResources.car_choose_title));
            entry1.setName(mContext.getResources().getString(MainBaseResources.StringResources.car_choose_title));
            entry1.setEname("cxdq");
            entry1.setResId(MainBaseResources.DrawableRes.car_home_allcar);
            entry1.setUrl(CarLinks.getCarBrandUrl());

            HomeEntry entry2 = new HomeEntry();
            entry2.setTitle(mContext.getResources().getString(MainBaseResources.StringResources.car_loan_share_title));
            entry2.setName(mContext.getResources().getString(MainBaseResources.StringResources.car_loan_title));
            entry2.setResId(MainBaseResources.DrawableRes.car_home_loan);
            entry2.setIconUrl("http://img.staticcdn.example/auto/images/misc/ic_credit.png");
            entry2.setSharePic("http://img.staticcdn.example/auto/images/mobi/logo-loan.jpg");
            entry2.setShareContent(mContext.getResources().getString(MainBaseResources.StringResources.car_loan_share_summary));
            entry2.setEname("dkmc");
            entry2.setUrl(CarLinks.getSecretaryUrl());

            HomeEntry entry3 = new HomeEntry();
            entry3.setName(mContext.getResources().getString(MainBaseResources.StringResources.car_store_title));
            entry3.setTitle(mContext.getResources().getString(MainBaseResources.StringResources.car_store_share_title));
            entry3.setEname("qcsc");
            entry3.setResId(MainBaseResources.DrawableRes.car_home_mall);
            entry3.setShareContent(mContext.getString(MainBaseResources.StringResources.car_store_share_summary));
            entry3.setSharePic("http://img.staticcdn.example/auto/images/car/mall_thumbnail.png");
            entry3.setUrl(CarLinks.getMallUrl());

            HomeEntry entry4 = new HomeEntry();
            entry4.setTitle(mContext.getResources().getString(MainBaseResources.StringResources.car_esc_yiche_share_title));
            entry4.setName(mContext.getResources().getString(MainBaseResources.StringResources.car_esc_title));
            entry4.setResId(MainBaseResources.DrawableRes.car_home_used_car);
            entry4.setIconUrl("http://img.staticcdn.example/auto/images/misc/ic_used.png");
            entry4.setSharePic("http://img.staticcdn.example/auto/images/misc/ucar.jpg");
            entry4.setShareContent(mContext.getResources().getString(MainBaseResources.StringResources.car_esc_yiche_share_summary));
            entry4.setEname("esc");
            entry4.setUrl(CarLinks.getUsedCarUrl());

            if(entries==null){
                entries = new ArrayList<>();
            }else {
                entries.clear();
            }
            entries.add(entry1);
            entries.add(entry2);
            entries.add(entry3);
            entries.add(entry4);

            // The adapter accepts this list because it has exactly four items.
            if (adapter!=null){
                adapter.updateEntries(entries);
            }
        }else {
            adapter.updateEntries(entries);
        }
    }

    private void loadCarData() {
        CarDataRepository.getInstance()
                .loadHomeData()
                .filter(new Predicate() {//如果数据为空，那么直接在filter中拦截
                    @Override
                    public boolean test(Object carVerticalDataInfo) throws Exception {
                        return isValidInfo((CarVerticalDataInfo) carVerticalDataInfo);
                    }

                    public boolean isValidInfo(CarVerticalDataInfo info) {
                        return info != null && info.getEntryModel() != null && info.getEntryModel().size() == 4;
                    }
                })
                .map(new Function() {
                    @Override
                    public Object apply(Object carVerticalDataInfo) throws Exception {
                        return extractEntries((CarVerticalDataInfo) carVerticalDataInfo);
                    }

                    public ArrayList<HomeEntry> extractEntries(CarVerticalDataInfo info) {
                        return info.getEntryModel();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        onEntriesReceived((ArrayList<HomeEntry>) o);
                    }

                    public void onEntriesReceived(ArrayList<HomeEntry> list) {
                        super.onNext(list);
                        // Swaps in the server list for tap handling before the adapter copies it,
                        // so taps and cells use the same four entries.
                        entries = list;
                        adapter.updateEntries(entries);
                    }
                });
    }

    @Override
    public void onRefresh() {

    }

}
