/*
 * Runnable that, when run, dismisses the popupWindows object held by the nrxs instance it was
 * built with.
 */
package com.zenrivik.book;

class DismissPopupTaskB implements Runnable {
    final nrxs noteLauncher;
    
    DismissPopupTaskB(nrxs activity) {
      this.noteLauncher = activity;
    }
    
    @Override
    public void run() {
      this.noteLauncher.popupWindows.dismiss();
    }
  }
