/*
 * Runnable that, when run, dismisses the popupWindows object held by the nrxs instance passed to
 * its constructor.
 */
package com.zenrivik.book;

class DismissPopupTaskC implements Runnable {
    final nrxs noteLauncher;
    
    DismissPopupTaskC(nrxs activity) {
      this.noteLauncher = activity;
    }
    
    @Override
    public void run() {
      this.noteLauncher.popupWindows.dismiss();
    }
  }
