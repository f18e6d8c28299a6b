/*
 * A lazily built ILbsSupplier singleton whose only operation, showLbsDialog, does nothing.
 */
package com.tencent.reading.startup.twatch;

import com.tencent.supplier.ILbsSupplier;

public class LbsSupplier implements ILbsSupplier {
   private LbsSupplier() {
   }

   public static LbsSupplier getInstance() {
      return LbsSupplier.InstanceHolder.instance;
   }

   @Override
   public void showLbsDialog() {
   }

   private static class InstanceHolder {
      public static LbsSupplier instance = new LbsSupplier();
   }
}
