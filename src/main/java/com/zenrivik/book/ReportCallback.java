/*
 * Reports the outcome of a report request to the user on the nrxs screen and ends the loading
 * state on every path.
 */
package com.zenrivik.book;

import com.lzy.okgo.model.Response;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;

class ReportCallback extends JsonCallback<LslResponse<Object>> {
      final nrxs noteLauncher;
      
      ReportCallback(nrxs activity) {
        this.noteLauncher = activity;
      }
      
      @Override
      public void onError(Response<LslResponse<Object>> response) {
        super.onError(response);
        // Unlike NoteSubmitCallback, neither handler here checks canUpdateUI() before touching the
        // screen.
        UIUtil.showFail(this.noteLauncher, "操作失败！请稍后重试");
        this.noteLauncher.stopLoading();
      }
      
      @Override
      public void onSuccess(Response<LslResponse<Object>> response) {
        if ((response.body()).code == 0) {
          UIUtil.showSucceed(this.noteLauncher, "举报成功！请等待审核通知");
        } else {
          // On a non-zero code, the server's msg text is shown as the failure message.
          UIUtil.showFail(this.noteLauncher, response.body().msg);
        } 
        this.noteLauncher.stopLoading();
      }
    }
