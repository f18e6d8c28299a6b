/*
 * Wires each button on one screen to a configuration check, and reports every outcome through
 * DebugLogger rather than on screen. Several actions walk the ConfigHolders registered with
 * ConfigHolderManager, skipping the one tagged push_legacy_holder. They either parse each holder's
 * stored data or compare it with the in-memory RemoteConfigV2 held by NewsRemoteConfigHelper.
 * Other actions hand off to RemoteConfigMigrator and RemoteConfigChecker, or save and reload the
 * mine and common configs using the marker string testvalue. The listeners share no fields, but
 * the round-trip buttons save test objects through their holders, which later read or compare
 * presses will see.
 */
package com.tencent.reading.config2.check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config.holder.ConfigHolder;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.config2.ConfigPaths;
import com.tencent.reading.config2.common.CommonRemoteConfig;
import com.tencent.reading.config2.common.CommonRemoteConfigHolder;
import com.tencent.reading.config2.mine.MineRemoteConfig;
import com.tencent.reading.config2.mine.MineConfigProvider;
import com.tencent.reading.minetab.data.MineTabCloudListItem;
import com.tencent.reading.model.pojo.AppStoreConfig;
import com.tencent.reading.model.pojo.JumpTabChannelConfig;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.promotion.redenvelope.RedTask;
import com.tencent.reading.utils.SizeFormatUtils;
import com.tencent.reading.utils.log.DebugLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestConfigActivity extends Activity {
    /**
     * Launches the screen with a plain explicit intent that carries no extras, from whatever
     * context the caller passes.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TestConfigActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id looked up below, because findViewById returns null
        // for an absent id and the chained setOnClickListener call would then throw.
        setContentView(R.layout.activity_test_config);

        findViewById(R.id.migrate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both configs are freshly constructed, so the migration runs on whatever values
                // the two classes start with, and neither object is kept after the click.
                RemoteConfig config = new RemoteConfig();
                RemoteConfigV2 v2 = new RemoteConfigV2();
                RemoteConfigMigrator.migrate(config, v2);
            }
        });
        findViewById(R.id.checkCodes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds a new checker, so no checker state carries over between
                // clicks.
                RemoteConfigChecker checker = new RemoteConfigChecker();
                checker.checkCodes();
            }
        });
        findViewById(R.id.noGetter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigMigrator.checkNoGetter();
            }
        });
        findViewById(R.id.compareField).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigChecker checker = new RemoteConfigChecker();
                checker.compareField();
            }
        });

        findViewById(R.id.readconfig).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag starts true and any holder whose parse yields null clears it. The loop
                // keeps going, so every failing tag gets its own error line before the single
                // summary. With no holders registered, the success message is logged.
                boolean readAllConfigSuccess = true;
                // 尝试读取本地每一个holder的config
                Map<String, ConfigHolder> holders = ConfigHolderManager.getInstance().getHolders();

                for (ConfigHolder entry : holders.values()) {
                    // The constant-first equals means a holder with a null tag is checked rather
                    // than causing an exception.
                    if ("push_legacy_holder".equals(entry.getTag())) {
                        // 放弃检查旧接口
                        continue;
                    }
                    // The cast assumes every other holder's lazyparse returns a ConfigModel2
                    // or null; any other type throws ClassCastException here.
                    ConfigModel2 configData = (ConfigModel2) entry.lazyparse();

                    if (configData == null) {
                        readAllConfigSuccess = false;
                        DebugLogger.getInstance().error(entry.getTag() + " lazyparse failure");
                        continue;
                    }
                }

                if (readAllConfigSuccess) {
                    DebugLogger.getInstance().info("读取所有的分片config成功");
                } else {
                    DebugLogger.getInstance().error("读取所有的分片config失败");
                }
            }
        });

        findViewById(R.id.testWriteConfig).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same in-memory config object that the compare button reads, so these
                // two buttons exercise opposite directions between memory and storage.
                ConfigHolderManager.getInstance().saveAll(NewsRemoteConfigHelper.getInstance().getConfig()); // 测试写入config
            }
        });

        findViewById(R.id.listfilesize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = ConfigPaths.getInstance().getRemoteConfigDir();
                StringBuilder sb = new StringBuilder();
                // When the directory does not exist nothing is appended, and an empty string is
                // logged.
                if (file.exists()) {
                    for (File f : file.listFiles()) {
                        long fileLen = f.length();
                        // One line per directory entry: the file name, two dashes, the value
                        // SizeFormatUtils.format returns for the byte length and 2, then a literal
                        // KB suffix and a newline.
                        sb.append(f.getName()).append("--").append(SizeFormatUtils.format(fileLen, 2)).append("KB\n");
                    }
                }
                DebugLogger.getInstance().info(sb.toString());
            }
        });

        findViewById(R.id.compareLocalAndMemoryConfig).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 比较内存和本地存储的配置参数
                Map<String, ConfigHolder> holders = ConfigHolderManager.getInstance().getHolders();
                RemoteConfigV2 v2 = NewsRemoteConfigHelper.getInstance().getConfig();
                for (ConfigHolder entry : holders.values()) {
                    if ("push_legacy_holder".equals(entry.getTag())) {
                        // 放弃检查旧接口
                        continue;
                    }
                    // The holder's tag doubles as the lookup key into the in-memory
                    // RemoteConfigV2, which is how each stored slice is matched with its live
                    // counterpart.
                    ConfigModel2 memoryData = v2.getConfig(entry.getTag());
                    ConfigModel2 localData = (ConfigModel2) entry.lazyparse();

                    // Each pair is compared on its own with a new checker, and nothing is
                    // summarised after the loop.
                    new RemoteConfigChecker().compare(memoryData, localData);
                }
            }
        });

        findViewById(R.id.importantValueTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteConfigChecker checker = new RemoteConfigChecker();

                // The local names do not follow the method numbers (value5ok holds checkValue1,
                // value1ok holds checkValue2, and so on), so go by the method called. Each check
                // is its own statement, so all nine run even after an earlier one fails.
                boolean value5ok = checker.checkValue1();
                boolean value1ok = checker.checkValue2();
                boolean value2ok = checker.checkValue3();
                boolean value6ok = checker.checkValue4();
                boolean promote1ok = checker.checkValue5();
                boolean promote2ok = checker.checkValue6();
                boolean previewok = checker.checkValue7();
                boolean videoMp4ok = checker.checkValue8();
                boolean relateLogoOk = checker.checkValue9();

                // All nine flags must be true. Every check has already run above, so the order of
                // the && terms decides nothing about which checks execute.
                boolean allCheckSucc = value1ok && value2ok && value5ok &&
                        value6ok && previewok && relateLogoOk && videoMp4ok && promote1ok && promote2ok;

                if (allCheckSucc) {
                    DebugLogger.getInstance().info("---ok-----");
                } else {
                    DebugLogger.getInstance().info("---failue-----");
                }
            }
        });

        findViewById(R.id.testMineRemoteConfig).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Round trip: put testvalue into three fields, save through the provider, parse
                // the data back, then require both a whole-object comparison and each marker
                // individually. The save replaces whatever mine config the provider held before.
                final MineRemoteConfig config = new MineRemoteConfig();
                config.setSecretUrl("testvalue");
                HashMap<Integer, RedTask> tasks = new HashMap<>();
                // Only the third constructor argument carries the marker. The check below expects
                // it back as the text of the task stored under key 0.
                RedTask redTask = new RedTask(null, 0, "testvalue", false, 0, 0, 0);
                tasks.put(0, redTask);
                config.setRedEnvelopeTasks(tasks);
                List<MineTabCloudListItem> list = new ArrayList<>();

                MineTabCloudListItem item = new MineTabCloudListItem();
                item.desc = "testvalue";
                list.add(item);
                config.profileTabData = list;
                MineConfigProvider.getInstance().save(config);

                // lazyparse hands back a base type, so the result of reparsing what save just
                // wrote is cast to the concrete config.
                MineRemoteConfig config2 = (MineRemoteConfig) MineConfigProvider.getInstance().lazyparse();

                RemoteConfigChecker compare = new RemoteConfigChecker();
                // compare receives the original and the reloaded copy. The field checks below
                // additionally pin down the nested map entry, the plain string and the first list
                // item.
                boolean result = compare.compare(config, config2);

                boolean mineTabAssert = "testvalue".equals(config2.getRedEnvelopeTasks().get(0).text);
                boolean secretUrl = "testvalue".equals(config2.getSecretUrl());
                boolean profileTabData = "testvalue".equals(config2.getProfileTabData().get(0).desc);


                // Success requires the whole-object comparison and all three field checks
                // together.
                if (result && mineTabAssert && secretUrl && profileTabData) {
                    DebugLogger.getInstance().info("---MineRemoteConfig ok-----");
                } else {
                    DebugLogger.getInstance().info("---MineRemoteConfig failue-----");
                }
            }
        });

        findViewById(R.id.testCommonRemoteConfig).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same round trip for the common config, covering a map keyed by svhot and a
                // nested AppStoreConfig. Unlike the mine test, it checks only these two markers
                // and makes no whole-object comparison.
                final CommonRemoteConfig config = new CommonRemoteConfig();
                HashMap<String, JumpTabChannelConfig> jumpTabChannel = new HashMap<>();
                JumpTabChannelConfig channelConfig = new JumpTabChannelConfig();
                channelConfig.dst_channel = "testvalue";
                jumpTabChannel.put("svhot", channelConfig);
                config.setJumpTabChannelConfig(jumpTabChannel);

                AppStoreConfig storeConfig = new AppStoreConfig();
                storeConfig.msg = "testvalue";
                config.setAppStoreConfig(storeConfig);

                // Saving replaces the common config this holder had stored with the two-field test
                // object.
                CommonRemoteConfigHolder.getInstance().save(config);

                CommonRemoteConfig config2 = (CommonRemoteConfig) CommonRemoteConfigHolder.getInstance().lazyparse();

                boolean storeConfigAssert = "testvalue".equals(config2.getAppStoreConfig().msg);
                // The lookup reuses the svhot key put in above, so this confirms that map keys
                // survive the save and the reload.
                boolean jumpTabConfigAssert = "testvalue".equals(config2.getJumpTabChannelConfig().get("svhot").dst_channel);

                if (storeConfigAssert && jumpTabConfigAssert) {
                    DebugLogger.getInstance().info("---CommonRemoteConfig ok-----");
                } else {
                    DebugLogger.getInstance().info("---CommonRemoteConfig failue-----");
                }
            }
        });
    }

}
