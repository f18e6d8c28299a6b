/*
 * Builds a scrollable debug panel whose switches are stored as marker files under FileUtil's root
 * directory, so their state persists on disk between runs. The constructor settles the appid, init
 * points FileUtil at root/<appid>, and initWidget then lays out the rows from top to bottom. Those
 * rows are five checkboxes each tied to one marker file, a spinner choosing production or test
 * plugin download, and a TargetVersion editor backed by config.txt. Each control reads its file
 * once when built and rewrites it when the user acts on it.
 */
package com.tencent.intervideo.nowproxy.xtool;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ODToolView extends ScrollView {

    /**
     * Pixel margins and paddings shared by the block labels and the TargetVersion row; setMargins
     * and setPadding take them as raw pixels.
     */
    private static int TOP_PADDING = 24;
    private static int BOTTOM_PADDING = 24;
    private static int LEFT_PADDING = 24;
    private static int RIGHT_PADDING = 24;
    private static int COLOR_WHITE = Color.rgb(255, 255, 255);
    private static int COLOR_GRAY = Color.rgb(240, 240, 240);
    /**
     * Name of the indicator file that the spinner creates or removes in FileUtil's per-app
     * directory; the same name is also used directly under the root.
     */
    public String txproxyTestEnvironmentIndicatorFileName = "xproxy.test";
    /**
     * Used when the constructor's appid is null or empty; it names the per-app subdirectory
     * created by initEnvPath.
     */
    String mAppid = "1023";
    private LinearLayout contentView;
    /**
     * Field initializers run after super(context) returns, so getContext() here already yields the
     * constructor's context.
     */
    Spinner mTXProxyEnvChooser = new Spinner(getContext());
    /**
     * Holds the spinner's entries; ArrayAdapter shows each entry's toString, which is the wrapped
     * file name.
     */
    final ArrayAdapter<OdsdkFile> mTXProxyEnvChooserAdapter = new ArrayAdapter<OdsdkFile>(getContext(), android.R.layout.simple_spinner_dropdown_item);
    LinearLayout.LayoutParams blockLabelLayoutParams, itemContentLayoutParams, itemKeyLayoutParams, appInfoValueLayoutParams;
    public EditText etTargetVersion;
    private Context context;

    public ODToolView(Context context, String uid, String appid) {
        super(context);
        this.context = context;
        if (!TextUtils.isEmpty(appid)) {
            mAppid = appid;
        }
        init();
    }

    private void init() {
        // product_name from the now_Xtool preferences, or Hy when it is absent or empty, is stored
        // as the app name before the directories are set up.
        SharedPreferences sharedPreferences = context.getSharedPreferences("now_Xtool", Context.MODE_PRIVATE);
        String packageName = sharedPreferences.getString("product_name", "");
        if (TextUtils.isEmpty(packageName)) packageName = "Hy";
        FileUtil.mAppName = packageName;
        // initEnvPath overwrites FileUtil.mAppName with mAppid and creates root/mAppid; every path
        // built later in this view depends on it having run first.
        FileUtil.initEnvPath(context, mAppid);
        initWidget();
    }

    private void initWidget() {
        setBackgroundColor(COLOR_GRAY);

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        addView(contentView);

        // Block labels get 24px on every side, while item rows get only a 2px gap on top.
        blockLabelLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        blockLabelLayoutParams.setMargins(LEFT_PADDING, TOP_PADDING, RIGHT_PADDING, BOTTOM_PADDING);

        itemContentLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        itemContentLayoutParams.setMargins(0, 2, 0, 0);

        // Zero width with weight 1 makes the EditText take whatever width the confirm button
        // leaves in its row.
        itemKeyLayoutParams = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        itemKeyLayoutParams.weight = 1.0f;

        appInfoValueLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appInfoValueLayoutParams.setMargins(LEFT_PADDING, 0, 0, 0);

        TextView appInfoLabel = new TextView(context);
        appInfoLabel.setText("业务：QQ浏览器");
        contentView.addView(appInfoLabel, blockLabelLayoutParams);

        // From here on FileUtil.mAppName equals mAppid, so the root/mAppName paths below point
        // into the directory initEnvPath created.
        FileUtil.mAppName = mAppid;

        TextView commonLabel = new TextView(context);
        commonLabel.setText("通用设置");
        contentView.addView(commonLabel, blockLabelLayoutParams);

//房间测试环境
        String tempRoot = getRootPath() + "/testEnv";
        // Each switch below follows one pattern: a marker file directly under the root, a checkbox
        // showing whether it exists, and a click that creates or deletes it. Creating the parent
        // (the root) first lets createNewFile succeed.
        File testEnv = new File(tempRoot);
        if (!testEnv.getParentFile().exists()) {
            testEnv.getParentFile().mkdirs();
        }
        CheckBox isTestEnv = new CheckBox(context);
        contentView.addView(isTestEnv);
        // State is read only here, so a marker changed by other means later is not reflected until
        // the view is rebuilt.
        isTestEnv.setChecked(testEnv.exists());
        isTestEnv.setText("房间测试环境");
        isTestEnv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the new state when onClick runs. A failed create is
                // ignored, so the box can show checked with no file behind it.
                if (isTestEnv.isChecked()) {
                    try {
                        testEnv.createNewFile();
                    } catch (IOException ignored) {
                    }
                } else {
                    testEnv.delete();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        //now.qq替换h5test.now.qq
        String tempRoot4h5TestWeb = getRootPath() + "/h5testEnv4jiaoyou";
        // Same pattern as above, with the marker file h5testEnv4jiaoyou.
        File h5testEnv4jiaoyou = new File(tempRoot4h5TestWeb);
        if (!h5testEnv4jiaoyou.getParentFile().exists()) {
            h5testEnv4jiaoyou.getParentFile().mkdirs();
        }
        CheckBox isH5TestWeb4jiaoyou = new CheckBox(context);
        contentView.addView(isH5TestWeb4jiaoyou);
        isH5TestWeb4jiaoyou.setChecked(h5testEnv4jiaoyou.exists());
        isH5TestWeb4jiaoyou.setText("now.qq替换h5test.now.qq");
        isH5TestWeb4jiaoyou.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isH5TestWeb4jiaoyou.isChecked()) {
                    try {
                        h5testEnv4jiaoyou.createNewFile();
                    } catch (IOException ignored) {
                    }
                } else {
                    h5testEnv4jiaoyou.delete();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        //h5Page
        String tempRoot4h5Web = getRootPath() + "/h5testEnv";
        // Same pattern, with the marker file h5testEnv.
        File h5testEnv = new File(tempRoot4h5Web);
        if (!h5testEnv.getParentFile().exists()) {
            h5testEnv.getParentFile().mkdirs();
        }
        CheckBox h5Web = new CheckBox(context);
        contentView.addView(h5Web);
        h5Web.setChecked(h5testEnv.exists());
        h5Web.setText("H5测试页面");
        h5Web.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h5Web.isChecked()) {
                    try {
                        h5testEnv.createNewFile();
                    } catch (IOException ignored) {
                    }
                } else {
                    h5testEnv.delete();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

// pm测试环境
        String tempRoot4Test = getRootPath() + "/pmTestEnv";
        // Same pattern, with the marker file pmTestEnv.
        File pmTestEnv = new File(tempRoot4Test);
        if (!pmTestEnv.getParentFile().exists()) {
            pmTestEnv.getParentFile().mkdirs();
        }
        CheckBox isPmTestEnv = new CheckBox(context);
        contentView.addView(isPmTestEnv);
        isPmTestEnv.setChecked(pmTestEnv.exists());
        isPmTestEnv.setText("pm测试环境");
        isPmTestEnv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPmTestEnv.isChecked()) {
                    try {
                        pmTestEnv.createNewFile();
                    } catch (IOException ignored) {
                    }
                } else {
                    pmTestEnv.delete();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

// pm开发环境
        String tempRoot42 = getRootPath() + "/pmTestEnv2";
        // Same pattern, with the marker file pmTestEnv2.
        File pmTestEnv2 = new File(tempRoot42);
        if (!pmTestEnv2.getParentFile().exists()) {
            pmTestEnv2.getParentFile().mkdirs();
        }
        CheckBox isPmTestEnv2 = new CheckBox(context);
        contentView.addView(isPmTestEnv2);
        isPmTestEnv2.setChecked(pmTestEnv2.exists());
        isPmTestEnv2.setText("pm开发环境");
        isPmTestEnv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPmTestEnv2.isChecked()) {
                    try {
                        pmTestEnv2.createNewFile();
                    } catch (IOException ignored) {
                    }
                } else {
                    pmTestEnv2.delete();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });


//------------插件环境选择--------------------
        LinearLayout xproxyediter = new LinearLayout(context);
        xproxyediter.setOrientation(LinearLayout.VERTICAL);
        TextView xproxyLabel = new TextView(context);
        xproxyLabel.setText("插件环境选择");
        xproxyediter.addView(xproxyLabel, blockLabelLayoutParams);
        xproxyediter.addView(mTXProxyEnvChooser);
        contentView.addView(xproxyediter, itemContentLayoutParams);
        mTXProxyEnvChooserAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Must run after the adapter's setup: it fills the adapter, attaches it and the listener,
        // then restores the saved choice.
        resetTXProxyEnvBanner();

//-----------------targetversion-------------------------------------
        TextView targetVersion = new TextView(context);
        targetVersion.setPadding(LEFT_PADDING, TOP_PADDING, RIGHT_PADDING, BOTTOM_PADDING);
        targetVersion.setText("填写TargetVersion");
        targetVersion.setTextSize(14);
        contentView.addView(targetVersion, itemContentLayoutParams);


        final LinearLayout targetVersionUI = new LinearLayout(context);
        targetVersionUI.setPadding(LEFT_PADDING, TOP_PADDING, RIGHT_PADDING, BOTTOM_PADDING);
        targetVersionUI.setOrientation(LinearLayout.HORIZONTAL);
        targetVersionUI.setBackgroundColor(COLOR_WHITE);

        // Zero-sized and focusable even in touch mode, this view sits first in the row, ahead of
        // the EditText in focus order.
        final LinearLayout focusCatchLayout = new LinearLayout(context);
        focusCatchLayout.setOrientation(LinearLayout.HORIZONTAL);
        focusCatchLayout.setFocusable(true);
        focusCatchLayout.setFocusableInTouchMode(true);
        targetVersionUI.addView(focusCatchLayout, new LinearLayout.LayoutParams(0, 0));

        etTargetVersion = new EditText(context);
        // Needs etTargetVersion created just above; it fills the field from config.txt, or with 0.
        resetTargetVersion();
        final Button confirmButton = new Button(context);
        confirmButton.setText("确定设置");
        confirmButton.setTextSize(14);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // FileWriter truncates, so config.txt ends up holding only TargetVersion=<text>;
                // for example, input 8.2 gives TargetVersion=8.2, which resetTargetVersion reads
                // back.
                String targetVersion = etTargetVersion.getText().toString();
                String filePath = getRootPath() + "/" + FileUtil.mAppName + "/config.txt";
                File configFile = new File(filePath);
                try {
                    if (!configFile.exists()) {
                        // If root/<mAppName> is missing this throws IOException, which is printed,
                        // and no success toast appears.
                        configFile.createNewFile();
                    }
                    BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(configFile));
                    bufferedWriter.append("TargetVersion=" + targetVersion);
                    bufferedWriter.newLine();
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    ODToolView.this.toast("设置成功");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                EventCollector.getInstance().onViewClicked(v);
            }
        });

        targetVersionUI.addView(etTargetVersion, itemKeyLayoutParams);
        targetVersionUI.addView(confirmButton);
        contentView.addView(targetVersionUI, itemContentLayoutParams);
    }

    /**
     * Spinner entry wrapping a File whose name is only a label. The name serves both as display
     * text and as the key when the saved selection is restored.
     */
    static class OdsdkFile {
        File file;

        public OdsdkFile(File file) {
            this.file = file;
        }

        /**
         * Absolute path of the wrapped File; for a bare name Java resolves it against the working
         * directory.
         */
        public String getPath() {
            return file.getAbsolutePath();
        }

        @Override
        public String toString() {
            return file.getName();
        }
    }

    /**
     * Rebuilds the two spinner entries (index 0 production, 1 test), installs the listener, then
     * restores the choice from the indicator file.
     */
    private void resetTXProxyEnvBanner() {
        mTXProxyEnvChooserAdapter.clear();
        mTXProxyEnvChooserAdapter.add(new OdsdkFile(new File("从正式环境下载")));
        mTXProxyEnvChooserAdapter.add(new OdsdkFile(new File("从测试环境下载")));
        mTXProxyEnvChooser.setAdapter(mTXProxyEnvChooserAdapter);
        mTXProxyEnvChooser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Writes the chosen entry's absolute path into the indicator file, touching it
                // first so that getFile returns it instead of null.
                if (position > 1) {
                    OdsdkFile item = mTXProxyEnvChooserAdapter.getItem(position);
                    try {
                        FileUtil.touchFile(txproxyTestEnvironmentIndicatorFileName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    File indicatorFile = FileUtil.getFile(txproxyTestEnvironmentIndicatorFileName);
                    if (indicatorFile != null) {
                        try {
                            indicatorFile.createNewFile();
                            BufferedWriter bufferedWriter = new BufferedWriter(
                                    new FileWriter(indicatorFile));
                            bufferedWriter.append(item.getPath());
                            bufferedWriter.newLine();
                            bufferedWriter.flush();
                            bufferedWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Production: drops the test markers from the app env directory and the root.
                if (position == 0) { // 正式环境
                    FileUtil.removeFile(txproxyTestEnvironmentIndicatorFileName);
                    String fileName = getRootPath() + "/" + FileUtil.mAppName + "/xproxy.test";
                    File isProxyTest = new File(fileName);
                    isProxyTest.delete();
                    new File(getRootPath() + "/xproxy.test").delete();
                }
                if (position == 1) { // 测试环境
                    // Deleting first matters because touchFile keeps an existing file's content.
                    // Without it, a stored path could survive and be read back; this way the
                    // indicator ends up empty, which the restore step maps to position 1.
                    FileUtil.removeFile(txproxyTestEnvironmentIndicatorFileName);
                    try {
                        FileUtil.touchFile(txproxyTestEnvironmentIndicatorFileName);
                        String tempRoot = getRootPath() + "/xproxy.test";
                        File testEnv = new File(tempRoot);
                        testEnv.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected the spinner falls back to the production entry.
                parent.setSelection(0);
            }
        });


        // With no indicator file, 0 is selected. An empty file, or a first line naming a path that
        // does not exist, selects 1. An existing path selects the entry with the same file name,
        // for example after choosing test the file is empty, readLine returns null, and 1 is
        // chosen. The listener is already attached, so the restored position is reported to it and
        // its file actions run again.
        File indicatorFile = FileUtil.getFile(txproxyTestEnvironmentIndicatorFileName);
        if (indicatorFile == null) {
            mTXProxyEnvChooser.setSelection(0);
        } else {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(indicatorFile));
                String line = bufferedReader.readLine();
                if (line != null) {
                    File targetPathFile = new File(line);
                    if (targetPathFile.exists()) {
                        for (int i = 0; i < mTXProxyEnvChooserAdapter.getCount(); i++) {
                            OdsdkFile item = mTXProxyEnvChooserAdapter.getItem(i);
                            if (item.file.getName().equals(targetPathFile.getName())) {
                                mTXProxyEnvChooser.setSelection(i);
                                break;
                            }
                        }
                    } else {
                        mTXProxyEnvChooser.setSelection(1);
                    }
                } else {
                    mTXProxyEnvChooser.setSelection(1);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closed in finally so that the reader is released even when readLine fails.
                    if (bufferedReader != null) bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows 0 when config.txt is absent; otherwise it shows the text after the last '=' of the
     * first line, e.g. TargetVersion=8.2 gives 8.2. A line without '=' is shown whole, since
     * lastIndexOf returns -1. An empty file yields a null line, and the resulting exception is
     * printed while the field keeps its text.
     */
    private void resetTargetVersion() {
        String filePath = getRootPath() + "/" + FileUtil.mAppName + "/config.txt";
        File configFile = new File(filePath);
        if (!configFile.exists()) {
            etTargetVersion.setText("0");
            etTargetVersion.clearFocus();
        } else {
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(configFile));
                String line = bufferedReader.readLine();
                bufferedReader.close();
                String targetVersion = line.substring(line.lastIndexOf("=") + 1);
                etTargetVersion.setText(targetVersion);
                etTargetVersion.clearFocus();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Root directory from FileUtil, logged on each call; it is null until initEnvPath has run.
     */
    public String getRootPath() {
        String rootPath = FileUtil.getRootPath();
        Log.d("ODToolView", "getRootPath=" + rootPath);
        return rootPath;
    }

    /**
     * Short toast on the view's context, shown after a successful TargetVersion save.
     */
    public void toast(String log) {
        Toast.makeText(context, log, Toast.LENGTH_SHORT).show();
    }
}
