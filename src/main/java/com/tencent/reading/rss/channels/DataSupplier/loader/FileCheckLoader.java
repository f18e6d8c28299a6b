/*
 * A load strategy that first checks whether the cache's id files exist and tries to load the
 * first-screen file or the other file. If that load succeeds it installs a LocalOnlyLoader as the
 * cache's read delegate; if the files are missing or the load fails, it installs a FallbackLoader.
 * Either way it then hands the request to cache.loadWithDelegate.
 */
package com.tencent.reading.rss.channels.DataSupplier.loader;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.utils.DeviceUtils2;

public class FileCheckLoader extends ChannelLoadStrategy {
   public FileCheckLoader(BaseListItemsCache cache) {
      super(cache);
   }

   /**
    * The delegate has to be set before loadWithDelegate runs, so the request goes to the strategy
    * just chosen.
    */
   private ChannelListResultWrapper loadChecked(ChannelLoadRequest request, boolean filesLoaded) {
      this.switchStrategy(filesLoaded);
      return this.cache.loadWithDelegate(request);
   }

   @Override
   public ChannelListResultWrapper load(ChannelLoadRequest request) {
      if(this.cache.filesExist()) {
         if(DeviceUtils2.isDebuggable()) {
            LogUploader.logVerbose("testChannelload", new StringBuilder().append("isAllIdFileExist true fileName= ").append((request.isFirstScreen ? this.cache.firstFile : this.cache.otherFile).getName()).append("  url= ").append(this.cache.channelUrl).append(" startLoadTime=").append(System.currentTimeMillis()).toString());
         }

         // The first file serves the first screen and the second file every other request;
         // request.tag is passed to both.
         if(request.isFirstScreen ? this.cache.loadFirstFile(request.tag) : this.cache.loadSecondFile(request.tag)) {
            if(DeviceUtils2.isDebuggable()) {
               LogUploader.logVerbose("testChannelload", "fileName= " + this.cache.firstFile.getName() + "  url= " + this.cache.channelUrl + "  successTime=" + System.currentTimeMillis());
            }

            return this.loadChecked(request, true);
         }

         if(DeviceUtils2.isDebuggable()) {
            LogUploader.logVerbose("testChannelload", "fileName= " + this.cache.otherFile.getName() + "  url= " + this.cache.channelUrl + " failTime1=" + System.currentTimeMillis());
         }

         // The files exist but could not be loaded, so the fallback strategy is installed.
         return this.loadChecked(request, false);
      }

      if(DeviceUtils2.isDebuggable()) {
         LogUploader.logVerbose("testChannelload", new StringBuilder().append("isAllIdFileExist false fileName= ").append((request.isFirstScreen ? this.cache.firstFile : this.cache.otherFile).getName()).append("  url= ").append(this.cache.channelUrl).append(" failTime2=").append(System.currentTimeMillis()).toString());
      }

      return this.loadChecked(request, false);
   }

   @Override
   public void switchStrategy(boolean filesLoaded) {
      BaseListItemsCache target;
      ChannelLoadStrategy strategy;
      if(filesLoaded) {
         target = this.cache;
         strategy = new LocalOnlyLoader(this.cache);
      } else {
         target = this.cache;
         strategy = new FallbackLoader(this.cache);
      }

      target.setReadDelegate(strategy);
   }
}
