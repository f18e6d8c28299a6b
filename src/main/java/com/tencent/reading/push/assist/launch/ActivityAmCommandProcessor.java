/*
 * Launches the target activity by running the am start command in a separate process, addressing
 * it either by package/component with -n or by data URI with -d, as chosen by the flag fixed at
 * construction. process first lets the base class record the listener and target package, then
 * checks the target. It builds the command once as a single string, used only to screen for shell
 * control characters, and runs an argument array built from the same fields. Finally it schedules
 * the delayed check that reports the outcome to the listener.
 */
package com.tencent.reading.push.assist.launch;

import android.text.TextUtils;

import com.tencent.reading.push.assist.AssistPushAPPInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 命令行方式启动app
 */
public class ActivityAmCommandProcessor extends BaseAssistProcessor {

    /**
     * When true the command targets the activity scheme URI with -d; otherwise it targets the
     * package/component pair with -n.
     */
    private boolean useScheme = false;

    public ActivityAmCommandProcessor(boolean isScheme_) {
        useScheme = isScheme_;
    }

    @Override
    public void process(AssistProcessorListener listener, AssistPushAPPInfo assistPushAPPInfo) {
        super.process(listener, assistPushAPPInfo);
        // isCommandTargetValid calls onFailure itself when the target is empty, so returning here
        // needs no further callback.
        if (assistPushAPPInfo == null || !isCommandTargetValid(assistPushAPPInfo)) return;

        // The joined string serves only the character screen; the process is started from
        // buildCommandArgs, so both builders must add the same fields for the screen to cover what
        // actually runs.
        String cmd = buildCommand(assistPushAPPInfo);
        if (!isSafeCommand(cmd))
            return;
        try {
            // Each value is its own array element, so a space inside a value does not split it
            // into two arguments. An exec error is caught and dropped, and the delayed check then
            // reports failure if the target process never appears.
            Runtime.getRuntime().exec(buildCommandArgs(assistPushAPPInfo));
        } catch (Throwable throwable) {
        }
        scheduleInstallCheck();
    }

    private String buildCommand(AssistPushAPPInfo info) {
        String cmd;
        if (!useScheme) {
            cmd = "am start -n " + info.getPackageName() + "/" + info.getActivityComponent();
        } else {
            cmd = "am start -d " + info.getActivityScheme();
        }

        if (!TextUtils.isEmpty(info.getAction())) {
            cmd += " -a " + info.getAction();
        }
        cmd += buildExtraArgs(info);
        // Example: package a.b, component .Main, no action and no extras give "am start -n
        // a.b/.Main --user 0 --include-stopped-packages".
        cmd += " --user 0" + " --include-stopped-packages";

        return cmd;
    }

    private String[] buildCommandArgs(AssistPushAPPInfo info) {
        List<String> args = new ArrayList<>();
        args.add("am");
        args.add("start");
        if (!useScheme) {
            args.add("-n");
            args.add(info.getPackageName() + "/" + info.getActivityComponent());
        } else {
            args.add("-d");
            args.add(info.getActivityScheme());
        }
        if (!TextUtils.isEmpty(info.getAction())) {
            args.add("-a");
            args.add(info.getAction());
        }
        // Extras are added only when both lists exist and have equal sizes, and each pair with an
        // empty key or value is skipped, matching buildExtraArgs.
        if (info.extraKes != null && info.extraValues != null
                && info.extraKes.size() == info.extraValues.size()) {
            for (int i = 0; i < info.extraKes.size(); i++) {
                if (!isEmptyString(info.extraKes.get(i)) && !isEmptyString(info.extraValues.get(i))) {
                    args.add("-e");
                    args.add(info.extraKes.get(i));
                    args.add(info.extraValues.get(i));
                }
            }
        }
        args.add("--user");
        args.add("0");
        args.add("--include-stopped-packages");
        return args.toArray(new String[0]);
    }

    // Rejects commands containing shell control characters
    private boolean isSafeCommand(String cmd) {
        return !cmd.contains(";") &&
                !cmd.contains("&") &&
                !cmd.contains("|") &&
                !cmd.contains("\n") &&
                !cmd.contains(">") &&
                !cmd.contains("$") &&
                !cmd.contains("(") &&
                !cmd.contains("{");
    }

    private boolean isCommandTargetValid(AssistPushAPPInfo info) {
        if (info == null) return false;
        if (useScheme) {
            return isValidComponent(info.getActivityScheme());
        } else {
            return isValidComponent(info.getActivityComponent());
        }
    }

    private String buildExtraArgs(AssistPushAPPInfo info) {
        if (info == null) return "";

        String extra = "";
        // Missing, mismatched or empty lists yield an empty string, so buildCommand appends
        // nothing.
        if (info.extraKes == null || info.extraValues == null
                || info.extraKes.size() != info.extraValues.size()
                || info.extraKes.size() <= 0) {
            return extra;
        }

        for (int i = 0; i < info.extraKes.size(); i++) {
            if (!isEmptyString(info.extraKes.get(i)) && !isEmptyString(info.extraValues.get(i)))
                extra += " -e " + info.extraKes.get(i) + " " + info.extraValues.get(i);
        }

        return extra;
    }

    @Override
    public String getName() {
        return "ActivityAmCmdProcessor";
    }
}
