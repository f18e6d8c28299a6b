/*
 * Shows a grid of face watermarks plus one last tile that opens a photo picker, and returns the
 * chosen WaterMark in a Bundle under "selectedWM", placed in the "custom_stamp" extra. loadFaces
 * keeps only the image marks of type "face" and appends a "tail" entry for the picker tile. A grid
 * click either returns a face mark at once or starts ChatPreviewActivity with request code 134.
 * onActivityResult takes the picked path, decodes it on a worker thread, and returns a "localface"
 * mark whose mark is that path.
 */
package com.tencent.reading.doodle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.managers.WaterMarkManager;
import com.tencent.reading.model.pojo.WaterMark;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.ChatPreviewActivity;
import com.tencent.reading.utils.BitmapUtils2;

import java.util.ArrayList;
import java.util.List;

public class DoodleFaceSelectActivity extends BaseActivity {
    private Button leftButton;
    private Button rightButton;
    private RelativeLayout rootLayout;
    private TextView titleText;
    private FrameLayout titleBar;
    private GridView faceGrid;
    FaceListAdapter faceAdapter;
    List<WaterMark> marks;
    List<WaterMark> faceMarks;

    private View maskView;
    String selectedPath;
    Bitmap selectedBitmap;
    int pendingState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_down_in, 0);
        setContentView(R.layout.activity_doodle_face);
        bindViews();
        loadFaces();
        bindListeners();
    }

    private void bindListeners() {
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreview();
            }
        });

        faceGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item can be null, in which case the click is ignored.
                WaterMark wm = (WaterMark) parent.getAdapter().getItem(position);
                if (null == wm)
                    return;
                // The appended picker entry is recognised only by its "tail" type; every other
                // type is returned as the selection and closes the screen.
                if (wm.getType().equalsIgnoreCase("tail")) {
                    openPreview();
                    pendingState = 2;
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectedWM", wm);
                    intent.putExtra("custom_stamp", bundle);
                    setResult(RESULT_OK, intent);
                    quitActivity();
                }

            }
        });
    }

    final void openPreview() {
        Intent intent = new Intent();
        intent.setClass(this, ChatPreviewActivity.class);
        intent.putExtra("action", "select_photo");
        // Request code 134 must match the case in onActivityResult, or the picked photo is
        // dropped.
        startActivityForResult(intent, 134);
    }

    @SuppressLint("ResourceAsColor")
    protected void updateRightButton(boolean enabled) {
        if (enabled) {
            rightButton.setEnabled(true);
            themeSettingsHelper.applyTextColor(this, rightButton, R.color.title_bar_btn_color_selector);
        } else {
            rightButton.setEnabled(false);
            themeSettingsHelper.applyTextColor(this, rightButton, R.color.multi_share_complete_false);
        }
    }

    private void loadFaces() {
        marks = WaterMarkManager.getInstance().getImageMarks();
        // faceMarks is always created and always ends with the tail entry, so the grid shows the
        // picker tile even when the manager returns null.
        faceMarks = new ArrayList<WaterMark>();
        if (marks != null) {
            for (WaterMark mark : marks) {
                if (mark.getType().equalsIgnoreCase("face")) {
                    faceMarks.add(mark);
                }
            }
        }
        // Last grid item opens the local photo picker
        WaterMark wMark = new WaterMark();
        // The tail entry has only its type set, with no mark or resource.
        wMark.setType("tail");
        faceMarks.add(wMark);
        faceAdapter = new FaceListAdapter(this, this.faceGrid, faceMarks);
        faceGrid.setAdapter(faceAdapter);
    }

    private void bindViews() {
        faceGrid = (GridView) findViewById(R.id.list_grid);
        leftButton = (Button) findViewById(R.id.left_btn);
        rightButton = (Button) findViewById(R.id.right_btn);
        rootLayout = (RelativeLayout) findViewById(R.id.reLayout);
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleText = (TextView) findViewById(R.id.detail_title);
        maskView = findViewById(R.id.mask_view);
        // The right button starts disabled before theming.
        rightButton.setEnabled(false);
        applyTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves this screen open; only RESULT_OK for request 134 goes on to
        // decode.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 134:
                selectedPath = data.getStringExtra("path");
                loadBitmap(selectedPath);
                break;
            default:
            }
        }
    }

    private void loadBitmap(final String path) {

        new Thread(new Runnable() {
            public void run() {
                // Decoding runs off the main thread; if it returns null nothing is returned and
                // the screen stays open.
                selectedBitmap = BitmapUtils2.decodeBitmap(path, 100);
                if (selectedBitmap != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    WaterMark wM = new WaterMark();
                    wM.setType("localface");
                    // The mark holds the file path, and DoodleView's setStamp keys on the
                    // "localface" type.
                    wM.setMark(path);
                    bundle.putSerializable("selectedWM", wM);
                    intent.putExtra("custom_stamp", bundle);
                    setResult(RESULT_OK, intent);
                    quitActivity();
                }
            }
        }).start();
    }

    /**
     * Closes with the push-down exit to match the push-down entry in onCreate.
     */
    public void quitActivity() {
        finish();
        overridePendingTransition(0, R.anim.push_down_out);
    }

    private void applyTheme() {
        // Only rootLayout is null-checked; the other themed views are expected to exist in the
        // layout.
        if (rootLayout != null) {
            themeSettingsHelper.applyBackgroundColor(this, rootLayout, R.color.timeline_home_bg_color);
        }
        themeSettingsHelper.applyTextColor(this, titleText, R.color.menusetting_title_text_color);
        themeSettingsHelper.applyBackground(this, titleBar, R.drawable.navigation_bar_top);
        themeSettingsHelper.applyBackgroundColor(this, maskView, R.color.mask_page_color);
    }
}
