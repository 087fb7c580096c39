package com.zenrivik.book.activity;

import com.lzy.okgo.model.Response;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;

class LookBookActivity$25 extends JsonCallback<LslResponse<Object>> {
    final /* synthetic */ LookBookActivity this$0;

    LookBookActivity$25(LookBookActivity this$0) {
        super();
        this.this$0 = this$0;
    }

    /**
     * Code 0 is success; any other code shows the server's msg. Loading stops on both paths.
     */
    public void onSuccess(Response<LslResponse<Object>> response) {
        if (response.body().code == 0) {
            UIUtil.showSucceed(this.this$0, "举报成功！请等待审核通知");
        } else {
            UIUtil.showFail(this.this$0, response.body().msg);
        }
        this.this$0.stopLoading();
    }

    /**
     * super runs first so the base callback's error handling is kept.
     */
    public void onError(Response<LslResponse<Object>> response) {
        super.onError(response);
        UIUtil.showFail(this.this$0, "操作失败！请稍后重试");
        this.this$0.stopLoading();
    }
}
