/*
 * Shows a full-screen consent dialog that can't be cancelled and reports the user's choice to an
 * ActionListener. onCreateDialog builds the window, and bindViews then wires the views once the
 * activity exists, choosing a title and showing the linked privacy text only on the ROMs RomUtils
 * detects. Agree calls onConfirm before dismissing, and disagree dismisses before calling
 * onCancel. The two links open an in-app browser activity rather than an outside viewer.
 */
package com.tencent.thinker.bootloader.init.oem;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.qqlive.module.videoreport.inject.fragment.ReportDialogFragment;
import com.tencent.reading.system.KBIntentAgent;

public class OemInitDialogFragment extends ReportDialogFragment implements View.OnClickListener {

    /**
     * Set only by newInstance and not stored in the arguments bundle; while it is null, clicks on
     * either button leave the dialog open.
     */
    private OemInitDialogFragment.ActionListener listener;

    private TextView privacyText;
    private TextView agreeButton;
    private TextView disagreeButton;
    private TextView titleText;
    private LinearLayout privacyContainer;

    public static OemInitDialogFragment newInstance(OemInitDialogFragment.ActionListener actionListener) {
        OemInitDialogFragment fragment = new OemInitDialogFragment();
        fragment.listener = actionListener;
        return fragment;
    }

    private void bindViews() {
        // getDialog is non-null only after onCreateDialog has run, which is why this is called
        // from onActivityCreated; with no dialog, nothing is bound.
        Dialog dialog = getDialog();
        if (dialog != null) {
            privacyText = dialog.findViewById(R.id.privacy_text);
            agreeButton = dialog.findViewById(R.id.agree_button);
            disagreeButton = dialog.findViewById(R.id.disagree_button);
            titleText = dialog.findViewById(R.id.title_text);
            privacyContainer = dialog.findViewById(R.id.privacy_container);
            if (RomUtils.isOppoOrRealme()) {
                titleText.setText(getResources().getText(R.string.oem_oppo_prompt_title));
            } else if (RomUtils.isEmui()) {
                titleText.setText(getResources().getText(R.string.oem_huawei_prompt_title));
            }
            agreeButton.setOnClickListener(this);
            disagreeButton.setOnClickListener(this);

            // isSpecialRom is the same pair of checks as the title branches above, so the privacy
            // links appear exactly when a custom title was set.
            if (!RomUtils.isSpecialRom()) {
                privacyContainer.setVisibility(View.GONE);
            } else {
                SpannableString spannableString = new SpannableString("\u7ee7\u7eed\u4f7f\u7528\u4ee3\u8868\u60a8\u5df2\u9605\u8bfb\u5e76\u540c\u610f\uff1a\u5929\u5929\u5feb\u62a5\u5e94\u7528\u9690\u79c1\u653f\u7b56 \u548c \u5929\u5929\u5feb\u62a5\u8f6f\u4ef6\u8bb8\u53ef\u534f\u8bae");
                // Overriding onClick replaces URLSpan's default view action with openLink, which
                // reads this span's own URL; the span covers characters 14 up to 24, end
                // exclusive.
                spannableString.setSpan(new URLSpan("https://docs.example/privacy") {
                    @Override
                    public void onClick(View widget) {
                        openLink(this);
                    }
                }, 14, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second link covers characters 27 up to 37; both ranges must stay within the
                // string's length or setSpan throws.
                spannableString.setSpan(new URLSpan("https://docs.example/treaty/androidCh.html") {
                    @Override
                    public void onClick(View widget) {
                        openLink(this);
                    }
                }, 27, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                privacyText.setText(spannableString);
                // LinkMovementMethod routes taps on the text to the spans' onClick; without it the
                // links render but do nothing.
                privacyText.setMovementMethod(LinkMovementMethod.getInstance());
                privacyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.agree_button) {
            if (listener != null) {
                listener.onConfirm();
                dismiss();
            }
        } else if (v.getId() == R.id.disagree_button) {
            if (listener != null) {
                dismiss();
                listener.onCancel();
            }
        }
        // Every click, matched or not, is passed on to the event collector after the dialog logic.
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new ReportDialog(getActivity(), R.style.share_dialog);
        dialog.setContentView(R.layout.view_oem_alert_dialog);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        // Neither an outside tap nor the back key closes the dialog, so the two buttons are the
        // only way out.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    public void showDialog(FragmentManager manager, String tag){
        FragmentTransaction ft = manager.beginTransaction();
        if (ft == null) {
            return;
        };
        // Showing an instance that is already added reuses it instead of adding a second copy
        // under the tag.
        if (isAdded()) {
            ft.show(this);
        } else {
            ft.add(this, tag);
        }
        // commitAllowingStateLoss lets this run even after the activity has saved its state,
        // though the transaction may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public void show(Context context){
        // Contexts that are not an Activity are ignored without error, since only an Activity
        // supplies the FragmentManager used here.
        if(context instanceof Activity){
            Activity activity = (Activity)context;
            showDialog(activity.getFragmentManager(), "OemInitDialogFragment");
        }
    }


    public void openLink(URLSpan span) {
        // The target class comes from KBIntentAgent under the name WebBrowserActivityInInit, and
        // the URL travels in the oem_alert_dialog_url extra.
        Intent intent = new Intent(getActivity(), KBIntentAgent.getActivityClass("WebBrowserActivityInInit"));
        intent.putExtra("oem_alert_dialog_url", span.getURL());
        startActivity(intent);
    }

    /**
     * onConfirm is called only from the agree button and onCancel only from the disagree button;
     * no other dismissal reaches the listener.
     */
    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }
}
