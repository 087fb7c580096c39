/*
 * Runnable that, when run, dismisses the popupWindows object held by the nrxs instance given to
 * its constructor.
 */
package com.zenrivik.book;

class DismissPopupTaskA implements Runnable {
    final nrxs noteLauncher;
    
    DismissPopupTaskA(nrxs activity) {
      this.noteLauncher = activity;
    }
    
    @Override
    public void run() {
      this.noteLauncher.popupWindows.dismiss();
    }
  }
