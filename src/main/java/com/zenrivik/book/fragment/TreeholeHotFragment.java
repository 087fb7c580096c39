/*
 * Shows a paged feed of treehole posts in a pull-to-refresh recycler list, ten per request, with
 * one ad slot mixed into each page that has more than one post. loadData keeps the paging state
 * (start, lastNoteId, loadFinish) shared by refresh and load-more, and its callback rewrites
 * mTreeholeModels, which the adapter binds. Rows open the post, share it through getShareContent
 * using mTreeholeModel, or toggle a praise through insertPraised. EventBus events, registered in
 * onStart and dropped in onDestroy, refresh the list or remove a deleted post.
 */
package com.zenrivik.book.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bilibili.socialize.share.utils.selector.BaseShareParam;
import com.bilibili.socialize.share.utils.selector.ShareContentImage;
import com.bilibili.socialize.share.utils.selector.SocializeMedia;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;
import com.wx.goodview.GoodView;
import com.zenrivik.book.Adapter.CommonRecyclerAdapter;
import com.zenrivik.book.Adapter.CommonRecyclerHolder;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.CheckPhoneActivity;
import com.zenrivik.book.activity.LookTreeholeActivity;
import com.zenrivik.book.activity.PublishTreeholeActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventDelete;
import com.zenrivik.book.event.TreeHoleEvent;
import com.zenrivik.book.model.PraiseModel;
import com.zenrivik.book.model.TreeholeModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.CircularAnimUtil;
import com.zenrivik.book.utils.DisplayMetricsUtil;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.NeverCarshXRecyclerView;
import com.zenrivik.book.widget.AdCacheUtil;
import com.zenrivik.book.widget.NativeExpressAdView;
import com.zenrivik.book.widget.TTNativeAdCacheUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TreeholeHotFragment extends BaseFragment {
    private static final String TAG = "new_treeholeFragment";

    ImageView addTreehole;

    private NeverCarshXRecyclerView mRecyclerView;
    private ImageView mImageView;

    private View footerView;
    private List<TreeholeModel> mTreeholeModels;
    private CommonRecyclerAdapter<TreeholeModel> mAdapter;
    private TreeholeModel mTreeholeModel;

    /**
     * loadData overwrites this from the stored myclass preference before each request.
     */
    private int classid = 0;        //预发帖子的班级号
    /**
     * Offset of the next page: advanced by count on load-more and moved back when a load-more
     * fails.
     */
    private int start = 0;
    private int count = 10;
    /**
     * Sent with each request as a cursor; Integer.MAX_VALUE on refresh or after a non-zero reply,
     * otherwise the mainid of the first post in the latest reply.
     */
    private int lastNoteId;        //最近一次加载的第一条主id
    private FloatingActionButton mFab;
    /**
     * Set when the server answers with a non-zero code; blocks further load-more calls until the
     * next refresh.
     */
    private Boolean loadFinish = false;          //是否已经加载完了数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.layout_treehole_new, null);
        // Binding must run before bindView, which starts an animation on addTreehole and sets its
        // click listener.
        ButterKnife.bind(this, view);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times for one instance, so registration is guarded; unregistering
        // happens only in onDestroy, so events still arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.e(TAG, "事件注册成功");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Log.e(TAG, "事件取消注册成功");
        }
        // Tears down the recycler, the data list and socialHelper so the fragment holds none of
        // them after destruction.
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
        if (mTreeholeModels != null) {
            mTreeholeModels.clear();
            mTreeholeModels = null;
        }
        if (socialHelper != null) {
            socialHelper.clear();
            socialHelper = null;
        }
    }

    /**
     * 收到不带帖子的树洞事件时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TreeHoleEvent event) {
        Log.e(TAG, "个人笔记下面。通知收到:");
        // Only an event without a post triggers the refresh; an event that carries a post is
        // ignored here.
        if (event.getTreeholeModel() == null) {
            mRecyclerView.refresh();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventDelete event) {
        int id = event.getId();
        if (!canUpdateUI()) return;
        // Type 0 removes the first entry whose mainid equals the event id; other types are
        // ignored, and an id that is not found leaves the list unchanged but still notifies the
        // adapter.
        if (event.getType() == 0) {
            for (int i = 0; i < mTreeholeModels.size(); i++) {
                if (mTreeholeModels.get(i).mainid == id) {
                    mTreeholeModels.remove(i);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void bindView(View view) {
        //recycleView数据显示bind
        mTreeholeModels = new ArrayList<>();
        loadData(true);

        Animation circle_anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_circle_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        circle_anim.setInterpolator(lin);
        addTreehole.startAnimation(circle_anim);

        addTreehole.setVisibility(View.GONE);
        // Publishing needs a logged-in username and, when system info asks for phone checks, a
        // non-blank phone; otherwise the user gets a toast or is sent to phone verification.
        addTreehole.setOnClickListener(v -> {
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请先登录后操作！");
                return;
            }
            if (MyApplication.systemInfoModel.check_phone) {
                if (TextUtils.isEmpty(MyApplication.getUserInfo().phone) || TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim())) {
                    startActivity(new Intent(getContext(), CheckPhoneActivity.class));
                    return;
                }
            }
            Intent intent = new Intent(getActivity(), PublishTreeholeActivity.class);
            intent.putExtra("name", "treehole");
            CircularAnimUtil.startActivity(getActivity(), intent, addTreehole, R.color.black_touming);
        });

        mImageView = (ImageView) view.findViewById(R.id.new_treehole_no_content);
        mRecyclerView = (NeverCarshXRecyclerView) view.findViewById(R.id.new_treehole_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.umeng_socialize_wxcircle);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_more, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mRecyclerView.setFootViewText("努力加载中...", "没有更多了");
        // The list is still empty at this point, so the loading image stays visible until a reply
        // replaces it.
        if (mTreeholeModels.size() == 0) {
            mImageView.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(R.mipmap.loading_big).into(mImageView);
        }

        mAdapter = new CommonRecyclerAdapter<TreeholeModel>(getActivity(), mTreeholeModels, R.layout.layout_treehole_item) {
            @Override
            public void convert(CommonRecyclerHolder holder, TreeholeModel item, int position, boolean isScrolling) {
                LinearLayout treehole_item = holder.getView(R.id.treehole_item);
                FrameLayout adSpace = holder.getView(R.id.adSpace);
                // Rows are recycled, so any ad view left from an earlier binding is removed before
                // deciding what this row shows.
                adSpace.removeAllViews();

                String readString;

                //当user是空的时候，展示广告
                if (item.user == null) {

                    // Placeholder rows inserted by loadData land here: the post layout is hidden
                    // and only the ad slot is filled.
                    treehole_item.setVisibility(View.GONE);
                    //这里对应左文右图样式
                    List<TTNativeExpressAd> ads = TTNativeAdCacheUtil.getInstance().getAds(AdCacheUtil.左文右图);
                    List<View> views = TTNativeAdCacheUtil.getInstance().getViews(AdCacheUtil.左文右图);
                    if (views != null) {
                        //去掉没有内容的缓存广告视图
                        for (Iterator<View> it = views.iterator(); it.hasNext(); ) {
                            View view = it.next();
                            // A cached NativeExpressView with no children counts as empty; other
                            // view types are kept whatever they contain.
                            if (view instanceof NativeExpressView && ((NativeExpressView) view).getChildCount() < 1) {
                                it.remove();
                            }
                        }
                    }
                    TTNativeAdCacheUtil.getInstance().setViews(AdCacheUtil.左文右图, views);
                    // Takes the first cached view and drops both it and the first cached ad from
                    // the cache, so a cached ad fills only one row; with no usable cached view, a
                    // new NativeExpressAdView is created for the same ad space.
                    if (views != null && views.size() > 0) {
                        adSpace.addView(views.get(0));
                        views.remove(0);
                        TTNativeAdCacheUtil.getInstance().setViews(AdCacheUtil.左文右图, views);
                        if (ads != null && ads.size() > 0) {
                            ads.remove(0);
                            TTNativeAdCacheUtil.getInstance().updateAds(AdCacheUtil.左文右图, ads);
                        }
                    } else {
                        adSpace.addView(new NativeExpressAdView(getContext()).setAdSpace(AdCacheUtil.左文右图));
                    }
                } else {
                    treehole_item.setVisibility(View.VISIBLE);

                    // Counts above 10000 are shown in units of ten thousand with one decimal:
                    // 12345 gives 1.2345 and prints as 1.2W, while exactly 10000 stays 10000.
                    if (item.readnum > 10000) {
                        readString = String.format(Locale.CHINA, "%.1fW", item.readnum / 10000.0);
                    } else {
                        readString = String.valueOf(item.readnum);
                    }
                    holder.setText(R.id.treehole_item_time, item.time + "\t\t浏览 " + readString);

                    holder.setText(R.id.treehole_item_content, item.content);
                    String praisenum;
                    String commentnum;
                    // Same rule as the read count: 25680 praises give 2.568 and print as 2.6W.
                    if (item.praiseCount > 10000) {
                        praisenum = String.format(Locale.CHINA, "%.1fW", item.praiseCount / 10000.0);
                    } else {
                        praisenum = String.valueOf(item.praiseCount);
                    }

                    if (item.commentCount > 10000) {
                        commentnum = String.format(Locale.CHINA, "%.1fW", item.commentCount / 10000.0);
                    } else {
                        commentnum = String.valueOf(item.commentCount);
                    }

                    holder.setText(R.id.treehole_item_like, praisenum);
                    holder.setText(R.id.treehole_item_comment, commentnum);
                    // A null or empty tag hides the tag view, so a recycled row never keeps the
                    // tag of an earlier post.
                    if (TextUtils.isEmpty(item.tag) || item.tag.length() < 1) {
                        holder.setVisibility(R.id.treehole_item_tag, View.GONE);
                    } else {
                        holder.setVisibility(R.id.treehole_item_tag, View.VISIBLE);
                        holder.setText(R.id.treehole_item_tag, item.tag);
                    }

                    // Icons are set again on every bind; the like icon switches to the filled one
                    // only when the current user has praised the post, and its colour is set in
                    // both branches for recycled rows.
                    holder.drawableTextRight(R.id.treehole_item_share, R.mipmap.ico_hottopic_share, DisplayMetricsUtil.dip2px(15));
                    holder.drawableTextLeft(R.id.treehole_item_comment, R.mipmap.comment_little, DisplayMetricsUtil.dip2px(15));
                    holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like, DisplayMetricsUtil.dip2px(20));
                    if (item.isIPraised) {
                        holder.setTextColor(R.id.treehole_item_like, getResources().getColor(R.color.redd));
                        holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like_do, DisplayMetricsUtil.dip2px(20));
                    } else {
                        holder.setTextColor(R.id.treehole_item_like, getResources().getColor(R.color.font_black_3));
                    }

                    Log.e(TAG, item.mainid + "," + item.isIPraised);

                    // Login is checked here and again inside insertPraised, which also handles
                    // missing user info.
                    holder.setOnRecyclerItemClickListener(R.id.treehole_item_like, v -> {
                        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                            UIUtil.showToast("请先登录后操作！");
                            return;
                        }
                        insertPraised(item, holder);
                    });
                    holder.setOnRecyclerItemClickListener(R.id.treehole_item_share, v -> {
                        // getShareContent reads this field, so it must be set from the position
                        // captured at bind time before the share window opens.
                        mTreeholeModel = mTreeholeModels.get(position);
                        showShareFullScreenWindow(v);
                    });
                    holder.setOnRecyclerItemClickListener(R.id.treehole_item_comment, v -> {
                        LookTreeholeActivity.start(getActivity(), mTreeholeModels.get(position));
                    });
                    holder.setOnRecyclerItemClickListener(R.id.treehole_item, v -> {
                        LookTreeholeActivity.start(getActivity(), mTreeholeModels.get(position));
                    });
                }

            }

        };
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new NeverCarshXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(true);
                // The refresh indicator is completed right after the request is issued, not when
                // its reply arrives.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Load-more does nothing once loadFinish is set, but the indicator is still
                // completed.
                loadData(false);
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public BaseShareParam getShareContent(SocializeMedia media) {
        // Logged-in users get a title with their nickname; both branches share the post content,
        // an image, and a share page address built from the stored myclass id, type 16 and the
        // post's mainid, all read from mTreeholeModel.
        return !TextUtils.isEmpty(MyApplication.getUserInfo().username) ? new ShareContentImage(mTreeholeModel.content,
                MyApplication.getUserInfo().nickname + "分享的秘密，点击查看详情",
                "http://www.treehole-share.example/study/app/share.php" + "?classid=" + spUtils.getInt("myclass", 0)
                        + "&type=" + 16 + "&id=" + mTreeholeModel.mainid,
                "http://" + "m.treehole-share.example" + "/shudong.png") : new ShareContentImage(mTreeholeModel.content, "点击查看详情",
                "http://www.treehole-share.example/study/app/share.php" + "?classid=" + spUtils.getInt("myclass", 0)
                        + "&type=" + 16 + "&id=" + mTreeholeModel.mainid,
                "http://" + "m.treehole-share.example" + "/shudong.png");
    }

    /**
     * Filled by the view binding with the blue and red button backgrounds.
     */
    Drawable redDrawable, blueDrawable;

    /**
     * 点赞或取消点赞
     *
     * @param item 对应点赞的item
     */
    private void insertPraised(final TreeholeModel item, CommonRecyclerHolder holder) {
        // Checks both for missing user info and for an empty username before sending the request.
        if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showToast("请登录后操作！");
            return;
        }
        // The server toggles the praise: data.isInsert is true when a praise was added and false
        // when it was removed, and data.praiseCount is the new total.
        AppService.getInstance().updatePraiseAsync(0, item.mainid, item.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {

            @Override
            public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                if (!canUpdateUI()) return;
                if (response.body().code == 0) {
                    Log.e(TAG, "更新赞的信息成功！");
                    int praiseCount = response.body().data.praiseCount;
                    boolean isInsert = response.body().data.isInsert;
                    // Updates the model so that any later rebind of this row shows the same state
                    // as the direct holder changes below.
                    item.praiseCount = praiseCount;
                    item.isIPraised = isInsert;
                    final GoodView goodView = new GoodView(getContext());
                    // A removal floats -1 in grey and restores the outline icon; an addition
                    // floats +1 in red and shows the filled icon.
                    if (!isInsert) {
                        goodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                        holder.setTextColor(R.id.treehole_item_like, getResources().getColor(R.color.font_black_4));
                        holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like, DisplayMetricsUtil.dip2px(20));
                    } else {
                        goodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                        holder.setTextColor(R.id.treehole_item_like, getResources().getColor(R.color.redd));
                        holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like_do, DisplayMetricsUtil.dip2px(20));
                    }
                    goodView.show(holder.getView(R.id.treehole_item_like));

                    String praisenum;
                    if (praiseCount > 10000) {
                        praisenum = String.format(Locale.CHINA, "%.1fW", praiseCount / 10000.0);
                    } else {
                        praisenum = String.valueOf(praiseCount);
                    }
                    holder.setText(R.id.treehole_item_like, praisenum);
                    // After the direct holder updates, a full rebind redraws every row from the
                    // models, including the one just changed.
                    mAdapter.notifyDataSetChanged();
                } else {
                    Log.e(TAG, "更新赞的信息失败！");
                    UIUtil.showToast("更新赞的信息失败！");
                }

            }

        });

    }

    /**
     * Creates the fragment with classid preset on the field; no arguments Bundle is used.
     */
    public static TreeholeHotFragment getInstance(int classid) {
        TreeholeHotFragment fragment = new TreeholeHotFragment();
        fragment.classid = classid;
        return fragment;
    }

    /**
     * 获取实际数据
     */
    private void loadData(final boolean isRefresh) {
        // Refresh resets the offset, cursor and finish flag; load-more returns early once
        // loadFinish is set, otherwise start moves on by count, so 0 becomes 10, then 20.
        if (isRefresh) {
            start = 0;
            lastNoteId = Integer.MAX_VALUE;
            loadFinish = false;
        } else {
            if (loadFinish) return;
            start += count;
        }
        Log.e("new_treeholeFragment1", start + "");
        classid = spUtils.getInt("myclass", 0);
        // Every request uses status 1 and no tag filter.
        int status = 1;
        String tag = null;

        String user = MyApplication.getUserInfo().username;

        JsonCallback<LslResponse<List<TreeholeModel>>> callback = new JsonCallback<LslResponse<List<TreeholeModel>>>() {

            @Override
            public void onSuccess(Response<LslResponse<List<TreeholeModel>>> response) {
                if (!canUpdateUI()) return;
                if (response.body().code == 0) {
                    // A successful reply turns load-more back on, undoing any earlier non-zero
                    // reply that disabled it.
                    mRecyclerView.setLoadingMoreEnabled(true);
                    // On refresh the old rows are cleared before the new page is appended.
                    if (isRefresh) {
                        if (mTreeholeModels != null) {
                            mTreeholeModels.clear();
                        } else {
                            mTreeholeModels = new ArrayList<>();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    // The first returned post's mainid becomes the cursor for the next request.
                    lastNoteId = response.body().data.get(0).mainid;
                    List<TreeholeModel> listData = response.body().data;
                    // nextInt(size - 1) picks an index from 0 to size - 2, so with 10 posts the
                    // placeholder lands before one of the first nine and never at the end; a page
                    // with a single post gets no ad slot.
                    if (listData.size() > 1) {
                        //在随机位置插入一条空数据作为广告位
                        listData.add(new Random().nextInt(listData.size() - 1), new TreeholeModel());
                    }
                    mTreeholeModels.addAll(listData);
                    mAdapter.notifyDataSetChanged();
                    footerView.setVisibility(View.GONE);
                    loadFinish = false;
                } else {
                    // A non-zero code is treated as the end of the data: the cursor is reset, the
                    // footer shown, load-more disabled and loadFinish set.
                    lastNoteId = Integer.MAX_VALUE;
                    footerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setLoadingMoreEnabled(false);
                    Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                    mImageView.setVisibility(View.VISIBLE);
                    loadFinish = true;
                }
                // Decides the image's final visibility: shown only when a refresh leaves the list
                // empty, hidden otherwise, which overrides whatever the branches above set.
                if (isRefresh && mTreeholeModels.size() == 0) {
                    Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                    mImageView.setVisibility(View.VISIBLE);
                } else {
                    mImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<LslResponse<List<TreeholeModel>>> response) {
                super.onError(response);
                // A failed load-more undoes its offset step: 20 moved to 30 goes back to 20, so
                // the next attempt asks for the same page.
                if (!isRefresh) {
                    start -= count;
                }
                // When a body exists, the server message is logged and shown as a toast before the
                // canUpdateUI check.
                if (response.body() != null) {
                    Log.e(TAG, "onError: " + response.body().msg);
                    UIUtil.showToast(response.body().msg);
                }
                if (!canUpdateUI()) return;
                Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                mImageView.setVisibility(View.VISIBLE);
                // Extra toasts cover OkGo errors, timeouts and missing connections; other failures
                // show only the empty image.
                if (response.getException() instanceof OkGoException) {
                    UIUtil.showToast("抱歉，发生了未知错误！");
                } else if (response.getException() instanceof SocketTimeoutException) {
                    UIUtil.showToast("你的手机网络太慢！");
                } else if (response.getException() instanceof ConnectException) {
                    UIUtil.showToast("对不起，你的手机没有联网！");
                }
            }
        };
        AppService.getInstance().getTreeholeInfoAsync(user, status, start, count, lastNoteId, tag, callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
