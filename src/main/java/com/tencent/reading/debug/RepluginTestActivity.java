/*
 * A debug screen for opening plugins through the router. Four buttons drive it: one asks for a
 * package name in a dialog, two launch fixed plugin packages, and one adds a PluginFragment into
 * the frame container. Every plugin launch goes through openPlugin, which routes to
 * "/detail/replugin" with the package as "pkg" and the bundle as extras. openPlugin shows a toast
 * only when routing reports an error. Each button click is then reported to EventCollector.
 */
package com.tencent.reading.debug;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.replugin.R;
import com.tencent.reading.replugin.pluginexportview.PluginFragment;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.ICallback;

public class RepluginTestActivity extends BaseActivity {
    private Button inputPackageButton;
    private Button openTestPluginButton;
    private Button openPluginFragmentButton;
    private FrameLayout fragmentContainer;
    private Button openGameLivePluginButton;
    private String pluginUrlFormat = "qnreading://plugin?pkg=%s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below. Without it they would return
        // null and the setOnClickListener calls would throw.
        setContentView(R.layout.activity_replugin_test);

        inputPackageButton = (Button) findViewById(R.id.input_package);
        inputPackageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        openTestPluginButton = (Button) findViewById(R.id.open_test_plugin);
        openTestPluginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The "target"="home" extra is the same one the dialog path and the live plugin
                // button send, so these three launches differ only in package and the extra "url".
                bundle.putString("target", "home");
                openPlugin("com.tencent.reading.publish", bundle);
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        openPluginFragmentButton = (Button) findViewById(R.id.open_plugin_fragment);
        openPluginFragmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click adds a new PluginFragment with add(), so repeated clicks put several
                // fragments into the same container. commitAllowingStateLoss does not throw after
                // the activity state is saved, but the transaction can then be lost on restore.
                getSupportFragmentManager().beginTransaction().add(fragmentContainer.getId(),
                        new PluginFragment()).commitAllowingStateLoss();
                // Runs the pending add at once, so the fragment is attached before the click
                // handler returns and reports the click.
                getSupportFragmentManager().executePendingTransactions();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        openGameLivePluginButton = (Button) findViewById(R.id.open_game_live_plugin);
        openGameLivePluginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("target", "home");
                bundle.putString("url", "https://live.example/live.html?anchor_id=4_1000001");
                openPlugin("com.tencent.gamecontent.livesdkreadingplugin", bundle);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    protected void showInputDialog() {
        LayoutInflater inflater = LayoutInflater.from(RepluginTestActivity.this);
        // Inflated with no parent, so the dialog's setView supplies the container.
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_replugin_input, null, false);
        // The lookup runs on the inflated dialog layout, so it finds the dialog's EditText even
        // though the activity's button uses the same id name.
        final EditText packageInput = (EditText) layout.findViewById(R.id.input_package);

        AlertDialog.Builder builder = new AlertDialog.Builder(RepluginTestActivity.this);
        builder
                .setTitle("输入插件信息")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is passed on as typed, with no trimming or empty check, so an
                        // empty field still starts a route with an empty "pkg".
                        String pkgName = packageInput.getText().toString();
                        Bundle bundle = new Bundle();
                        bundle.putString("target", "home");
                        openPlugin(pkgName, bundle);
                    }
                })
                .setNegativeButton("取消", null);
        // Not cancelable, so back and outside taps do not close it; only the OK and Cancel buttons
        // do, and Cancel's null listener just dismisses.
        builder.setCancelable(false).show();
    }


    /**
     * Fire-and-forget: it returns once start() is called, and the outcome only shows up through
     * the callback.
     */
    protected void openPlugin(String pkgName, Bundle bundle){
        Router.route(this, "/detail/replugin")
                .withString("pkg", pkgName)
                .withExtras(bundle)
                .setCallback(new ICallback() {
                    @Override
                    public void onError(final int code, final String message) {
                        // The error code and message are dropped, so the user sees only the fixed
                        // "load failed" toast whatever went wrong.
                        ToastHelper.getInstance().showToast("加载失败");
                    }

                    @Override
                    public void onSuccess() {
                    }
                }).start();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new configuration is forwarded to EventCollector after the superclass has handled
        // it.
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
