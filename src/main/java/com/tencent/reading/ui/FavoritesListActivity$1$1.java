/*
 * Runnable that makes the refresh listener's activity request the first page of favorites again.
 */
package com.tencent.reading.ui;

class FavoritesListActivity$1$1 implements Runnable {

   final FavoritesRefreshListener this$1;


   FavoritesListActivity$1$1(FavoritesRefreshListener listener) {
      this.this$1 = listener;
   }

   @Override
   public void run() {
      this.this$1.activity.requestFirstPage();
   }
}
