/*
 * Supplies channel parameters to the IChannelParamsSupplier contract from a lazily built
 * singleton, where both channel IDs come from DeviceUtils2.getChannel() and the remaining two
 * values are fixed.
 */
package com.tencent.reading.startup.twatch;

import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.supplier.IChannelParamsSupplier;

public class ChannelSupplier implements IChannelParamsSupplier {
   private ChannelSupplier() {
   }

   public static ChannelSupplier getInstance() {
      return ChannelSupplier.InstanceHolder.instance;
   }

   @Override
   public String getCurrentChannelID() {
      return DeviceUtils2.getChannel();
   }

   @Override
   public String getActiveChannelID() {
      return DeviceUtils2.getChannel();
   }

   @Override
   public String getTbsChannel() {
      // No TBS channel is given, and getPostId always returns 0.
      return null;
   }

   @Override
   public int getPostId() {
      return 0;
   }

   private static class InstanceHolder {
      public static ChannelSupplier instance = new ChannelSupplier();
   }
}
