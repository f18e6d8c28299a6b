/*
 * Hosts one Hippy page described by a HippyItem taken from the launching intent. Two steps must
 * both finish before the page is built: the bundle file on disk must pass verification or be
 * downloaded, and the Hippy engine must be initialized. pendingCount tracks these steps.
 * loadHippyView decrements it and builds the root view only when it reaches zero, so the steps can
 * finish in either order. If either step fails, the loading view shows status 2 and a flag is set,
 * and a tap on the error layout retries only the step that failed. The activity forwards resume,
 * stop and destroy to the engine manager.
 */
package com.tencent.reading.hippy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mtt.hippy.HippyEngineEventListener;
import com.tencent.mtt.hippy.HippyEngineManager;
import com.tencent.mtt.hippy.HippyRootView;
import com.tencent.mtt.hippy.HippyRootViewParams;
import com.tencent.mtt.hippy.bridge.bundleloader.HippyBundleLoader;
import com.tencent.mtt.hippy.bridge.bundleloader.HippyFileBundleLoader;
import com.tencent.reading.R;
import com.tencent.reading.hippy.register.HippyRegister;
import com.tencent.reading.hippy.register.HippyRegister.HippyCallback;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.StatefulLoadingView;
import com.tencent.reading.utils.tips.TipsToaster;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.info.DownloadTaskInfo;
import com.tencent.thinker.framework.base.download.filedownload.listener.DownloadStateListener;
import com.tencent.thinker.framework.base.download.filedownload.task.DownloadTask;
import com.tencent.thinker.framework.base.download.filedownload.util.DownloadFileUtil;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/***
 * Hippy容器
 */
public class HippyActivity extends BaseActivity implements HippyEngineEventListener, HippyCallback, DownloadStateListener {

    public static final String KEY_BUNDLE_URL = "bundle_url";
    public static final String KEY_COMPONENT_NAME  = "component_name";
    public static final String KEY_MODULE_NAME = "module_name";
    /**
     * Extra key for a serialized HippyItem. parseIntent reads it with getSerializableExtra, and
     * HippyUtilModule.openNewTab writes it.
     */
    public static final String KEY_HIPPY_ITEM = "hippy_item";
    private FrameLayout rootLayout;
    private HippyEngineManager engineManager;
    private HippyRootView rootView;
    private HippyItem hippyItem;
    private HippyEngineProvider engineProvider;
    /**
     * Set when the engine reports failed initialization. The error-layout click clears it and
     * calls initEngine again.
     */
    private boolean engineInitFailed;
    /**
     * Set when the bundle download fails. The error-layout click clears it and runs
     * checkBundleAndLoad again.
     */
    private boolean reloadOnRetry;
    private StatefulLoadingView loadingView;
    /**
     * Counts the two steps still outstanding: bundle ready and engine ready. For example, a
     * verified bundle takes it from 2 to 1, and engine initialization then takes it from 1 to 0,
     * which loads the view.
     */
    private AtomicInteger pendingCount = new AtomicInteger(2);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hippy_activity_layout);
        bindViews();

        parseIntent();

        // Neither intent source gave an item. Returning here stops the later steps from reading a
        // null hippyItem.
        if (hippyItem == null) {
            TipsToaster.getInstance().showTips("参数缺失，页面打开失败");
            quitActivity();
            return;
        }

        // The bundle check runs first and may call loadHippyView at once when the file verifies.
        // The engine branch below supplies the other decrement, so whichever step finishes second
        // builds the view.
        checkBundleAndLoad();


        //是否初始化完成
        if (HippyEngineHolder.getInstance().isEngineReady()) {
            // A shared engine that is already ready counts as a finished step right away.
            engineManager = HippyEngineHolder.getInstance().getEngineManager();
            loadHippyView();
        } else {
            initEngine();
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // An Item parcelable under this key takes precedence. Its getHippyInfo supplies the
            // page description.
            Item item = bundle.getParcelable("com.tencent.reading.detail");
            if (item != null) {
                hippyItem = item.getHippyInfo();
            }
        }

        // Fallback used when there is no Item or it has no Hippy info. This is the path openNewTab
        // uses.
        if (hippyItem == null) {
            hippyItem = (HippyItem) intent.getSerializableExtra(KEY_HIPPY_ITEM);
        }
    }

    private void initEngine() {
        engineProvider = new HippyEngineProvider(Application.getInstance());
        // Engine manager created through the provider.
        engineManager = engineProvider.createHippyEngineManager();

        //监听Hippy引擎引擎初始化
        engineManager.addEngineEventListener(this);
        HippyRegister.register(this, false);
    }

    private void bindViews() {
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);

        loadingView = (StatefulLoadingView) findViewById(R.id.loading_view);

        // The loading view starts in status 3, and the error click puts it back into status 3
        // before retrying.
        loadingView.setStatus(3);
        loadingView.setOnErrorLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.setStatus(3);
                // Both flags are checked independently, so if both steps failed, one tap retries
                // both.
                if (reloadOnRetry) {
                    reloadOnRetry = false;
                    checkBundleAndLoad();
                }
                if (engineInitFailed) {
                    engineInitFailed = false;
                    initEngine();
                }
            }
        });
    }

    private HippyBundleLoader createBundleLoader() {
        return new HippyFileBundleLoader(
                HippyPathUtil.getBundlePath(hippyItem.bundleUrl), true, hippyItem.getModuleName());
    }

    private void loadHippyView() {
        // Only the call that brings the count to zero builds the view. Earlier calls just record
        // that one step is done.
        if (pendingCount.decrementAndGet() == 0) {

            HippyRootViewParams.Builder params = new HippyRootViewParams.Builder();
            params.setBundleLoader(createBundleLoader())
                    .setActivity(this)
                    .setName(hippyItem.getComponentName())
                    .setLaunchParams(null);

            rootView = engineManager.loadInstance(params.build());

            // The loading view is hidden and the root view fills the container layout.
            loadingView.setVisibility(View.GONE);
            rootLayout.addView(rootView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        }
    }


    @Override
    public void onEngineInitialized(boolean result) {
        if (result) {
            loadHippyView();
        } else {
            // A failure leaves pendingCount unchanged, so a later successful initialization after
            // a retry still supplies the missing decrement.
            engineInitFailed = true;
            loadingView.setStatus(2);
        }
    }

    /**
     * 检查bundle是否下载
     */
    private void checkBundleAndLoad() {
        String bundleUrl = hippyItem.getBundleUrl();
        String bundlePath = HippyPathUtil.getBundlePath(bundleUrl);
        String saveFolder = HippyPathUtil.getBundleDir(bundleUrl);
        String fileName = DownloadFileUtil.getFileName(bundlePath);

        File file = new File(bundlePath);
        String absolutePath = "";
        // If the file is missing, verifyFile receives an empty path instead of a nonexistent one.
        if (file.exists()) {
            absolutePath = file.getAbsolutePath();
        }
        // Checks the local file against the expected MD5, honouring checkMd5. If the check fails,
        // the bundle is downloaded into the same HippyPathUtil.getBundlePath location that
        // createBundleLoader later reads.
        if (!FileDownloadUtil.verifyFile(absolutePath, hippyItem.getBundleMd5(), hippyItem.checkMd5, false)) {
            DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo(
                    bundleUrl,
                    hippyItem.getBundleUrl(),
                    hippyItem.getBundleMd5(), "0", bundlePath, saveFolder, fileName, true, hippyItem.checkMd5);
            downloadTaskInfo.setUrl(hippyItem.getBundleUrl());
            DownloadTask downloadTask = new DownloadTask(downloadTaskInfo.getUrl(), -1000, downloadTaskInfo, FileDownloadManager.getInstance());
            FileDownloadManager.getInstance().addTask(downloadTaskInfo.getTaskId(), downloadTask);
            // The listener is keyed by the task id, so this task's state changes arrive at
            // downloadStateChanged.
            FileDownloadManager.getInstance().addListener(downloadTaskInfo.getTaskId(), this);
        } else {
            loadHippyView();
        }
    }

    @Override
    public void downloadStateChanged(String taskId, int state, int errCode, String errMsg) {
        // Only these two states change the flow. Every other state is ignored.
        if (state == 772) {
            // 下载完成
            loadHippyView();
        } else if (state == 517) {
            // 下载失败
            reloadOnRetry = true;
            loadingView.setStatus(2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // engineManager is null when onCreate quit early for a missing item.
        if (engineManager != null) {
            engineManager.onEngineResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (engineManager != null) {
            engineManager.onEnginePause();
        }
    }

    @Override
    protected void onDestroy() {
        if (engineManager != null) {
            // The Hippy instance and the engine listener are released before the activity is torn
            // down.
            engineManager.destroyInstance(rootView);
            engineManager.removeEngineEventListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void callBack() {
        //提前加载hippy引擎部分代码管理
        engineManager.initEngineInBackground();
    }
}
