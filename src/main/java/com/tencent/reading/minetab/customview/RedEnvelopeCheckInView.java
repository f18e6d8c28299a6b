/*
 * Shows a check-in status text and icon for a header cell. When the cell reports it is signed,
 * bindData hides the icon and sets one status string; otherwise it shows the icon with another
 * string. It keeps the cell data so getSignUrl can return its sign url.
 */
package com.tencent.reading.minetab.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.minetab.data.MineTabHeaderCellData;

public class RedEnvelopeCheckInView extends LinearLayout {

    private Context context;
    private TextView statusText;
    private IconFont checkInIcon;
    private MineTabHeaderCellData cellData;

    public RedEnvelopeCheckInView(Context context) {
        this(context, null);
    }

    public RedEnvelopeCheckInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public String getSignUrl() {
        // Returns an empty string until a non-null cell has been bound.
        return cellData != null ? cellData.mSignUrl : "";
    }

    public void initView() {
        LayoutInflater.from(context).inflate(2131558993, this, true);
        statusText = (TextView) findViewById(R.id.red_envelope_check_in_text);
        checkInIcon = (IconFont) findViewById(R.id.red_envelope_check_in_icon);
        checkInIcon.setRemovePressMask(true);
        checkInIcon.resetPressedColor();
    }

    public void bindData(MineTabHeaderCellData cellData) {
        // A null cell leaves both the display and the data stored by the last bind unchanged.
        if (cellData == null) {
            return;
        }
        if (cellData.isSigned()) {
            checkInIcon.setVisibility(View.GONE);
            statusText.setText(2131755860);
        } else {
            checkInIcon.setVisibility(View.VISIBLE);
            statusText.setText(2131755863);
        }
        this.cellData = cellData;
    }
}
