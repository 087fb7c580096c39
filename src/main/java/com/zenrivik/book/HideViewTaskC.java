package com.zenrivik.book;

import android.view.View;

class HideViewTaskC implements Runnable {
    final nrxs noteLauncher;
    final View view;
    
    HideViewTaskC(nrxs activity, View view) {
      this.noteLauncher = activity;
      this.view = view;
    }
    
    @Override
    public void run() {
      // GONE: the view leaves the layout instead of just turning invisible.
      this.view.setVisibility(View.GONE);
    }
  }
