package com.tencent.mtt.hippy.extension;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Patterns;

import com.tencent.mtt.ContextHolder;

/**
 * The clipboard's current text, and the web address in it, for the search box and the edit fields
 * that paste only addresses.
 */
public class TKDClipboardManager {
    private static final TKDClipboardManager INSTANCE = new TKDClipboardManager();

    public static TKDClipboardManager getInstance() {
        return INSTANCE;
    }

    /** The text of the clipboard's first item; "" when it holds none. */
    public String getLastText() {
        Context context = ContextHolder.getAppContext();
        if (context == null) {
            return "";
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text != null ? text.toString().trim() : "";
    }

    /** The clipboard's text when it is a web address; "" otherwise. */
    public String getUrl() {
        String text = getLastText();
        return Patterns.WEB_URL.matcher(text).matches() ? text : "";
    }
}
