/*
 * Reads and writes the system clipboard through ClipboardManager, as plain text or as HTML. The
 * getters look only at the first clip item and return null instead of failing: for a null context,
 * a missing service, no clip, no items, empty content, or any Throwable thrown while reading. The
 * setters replace the whole primary clip and return silently only for a null context or a missing
 * service.
 */
package com.tencent.reading.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtils {
    public static String getClipboardText(Context ctx) {
        if (ctx == null) {
            return null;
        }

        CharSequence clipboardStr = null;

        try {
            ClipboardManager mClipboard = (ClipboardManager) ctx.getSystemService(ctx.CLIPBOARD_SERVICE);
            if (mClipboard == null) {
                return null;
            }

            ClipData clipData = mClipboard.getPrimaryClip();
            if (clipData == null) {
                return null;
            }

            if (clipData.getItemCount() <= 0) {
                return null;
            }

            ClipData.Item item = clipData.getItemAt(0);
            // getText is null for an item that holds only a URI or an intent; TextUtils.isEmpty
            // below turns that into a null result.
            clipboardStr = item.getText();
        } catch (Throwable e) {
        }

        return TextUtils.isEmpty(clipboardStr) ? null : clipboardStr.toString();
    }
    
    public static String getClipboardHtml(Context ctx) {
        if (ctx == null) {
            return null;
        }

        CharSequence clipboardStr = null;

        try {
            ClipboardManager mClipboard = (ClipboardManager) ctx.getSystemService(ctx.CLIPBOARD_SERVICE);
            if (mClipboard == null) {
                return null;
            }

            ClipData clipData = mClipboard.getPrimaryClip();
            if (clipData == null) {
                return null;
            }

            if (clipData.getItemCount() <= 0) {
                return null;
            }
            ClipDescription prop = clipData.getDescription();
            if (prop != null) {

                // HTML is read only when the clip's description lists the text/html MIME type;
                // otherwise clipboardStr stays null and the method returns null.
                if (prop.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {
                    ClipData.Item item = clipData.getItemAt(0);
                    clipboardStr = item.getHtmlText();
                }
            }
        } catch (Throwable e) {
        }

        return TextUtils.isEmpty(clipboardStr) ? null : clipboardStr.toString();
    }

    public static void setClipboardText(Context ctx, CharSequence text) {
        if (ctx == null) {
            return;
        }

        ClipboardManager mClipboard = (ClipboardManager) ctx.getSystemService(ctx.CLIPBOARD_SERVICE);
        if (mClipboard == null) {
            return;
        }
        // The label is null; unlike the getters, any exception from setPrimaryClip reaches the
        // caller.
        ClipData clipData = ClipData.newPlainText (null, text);
        mClipboard.setPrimaryClip(clipData);
    }

    public static void setClipboardHtml(Context ctx, String html) {
        if (ctx == null) {
            return;
        }

        ClipboardManager mClipboard = (ClipboardManager) ctx.getSystemService(ctx.CLIPBOARD_SERVICE);
        if (mClipboard == null) {
            return;
        }
        // Stores the HTML with an empty plain-text alternative, so getClipboardText on this clip
        // returns null while getClipboardHtml returns the HTML.
        ClipData clipData = ClipData.newHtmlText (null,"", html);
        mClipboard.setPrimaryClip(clipData);
    }

}
