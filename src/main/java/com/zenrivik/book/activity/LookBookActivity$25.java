/*
 * Handles the reply to a report request. A server code of 0 shows the report-submitted notice, any
 * other code shows the server's msg, and a request error shows a generic retry message.
 */
package com.zenrivik.book.activity;

import com.lzy.okgo.model.Response;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;

class LookBookActivity$25 extends JsonCallback<LslResponse<Object>> {
    final LookBookActivity activity;

    LookBookActivity$25(LookBookActivity activity) {
        super();
        this.activity = activity;
    }

    public void onSuccess(Response<LslResponse<Object>> response) {
        if (response.body().code == 0) {
            UIUtil.showSucceed(this.activity, "举报成功！请等待审核通知");
        } else {
            UIUtil.showFail(this.activity, response.body().msg);
        }
        // Loading is stopped on every path here and in onError().
        this.activity.stopLoading();
    }

    public void onError(Response<LslResponse<Object>> response) {
        super.onError(response);
        UIUtil.showFail(this.activity, "操作失败！请稍后重试");
        this.activity.stopLoading();
    }
}
