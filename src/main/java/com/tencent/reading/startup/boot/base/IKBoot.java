/*
 * Declares the boot-state service contract, marked @Service, with getters and setters for shut
 * type, source and phase, start level, main state, restart and pending intents, first-boot,
 * new-install and update flags, plus Intent checks and registration of BootStateListener
 * callbacks. setShutType returns an int, unlike the other setters.
 */
package com.tencent.reading.startup.boot.base;

import android.app.Activity;
import android.content.Intent;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IKBoot {
   int getShutType();

   int setShutType(int shutType);

   int getShutSource();

   void setShutSource(int shutSource);

   void setRestartIntent(Intent intent);

   void setRestartIntentType(int intentType);

   boolean isFirstBoot();

   Intent getPendingIntent();

   Intent getStartIntent();

   boolean isNewInstall();

   boolean isStarted();

   boolean isRunning();

   int getShutPhase();

   int getStartLevel();

   void resetStartLevel();

   boolean handleBootIntent(Activity activity, Intent intent, String source);

   boolean isBackFromHistory(Intent intent);

   boolean hasValidData(Intent intent);

   int getMainState();

   void setMainState(int mainState);

   boolean isBrowserWindowShowing();

   void setNeedActiveHomePage(boolean needActive);

   boolean needUpdate();

   @Deprecated
   void setNeedUpdate(boolean needUpdate);

   void addBootStateListener(IKBoot.BootStateListener listener);

   /**
    * Listener callbacks receive the boot Intent and a flag, at boot start and at boot finish.
    */
   public interface BootStateListener {
      void onBootStarted(Intent intent, boolean flag);

      void onBootFinished(Intent intent, boolean flag);
   }
}
