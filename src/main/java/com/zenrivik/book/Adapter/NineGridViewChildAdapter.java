/*
 * Extends the nine-grid image adapter so that tapping an image, after the base class handles the
 * tap, fetches the article tied to the InfoModel's mainid and opens it. A loading dialog stays up
 * while the request runs. Cancelling the dialog only sets the cancel flag; both callbacks close
 * the dialog and then check that flag, so a cancelled request neither opens anything nor shows a
 * toast. A reply with code 0 and a non-empty list opens LookArticleActivity on its first entry.
 * Any other reply or a network error only shows a toast.
 */
package com.zenrivik.book.Adapter;

import android.content.Context;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;
import com.lzy.okgo.model.Response;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.activity.LookArticleActivity;
import com.zenrivik.book.model.info.InfoModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.Loading;

import java.util.List;

public class NineGridViewChildAdapter extends NineGridViewAdapter {

    private Loading   loading;
    /**
     * Cleared at the start of each tap so an earlier cancel does not silence a later request; one
     * flag is shared by every tap on this adapter.
     */
    private boolean   cancel = false;
    /**
     * Supplies the mainid sent with each lookup.
     */
    private InfoModel infoModel;
    private int       type;

    public NineGridViewChildAdapter(Context context, List<ImageInfo> imageInfo, InfoModel mainNoticeModel, int type) {
        super(context,
                 imageInfo);
        infoModel = mainNoticeModel;
        this.type = type;
        loading = new Loading();
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfoList) {
        super.onImageItemClick(context, nineGridView, index, imageInfoList);
        cancel = false;
        // The third argument is the cancel action; it only raises the flag and does not stop the
        // request.
        loading.showLoading(context,
                               "正在加载数据...",
                               () -> cancel = true,
                               "logo");
        // The username is read from MyApplication at the moment of the tap, and the lookup is
        // keyed by infoModel.mainid; the other arguments are fixed values.
        AppService.getInstance()
                  .getNoticeAsync("",
                                     0,
                                     MyApplication.getUserInfo().username,
                                     -4,
                                     0,
                                     0,
                                     infoModel.mainid,
                                     new JsonCallback<LslResponse<List<InfoModel>>>() {
                                         @Override
                                         public void onSuccess(Response<LslResponse<List<InfoModel>>> response) {
                                             // The dialog is closed before the cancel check, so it
                                             // goes away on every reply, cancelled or not.
                                             loading.destroyLoading();
                                             if (cancel) {
                                                 return;
                                             }
                                             // Accepted only when code is 0 and data holds at
                                             // least one entry; the first entry is opened with 2
                                             // as the last argument.
                                             if (response.body().code == 0 && response.body().data != null && response.body().data.size() > 0) {
                                                 LookArticleActivity.start(context,
                                                                              response.body().data.get(0),
                                                                              2);
                                             } else {
                                                 UIUtil.showToast("文章已被作者删除");
                                             }

                                         }

                                         @Override
                                         public void onError(Response<LslResponse<List<InfoModel>>> response) {
                                             super.onError(response);
                                             // As on success, the dialog is closed first and the
                                             // cancel check only decides whether the toast
                                             // appears.
                                             loading.destroyLoading();
                                             if (cancel) {
                                                 return;
                                             }
                                             UIUtil.showToast("操作失败，请检查网络或稍后重试！");
                                         }
                                     });
    }
}
