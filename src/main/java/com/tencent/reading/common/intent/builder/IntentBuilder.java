package com.tencent.reading.common.intent.builder;

import android.content.Context;
import android.content.Intent;

import com.tencent.reading.common.intent.IntentConfig;

/**
 * An {@link IntentConfig} whose intent its subclasses fill through getIntent(), then open with
 * prepareIntent() (through IntentLauncher's repeat-launch guard) or start() (at once).
 */
public class IntentBuilder extends IntentConfig {

    public IntentBuilder(Context context, Class<?> target) {
        super(context, target);
    }

    public Intent getIntent() {
        return intent;
    }

    public void prepareIntent() {
        launch();
    }

    @Override
    public void start() {
        super.start();
    }
}
