/*
 * Shows the user's learning history as a list, read from LitePal's LookHistory table newest first,
 * and may place one native express ad above it. onCreate loads the records, requests the ad only
 * when the user info's ad value is zero or below, and binds each record to a row. A row either
 * downloads a stored book archive through ZipHelper and opens LookBookActivity, or passes a
 * subject record to nrxs.start. The lookHistories list is shared by the adapter, the row callbacks
 * that remove entries, and onRestart, which refills it. The ad SDK calls back into this activity's
 * listener methods, which place, render and clear the ad view, and a click on the ad reports a
 * task to AppService.
 */
package com.zenrivik.book.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.Adapter.CommonAdapter;
import com.zenrivik.book.Adapter.ViewHolder;
import com.zenrivik.book.AppService;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.helper.ZipHelper;
import com.zenrivik.book.model.BookModel;
import com.zenrivik.book.model.TaskModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * Acts as its own NativeExpressADListener, so the callbacks below receive the results of the
 * request made in loadAD.
 */
public class LookBookHistoryActivity extends BaseActivity implements NativeExpressAD.NativeExpressADListener {
    private static final String TAG = "LookBookHistoryActivity";
    /**
     * Built in onCreate; onRestart and the row delete handlers call notifyDataSetChanged on it
     * after changing lookHistories.
     */
    private CommonAdapter<LookHistory> listItemAdapter;
    /**
     * Filled once in onCreate and then only changed in place (remove, clear, addAll), so the
     * object given to the adapter in onCreate is the one that holds the current rows.
     */
    private List<LookHistory> lookHistories;
    private String[] BeforeOpenName = {"初一词汇", "初二词汇", "初三词汇", "高中3500"};
    private int[] BeforeOpenIcon = {R.drawable.czyy, R.drawable.czyy, R.drawable.czyy,
            R.drawable.gzyy};
    private String[] BeforeOpenActivity = {"com.zenrivik.book.mj_yingyu.Mj_Cyyy",
            "com.zenrivik.book.mj_yingyu.Mj_Ceyy", "com.zenrivik.book.mj_yingyu.Mj_Csyy", "com.zenrivik.book.mj_yingyu.Mj_Gzyy"};
    LinearLayout BannerAd;
    /**
     * Progress dialog for the book download in downloadZip; the download callbacks dismiss it on
     * success or error and onProgress creates it again if it is null.
     */
    MaterialDialog dialog = null;
    private NativeExpressAD nativeExpressAD;
    /**
     * The ad view currently shown, kept so a later load in onADLoaded and onDestroy can destroy
     * it.
     */
    private NativeExpressADView nativeExpressADView;
    /**
     * With both flags true, getMyADSize asks for a full-width, content-height ad instead of the
     * fixed 340 by 320 size.
     */
    private boolean isAdFullWidth = true;
    private boolean isAdAutoHeight = true;
    private ViewGroup container;
    /**
     * Attached in onADLoaded only to video ads; every callback just logs, and the playback details
     * come from getVideoInfo.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            // getVideoInfo returns null when the ad has no VideoPlayer property, so the log line
            // then ends in "null".
            Log.i(TAG, "onVideoInit: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoStart: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG,
                    "onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));

        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");

        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_kemu_item);
        ButterKnife.bind(this);
        // Only records whose postion is 0 or more are listed, newest time first; onRestart repeats
        // this same query so both views of the history match.
        lookHistories = DataSupport.where("postion >= 0").order("time desc").find(LookHistory.class);
        // The ad is requested only when the user info's ad value is 0 or negative; any positive
        // value skips loadAD and the ad container stays as the layout defines it.
        if (MyApplication.getUserInfo().ad <= 0) {
            loadAD();
        }
        final Button btn_xx = (Button) findViewById(R.id.add_kemu_xx);
        final ListView lv = (ListView) findViewById(R.id.addkemuitemListView1);
        final TextView kmtv = (TextView) findViewById(R.id.addkemuitemTextView1);
        final ImageView iv = (ImageView) findViewById(R.id.imageView5);
        // The image shown for an empty history is hidden as soon as there is at least one record;
        // it is set only here, not when rows are later removed.
        if (lookHistories.size() > 0){
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
        }
        kmtv.setText("学习记录");
        btn_xx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Rows come in two kinds, picked by the record's resId: 0 marks a downloaded book, any
        // other value a subject record with a fixed icon.
        lv.setAdapter(listItemAdapter = new CommonAdapter<LookHistory>(this, lookHistories, R.layout.kemu_listview) {
            @Override
            public void convert(ViewHolder holder, final LookHistory item, final int position) {
                // For a book record the content field holds the cover URL and contentId holds the
                // book id used to look up BookModel.
                if (item.getResId() == 0) {
                    holder.setText(R.id.readhistory_item_title, item.getKemu());
                    // The name is run through Html.fromHtml, so markup in a book's chapter name is
                    // rendered instead of shown as text.
                    holder.setText(R.id.readhistory_item_content, Html.fromHtml("上次看到：" + item.getName()));
                    holder.setImageByUrl(R.id.kemu_listview_ImageView1, item.getContent());
                    holder.setOnItemClickListener(R.id.kemulistviewRelativeLayout1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Looks up the stored book by the record's contentId; a match starts
                            // the archive download, no match means the book record is gone.
                            List<BookModel> list = DataSupport.where("bookid = ?", item.getContentId() + "").find(BookModel.class);
                            if (list.size() > 0) {
                                downloadZip(list.get(0));
                            } else {
                                UIUtil.showToast("找不到这本书啦~");
                                // With no matching book, the history record is deleted from the
                                // database and its row removed at the bound position, then the
                                // list is redrawn.
                                item.delete();
                                lookHistories.remove(position);
                                listItemAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    holder.setText(R.id.readhistory_item_title, item.getKemu());
                    holder.setText(R.id.readhistory_item_content, "上次看到：" + item.getName());
                    holder.setOnItemClickListener(R.id.kemulistviewRelativeLayout1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Subject records are reopened by passing the whole LookHistory item
                            // to nrxs.start, with this activity as the context.
                            nrxs.start(LookBookHistoryActivity.this, item);
                        }
                    });
                    // The delete button is wired only for subject rows; book rows have no handler
                    // on it here.
                    holder.setOnItemClickListener(R.id.readhistory_item_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new MaterialDialog.Builder(LookBookHistoryActivity.this)
                                    .title("提示")
                                    .content("要删除这条学习记录吗？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((MaterialDialog dialog, DialogAction which) -> {
                                        // The delete matches on kemu, not on the record itself, so
                                        // every stored record with the same subject name is
                                        // removed from the database, while only the tapped row
                                        // leaves the in-memory list.
                                        DataSupport.deleteAll(LookHistory.class, "kemu = ?", item.getKemu());
                                        lookHistories.remove(position);
                                        listItemAdapter.notifyDataSetChanged();
                                        UIUtil.showToast("删除成功！");
                                    })
                                    .show();
                        }
                    });
                    // The row icon is chosen from the subject name; several names share one image,
                    // for example all three "初…词汇" names map to czyy.
                    switch (item.getKemu()) {
                        case "高中3500":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.gzyy);
                            break;
                        case "初一词汇":
                        case "初二词汇":
                        case "初三词汇":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.czyy);
                            break;
                        case "语文古诗词":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.yuwen_gushi);
                            break;
                        case "文言文实词":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.sichi);
                            break;
                        case "成语":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.chengyu);
                            break;
                        case "公式定理":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.czsxgl);
                            break;
                        case "初中物理":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.czwl);
                            break;
                        case "初中化学":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.czhx);
                            break;
                        case "高中化学":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.gzhx);
                            break;
                        case "初中生物":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.czsw);
                            break;
                        case "高中生物必修一":
                        case "高中生物必修二":
                        case "高中生物必修三":
                        case "高中生物选修三":
                        case "高中生物选修一":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.gzsw);
                            break;
                        case "必修1-经济生活":
                        case "必修2-政治生活":
                        case "必修3-文化生活":
                        case "必修4-生活与哲学":
                        case "科学思维常识":
                        case "国家和国际组织常识":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.gzzz);
                            break;
                        case "初中政治专题":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.czzzzt);
                            break;
                        case "初中政治提纲":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.czzztg);
                            break;
                        case "初中历史":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.czls);
                            break;
                        case "必修1-政治史":
                        case "必修2-经济史":
                        case "必修3-思想文化科技史":
                        case "选修4-中外历史人物评说":
                        case "选修1-历史上重大改革回眸":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.gzls);
                            break;
                        case "初中地理":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.czdl);
                            break;
                        case "化学方程式":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.hxfc);
                            break;
                        case "地理口诀":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.czdlkj);
                            break;
                        case "必修1-自然地理":
                        case "必修2-人文地理":
                        case "必修3-区域地理":
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.drawable.gzdl);
                            break;
                        // Any subject name not listed above falls back to the launcher icon.
                        default:
                            holder.setImageResource(R.id.kemu_listview_ImageView1, R.mipmap.ic_launcher);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Downloads and unpacks the book's archive from its downloadurl, shows progress in a dialog,
     * then saves the book and opens it in LookBookActivity.
     */
    private void downloadZip(BookModel bookModel){
        // Starts as a determinate bar with a maximum of 100; onProgress replaces the maximum with
        // the real total reported by ZipHelper.
        dialog = new MaterialDialog.Builder(this)
                .title(bookModel.bookname)
                .content("正在下载数据...")
                .progress(false, 100,true)
                .show();
        // Touches outside the dialog do not dismiss it, so the progress stays visible until
        // success or error.
        dialog.setCanceledOnTouchOutside(false);
        // The listener may run after the user has left the screen, so each callback first checks
        // canUpdateUI() and returns without touching the dialog when it is false.
        ZipHelper.getInstance().queryImageCollection(bookModel.downloadurl, new ZipHelper.UnPackageImageListener() {
            @Override
            public void onError() {
                if (!canUpdateUI()){
                    return;
                }
                if (dialog != null){
                    dialog.dismiss();
                }
                UIUtil.showToast("下载失败！请稍后重试");
            }

            @Override
            public void onSuccess(ArrayList<String> imgList) {
                if (!canUpdateUI()){
                    return;
                }
                if (dialog != null){
                    dialog.dismiss();
                }
                //解析成功，启动查看
                for (String localUri : imgList){
                    // Each unpacked path is stored in loaduri and the book is saved if no row has
                    // its bookid yet, otherwise every row with that bookid is updated, before
                    // LookBookActivity is started with it; this runs once per entry in imgList.
                    bookModel.loaduri = localUri;
                    List<BookModel> books = DataSupport.where("bookid = ?", String.valueOf(bookModel.bookid))
                            .find(BookModel.class);
                    if (books.size() == 0){
                        bookModel.save();
                    } else {
                        bookModel.updateAll("bookid = ?", bookModel.bookid+"");
                    }
                    LookBookActivity.start(LookBookHistoryActivity.this, bookModel);
                }
            }

            @Override
            public void onProgress(int progress,int maxProgress) {
                if (!canUpdateUI()){
                    return;
                }
                // If the dialog is gone by the time progress arrives, a new one is built with the
                // reported maximum, so updates still have a bar to draw on.
                if (dialog == null){
                    dialog = new MaterialDialog.Builder(LookBookHistoryActivity.this)
                            .title(bookModel.bookname)
                            .content("正在下载数据...")
                            .progress(false, maxProgress,true)
                            .show();
                    dialog.setCanceledOnTouchOutside(false);
                }
                // progress is the number of bytes so far, so it is set as the bar's position.
                dialog.setMaxProgress(maxProgress);
                // For example progress 30 with maxProgress 120 first sets the maximum to 120 and
                // then shows 30 of 120.
                dialog.setProgress(progress);
            }
        });
    }

    private void loadBannerAD(){
        BannerView bv = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_BANNER_POS_ID");
        bv.setRefresh(10);//设置重新刷新
        /* 发起广告请求，收到广告数据后会展示数据 */
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + error.getErrorCode());
            }
            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        bv.loadAD();
        BannerAd.addView(bv);
    }
    /**
     * Requests one native express ad for the add_kemu_AD container; the result arrives in
     * onADLoaded or onNoAD.
     */
    private void loadAD() {
        container = (ViewGroup) findViewById(R.id.add_kemu_AD);
        try {
            // The size comes from getMyADSize; a NumberFormatException from building the request
            // is logged and shown as a short toast instead of ending the activity.
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), "YOUR_GDT_APP_ID", "YOUR_NATIVE_POS_ID", this);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build();
            nativeExpressAD.setVideoOption(videoOption);
            // Asks for exactly one ad, which is why onADLoaded only uses the first entry of the
            // list.
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid.");
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * With isAdFullWidth and isAdAutoHeight both true this returns MATCH_PARENT by WRAP_CONTENT;
     * turning both off would give a fixed 340 by 320 size.
     */
    private com.qq.e.ads.nativ.ADSize getMyADSize() {
        int w = isAdFullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : 340;
        int h = isAdAutoHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : 320;
        return new com.qq.e.ads.nativ.ADSize(w, h);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad view is destroyed with the activity so the SDK can release it; it is null when no
        // ad was ever loaded.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }


    /**
     * 获取广告（视频）信息
     */
    private String getAdInfo(NativeExpressADView adView) {
        // Builds a one-line "title:…,desc:…,patternType:…" summary for logging, or returns null
        // when the view has no bound data.
        AdData adInfo = adView.getBoundData();
        if (adInfo != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adInfo.getTitle()).append(",");
            infoBuilder.append("desc:").append(adInfo.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adInfo.getAdPatternType());
            // Video details are appended only for NATIVE_VIDEO ads, the same check used in
            // onADLoaded.
            if (adInfo.getAdPatternType() == AdPatternType.NATIVE_VIDEO) { // 视频广告
                infoBuilder.append(", video info: ");
                infoBuilder.append(getVideoInfo(adInfo.getProperty(AdData.VideoPlayer.class)));
            }
            return infoBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * Formats the player as "{state:…,duration:…,position:…}" using the SDK's own values; returns
     * null for a missing player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            StringBuilder videoInfoBuilder = new StringBuilder();
            return videoInfoBuilder.append("{").append("state:").append(videoPlayer.getVideoState()).append(",")
                    .append("duration:").append(videoPlayer.getDuration()).append(",").append("position:")
                    .append(videoPlayer.getCurrentPosition()).append("}").toString();
        }
        return null;

    }

    @Override
    public void onNoAD(AdError error) {
        // Only logged; the container is left as it was and no retry is made.
        Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "onADLoaded: " + adList.size());
        // A previously shown ad view is destroyed before the new one replaces it, and the
        // container is shown and emptied so it ends up holding just the new view.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // The first ad in the list is the one shown and remembered for later destroy calls.
        nativeExpressADView = adList.get(0);
        Log.i(TAG, "onADLoaded, video info: " + getAdInfo(nativeExpressADView));
        // Pattern type NATIVE_VIDEO is handled as a video ad. Only those ads get the media listener, which
        // logs playback state.
        if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) { // 视频广告添加 videoListener
            nativeExpressADView.setMediaListener(mediaListener);
        }
        container.addView(nativeExpressADView);
        // The view is added to the container before render is called; the outcome is reported to
        // onRenderSuccess or onRenderFail.
        nativeExpressADView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i(TAG, "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i(TAG, "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.i(TAG, "onADClicked");
        // The task is reported only for a user with a non-empty username; clicks by other users
        // just log.
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)){
            // Reports the "guanggao" task with the amount "10" to the server; the local reward
            // below is applied only after a successful reply.
            AppService.getInstance().updateTaskInfoAsync(MyApplication.getUserInfo().username, "guanggao",
                    "点击广告", String.valueOf(10), new JsonCallback<LslResponse<TaskModel>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<TaskModel>> response) {
                            // A response code of 0 means the server accepted the task; any other
                            // code leaves the user's values unchanged.
                            if (response.body().code == 0){
                                UIUtil.showToast("点击广告，学币+10,经验+5");
                                // The local user info is updated to match the server, adding 10
                                // money and 5 experience, so screens reading it show the new
                                // totals without a reload.
                                MyApplication.getUserInfo().money += 10;
                                MyApplication.getUserInfo().experience += 5;
                                // Posts EventLoginSucessful(true) on the default EventBus so
                                // subscribers can pick up the changed user values.
                                EventBus.getDefault().post(new EventLoginSucessful(true));
                            }
                        }
                    });
        }
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i(TAG, "onADClosed");
        // Closing the ad empties and hides the container; onADLoaded makes it visible again if
        // another ad arrives.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        Log.i(TAG, "onADCloseOverlay");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refills the list in place after returning from another screen, so changes made there,
        // such as a new read position, show up with the same order as in onCreate.
        lookHistories.clear();
        lookHistories.addAll(DataSupport.where("postion >= 0").order("time desc").find(LookHistory.class));
        listItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause called in pairs for each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the MobclickAgent.onResume call so Umeng can close the page session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
