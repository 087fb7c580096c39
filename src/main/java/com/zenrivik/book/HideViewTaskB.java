package com.zenrivik.book;

import android.view.View;

class HideViewTaskB implements Runnable {
    final nrxs noteLauncher;
    final View view;
    
    HideViewTaskB(nrxs activity, View view) {
      this.noteLauncher = activity;
      this.view = view;
    }
    
    @Override
    public void run() {
      // GONE: the view disappears and frees its layout space.
      this.view.setVisibility(View.GONE);
    }
  }
