/*
 * Background task posted by reloadFromServer; it calls requestFirstPage, which declines while a
 * request is pending.
 */
package com.tencent.reading.ui;

class FavoritesListActivity$13 implements Runnable {

   final FavoritesListActivity this$0;


   FavoritesListActivity$13(FavoritesListActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public void run() {
      this.this$0.requestFirstPage();
   }
}
