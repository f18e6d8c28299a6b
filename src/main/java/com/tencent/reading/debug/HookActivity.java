/*
 * Debug screen for picking interface names to hook, stored in DebugPrefs as one string joined by
 * NetConstants.SEPARATOR. Candidate names come from the static sCGIList. setAdapter sorts that
 * list in place and feeds it to both the autocomplete field and the list view. A name is added by
 * tapping a list row, pressing Enter, or typing a name that exactly matches the list. setHookName
 * rejects short names and names that overlap by containment, and the clear button empties the
 * stored string.
 */
package com.tencent.reading.debug;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.renews.network.NetConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class HookActivity extends BaseActivity {
    private AutoCompleteTextView searchEdit;
    private TextView hookNameText;
    private ListView resultList;
    private Button clearButton;

    private ArrayAdapter listAdapter;
    private ArrayAdapter cgiAdapter;

    /**
     * Shared static list of candidate names. When it is null or empty, no adapters are built and
     * taps on rows do nothing.
     */
    public static ArrayList<String> sCGIList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hook);

        findViews();
        applyAdapters();
        bindListeners();
    }

    private void findViews() {
        searchEdit = (AutoCompleteTextView) findViewById(R.id.hook_ac_edit);
        resultList = (ListView) findViewById(R.id.hook_ac_list);
        hookNameText = (TextView) findViewById(R.id.hook_ac_res);
        String name = DebugPrefs.getHookCgiNames();
        hookNameText.setText(name);

        clearButton = (Button) findViewById(R.id.hook_ac_clear);
    }

    private void applyAdapters() {
        setAdapter();

        if (cgiAdapter != null) {
            searchEdit.setAdapter(cgiAdapter);
        }

        if (listAdapter != null) {
            resultList.setAdapter(listAdapter);
        }
    }

    private void setHookName(String hookName) {
        // Names shorter than 4 characters are rejected with a toast and nothing is stored.
        if (hookName != null && hookName.length() < 4) {
            ToastHelper.getInstance().showToast("接口名太短，请重新输入");
            return;
        }

        boolean isCurrentNameEmpty = false;
        String currentName = DebugPrefs.getHookCgiNames();
        // If nothing is stored yet, the new name itself becomes the current value. The containment
        // test below then fails, so the name is stored alone with no toast.
        if (StringUtils.isEmpty((CharSequence)currentName)) {
            isCurrentNameEmpty = true;
            currentName = hookName;
        }

        // Containment is checked against the whole joined string. With "abcd" stored, adding "abc"
        // or "abcde" is refused, while "wxyz" gives "abcd" + SEPARATOR + "wxyz".
        if (currentName != null && hookName != null
                && !currentName.contains(hookName) && !hookName.contains(currentName)) {
            currentName += NetConstants.SEPARATOR + hookName;
        } else if (!isCurrentNameEmpty) {
            ToastHelper.getInstance().showToast("接口名重复或者可能互相包含，请填写完整接口名用于区分");
        }

        // Runs in the refused case too, rewriting the unchanged value.
        hookNameText.setText(currentName);
        DebugPrefs.setHookCgiNames(currentName);
    }

    private void bindListeners() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hookNameText.setText("");
                DebugPrefs.setHookCgiNames("");
            }
        });

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions match sCGIList indexes only because setAdapter refilled the list
                // in the same sorted order as the adapter items.
                if (sCGIList != null
                        && position >= 0
                        && position < sCGIList.size()) {
                    String name = sCGIList.get(position);
                    setHookName(name);
                }
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handledKey = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // Enter is consumed on both key down and key up, but the name is added only on
                    // down, so it is not added twice.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        setHookName(searchEdit.getText().toString());
                    }
                    handledKey = true;
                }
                return handledKey;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An exact match, such as a picked autocomplete suggestion, is added immediately
                // without pressing Enter.
                if (sCGIList != null && sCGIList.contains(s.toString())) {
                    setHookName(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    public void setAdapter() {
        if (sCGIList == null
                || sCGIList.size() <= 0) {
            return;
        }

        String[] items = null;

        try{
            // The copy is taken while holding the list's own lock. If that throws, the list is
            // copied again without the lock.
            synchronized (sCGIList) {
                items = new String[sCGIList.size()];
                sCGIList.toArray(items);
            }
        } catch (Exception e) {
            items = new String[sCGIList.size()];
            sCGIList.toArray(items);
        }

        // Sorting and then refilling sCGIList keeps its order identical to the adapters' items,
        // which the row click depends on.
        Arrays.sort(items);
        sCGIList.clear();
        Collections.addAll(sCGIList, items);

        // Two adapters share the same sorted array, one for the autocomplete field and one for the
        // list view.
        cgiAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, items);
        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, items);
    }

}
