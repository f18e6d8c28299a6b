/*
 * Implements KeyValueStore on top of one private SharedPreferences file. Writes go through a
 * single Editor that is created lazily and reused across calls. Unless batchMode is set, each put
 * is flushed immediately: with apply on the main thread and commit on other threads. Reads fall
 * back to fixed defaults: 300 for ints, false for booleans and the caller's value for strings.
 */
package app.elmenia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * 基于 android.content.SharedPreferences 的持久化存储实现.
 */
public final class SharedPrefsStore implements KeyValueStore {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private boolean batchMode;

    public SharedPrefsStore(Context context, String name) {
        this.batchMode = false;
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        // The same Editor collects every put, so edits that have not been flushed carry over into
        // the next flush.
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        return this.editor;
    }

    private static boolean applyOrCommit(SharedPreferences.Editor editor) {
        boolean onMainThread = Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
        // Off the main thread, or below Gingerbread, commit is used, which blocks until the write
        // finishes and returns its real outcome.
        if (!onMainThread || Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return editor.commit();
        }
        try {
            // apply is looked up reflectively, and if the lookup or the call throws, the code
            // falls back to commit.
            Method applyMethod = editor.getClass().getMethod("apply", new Class[0]);
            applyMethod.invoke(editor, new Object[0]);
            // apply reports no result, so success is assumed.
            return true;
        } catch (Throwable th) {
            return editor.commit();
        }
    }

    @Override
    public final int getInt(String key) {
        return this.prefs.getInt(key, 300);
    }

    @Override
    public final String getString(String key, String defaultVal) {
        return this.prefs.getString(key, defaultVal);
    }

    @Override
    public final boolean getBoolean(String key) {
        return this.prefs.getBoolean(key, false);
    }

    @Override
    public final boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        // In batch mode the value is only staged in the Editor and true is returned without
        // writing anything.
        if (this.batchMode) {
            return true;
        }
        return applyOrCommit(editor);
    }

    @Override
    public final boolean putString(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        if (this.batchMode) {
            return true;
        }
        return applyOrCommit(editor);
    }

    @Override
    public final boolean putBoolean(String key) {
        SharedPreferences.Editor editor = getEditor();
        // The stored value is always true, since the interface gives no way to pass false.
        editor.putBoolean(key, true);
        if (this.batchMode) {
            return true;
        }
        return applyOrCommit(editor);
    }
}
