/*
 * Shows a modal privacy consent dialog whose text links to each agreement document and whose two
 * buttons report the user's answer. newInstance stores the OnPrivacyChoiceListener, and
 * onCreateDialog builds a dialog that the back key and outside touches cannot close.
 * onActivityCreated then finds the views, builds the linked text and wires the buttons. In that
 * text, each document title gets a PrivacyClickableSpan2 whose listener comes from PrivacyLinks,
 * and the line after each newline gets a LineHeightPaddingSpan.
 */
package com.tencent.thinker.bootloader.init.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.R;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;
import com.tencent.qqlive.module.videoreport.inject.fragment.ReportDialogFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivacyDialogFragment extends ReportDialogFragment {
    private ContentClickableTextView contentView;
    private Button agreeButton;
    private Button disagreeButton;
    public OnPrivacyChoiceListener listener;
    /**
     * Returns the first occurrence only, or -1 when part is absent, so each title is linked at the
     * first place it appears.
     */
    private int findIndex(String content, String part) {
        return content.indexOf(part);
    }

    public static PrivacyDialogFragment newInstance(OnPrivacyChoiceListener listener) {
        PrivacyDialogFragment fragment = new PrivacyDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Runs from onActivityCreated, after onCreateDialog has set the content layout that holds
     * these views. With no dialog it returns before setupContent.
     */
    private void bindViews() {

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        contentView = dialog.findViewById(R.id.content);
        agreeButton = dialog.findViewById(R.id.agreement);
        disagreeButton = dialog.findViewById(R.id.disagreement);

        setupContent();
    }

    private void setupContent() {
        // The protocol name is formatted into the main text, so the title positions are only known
        // afterwards and are found by searching the formatted string.
        String protocolName = getActivity().getResources().getString(2131755966);
        String content = getActivity().getResources().getString(2131755974,
                protocolName);
        String userAgreement = getActivity().getResources().getString(2131755973);
        String privacyPolicy = getActivity().getResources().getString(2131755971);
        String rules = getActivity().getResources().getString(2131755972);
        String thirdPartyList = getActivity().getResources().getString(2131755975);
        String sdkList = getActivity().getResources().getString(2131755976);
        String kidsPolicy = getActivity().getResources().getString(2131755968);
        String personalInfoList = getActivity().getResources().getString(2131755969);
        int userAgreementIndex = findIndex(content, userAgreement);
        int privacyPolicyIndex = findIndex(content, privacyPolicy);
        int rulesIndex = findIndex(content, rules);
        int thirdPartyListIndex = findIndex(content, thirdPartyList);
        int sdkListIndex = findIndex(content, sdkList);
        int kidsPolicyIndex = findIndex(content, kidsPolicy);
        int personalInfoListIndex = findIndex(content, personalInfoList);
        SpannableString spannableString = new SpannableString(content);
        // A single Bundle is shared by all seven link listeners.
        Bundle bundle = new Bundle();
        int color = Color.parseColor("#ff4a2d");
        // Each span covers [index, index + title length). INCLUSIVE_EXCLUSIVE means text inserted
        // at the start joins the span while text at the end does not. Each title must occur in
        // content for its index to be a valid span start.
        spannableString.setSpan(new PrivacyClickableSpan2(color,
                userAgreement, PrivacyLinks.getUserAgreementListener(getActivity(), bundle)),
                userAgreementIndex, userAgreementIndex + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyClickableSpan2(color,
                privacyPolicy, PrivacyLinks.getPrivacyPolicyListener(getActivity(), bundle)),
                privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyClickableSpan2(color,
                rules, PrivacyLinks.getRulesListener(getActivity(), bundle)),
                rulesIndex, rulesIndex + rules.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyClickableSpan2(color,
                thirdPartyList, PrivacyLinks.getThirdPartyListListener(getActivity(), bundle)),
                thirdPartyListIndex, thirdPartyListIndex + thirdPartyList.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyClickableSpan2(color,
                sdkList, PrivacyLinks.getSdkListListener(getActivity(), bundle)),
                sdkListIndex, sdkListIndex + sdkList.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyClickableSpan2(color,
                kidsPolicy, PrivacyLinks.getKidsPolicyListener(getActivity(), bundle)),
                kidsPolicyIndex, kidsPolicyIndex + kidsPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyClickableSpan2(color,
                personalInfoList, PrivacyLinks.getPersonalInfoListListener(getActivity(), bundle)),
                personalInfoListIndex, personalInfoListIndex + personalInfoList.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // For each newline, the one character after it carries a LineHeightPaddingSpan keyed to
        // that position, so each line that follows a newline gets lineExtraSpace above it.
        // Example: for the text ab, newline, cd, the match ends at 3, the span covers [3,4), and
        // the line starting at c is padded.
        int lineExtraSpace = getActivity().getResources().getDimensionPixelSize(
                2131166262);
        Pattern newlinePattern = Pattern.compile("\n");
        Matcher matcher = newlinePattern.matcher(content);
        while (matcher.find()) {
            spannableString.setSpan(new LineHeightPaddingSpan(
                            lineExtraSpace, matcher.end()),
                    matcher.end(), matcher.end() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        contentView.setText(spannableString);
    }

    private void bindClickListeners() {
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is stored before dismissing. A failure in either step is printed and
                // swallowed, so onAgree and the click report still run.
                try {
                    PrivacyPrefs.setPrivacyChoice(getActivity(), true);
                    dismiss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onAgree();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No choice is stored on this path, and onDisagree runs even if dismiss threw.
                try {
                    dismiss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onDisagree();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * Binding waits until here because the dialog and its content layout exist only after
     * onCreateDialog. Button listeners are wired after the views are found.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        bindClickListeners();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        Dialog dialog = new ReportDialog(activity, 2131820916);
        dialog.setContentView(2131558610);
        // With cancel and outside-touch dismissal off, only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 拦截退出动作
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                // Keys other than back keep their default handling.
                return false;
            }
        });
        return dialog;
    }

    /**
     * If the fragment is already added it is only shown, which avoids adding it a second time.
     * commitAllowingStateLoss lets the commit run even after the activity's state was saved, in
     * which case the change is not kept on restore.
     */
    public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (ft == null) {
            return;
        }
        if (isAdded()) {
            ft.show(this);
        } else {
            ft.add(this, tag);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows the dialog only for an Activity context that is neither finishing nor destroyed, under
     * a fixed tag. Any other context is ignored.
     */
    public void showIfActivity(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        showAllowingStateLoss(activity.getFragmentManager(), "PrivacyDialogFragment");
    }

    /**
     * Receives the user's answer. onAgree is called after the choice has been stored and the
     * dialog dismissed.
     */
    public interface OnPrivacyChoiceListener {
        void onAgree();
        void onDisagree();
    }
}
