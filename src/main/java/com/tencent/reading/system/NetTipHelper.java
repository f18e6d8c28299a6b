/*
 * Keeps state for the KingCardManager flag in ConfigPrefs: a comma-separated string of saved ids
 * with a record time, a stored flag and a one-shot pending notice. The other methods turn that
 * state into toasts, each of which also reports a view event, and into a view's visibility. saveId
 * writes the id string, getSavedIds reads it back as a set, and isIdRecentlyRead accepts an id
 * only within three days of the stored record time.
 */
package com.tencent.reading.system;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.HashSet;
import java.util.Set;

public class NetTipHelper {
    /**
     * Splits the stored string on commas and drops empty pieces, so "a,,b" gives {a, b}; a missing
     * string gives an empty set.
     */
    public static Set<String> getSavedIds() {
        String kingCardImsiSet = ConfigPrefs.getKingCardImsiSet();
        Set<String> hashSet = new HashSet<>();
        if (kingCardImsiSet != null) {
            String[] split = kingCardImsiSet.split(",");
            if (split != null) {
                for (String str : split) {
                    if (!TextUtils.isEmpty(str)) {
                        hashSet.add(str);
                    }
                }
            }
        }
        return hashSet;
    }

    /**
     * When the flag is set, this also arms the pending notice that dismissPendingTip shows once;
     * otherwise the stored flag becomes false.
     */
    public static void saveDawangkaState() {
        boolean z = false;
        if (KingCardManager.isKingCard) {
            DeviceIdentities.getFixImsi();
            z = true;
            ConfigPrefs.setShouldShowNotKingcard(true);
        }
        ConfigPrefs.setKingcard(z);
    }

    public static void maybeShowTip(Context context) {
        if (isTipSuppressed(context)) {
            showErrorToast(context);
        }
    }

    public static void updateVisibility(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(isNetworkAvailable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends the id to the stored comma list unless the existing string already contains it. With
     * no stored string, the id alone is saved, and a null id is ignored.
     */
    public static void saveId(String imsi) {
        if (imsi != null) {
            String kingCardImsiSet = ConfigPrefs.getKingCardImsiSet();
            if (kingCardImsiSet != null) {
                if (!kingCardImsiSet.contains(imsi)) {
                    imsi = kingCardImsiSet + "," + imsi;
                } else {
                    imsi = kingCardImsiSet;
                }
            }
            ConfigPrefs.setKingCardImsiSet(imsi);
        }
    }

    public static boolean isFirstLaunch() {
        // True until the tips-time counter reaches 1.
        return ConfigPrefs.getKingcardTlTipsTime() < 1;
    }

    public static boolean isTipSuppressed(Context context) {
        boolean kingCard = KingCardManager.isKingCard;
        return false;
    }

    public static boolean isIdRecentlyRead(String id) {
        if (!TextUtils.isEmpty(id)) {
            Set<String> savedIds = getSavedIds();
            // older than three days
            boolean z = System.currentTimeMillis() - ConfigPrefs.getKingCardRecordTime() > 259200000;
            // The id counts only if it is saved and the record time is at most three days old; an
            // empty or null id gives false.
            if (savedIds != null && savedIds.contains(id) && !z) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static void showWarningToast(Context context) {
        ToastHelper.getInstance().showStyled(AppGlobals.getApplication().getResources().getString(R.string.dawangka_toast_warning));
        reportTipView(context);
    }

    public static boolean isSettingEnabled() {
        return ConfigPrefs.isKingCard();
    }

    public static boolean dismissPendingTip(Context context) {
        // Clears the flag before showing the notice, so repeat calls stay quiet; the result is
        // false either way.
        if (ConfigPrefs.shouldShowNotKingcard()) {
            ConfigPrefs.setShouldShowNotKingcard(false);
            ToastHelper.getInstance().showPlain(AppGlobals.getApplication().getResources().getString(R.string.not_dawangka));
        }
        return false;
    }

    public static void showErrorToast(Context context) {
        ToastHelper.getInstance().showHighlight(AppGlobals.getApplication().getResources().getString(R.string.dawangka_toast_error));
        reportTipView(context);
    }

    public static boolean isNetworkAvailable() {
        // True only on a mobile network while the flag is set, so updateVisibility shows the view
        // only then.
        if (KingCardManager.isKingCard && NetStatusReceiver.isMobileNetwork()) {
            return true;
        }
        return false;
    }

    public static void reportTipView(Context context) {
        BossReporter.trackEventWithProperties(context, "boss_dawangka_view", new PropertiesSafeWrapper());
    }
}
