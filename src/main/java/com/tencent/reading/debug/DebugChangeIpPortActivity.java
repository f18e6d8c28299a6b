/*
 * Debug screen for sending one chosen interface to a custom ip:port. On create, the enable switch,
 * the address and the selected interface are restored from DebugPrefs. Typing schedules a
 * parse-and-save of the address two seconds after the last edit, and Enter saves at once. The
 * switch and the spinner choice are saved only in onDestroy.
 */
package com.tencent.reading.debug;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.tencent.reading.R;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;

public class DebugChangeIpPortActivity extends BaseActivity {
    private EditText ipPortEdit;
    private Spinner interfaceSpinner;
    private Switch enableSwitch;
    private TitleBar titleBar;

    private String ipPort;

    /**
     * The stored value is the interface name, not the spinner position, so restoreSettings
     * searches this array by name.
     */
    private static final String[] interfaceNames = { "getSubNewsInterest", "getSubNewsContent", "getSubNewsChlidInterest", "getFullNews", "getQQNewsComment", "getSubNewsRelate", "reportInterest", "reportActualExpose" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_change_ip_port_activity);
        setupViews();
        restoreSettings();
    }

    private void setupViews() {
        titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });

        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);

        enableSwitch = (Switch) findViewById(R.id.sw);
        ipPortEdit = (EditText) findViewById(R.id.edit_ip_and_port);
        interfaceSpinner = (Spinner) findViewById(R.id.spinner);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, interfaceNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        interfaceSpinner.setAdapter(adapter);

        // A single shared Runnable lets each edit cancel the pending save before scheduling a new
        // one, so only the last edit within two seconds is saved.
        final Runnable ipPortRunnable = new Runnable() {
            @Override
            public void run() {
                handleIpAndPort();
            }
        };

        ipPortEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handledKey = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    if (ipPortRunnable != null) {
                        // Cancels any delayed save so it does not run again after the immediate
                        // save below.
                        Application.getInstance().cancelRunnableOnUIThread(ipPortRunnable);
                    }

                    handleIpAndPort();

                    handledKey = true;
                }
                return handledKey;
            }

        });

        ipPortEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ipPortRunnable != null) {
                    Application.getInstance().cancelRunnableOnUIThread(ipPortRunnable);
                }

                // handleIpAndPort reads this field, so whenever the save runs it uses the latest
                // text.
                ipPort = s.toString();
                Application.getInstance().runOnUIThreadDelay(ipPortRunnable, 2000L);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    public void handleIpAndPort() {
        // If parsing yields an empty result, nothing is written and the previously stored address
        // stays.
        String finalIpPort = StringUtils.parseIpAndPort(ipPort);
        if (!TextUtils.isEmpty(finalIpPort)) {
            DebugPrefs.setDebugIpPort(finalIpPort);
        }
    }

    private void saveSettings() {
        DebugPrefs.setDebugIpPortEnabled(enableSwitch.isChecked());
        DebugPrefs.setDebugIpPortCgi(interfaceNames[interfaceSpinner.getSelectedItemPosition()]);
    }

    private void restoreSettings() {
        enableSwitch.setChecked(DebugPrefs.isDebugIpPortEnabled());

        // setText fires the text watcher, which records the restored value in ipPort and schedules
        // a save of that same value two seconds later.
        ipPortEdit.setText(DebugPrefs.getDebugIpPort());

        final String cgi = DebugPrefs.getDebugIpPortCgi();

        // If no name matches, the spinner stays on its default first item.
        if (!TextUtils.isEmpty(cgi)) {
            for (int i=0; i < interfaceNames.length; i++) {
                if (interfaceNames[i].equals(cgi)) {
                    interfaceSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the views still hold the user's last choices.
        saveSettings();
        super.onDestroy();
    }
}
