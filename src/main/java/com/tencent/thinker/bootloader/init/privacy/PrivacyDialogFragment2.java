/*
 * Shows a modal consent dialog with clickable links in its body text and two buttons that accept
 * or refuse. A caller builds it with newInstance, which stores the listener, and then calls
 * showIfNeeded or showAllowingStateLoss to attach it to an activity's fragment manager. The
 * framework then calls onCreateDialog, which builds a dialog that cannot be cancelled. Later it
 * calls onActivityCreated, which looks up the views, fills the text with link spans and line
 * padding, and wires the buttons. Agreeing saves the choice through PrivacyPrefs before the
 * listener is told, while refusing only dismisses the dialog and notifies the listener.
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
import android.text.Spannable;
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

public class PrivacyDialogFragment2 extends ReportDialogFragment {
    private ContentClickableTextView contentText;
    private Button agreeButton;
    private Button exitButton;
    /**
     * Public so newInstance can set it directly; it may be null, and both button handlers check
     * for that before calling it.
     */
    public PrivacyChoiceListener listener;

    /**
     * Returns the first position of text in contentText, or -1 when it is absent, so only the
     * first occurrence of a repeated phrase ever gets a link.
     */
    private int findTextIndex(String contentText, String text) {
        return contentText.indexOf(text);
    }

    /**
     * The listener lives only in the field, not in an arguments Bundle, so a fragment recreated by
     * the framework starts with a null listener.
     */
    public static PrivacyDialogFragment2 newInstance(PrivacyChoiceListener listener) {
        PrivacyDialogFragment2 fragment = new PrivacyDialogFragment2();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Needs the dialog from onCreateDialog to exist, which is why onActivityCreated calls it; with
     * no dialog it returns before any view field is set.
     */
    private void bindViews() {
        Dialog dialog = getDialog();
        if (dialog == null) return;
        contentText = dialog.findViewById(R.id.content);
        agreeButton = dialog.findViewById(2131361934);
        exitButton = dialog.findViewById(2131362554);
        // setupContent writes into the three views looked up above, so it must come after them.
        setupContent();
    }

    private void setupContent() {
        // 主文案字符串（需保持换行格式）
        String mainText = "根据政策要求，快报的正常服务需要获得您的授权，您同意后即可继续使用，我们会保护您的信息安全；若拒绝将直接退出，无法使用我们的服务。若想快速、扼要了解我们如何收集你的信息，参考《快报隐私保护指引摘要》。\n" +
                "详细信息您可以阅读快报《隐私保护指引》、《软件许可协议》、《儿童隐私保护声明》，并查阅《第三方共享个人信息清单》和《接入第三方SDK目录》。";

        // A link is set only on a string that appears verbatim in mainText: a -1 index makes
        // setSpan throw IndexOutOfBoundsException.
        String userAgreement = getActivity().getResources().getString(2131755973);
        String privacyPolicy = getActivity().getResources().getString(2131755971);
        String rules = getActivity().getResources().getString(2131755972);
        String thirdPartyList = getActivity().getResources().getString(2131755975);
        String sdkList = getActivity().getResources().getString(2131755976);
        String kidsPolicy = getActivity().getResources().getString(2131755968);
        // 定位关键词位置
        int userAgIndex = findTextIndex(mainText, userAgreement);
        int privacyIndex = findTextIndex(mainText, privacyPolicy);
        int rulesIndex = findTextIndex(mainText, rules);
        int thirdPartyIndex = findTextIndex(mainText, thirdPartyList);
        int sdkIndex = findTextIndex(mainText, sdkList);
        int kidsIndex = findTextIndex(mainText, kidsPolicy);

        // 创建可点击跨度样式
        SpannableString spannableString = new SpannableString(mainText);
        // One empty Bundle is handed to every link listener factory below.
        Bundle params = new Bundle();
        int linkColor = Color.parseColor("#ff4a2d");

        // 设置各个可点击跨度
        PrivacyClickableSpan2 userAgreementSpan = new PrivacyClickableSpan2(linkColor,
                userAgreement, PrivacyLinks.getUserAgreementListener(getActivity(), params));
        PrivacyClickableSpan2 privacyPolicySpan = new PrivacyClickableSpan2(linkColor,
                privacyPolicy, PrivacyLinks.getPrivacyPolicyListener(getActivity(), params));
        PrivacyClickableSpan2 rulesSpan = new PrivacyClickableSpan2(linkColor,
                rules, PrivacyLinks.getRulesListener(getActivity(), params));
        PrivacyClickableSpan2 thirdPartySpan = new PrivacyClickableSpan2(linkColor,
                thirdPartyList, PrivacyLinks.getThirdPartyListListener(getActivity(), params));
        PrivacyClickableSpan2 sdkSpan = new PrivacyClickableSpan2(linkColor,
                sdkList, PrivacyLinks.getSdkListListener(getActivity(), params));
        PrivacyClickableSpan2 kidsPolicySpan = new PrivacyClickableSpan2(linkColor,
                kidsPolicy, PrivacyLinks.getKidsPolicyListener(getActivity(), params));

        // Each span covers [index, index + length), so a phrase found at 10 with length 8 covers
        // characters 10 through 17; the >= 0 checks skip any phrase not found in mainText.
        if (userAgIndex >= 0) spannableString.setSpan(userAgreementSpan, userAgIndex, userAgIndex + userAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (privacyIndex >= 0) spannableString.setSpan(privacyPolicySpan, privacyIndex, privacyIndex + privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (rulesIndex >= 0) spannableString.setSpan(rulesSpan, rulesIndex, rulesIndex + rules.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (thirdPartyIndex >= 0) spannableString.setSpan(thirdPartySpan, thirdPartyIndex, thirdPartyIndex + thirdPartyList.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (sdkIndex >= 0) spannableString.setSpan(sdkSpan, sdkIndex, sdkIndex + sdkList.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (kidsIndex >= 0) spannableString.setSpan(kidsPolicySpan, kidsIndex, kidsIndex + kidsPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 调整行间距参数
        int linePadding = getActivity().getResources().getDimensionPixelSize(2131166262);
        Pattern newLinePattern = Pattern.compile("\n");
        Matcher newLineMatcher = newLinePattern.matcher(mainText);

        // matcher.end() is the index just past each newline, so the padding span sits on the
        // single character that opens the next line; mainText holds one newline, so this loop runs
        // once.
        while (newLineMatcher.find()) {
            spannableString.setSpan(
                    new LineHeightPaddingSpan(linePadding, newLineMatcher.end()),
                    newLineMatcher.end(),
                    newLineMatcher.end() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        // 设置内容
        contentText.setText(spannableString);
        agreeButton.setText("同意并继续");
        exitButton.setText("退出应用");
    }

    private void setupClickListeners() {
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving and dismissing share a try, so the listener and click report below still
                // run even if either call throws.
                try {
                    // The choice is stored before dismiss, so it is already persisted if dismiss
                    // fails.
                    PrivacyPrefs.setPrivacyChoice(getActivity(), true);
                    dismiss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (listener != null) listener.onAgree();
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Refusing stores nothing; only the agree button writes a choice.
                    dismiss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (listener != null) listener.onRefuse();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindViews goes first because setupClickListeners attaches to the buttons that bindViews
        // looks up.
        bindViews();
        setupClickListeners();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        Dialog dialog = new ReportDialog(activity, 2131820916);
        dialog.setContentView(2131558605);
        // Turning off both cancel paths leaves the two buttons as the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Returning true for the back key consumes it so the dialog stays open; every other key
        // returns false and is handled normally.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 屏蔽手机返回键
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        return dialog;
    }

    public void showAllowingStateLoss(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (ft == null) {
            return;
        }
        // An already attached fragment is only shown again, because adding the same fragment twice
        // throws IllegalStateException.
        if (this.isAdded()) {
            ft.show(this);
        } else {
            ft.add(this, tag);
        }
        // commitAllowingStateLoss does not throw once the activity has saved its state, but the
        // transaction can then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public void showIfNeeded(Context context) {
        // Non-activity contexts and finishing or destroyed activities are skipped, so nothing is
        // committed to a fragment manager that is going away.
        if (context instanceof Activity) {
            Activity targetActivity = (Activity) context;
            if (!targetActivity.isFinishing() && !targetActivity.isDestroyed()) {//isDestroy是否销毁
                showAllowingStateLoss(targetActivity.getFragmentManager(), "PrivacyDialogFragment");
            }
        }
    }

    /**
     * Both callbacks run from the button clicks after dismiss has been attempted; onAgree also
     * runs after the choice has been saved.
     */
    public interface PrivacyChoiceListener {
        void onAgree();

        void onRefuse();
    }
}
