package com.tencent.common.bridge;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.IBinder;

/**
 * An empty cursor that carries a binder across processes in its extras.
 */
public class DispatcherCursor extends MatrixCursor {
    private static final String KEY_BINDER = "binder";
    private final Bundle mExtras = new Bundle();

    private DispatcherCursor(IBinder binder) {
        super(new String[]{"col"});
        mExtras.putParcelable(KEY_BINDER, new BinderWrapper(binder));
    }

    @Override
    public Bundle getExtras() {
        return mExtras;
    }

    public static Cursor generateCursor(IBinder binder) {
        return new DispatcherCursor(binder);
    }

    /** The binder a cursor from {@link #generateCursor} carries, or null. */
    public static IBinder stripBinder(Cursor cursor) {
        Bundle extras = cursor.getExtras();
        if (extras == null) {
            return null;
        }
        extras.setClassLoader(BinderWrapper.class.getClassLoader());
        BinderWrapper wrapper = extras.getParcelable(KEY_BINDER);
        return wrapper == null ? null : wrapper.getBinder();
    }
}
