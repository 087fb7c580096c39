package com.zenrivik.book;

import android.view.View;

class HideViewTaskA implements Runnable {
    final nrxs noteLauncher;
    final View view;
    
    HideViewTaskA(nrxs activity, View view) {
      this.noteLauncher = activity;
      this.view = view;
    }
    
    @Override
    public void run() {
      // GONE: the view is hidden and takes no layout space.
      this.view.setVisibility(View.GONE);
    }
  }
