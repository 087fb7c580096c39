/*
 * Shows a paged, pull-to-refresh list of treehole posts fetched from AppService, with one ad slot
 * mixed into each page, and lets the user like, share, open and publish posts. bindView builds the
 * list, the adapter and the loading listener, then starts the first loadData(true). Each load asks
 * for a page using start, count and lastNoteId, then appends the reply to mTreeholeModels, the one
 * list the adapter renders. EventBus events insert new posts at the top or remove deleted ones.
 * insertPraised toggles a like and patches the clicked row in place. The share click stores the
 * chosen post so getShareContent can read it later.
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

public class TreeholeNewFragment extends BaseFragment {
    private static final String TAG = "new_treeholeFragment";
    ImageView addTreehole;
    Drawable blueDrawable;
    private View footerView;
    /**
     * Cursor sent with every page request: each refresh resets it to Integer.MAX_VALUE, and each
     * successful page sets it to the first returned post's mainid.
     */
    private int lastNoteId;
    private CommonRecyclerAdapter<TreeholeModel> mAdapter;
    private FloatingActionButton mFab;
    private ImageView mImageView;
    private NeverCarshXRecyclerView mRecyclerView;
    private TreeholeModel mTreeholeModel;
    private List<TreeholeModel> mTreeholeModels;
    Drawable redDrawable;
    /**
     * Set by getInstance, but loadData overwrites it from the saved "myclass" preference before
     * every request.
     */
    private int classid = 0;
    /**
     * Paging offset: it grows by count on each load-more and returns to 0 on refresh.
     */
    private int start = 0;
    private int count = 10;
    /**
     * Becomes true after a reply with a non-zero code; while true, load-more requests return early
     * until the next refresh clears it.
     */
    private Boolean loadFinish = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_treehole_new, null);
        // Must run before bindView, which starts an animation on addTreehole; this class never
        // assigns that field itself.
        ButterKnife.bind(this, view);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard keeps repeated onStart calls from registering twice, since EventBus rejects a
        // double registration. Registration lasts until onDestroy, not onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.e(TAG, "事件注册成功");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering comes first so that no event handler reaches mTreeholeModels after it is
        // cleared and nulled below.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Log.e(TAG, "事件取消注册成功");
        }
        if (this.mRecyclerView != null) {
            this.mRecyclerView.destroy();
            this.mRecyclerView = null;
        }
        if (this.mTreeholeModels != null) {
            this.mTreeholeModels.clear();
            this.mTreeholeModels = null;
        }
        if (socialHelper != null) {
            socialHelper.clear();
            socialHelper = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TreeHoleEvent event) {
        Log.e(TAG, "个人笔记下面。通知收到:");
        if (!canUpdateUI()) {
            return;
        }
        if (event.getTreeholeModel() != null) {
            this.mTreeholeModels.add(0, event.getTreeholeModel());
            this.mAdapter.notifyDataSetChanged();
            this.mImageView.setVisibility(View.GONE);
            return;
        }
        this.mRecyclerView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDelete event) {
        int id = event.getId();
        if (event.getType() == 0) {
            for (int i = 0; i < this.mTreeholeModels.size(); i++) {
                if (this.mTreeholeModels.get(i).mainid == id) {
                    this.mTreeholeModels.remove(i);
                    break;
                }
            }
            this.mAdapter.notifyDataSetChanged();
        }
    }

    private void bindView(View view) {
        // The list must exist before loadData and the adapter run, because both share this single
        // instance.
        this.mTreeholeModels = new ArrayList<>();
        // The request is issued before the adapter and recycler are configured below; its
        // callback, which uses both, runs later on reply.
        loadData(true);
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_circle_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        this.addTreehole.startAnimation(rotateAnimation);
        this.addTreehole.setOnClickListener(v -> {
            // Not logged in: show a toast. Phone check disabled, or a non-blank phone on file:
            // open the publish screen with a circular reveal from the button. Otherwise open phone
            // verification. The trim test sends a whitespace-only phone such as "  " to
            // verification as well.
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请先登录后操作！");
            } else if (!MyApplication.systemInfoModel.check_phone || (!TextUtils.isEmpty(MyApplication.getUserInfo().phone) && !TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim()))) {
                Intent intent = new Intent(TreeholeNewFragment.this.getActivity(), PublishTreeholeActivity.class);
                intent.putExtra("name", "treehole");
                CircularAnimUtil.startActivity(TreeholeNewFragment.this.getActivity(), intent, TreeholeNewFragment.this.addTreehole, R.color.black_touming);
            } else {
                startActivity(new Intent(getContext(), CheckPhoneActivity.class));
            }
        });
        this.mImageView = (ImageView) view.findViewById(R.id.new_treehole_no_content);
        this.mRecyclerView = (NeverCarshXRecyclerView) view.findViewById(R.id.new_treehole_recycler);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        this.mRecyclerView.setRefreshProgressStyle(22);
        this.mRecyclerView.setLoadingMoreProgressStyle(4);
        this.mRecyclerView.setArrowImageView(R.drawable.umeng_socialize_wxcircle);
        // Inflated with attachToRoot false; loadData's callbacks later only toggle its visibility.
        this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_more, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        this.mRecyclerView.setFootViewText("努力加载中...", "没有更多了");
        // While the list is empty, shows the loading placeholder; loadData's callback later hides
        // it or swaps in the no-content image.
        if (this.mTreeholeModels.size() == 0) {
            this.mImageView.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(R.mipmap.loading_big).into(this.mImageView);
        }
        this.mAdapter = new CommonRecyclerAdapter<TreeholeModel>(getActivity(), this.mTreeholeModels, R.layout.layout_treehole_item) {

            @Override
            public void convert(CommonRecyclerHolder holder, final TreeholeModel item, final int position, boolean isScrolling) {
                String readText;
                String praiseText;
                String commentText;
                final LinearLayout itemLayout = (LinearLayout) holder.getView(R.id.treehole_item);
                FrameLayout adSpace = (FrameLayout) holder.getView(R.id.adSpace);
                // Without this, an ad view from an earlier bind of this holder would stay under a
                // normal post row.
                adSpace.removeAllViews();
                // An item without a user is an ad slot
                if (item.user == null) {
                    itemLayout.setVisibility(View.GONE);
                    // Both cache lists are keyed by the same ad space; the views list is filtered
                    // and written back before one entry is used.
                    List<TTNativeExpressAd> ads = TTNativeAdCacheUtil.getInstance().getAds(AdCacheUtil.左文右图);
                    List<View> views = TTNativeAdCacheUtil.getInstance().getViews(AdCacheUtil.左文右图);
                    if (views != null) {
                        // Drop cached ad views that have not rendered any content
                        Iterator<View> iterator = views.iterator();
                        while (iterator.hasNext()) {
                            View v = iterator.next();
                            if ((v instanceof NativeExpressView) && ((NativeExpressView) v).getChildCount() < 1) {
                                iterator.remove();
                            }
                        }
                    }
                    TTNativeAdCacheUtil.getInstance().setViews(AdCacheUtil.左文右图, views);
                    // With no usable cached view, a new NativeExpressAdView is created for this
                    // space. Otherwise the first cached view is shown and removed from the cache,
                    // along with the first cached ad, so that no cached view is placed twice.
                    if (views == null || views.size() <= 0) {
                        adSpace.addView(new NativeExpressAdView(TreeholeNewFragment.this.getContext()).setAdSpace(AdCacheUtil.左文右图));
                    } else {
                        adSpace.addView(views.get(0));
                        views.remove(0);
                        TTNativeAdCacheUtil.getInstance().setViews(AdCacheUtil.左文右图, views);
                        if (ads != null && ads.size() > 0) {
                            ads.remove(0);
                            TTNativeAdCacheUtil.getInstance().updateAds(AdCacheUtil.左文右图, ads);
                        }
                    }
                } else {
                    itemLayout.setVisibility(View.VISIBLE);
                    // Counts above 10000 are shown in units of ten thousand with one decimal and a
                    // W suffix, for example 12345 becomes 1.2345 and prints "1.2W". Exactly 10000
                    // stays "10000". The praise and comment counts below use the same rule.
                    if (item.readnum > 10000) {
                        readText = String.format(Locale.CHINA, "%.1fW", item.readnum / 10000.0);
                    } else {
                        readText = String.valueOf(item.readnum);
                    }
                    holder.setText(R.id.treehole_item_time, item.time + "\t\t浏览 " + readText);
                    holder.setText(R.id.treehole_item_content, item.content);
                    if (item.praiseCount > 10000) {
                        praiseText = String.format(Locale.CHINA, "%.1fW", item.praiseCount / 10000.0);
                    } else {
                        praiseText = String.valueOf(item.praiseCount);
                    }
                    if (item.commentCount > 10000) {
                        commentText = String.format(Locale.CHINA, "%.1fW", item.commentCount / 10000.0);
                    } else {
                        commentText = String.valueOf(item.commentCount);
                    }
                    holder.setText(R.id.treehole_item_like, praiseText);
                    holder.setText(R.id.treehole_item_comment, commentText);
                    // TextUtils.isEmpty covers both a null tag and an empty tag, and the tag view
                    // is hidden in either case.
                    if (TextUtils.isEmpty(item.tag) || item.tag.length() < 1) {
                        holder.setVisibility(R.id.treehole_item_tag, View.GONE);
                    } else {
                        holder.setVisibility(R.id.treehole_item_tag, View.VISIBLE);
                        holder.setText(R.id.treehole_item_tag, item.tag);
                    }
                    holder.drawableTextRight(R.id.treehole_item_share, R.mipmap.ico_hottopic_share, DisplayMetricsUtil.dip2px(15.0f));
                    holder.drawableTextLeft(R.id.treehole_item_comment, R.mipmap.comment_little, DisplayMetricsUtil.dip2px(15.0f));
                    holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like, DisplayMetricsUtil.dip2px(20.0f));
                    // The liked branch overrides the default like icon set just above. Both
                    // branches set the text colour, so a reused holder never keeps the previous
                    // post's colour.
                    if (item.isIPraised) {
                        holder.setTextColor(R.id.treehole_item_like, TreeholeNewFragment.this.getResources().getColor(R.color.redd));
                        holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like_do, DisplayMetricsUtil.dip2px(20.0f));
                    } else {
                        holder.setTextColor(R.id.treehole_item_like, TreeholeNewFragment.this.getResources().getColor(R.color.font_black_3));
                    }
                    Log.e(TreeholeNewFragment.TAG, item.mainid + "," + item.isIPraised);
                    // The holder is passed along so that the reply can restyle this exact row
                    // without waiting for a rebind.
                    holder.setOnRecyclerItemClickListener(R.id.treehole_item_like, v-> {
                        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                            UIUtil.showToast("请先登录后操作！");
                        } else {
                            TreeholeNewFragment.this.insertPraised(item, holder);
                        }
                    });
                    holder.setOnRecyclerItemClickListener(R.id.treehole_item_share, v-> {
                        // The post is stored in a field because getShareContent is called later by
                        // the share flow and reads mTreeholeModel. The position is the one
                        // captured when this row was bound.
                        TreeholeNewFragment.this.mTreeholeModel = TreeholeNewFragment.this.mTreeholeModels.get(position);
                        TreeholeNewFragment.this.showShareFullScreenWindow(v);
                    });
                    holder.setOnRecyclerItemClickListener(R.id.treehole_item_comment, v-> {
                        LookTreeholeActivity.start(TreeholeNewFragment.this.getActivity(), TreeholeNewFragment.this.mTreeholeModels.get(position));
                    });
                    holder.setOnRecyclerItemClickListener(R.id.treehole_item, v-> {
                        LookTreeholeActivity.start(TreeholeNewFragment.this.getActivity(), TreeholeNewFragment.this.mTreeholeModels.get(position));
                    });
                }
            }
        };
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mRecyclerView.setLoadingListener(new NeverCarshXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                TreeholeNewFragment.this.loadData(true);
                TreeholeNewFragment.this.mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                TreeholeNewFragment.this.loadData(false);
                TreeholeNewFragment.this.mRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public BaseShareParam getShareContent(SocializeMedia media) {
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            return new ShareContentImage(this.mTreeholeModel.content, MyApplication.getUserInfo().nickname + "分享的秘密，点击查看详情", "http://www.app-host.example/study/app/share.php?classid=" + this.spUtils.getInt("myclass", 0) + "&type=16&id=" + this.mTreeholeModel.mainid, "http://m.app-host.example/shudong.png");
        }
        return new ShareContentImage(this.mTreeholeModel.content, "点击查看详情", "http://www.app-host.example/study/app/share.php?classid=" + this.spUtils.getInt("myclass", 0) + "&type=16&id=" + this.mTreeholeModel.mainid, "http://m.app-host.example/shudong.png");
    }

    /**
     * Sends a like toggle for the post. The reply's praiseCount and isInsert become the model's
     * new count and liked flag. isInsert false means the like was removed and shows a floating -1;
     * true shows +1.
     */
    private void insertPraised(final TreeholeModel item, final CommonRecyclerHolder holder) {
        if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showToast("请登录后操作！");
        } else {
            AppService.getInstance().updatePraiseAsync(0, item.mainid, item.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {

                @Override
                public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                    // If the fragment can no longer update its UI, the reply is dropped entirely
                    // and nothing, not even the model, is changed.
                    if (TreeholeNewFragment.this.canUpdateUI()) {
                        if (response.body().code == 0) {
                            Log.e(TreeholeNewFragment.TAG, "更新赞的信息成功！");
                            int newPraiseCount = response.body().data.praiseCount;
                            boolean isInsertPraise = response.body().data.isInsert;
                            item.praiseCount = newPraiseCount;
                            item.isIPraised = isInsertPraise;
                            GoodView mGoodView = new GoodView(TreeholeNewFragment.this.getContext());
                            if (!isInsertPraise) {
                                mGoodView.setTextInfo("-1", TreeholeNewFragment.this.getResources().getColor(R.color.font_black_3), 13);
                                holder.setTextColor(R.id.treehole_item_like, TreeholeNewFragment.this.getResources().getColor(R.color.font_black_4));
                                holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like, DisplayMetricsUtil.dip2px(20.0f));
                            } else {
                                mGoodView.setTextInfo("+1", TreeholeNewFragment.this.getResources().getColor(R.color.redd), 13);
                                holder.setTextColor(R.id.treehole_item_like, TreeholeNewFragment.this.getResources().getColor(R.color.redd));
                                holder.drawableTextRight(R.id.treehole_item_like, R.mipmap.icon_video_like_do, DisplayMetricsUtil.dip2px(20.0f));
                            }
                            mGoodView.show(holder.getView(R.id.treehole_item_like));
                            // Formats the count with the same above-10000 W rule used in convert.
                            holder.setText(R.id.treehole_item_like, newPraiseCount > 10000 ? String.format(Locale.CHINA, "%.1fW", newPraiseCount / 10000.0) : String.valueOf(newPraiseCount));
                            // Rebinding the whole list keeps other visible rows consistent with
                            // the updated model fields.
                            TreeholeNewFragment.this.mAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Reached only for a non-zero reply code, because the success branch
                        // returns early.
                        Log.e(TreeholeNewFragment.TAG, "更新赞的信息失败！");
                        UIUtil.showToast("更新赞的信息失败！");
                    }
                }
            });
        }
    }

    public static TreeholeNewFragment getInstance(int classid) {
        // The classid set here does not survive the first load, which reloads it from preferences.
        TreeholeNewFragment fragment = new TreeholeNewFragment();
        fragment.classid = classid;
        return fragment;
    }

    /**
     * Refresh resets the paging state. Load-more advances start by count (0, 10, 20, …) unless
     * loadFinish is set, in which case no request is sent. onError reverses the advance, so a
     * failed page is requested again with the same offset.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            this.start = 0;
            this.lastNoteId = Integer.MAX_VALUE;
            this.loadFinish = false;
        } else if (!this.loadFinish) {
            this.start += this.count;
        } else {
            return;
        }
        Log.e("new_treeholeFragment1", this.start + "");
        this.classid = this.spUtils.getInt("myclass", 0);
        // Sends the current user, the offset, the page size of 10 and the lastNoteId cursor.
        AppService.getInstance().getTreeholeInfoAsync(MyApplication.getUserInfo().username, 0, this.start, this.count, this.lastNoteId, null, new JsonCallback<LslResponse<List<TreeholeModel>>>() {

            @Override
            public void onSuccess(Response<LslResponse<List<TreeholeModel>>> response) {
                if (TreeholeNewFragment.this.canUpdateUI()) {
                    if (response.body().code == 0) {
                        // Re-enables load-more, which an earlier reply with a non-zero code may
                        // have disabled.
                        TreeholeNewFragment.this.mRecyclerView.setLoadingMoreEnabled(true);
                        // On refresh the old rows are cleared only once the reply arrives, so they
                        // stay on screen while the request is in flight.
                        if (isRefresh) {
                            if (TreeholeNewFragment.this.mTreeholeModels != null) {
                                TreeholeNewFragment.this.mTreeholeModels.clear();
                            } else {
                                TreeholeNewFragment.this.mTreeholeModels = new ArrayList<>();
                            }
                            TreeholeNewFragment.this.mAdapter.notifyDataSetChanged();
                        }
                        // The cursor is taken from the first post of the reply, before the ad slot
                        // is inserted into the list.
                        TreeholeNewFragment.this.lastNoteId = response.body().data.get(0).mainid;
                        List<TreeholeModel> models = response.body().data;
                        // Insert an empty model as an ad slot at a random position
                        if (models.size() > 1) {
                            models.add(new Random().nextInt(models.size() - 1), new TreeholeModel());
                        }
                        TreeholeNewFragment.this.mTreeholeModels.addAll(models);
                        TreeholeNewFragment.this.mAdapter.notifyDataSetChanged();
                        TreeholeNewFragment.this.footerView.setVisibility(View.GONE);
                        TreeholeNewFragment.this.loadFinish = false;
                    } else {
                        TreeholeNewFragment.this.lastNoteId = Integer.MAX_VALUE;
                        TreeholeNewFragment.this.footerView.setVisibility(View.VISIBLE);
                        TreeholeNewFragment.this.mRecyclerView.setLoadingMoreEnabled(false);
                        Picasso.with(TreeholeNewFragment.this.getContext()).load(R.drawable.no_content).into(TreeholeNewFragment.this.mImageView);
                        TreeholeNewFragment.this.mImageView.setVisibility(View.VISIBLE);
                        TreeholeNewFragment.this.loadFinish = true;
                    }
                    // An empty list after a refresh keeps the no-content image. In every other
                    // case the image is hidden, including after a non-zero reply on load-more
                    // while earlier posts are still shown.
                    if (isRefresh && TreeholeNewFragment.this.mTreeholeModels.size() == 0) {
                        Picasso.with(TreeholeNewFragment.this.getContext()).load(R.drawable.no_content).into(TreeholeNewFragment.this.mImageView);
                        TreeholeNewFragment.this.mImageView.setVisibility(View.VISIBLE);
                        return;
                    }
                    TreeholeNewFragment.this.mImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<LslResponse<List<TreeholeModel>>> response) {
                super.onError(response);
                // Undoes the offset advance from loadData, for example start goes 20 → 10, so the
                // next load-more asks for the same page again.
                if (!isRefresh) {
                    TreeholeNewFragment.this.start -= TreeholeNewFragment.this.count;
                }
                // The server message is shown even when the fragment can no longer update its UI,
                // because this block sits outside the canUpdateUI check.
                if (response.body() != null) {
                    Log.e(TreeholeNewFragment.TAG, "onError: " + response.body().msg);
                    UIUtil.showToast(response.body().msg);
                }
                if (TreeholeNewFragment.this.canUpdateUI()) {
                    Picasso.with(TreeholeNewFragment.this.getContext()).load(R.drawable.no_content).into(TreeholeNewFragment.this.mImageView);
                    TreeholeNewFragment.this.mImageView.setVisibility(View.VISIBLE);
                    // Only these three exception types get a specific toast; any other failure
                    // shows just the no-content image.
                    if (response.getException() instanceof OkGoException) {
                        UIUtil.showToast("抱歉，发生了未知错误！");
                    } else if (response.getException() instanceof SocketTimeoutException) {
                        UIUtil.showToast("你的手机网络太慢！");
                    } else if (response.getException() instanceof ConnectException) {
                        UIUtil.showToast("对不起，你的手机没有联网！");
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
