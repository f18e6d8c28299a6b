/*
 * Lists nearby Wi-Fi networks that the tmsdk WifiConnectManager has checked, lets the user connect
 * to one, and mirrors the system Wi-Fi switch and the current connection in a header row. onCreate
 * binds views and listeners, then initWifi creates the manager with connectListener, registers the
 * two receivers and starts the first scan or switches Wi-Fi on. Scan data flows from
 * scanResultsReceiver, the pull-to-refresh listener or the enabled broadcast into scanWifi, then
 * to checkWifiInfoList, then back through onCheckResult, getOutputItemList and the sort into the
 * adapter. A tap on an item fills connectingWifi and calls connectWifi, and onConnectResult then
 * updates the status text, icon and a result dialog. The fields connectingWifi, connected and
 * scanResultList are shared by the listener, the receivers and the click handlers, and onDestroy
 * clears posted callbacks, unregisters both receivers and frees the manager.
 */
package com.tencent.reading.kkvideo.wifi;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.detail.helper.FreeWifiHelper;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.kkvideo.wifi.list.WifiItem;
import com.tencent.reading.kkvideo.wifi.list.WifiListAdapter;
import com.tencent.reading.log.Logger;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.SettingItemView;
import com.tencent.reading.ui.view.StatefulLoadingView;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tmsdk.bg.module.wificonnect.IWifiConnectListener;
import tmsdk.bg.module.wificonnect.WifiConnectManager;
import tmsdk.bg.module.wificonnect.wifiInfoPublic;
import tmsdk.common.creator.ManagerCreatorC;

/**
 * Relies on AbsDetailActivity for isRelateNews, mIsFinishFromSlide, isOnlyMySelfInStack,
 * quitActivity and setFinishPendingTransition, which the exit path at the end of the class uses.
 */
public class KkFreeWifiListActivity extends AbsDetailActivity {

    /**
     * Assigned in onCreate before initViews, because initViews already calls
     * refreshCurrentConnection and updateWifiSwitch, which both read it.
     */
    private WifiManager wifiManager;//wifiMagager类
    private WifiListAdapter wifiAdapter = null;
    private PullRefreshListView wifiListView;
    private PullToRefreshFrameLayout wifiListContainer;
    private ProgressDialog progressDialog = null;//连接中进度条
    /**
     * Last scan converted to wifiInfoPublic; scanWifi sets it before calling checkWifiInfoList so
     * that onCheckResult can merge the check results back onto the same objects.
     */
    private List<wifiInfoPublic> scanResultList;
    private WifiConnectManager wifiConnectManager = null;
    /**
     * Network last tapped or last seen connected; onConnectResult compares against it, and the
     * supplicant COMPLETED branch uses it to seed an empty list.
     */
    private wifiInfoPublic connectingWifi;
    /**
     * Set true on a successful connect result or when refreshCurrentConnection sees a completed
     * link; it picks the current-Wi-Fi icon and decides whether turning Wi-Fi off also opens
     * system settings.
     */
    private boolean connected = false;
    /**
     * Created with the activity on the main thread; it carries the delayed scan and the refresh
     * timeout, and onDestroy removes everything posted to it.
     */
    private Handler handler = new Handler();

    private TitleBar titleBar;
    private View lineView;
    private SettingItemView systemWifiItem;
    private ImageView systemWifiOpenBtn;
    private SettingItemView freeWifiItem;
    private ImageView currentWifiOpenBtn;
    private ImageView downloadWifiBtn;
    private StatefulLoadingView statefulLoadingView;

    /**
     * Callbacks registered with the manager in initWifi; results arrive after checkWifiInfoList
     * and connectWifi calls.
     */
    private IWifiConnectListener connectListener = new IWifiConnectListener() {
        private AlertDialog alertDialog = null;

        // Merges the check results into scanResultList, sorts with WifiItem.ScoreComparator and
        // looks at only the first three sorted items, keeping those with a non-empty SSID and
        // either score >= 0 or safeType 0 or 2. Example: sorted A(score 5), B(empty SSID), C(score
        // -1, safeType 1), D(score 3) gives a list of only A, since D lies past the third slot.
        @Override
        public void onCheckResult(int errorCode, List<wifiInfoPublic> checkResultList) {
            List<WifiItem> outList = new ArrayList<WifiItem>();
            List<WifiItem> checkList = new ArrayList<WifiItem>();
            for(wifiInfoPublic ssidMidInfo : checkResultList){
            }
            //对所有的wifi列表进行排序
            outList = getOutputItemList(scanResultList, checkResultList);
            Collections.sort(outList, new WifiItem.ScoreComparator());
            //最多取前三个，把有分数或安全类型为0、2的wifi加入新的列表中去
            int outSize = outList.size() > 3 ? 3 : outList.size();
            for (int i = 0; i < outSize; i++) {
                if(TextUtils.isEmpty(outList.get(i).ssid)){
                    continue;
                }
                if (outList.get(i).score >= 0
                        || outList.get(i).safeType == 0
                        || outList.get(i).safeType == 2) {
                    checkList.add(outList.get(i));
                }
            }
            // With at least one candidate, the list is shown, the pull-refresh spinner is ended,
            // the loading view is set to status 0 and the adapter contents are replaced.
            if(checkList.size() > 0){
                wifiListContainer.setVisibility(View.VISIBLE);
                wifiListView.finishRefresh(true);//结束下拉刷新状态
                statefulLoadingView.setStatus(0);
                wifiAdapter.setData(checkList);
                wifiAdapter.notifyDataSetChanged();
            }else{
                wifiListView.finishRefresh(true);//结束下拉刷新状态
                // With no candidate, items already in the adapter stay on screen; status 1 is
                // shown and the list hidden only when nothing was shown before.
                if(wifiAdapter == null || wifiAdapter.getCount() == 0){
                    statefulLoadingView.setStatus(1);
                    wifiListContainer.setVisibility(View.GONE);
                }
            }

            if(-10102 == errorCode && checkResultList.size() > 0){
            }
        }

        // Reports the outcome of a connectWifi call; the progress dialog is closed and a
        // confirm-only dialog shows the result.
        @Override
        public void onConnectResult(int errorCode, wifiInfoPublic info) {
            // 如果重连的wifi和最后点击的wifi不一致，则不理它
            if (connectingWifi != null && info != null && (!TextUtils.equals(connectingWifi.ssid, info.ssid))) {
                return;
            }
            // connectingWifi takes the reported network, which may be null on failure.
            connectingWifi = info;
            progressDialog.dismiss();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(KkFreeWifiListActivity.this);
            alertDialog.setTitle("提示");
            // The code -10105 sets connected and status 1 (connected text); -10114 or -10115 and
            // every other code set status 5 (error text).
            if (-10105 == errorCode)//连接成功
            {
                alertDialog.setMessage("连接到:" + info.ssid + "成功");
                connected = true;
                updateConnectStatus(1);
            } else if (-10114 == errorCode
                    || -10115 == errorCode)//自动连接失败
            {
                alertDialog.setMessage("自动连接失败 ");
                connected = false;
                updateConnectStatus(5);
            } else {
                // Uses "none" when info is null so the message can still be built.
                alertDialog.setMessage("连接到:" + (info == null ? "none" : info.ssid) + " 失败 ");
                connected = false;
                updateConnectStatus(5);
            }
            // Runs after connected is set in every branch, so the icon matches the outcome.
            updateCurrentWifiIcon();
            alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        }
    };

    /**
     * Tracks the radio switch and connection progress to keep the list, loading view, switch icon
     * and header row in step.
     */
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_UNKNOWN);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLING:
                    case WifiManager.WIFI_STATE_DISABLED:
                        // Re-reads isWifiEnabled, so the list is hidden and status 2 shown only
                        // when the manager reports Wi-Fi off at that moment.
                        if (!wifiManager.isWifiEnabled()) {
                            wifiListContainer.setVisibility(View.GONE);
                            statefulLoadingView.setStatus(2);
                        }
                        updateWifiSwitch();
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        // While Wi-Fi is turning on, existing items stay visible; with none,
                        // status 3 is shown.
                        if(wifiAdapter != null && wifiAdapter.getCount() > 0){
                            wifiListContainer.setVisibility(View.VISIBLE);
                            statefulLoadingView.setStatus(0);
                        }else{
                            statefulLoadingView.setStatus(3);
                        }
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        updateWifiSwitch();
                        // Waits 500 ms after Wi-Fi reports enabled before scanning, and passes
                        // false so the scan runs without the foreground check.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scanWifi(false);
                            }
                        }, 500);
                        break;
                    default:
                        break;
                }
            } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    // supplicant表达式
                    || intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                // Re-reads the supplicant state from the connection info on each network or
                // supplicant broadcast rather than from the intent.
                SupplicantState state = wifiManager.getConnectionInfo()
                        .getSupplicantState();

                if (state == SupplicantState.SCANNING) {
                }
                if (state == SupplicantState.ASSOCIATED
                        || state.toString().equals("AUTHENTICATING")
                        || state == SupplicantState.ASSOCIATING) {
                } else if (state == SupplicantState.COMPLETED) {
                    // On a completed connection the header row is refreshed; if the list is still
                    // empty but a network is known, it is shown as the only item and a scan is
                    // started to fill the rest.
                    refreshCurrentConnection();
                    if(wifiAdapter.getCount() == 0 && connectingWifi != null){
                        List<WifiItem> list = new ArrayList<WifiItem>();
                        list.add(new WifiItem(connectingWifi));
                        wifiAdapter.setData(list);
                        wifiAdapter.notifyDataSetChanged();
                        wifiListContainer.setVisibility(View.VISIBLE);
                        statefulLoadingView.setStatus(0);
                        scanWifi(false);
                    }
                } else if (state == SupplicantState.INACTIVE
                        || !state.toString().equals("DISCONNECTED")) {

                }
            }
        }
    };

    /**
     * Each scan-results broadcast runs scanWifi(true), which proceeds only while the app is on
     * top; since scanWifi itself calls startScan, each batch of results requests the next one
     * while the app stays in front.
     */
    private BroadcastReceiver scanResultsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanWifi(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window format and background are set before super.onCreate and setContentView.
        this.getWindow().setFormat(
                PixelFormat.TRANSLUCENT);
        this.getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_no_wifi_layout);//布局
        this.isRelateNews = false;
        // Must come before initViews, which reads wifiManager through refreshCurrentConnection and
        // updateWifiSwitch.
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        initViews();
        setListeners();
        // Runs after initViews and setListeners because it touches wifiListContainer and
        // statefulLoadingView and may trigger list callbacks.
        initWifi();
        FreeWifiHelper.openWifiList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page exposure on every resume, not only the first one.
        VideoReporter.reportPageExposure("wifiManagerPage");
    }

    /**
     * 初始化wifi
     */
    private void initWifi() {
        // Any Exception or Throwable during setup sets FreeWifiHelper.isFreeWifiInit to false,
        // logs the message and closes the activity.
        try {
            progressDialog = new ProgressDialog(this);
            //设置progressDialog的风格
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            //progressDialog的消息
            progressDialog.setMessage("正在连接中...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);//false 点击对话框以外的地方时，不关闭对话框
            // Back cancels the connecting dialog, while touches outside it do not.
            progressDialog.setCancelable(true);//true 对话框会取消 false 点击返回按钮时 对话框不会取消

            // The manager must be initialised with the listener before any scan, because scanWifi
            // calls checkWifiInfoList on it.
            wifiConnectManager = ManagerCreatorC.getManager(WifiConnectManager.class);//获取wifiConnectManager实例
            wifiConnectManager.init(this.connectListener);//初始化wifiConnectManager

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            this.registerReceiver(this.wifiStateReceiver, intentFilter);
            this.registerReceiver(this.scanResultsReceiver, new IntentFilter(
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

            // On Android M and later the no-argument permission helper decides between requesting
            // CHANGE_WIFI_STATE, scanning and enabling; below M the same scan or enable choice is
            // made directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                onRequestPermissionsResult();
            else if (wifiManager.isWifiEnabled()) {
                // A refused scan hides the list and shows status 2; an accepted scan shows status
                // 3 until check results arrive.
                if (!wifiManager.startScan()) {
                    wifiListContainer.setVisibility(View.GONE);
                    statefulLoadingView.setStatus(2);
                } else {
                    statefulLoadingView.setStatus(3);
                }
            } else
                enableWifi();
        } catch (Exception e) {
            FreeWifiHelper.isFreeWifiInit = false;
            Logger.e("KkFreeWifiListActivity", "initCommon isFreeWifiInit is false e = " + e.getMessage());
            this.finish();
        } catch (Throwable e) {
            FreeWifiHelper.isFreeWifiInit = false;
            Logger.e("KkFreeWifiListActivity", "initCommon isFreeWifiInit is false e = " + e.getMessage());
            this.finish();
        }
    }

    /**
     * A helper with no arguments, separate from the framework callback below; it requests
     * CHANGE_WIFI_STATE with request code 1 when missing, otherwise scans or enables Wi-Fi.
     */
    public void onRequestPermissionsResult() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CHANGE_WIFI_STATE}, 1);
        } else if (wifiManager.isWifiEnabled()) {
            if (!wifiManager.startScan()) {
                wifiListContainer.setVisibility(View.GONE);
                statefulLoadingView.setStatus(2);
            } else {
                statefulLoadingView.setStatus(3);
            }
        } else
            enableWifi();
    }

    /**
     * On a grant for request code 1 only enableWifi runs; it changes nothing when Wi-Fi is already
     * on, and when it turns Wi-Fi on, scanning follows from the enabled broadcast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    enableWifi();
                }
        }
    }

    /**
     * 初始化界面控件
     */
    private void initViews(){
        titleBar = (TitleBar)findViewById(R.id.free_wifi_title);

        downloadWifiBtn = (ImageView)findViewById(R.id.download_wifi_btn);

        systemWifiItem = (SettingItemView)findViewById(R.id.system_wifi);
        systemWifiOpenBtn = (ImageView)findViewById(R.id.system_wifi_open_btn);

        freeWifiItem = (SettingItemView)findViewById(R.id.free_wifi_layout);
        currentWifiOpenBtn = (ImageView)findViewById(R.id.current_wifi_open_btn);
        // Gives the SSID label a minimum width of 200 dp converted to pixels.
        freeWifiItem.getmLeftDesc().setMinWidth(ScreenUtils.dipToPx(200));

        lineView = findViewById(R.id.line);

        statefulLoadingView = (StatefulLoadingView)findViewById(R.id.statefulLoadingView);
        statefulLoadingView.setEmptyLayoutResId(R.layout.video_free_wifi_empty_tips_layout);
        statefulLoadingView.setErrorLayoutResId(R.layout.video_free_wifi_error_tips_layout);
        statefulLoadingView.setVisibility(View.VISIBLE);
        // Starts on status 2 with the list hidden; the first scan or check result changes both.
        statefulLoadingView.setStatus(2);
        // Fills the header row from the live connection before the list exists.
        refreshCurrentConnection();

        wifiListContainer = (PullToRefreshFrameLayout)findViewById(R.id.wifi_listview);
        wifiListView = wifiListContainer.getPullToRefreshListView();
        wifiListContainer.setBackgroundResource(R.drawable.setting_view_bg_selector);
        wifiListContainer.setVisibility(View.GONE);
        wifiListView.setSelector(R.color.transparent);
        updateWifiSwitch();
        // The adapter is created here and reused; onCheckResult and the receivers only swap its
        // data.
        wifiAdapter = new WifiListAdapter(this);
        wifiListView.setAdapter(wifiAdapter);

        // Pads the title bar for the immersive status-bar layout.
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    /**
     * 设置各个控件的监听
     */
    private void setListeners() {
        // Dismisses a visible connecting dialog before leaving so it is not left attached to a
        // finishing window.
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                quitActivity();
                finish();
            }
        });
        // With Wi-Fi on, a refresh scans and posts a 20000 ms fallback that ends the spinner if no
        // check result ends it sooner; with Wi-Fi off it ends at once.
        wifiListView.setOnRefreshListener(new PullRefreshListView.RefreshListener() {
            @Override
            public void onRefresh(boolean isUserAction, String lastUpdateTime, boolean manual) {
                if (wifiManager.isWifiEnabled()) {
                    scanWifi(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wifiListView.finishRefresh(true);
                        }
                    }, 20000L);
                } else {
                    wifiListView.finishRefresh(true);
                }
            }
        });
        wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row id, not the position, is used as the adapter index, and rows with a
                // negative id are ignored.
                if (id >= 0) {
                    // Clears connected and records the tapped network before any dialog, so the
                    // header shows its SSID with the not-connected text even if the user cancels.
                    connected = false;
                    final WifiItem item = (WifiItem) wifiAdapter.getItem((int) id);
                    if (item != null) {
                        connectingWifi = new wifiInfoPublic();
                        connectingWifi.ssid = item.ssid;
                        connectingWifi.bssid = item.bssid;
                        connectingWifi.level = item.level;
                        connectingWifi.score = item.score;
                        updateCurrentWifiIcon();
                        freeWifiItem.setLeftDesc(item.ssid);
                        updateConnectStatus(2);
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(wifiListView
                                .getContext());
                        alertDialog.setTitle("提示");
                        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        // 无分数且需要密码时，只对安全类型为2的wifi弹出密码框
                        if (item.score < 0 && item.safeType != 0) {
                            if (2 == item.safeType) {
                                alertDialog.setMessage("请输入密码");

                                final EditText editText = new EditText(KkFreeWifiListActivity.this);
                                editText.setInputType(InputType.TYPE_CLASS_TEXT
                                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);//密码输入，不显示明文
                                alertDialog.setView(editText);

                                alertDialog.setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String psw = editText.getText().toString();// 得到输入密码框的内容
                                                // Uses the password overload; status 0 shows the
                                                // progress dialog and the result then comes through
                                                // onConnectResult, -10104 shows the install toast,
                                                // and any other value is shown with its number.
                                                int workStatus = wifiConnectManager.connectWifi(item,
                                                        psw);
                                                if (workStatus == 0) {
                                                    progressDialog.show();
                                                } else if (-10104 == workStatus) {
                                                    Toast.makeText(KkFreeWifiListActivity.this,
                                                            "wifi manager need to be installed",
                                                            Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(KkFreeWifiListActivity.this,
                                                            "connect wifi error:" + workStatus,
                                                            Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                alertDialog.create().show();
                            }
                        } else {
                            // Scored networks or those with safeType 0 get a plain confirmation
                            // that leads to connectToWifi.
                            alertDialog.setMessage("确认连接_" + item.ssid + "  吗?");
                            alertDialog.setPositiveButton("确认",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            connectToWifi(item);
                                        }
                                    });
                            alertDialog.create().show();
                        }
                    }
                }
            }
        });
        systemWifiOpenBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Turning Wi-Fi off also opens system settings when a connection was active, and
                // it resets the header text, hides the list and shows status 2 without waiting for
                // the broadcast.
                if (wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(false);
                    if(connected){
                        openWifiSettings();
                    }
                    updateConnectStatus(2);
                    wifiListContainer.setVisibility(View.GONE);
                    statefulLoadingView.setStatus(2);
                } else {
                    enableWifi();
                }
            }
        });

        // Leaves connection changes for the current network to the system Wi-Fi settings screen.
        currentWifiOpenBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                openWifiSettings();
            }
        });

        // Reports the click, then opens the download page in a browser through a browsable VIEW
        // intent with no fixed component.
        downloadWifiBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                VideoReporter.reportEvent("free_wifi_module", "downloadWifiMangerBtn");
                Uri uri = Uri.parse("http://download.example/wifimanager");
                Intent intent = new Intent().setAction(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(uri);
                intent.setComponent(null);
                startActivity(intent);
            }
        });
    }

    /**
     * Failure to start the settings screen is caught and shown as a short toast.
     */
    private void openWifiSettings(){
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try{
            startActivity(intent);
        }catch(Exception e){
            Toast.makeText(this,"打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新当前连接状态，已连接时显示当前连接的wifi
     */
    private void refreshCurrentConnection() {
        if (wifiManager.isWifiEnabled()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                if (TextUtils.isEmpty(info.getSSID())) {
                    hideConnectedItem();
                } else if (info.getSupplicantState() == SupplicantState.COMPLETED) {

                    String ssid = info.getSSID();
                    // "<unknown ssid>" is the placeholder the platform returns when the SSID is
                    // not available, so such a connection is not shown.
                    if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(info.getBSSID()) && !TextUtils.equals("<unknown ssid>", ssid)) {
                        showConnectedItem();
                        if (connectingWifi == null) {
                            connectingWifi = new wifiInfoPublic();
                        }
                        // Strips the quotes the platform puts around SSIDs, so the text "Home" in
                        // quotes becomes Home; a single quote character is kept because length
                        // must exceed 1. The header label below still uses the raw quoted value.
                        connectingWifi.ssid = ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")
                                ? ssid.substring(1, ssid.length() - 1) : ssid;
                        connectingWifi.bssid = info.getBSSID();
                        connectingWifi.level = info.getRssi();
                        // A live connection is given score 0, so onConnectResult and the list
                        // treat it as a scored network.
                        connectingWifi.score = 0;
                        connected = true;
                        freeWifiItem.setLeftDesc(info.getSSID());
                        updateConnectStatus(1);
                        currentWifiOpenBtn.setBackgroundResource(R.drawable.free_wifi_disconnect_wifi_icon_selector);
                    }
                }
            }
        } else {
            hideConnectedItem();
        }
    }

    /**
     * 显示当前连接的wifi条目
     */
    private void showConnectedItem() {
        freeWifiItem.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏当前连接的wifi条目
     */
    private void hideConnectedItem() {
        freeWifiItem.setVisibility(View.GONE);
    }

    /**
     * 更新连接状态
     *
     * 当前连接的wifi状态1、已连接2、未连接3、断开中4、连接中5、连接失败
     */
    private void updateConnectStatus(int status){
        if( 1 == status){
            freeWifiItem.setLeftDesc2(getString(R.string.free_wifi_has_connect));
        }else if(2 == status){
            freeWifiItem.setLeftDesc2(getString(R.string.free_wifi_no_connect));
        }else if(3 == status){
            freeWifiItem.setLeftDesc2(getString(R.string.free_wifi_dis_connecting));
        }else if(4 == status){
            freeWifiItem.setLeftDesc2(getString(R.string.free_wifi_connecting));
        }else if(5 == status){
            freeWifiItem.setLeftDesc2(getString(R.string.free_wifi_connect_error));
        }
    }

    /**
     * 根据连接状态切换当前wifi按钮的图标
     */
    private void updateCurrentWifiIcon() {
        if (connected) {
            currentWifiOpenBtn.setBackgroundResource(R.drawable.free_wifi_disconnect_wifi_icon_selector);
        } else {
            currentWifiOpenBtn.setBackgroundResource(R.drawable.free_wifi_connect_wifi_icon_selector);
        }
    }

    /**
     * 根据wifi是否打开更新开关图标
     */
    private void updateWifiSwitch() {
        if (wifiManager.isWifiEnabled()) {
            systemWifiOpenBtn.setImageResource(R.drawable.setting_push_btn_selected);
        } else {
            systemWifiOpenBtn.setImageResource(R.drawable.setting_push_btn_unselected);
        }
    }

    /**
     * Returns the result of setWifiEnabled(true) when Wi-Fi is off, or true when it is already on;
     * the callers in this class ignore the value.
     */
    private boolean enableWifi() {
        if (!wifiManager.isWifiEnabled()) {
            return wifiManager.setWifiEnabled(true);
        }
        return true;
    }

    /**
     * Connects without a password; connectingWifi is replaced only on status 0, so the SSID filter
     * in onConnectResult matches this request.
     */
    private void connectToWifi(final wifiInfoPublic ssidInfo) {
        int workStatus = wifiConnectManager.connectWifi(ssidInfo);
        if (workStatus == 0) {
            progressDialog.show();
            connectingWifi = ssidInfo;
            showConnectedItem();
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        } else if (-10104 == workStatus) {
            Toast.makeText(this, "wifi manager need to be installed", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "connect wifi error:" + workStatus, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Posted scans and refresh timeouts are removed first so none runs after destroy; receiver and
     * manager teardown run inside a try whose exceptions are swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        try {
            this.unregisterReceiver(this.wifiStateReceiver);
            this.unregisterReceiver(this.scanResultsReceiver);
            if (wifiConnectManager != null) {
                wifiConnectManager.cancelAutoConnect();
                wifiConnectManager.free();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Wraps each ScanResult in a WifiItem, which is stored as wifiInfoPublic; a null or empty list
     * gives an empty result.
     */
    public static List<wifiInfoPublic> getInputItemList(List<ScanResult> scanList) {
        List<wifiInfoPublic> inputItemist = new ArrayList<wifiInfoPublic>();
        if (!CollectionUtils.isEmpty(scanList)) {
            for (ScanResult scanInfo : scanList) {
                inputItemist.add(new WifiItem(scanInfo));
            }
        }
        return inputItemist;
    }

    /**
     * For each entry of the first list, copies allowProduct and score from every second-list entry
     * whose BSSID matches, ignoring case, so the last match wins. Entries of the first list are
     * changed in place and all of them are output in their order. Example: first [X with bssid
     * aa:bb], second [AA:BB with score 7] gives [X with score 7].
     */
    public static List<WifiItem> getOutputItemList(List<wifiInfoPublic> testlist,
                                                   List<wifiInfoPublic> scanlist) {
        List<WifiItem> outProviderList = new ArrayList<WifiItem>();
        for (wifiInfoPublic ssidInfo : testlist) {
            for (wifiInfoPublic ssid : scanlist) {
                if (ssidInfo.bssid.equalsIgnoreCase(ssid.bssid)) {
                    ssidInfo.allowProduct = ssid.allowProduct;
                    ssidInfo.score = ssid.score;
                }
            }
            outProviderList.add(new WifiItem(ssidInfo));
        }
        return outProviderList;
    }

    /**
     * With true, the scan runs only when DeviceUtils2.isAppOnTop reports the app in front. The
     * results read right after startScan are those the platform already holds, not those of the
     * scan just requested.
     */
    private void scanWifi(boolean isNeedGetRunningTasksSuccess) {
        boolean isScanAllowed = true;
        if (isNeedGetRunningTasksSuccess) {
            isScanAllowed = DeviceUtils2.isAppOnTop();
        }
        if(isScanAllowed) {
            wifiManager.startScan();
            scanResultList = getInputItemList(wifiManager.getScanResults());
            wifiConnectManager.checkWifiInfoList(scanResultList);
        }
    }

    /**
     * On the first release of Back, closes a visible connecting dialog, then lets the superclass
     * handle the key as usual.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Clears isRelateNews, then uses the superclass exit when this is the only activity in the
     * stack and a transition finish otherwise.
     */
    @Override
    public void quitActivity() {
        if(isRelateNews){
            isRelateNews = false;
        }
        if(isOnlyMySelfInStack()){
            super.quitActivity();
        }else{
            finishWithTransition();
        }
    }

    /**
     * After a slide-to-finish only a fast fade-out is applied; otherwise the superclass sets the
     * finish transition.
     */
    private void finishWithTransition(){
        finish();
        if (mIsFinishFromSlide) {
            overridePendingTransition(0, R.anim.fade_out_very_fast);
        } else {
            setFinishPendingTransition();
        }
    }
}
