/*
 * Shows a paged feed of notes from the server in a pull-to-refresh list, mixes in ad slots, and
 * lets the user praise or share a note or open the book behind it. loadData fetches pages using a
 * start offset, a page size and a noteid cursor. NoteAdapter binds each row and draws an ad for
 * any item that has no user. Opening a note either reads a local LookHistory or fetches a
 * BookModel for loadBook, which picks free, share-to-unlock or coin-paid access before downloadZip
 * fetches and unpacks the book. EventBus events add, delete or reload notes, and a share-success
 * event finishes a pending share-to-unlock through the mNoteModel and mBookModel fields.
 */
package com.zenrivik.book.fragment;

import android.content.Context;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.socialize.share.utils.selector.BaseShareParam;
import com.bilibili.socialize.share.utils.selector.ShareContentImage;
import com.bilibili.socialize.share.utils.selector.SocializeMedia;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;
import com.wx.goodview.GoodView;
import com.zenrivik.book.Adapter.CommonRecyclerAdapter;
import com.zenrivik.book.Adapter.CommonRecyclerHolder;
import com.zenrivik.book.AppService;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.LookBookActivity;
import com.zenrivik.book.activity.TaskActivity;
import com.zenrivik.book.activity.UserInfoActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventChangeNote;
import com.zenrivik.book.event.EventDelete;
import com.zenrivik.book.event.EventShareSucceed;
import com.zenrivik.book.helper.ZipHelper;
import com.zenrivik.book.model.BookModel;
import com.zenrivik.book.model.NoteModel;
import com.zenrivik.book.model.PraiseModel;
import com.zenrivik.book.model.User;
import com.zenrivik.book.model.info.PicModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.DensityUtil;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.NeverCarshXRecyclerView;
import com.zenrivik.book.widget.AdCacheUtil;
import com.zenrivik.book.widget.NativeExpressAdView;
import com.zenrivik.book.widget.TTNativeAdCacheUtil;

import net.arvin.socialhelper.callback.SocialShareCallback;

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
import org.litepal.crud.DataSupport;

/**
 * Fragment holding the note feed; its fields carry paging state and the note and book that a share
 * or unlock is acting on.
 */
public class AllNoteFragment extends BaseFragment {
    private FloatingActionButton mFab;
    private NeverCarshXRecyclerView mRecyclerView;
    private CommonRecyclerAdapter<NoteModel> mAdapter;
    /**
     * Backing list handed to NoteAdapter; refreshes clear and refill it in place rather than
     * replacing it, and onDestroy empties and nulls it.
     */
    List<NoteModel> mNoteModels;
    /**
     * Note the current share is about: set by a row's share button or by the share-to-unlock
     * dialog in loadBook, and read by getShareContent and the EventShareSucceed handler.
     */
    NoteModel mNoteModel;
    Drawable redDrawable, blueDrawable;
    private static final String TAG = "CommunityFragment";
    MaterialDialog dialog = null;
    /**
     * Book waiting for a share-to-unlock; set only by the share dialog in loadBook, nulled by a
     * row's share click and by downloadZip's success.
     */
    BookModel mBookModel;
    /**
     * Set when the server answers a page request with a nonzero code; while true, load-more calls
     * return early until a refresh clears it.
     */
    private Boolean loadFinish = false;
    private ImageView mImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // bindView runs before ButterKnife binds, so every view it needs comes from findViewById.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.community_1, null);
        bindView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard keeps repeated onStart calls from registering twice;
        // unregistering happens only in onDestroy, so events still arrive while the fragment is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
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
        // After this the list and recycler view are null; the EventBus unregister above stops the
        // event handlers that would otherwise touch them.
        if (mNoteModels != null) {
            mNoteModels.clear();
            mNoteModels = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
        if (socialHelper != null) {
            socialHelper.clear();
            socialHelper = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChangeNote messageEvent) {
        Log.e(TAG, "个人笔记下面。通知收到:");
        // A note carried by the event is put at the top and the empty-state image hidden; an event
        // without a note asks the recycler to refresh the whole feed instead.
        if (messageEvent.getNoteModel() != null) {
            mNoteModels.add(0, messageEvent.getNoteModel());
            mAdapter.notifyDataSetChanged();
            mImageView.setVisibility(View.GONE);
        } else {
            mRecyclerView.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDelete eventDelete) {
        int id = eventDelete.getId();
        int type = eventDelete.getType();
        // Type 2 is a note deletion, as the readers post it. Only the first note with a matching
        // noteid is removed.
        if (type == 2) {//删除笔记
            for (int i = 0; i < mNoteModels.size(); i++) {
                // Stopping at the first hit means indices shifted down by one by the removal are
                // never visited.
                if (mNoteModels.get(i).noteid == id) {
                    mNoteModels.remove(i);
                    break;
                }
            }
            // Runs whether or not a note matched, rebinding every row.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShareSucceed eventShareSucceed) {
        // Finishes a share-to-unlock only when both a note and a pending book are set: a type 0
        // book is downloaded, and the book is saved either way, so a later loadBook finds its
        // bookid locally and treats it as free.
        if (mNoteModel != null) {
            if (mBookModel != null) {
                if (mBookModel.type == 0) {
                    downloadZip(mBookModel, mNoteModel);
                }
                mBookModel.save();
            }
        }
    }


    /**
     * Cursor sent with each page request: Integer.MAX_VALUE on refresh, then the noteid of the
     * first item of the latest successful page.
     */
    private int lastNoteId;
    private void bindView(View view) {
        mNoteModels = new ArrayList<>();
        // The first page request is issued before the views below are looked up; its callback uses
        // mRecyclerView, mAdapter, footerView and mImageView, all assigned later in this method.
        loadData(true);

        mImageView = view.findViewById(R.id.community_no_content);

        mFab = view.findViewById(R.id.community_fab);
        mFab.setVisibility(View.GONE);
        mRecyclerView = view.findViewById(R.id.community_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.umeng_socialize_wxcircle);
        // Inflated against the content view without being attached; loadData shows it when the
        // server reports no more notes and hides it after a good page.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_not_more, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        // The list was created a few lines above, so at this point the loading image is what shows
        // until the first response is handled.
        if (mNoteModels.size() != 0) {
            mRecyclerView.setFootViewText("努力加载中...", "没有更多了");
        } else {
            mImageView.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(R.mipmap.loading_big).into(mImageView);
        }

        // The adapter gets the same list object that loadData and the event handlers edit, and
        // each of them calls notifyDataSetChanged after a change.
        mAdapter = new NoteAdapter(getActivity(), mNoteModels, R.layout.note_center_item);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new NeverCarshXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // refreshComplete and loadMoreComplete run right after the request is issued, not
                // when its callback arrives.
                loadData(true);
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                loadData(false);
                mRecyclerView.loadMoreComplete();
            }
        });
    }



    /**
     * Offset of the requested page and the page size; each load-more moves start by count, e.g. 0,
     * 10, 20, and a failed load-more steps it back.
     */
    private int start = 0;
    private int count = 10;

    private void loadData(final boolean isRefresh) {
        // A refresh restarts paging from offset 0 with the cursor at its maximum and forgets any
        // earlier end-of-feed signal.
        if (isRefresh) {
            start = 0;
            lastNoteId = Integer.MAX_VALUE;
            loadFinish = false;
        } else {
            // After the server has signalled the end, load-more does nothing, so start is not
            // advanced past the last page.
            if (loadFinish)
                return;

            start += count;
        }

        Log.e(TAG + 1, "" + start);

        // Without a username the class comes from the stored "myclass" value, defaulting to 0; a
        // logged-in user's own classid is used otherwise.
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            classid = spUtils.getInt("myclass", 0);
        }else
            classid = MyApplication.getUserInfo().classid;

        String myUserId = MyApplication.getUserInfo().username;

        AppService.getInstance().getNoteInfoAsync(myUserId, classid, start, count, lastNoteId, new JsonCallback<LslResponse<List<NoteModel>>>() {
            @Override
            public void onSuccess(Response<LslResponse<List<NoteModel>>> response) {
                // Drops the response when the fragment can no longer update its views.
                if (!canUpdateUI()) return;

                // Code 0 means a page arrived; any other code is handled as the end of the feed.
                if (response.body().code == 0) {
                    mRecyclerView.setLoadingMoreEnabled(true);
                    if (isRefresh) {
                        // On refresh the old items are dropped before the new page is appended;
                        // the null branch builds a fresh list if none exists.
                        if (mNoteModels != null) {
                            mNoteModels.clear();
                        } else mNoteModels = new ArrayList<>();
                        mAdapter.notifyDataSetChanged();
                    }
                    loadFinish = false;
                    // The first item's noteid becomes the cursor sent with the next request.
                    lastNoteId = response.body().data.get(0).noteid;
                    List<NoteModel> data = response.body().data;
                    if (data.size() > 1) {
                        // convert draws an ad in place of any item whose user is null.
                        // nextInt(size - 1) yields 0 to size - 2, so with 10 notes the blank item
                        // lands at an index from 0 to 8 and is never last; a page of one note gets
                        // no placeholder.
                        data.add(new Random().nextInt(data.size() - 1), new NoteModel());
                    }
                    mNoteModels.addAll(data);
                    mAdapter.notifyDataSetChanged();
                    // A good page hides the no-more footer that an earlier end-of-feed may have
                    // shown.
                    footerView.setVisibility(View.GONE);
                } else {
                    // End of feed: the cursor is reset, the no-more footer is shown and load-more
                    // is switched off until the next refresh.
                    loadFinish = true;
                    lastNoteId = Integer.MAX_VALUE;
                    footerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setLoadingMoreEnabled(false);
                    mRecyclerView.loadMoreComplete();
                    Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                    mImageView.setVisibility(View.VISIBLE);
                }

                // The empty-state image stays only when a refresh leaves the list empty; in every
                // other case it is hidden, including right after the branch above made it visible
                // during a load-more.
                if (isRefresh && mNoteModels.size() == 0) {
                    Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                    mImageView.setVisibility(View.VISIBLE);
                } else mImageView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Response<LslResponse<List<NoteModel>>> response) {
                super.onError(response);
                // The offset is stepped back before the UI check, so the failed page is requested
                // again by the next load-more even if the views are gone.
                if (!isRefresh) start -= count;
                if (!canUpdateUI()) return;
                Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                mImageView.setVisibility(View.VISIBLE);
                // A message in the body is shown first, so one error can produce two toasts.
                if (response.body() != null) {
                    Log.e(TAG, "onError: " + response.body().msg);
                    UIUtil.showToast(response.body().msg);
                }
                // Only these three exception types get a specific toast; any other type shows none
                // from here.
                if (response.getException() instanceof OkGoException) {
                    UIUtil.showToast("抱歉，发生了未知错误！");
                } else if (response.getException() instanceof SocketTimeoutException) {
                    UIUtil.showToast("你的手机网络太慢！");
                } else if (response.getException() instanceof ConnectException) {
                    UIUtil.showToast("对不起，你的手机没有联网！");
                }
            }
        });
    }

    /**
     * 搜集点赞数据
     */
    final void insertPraised(final NoteModel itemNote, final CommonRecyclerHolder holder) {
        // Praising needs a user with a non-empty username; otherwise only a warning is shown.
        if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            // The server toggles the praise: isInsert says whether a praise now exists and
            // praiseCount is the new total, and both are written into itemNote so later rebinds
            // keep them.
            AppService.getInstance().updatePraiseAsync(2, itemNote.noteid, itemNote.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                    if (!canUpdateUI()) return;
                    if (response.body().code == 0) {
                        Log.e(TAG, "更新赞的信息成功！");
                        int praiseCount = response.body().data.praiseCount;
                        boolean isInsert = response.body().data.isInsert;
                        itemNote.praiseCount = praiseCount;
                        itemNote.isIPraised = isInsert;
                        GoodView goodView = new GoodView(getContext());
                        // A removed praise shows a grey -1 animation and the plain icon; an added
                        // one shows a red +1 and the filled icon.
                        if (!isInsert) {
                            goodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                            holder.setTextColor(R.id.notice_item_like,getResources().getColor(R.color.font_black_4));
                            holder.drawableTextRight(R.id.notice_item_like, R.mipmap.icon_video_like, DensityUtil.dip2px(20));
                        } else {
                            goodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                            holder.setTextColor(R.id.notice_item_like,getResources().getColor(R.color.redd));
                            holder.drawableTextRight(R.id.notice_item_like, R.mipmap.icon_video_like_do, DensityUtil.dip2px(20));
                        }
                        goodView.show(holder.getView(R.id.notice_item_like));
                        String s;
                        // Counts above 10000 are shown in units of ten thousand with one decimal,
                        // e.g. 15000 gives "1.5W", while exactly 10000 stays "10000".
                        if (praiseCount > 10000)
                            s = String.format(Locale.CHINA, "%.1fW", praiseCount / 10000.0);
                        else
                            s = String.valueOf(praiseCount);
                        holder.setText(R.id.notice_item_like, s);
                        // Rebinding every row makes convert redraw this row from the updated
                        // itemNote.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Log.e(TAG, "更新赞的信息失败！");
                        UIUtil.showToast("更新赞的信息失败！");
                    }
                }
            });
        } else
            UIUtil.showWarn(getActivity(), "请先登录后操作");
    }

    private View footerView;

    /**
     * Binds either an ad slot or a full note row into each recycled holder; click listeners are
     * attached on every bind and capture the row's model, holder and position.
     */
    private class NoteAdapter extends CommonRecyclerAdapter<NoteModel> {

        NoteAdapter(Context context, List<NoteModel> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(final CommonRecyclerHolder holder, final NoteModel model, final int position, boolean isScrolling) {
            LinearLayout linearLayout = holder.getView(R.id.notice_item);
            FrameLayout adSpace = holder.getView(R.id.adSpace);
            // Holders are recycled, so any ad view left by an earlier bind is removed first.
            adSpace.removeAllViews();
            // An item with no user is an ad slot: the note layout is hidden and a cached ad view,
            // or a new one, fills adSpace.
            if (model.user == null) {
                linearLayout.setVisibility(View.GONE);
                List<TTNativeExpressAd> ads = TTNativeAdCacheUtil.getInstance().getAds(AdCacheUtil.左文右图);
                List<View> views = TTNativeAdCacheUtil.getInstance().getViews(AdCacheUtil.左文右图);
                // Cached NativeExpressView objects with no children are dropped, and the pruned
                // list is written back to the cache.
                if (views != null) {
                    Iterator<View> iterator = views.iterator();
                    while (iterator.hasNext()) {
                        View cachedView = iterator.next();
                        if (cachedView instanceof NativeExpressView && ((NativeExpressView) cachedView).getChildCount() < 1)
                            iterator.remove();
                    }
                }
                TTNativeAdCacheUtil.getInstance().setViews(AdCacheUtil.左文右图, views);
                // Each cached view is used once: the first one is added, removed from the cache,
                // and the first cached ad is removed along with it.
                if (views != null && views.size() > 0) {
                    adSpace.addView(views.get(0));
                    views.remove(0);
                    TTNativeAdCacheUtil.getInstance().setViews(AdCacheUtil.左文右图,views);
                    if (ads != null && ads.size() > 0) {
                        ads.remove(0);
                        TTNativeAdCacheUtil.getInstance().updateAds(AdCacheUtil.左文右图,ads);
                    }
                } else
                    adSpace.addView(new NativeExpressAdView(getContext()).setAdSpace(AdCacheUtil.左文右图));

                // Returning here skips all the note binding below for ad slots.
                return;
            }

            // A recycled holder may have hidden this layout while it held an ad, so it is shown
            // again here.
            linearLayout.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(model.user.avatar))
                holder.setImageResource(R.id.notice_item_avatar, R.mipmap.header_img);
            else {
                Log.e(TAG, model.user.avatar);
                holder.setImageByUrl(R.id.notice_item_avatar, model.user.avatar);
            }
            // Local reading history for this note's table, looked up at bind time and captured by
            // the click listeners below.
            LookHistory lookHistory1 = historyHashMap.get(model.table);
            holder.setText(R.id.notice_item_title, TextUtils.isEmpty(model.title) ? "" : model.title);
            holder.setText(R.id.note_item_book, String.format("《%s》", TextUtils.isEmpty(model.kemu) ? "未知书籍" : model.kemu));
            holder.setText(R.id.note_item_name, model.user.nickname);
            String s;
            // Read counts above 10000 use the same one-decimal "W" form, e.g. 23456 gives "2.3W".
            if (model.readnum > 10000)
                s = String.format(Locale.CHINA, "%.1fW", model.readnum / 10000.0);
            else s = String.valueOf(model.readnum);
            holder.setText(R.id.discover_item_writer, model.time + "\t\t浏览 " + s);
            // The level is experience divided by 100 with integer division, e.g. 250 gives LV2.
            holder.setText(R.id.notice_item_rank, String.format(Locale.CHINA, "LV%d", model.user.experience / 100));
            // Only sex 'M' gets the blue badge; every other value gets the red one.
            if (model.user.sex == 'M')
                holder.setBackground(R.id.notice_item_rank, blueDrawable);
            else holder.setBackground(R.id.notice_item_rank, redDrawable);
            holder.setText(R.id.notice_item_class, getMyClass(model.user.classid));
            holder.setText(R.id.notice_item_content, model.content);
            String praise;
            if (model.praiseCount > 10000) {
                praise = String.format(Locale.CHINA, "%.1fW", model.praiseCount / 10000.0);
            } else
                praise = String.valueOf(model.praiseCount);
            String comment;
            if (model.commentCount > 10000)
                comment = String.format(Locale.CHINA, "%.1fW", model.commentCount / 10000.0);
            else
                comment = String.valueOf(model.commentCount);

            holder.setText(R.id.notice_item_like, praise);
            holder.setText(R.id.notice_item_comment, comment);
            holder.drawableTextRight(R.id.notice_item_share, R.mipmap.ico_hottopic_share, DensityUtil.dip2px(15));
            holder.drawableTextLeft(R.id.notice_item_comment, R.mipmap.comment_little, DensityUtil.dip2px(15));
            // The like icon is reset to the unpraised drawable before isIPraised is checked, so a
            // recycled holder does not keep another row's state.
            holder.drawableTextRight(R.id.notice_item_like, R.mipmap.icon_video_like, DensityUtil.dip2px(20));
            if (model.isIPraised) {
                holder.setTextColor(R.id.notice_item_like, getResources().getColor(R.color.redd));
                holder.drawableTextRight(R.id.notice_item_like, R.mipmap.icon_video_like_do, DensityUtil.dip2px(20));
            } else {
                holder.setTextColor(R.id.notice_item_like, getResources().getColor(R.color.font_black_3));
            }
            Log.e(TAG, model.noteid + "," + model.isIPraised);
            //多图显示
            holder.setVisibility(R.id.videoImage, View.GONE);
            holder.setVisibility(R.id.community_nineGrid, View.VISIBLE);
            // An empty or null picUrls leaves imageInfo empty, and the nine-grid gets an adapter
            // with no images.
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            List<PicModel> picUrls = model.picUrls;
            if (picUrls != null && picUrls.size() != 0) {
                for (PicModel picModel : picUrls) {
                    ImageInfo info = new ImageInfo();
                    // Each image URL is the service host plus "/study" plus the stored path, used
                    // for both the thumbnail and the full image.
                    String bigImg = AppService.host() + "/study" + picModel.imageUrl;
                    info.setThumbnailUrl(bigImg);
                    info.setBigImageUrl(bigImg);
                    imageInfo.add(info);
                }
            }
            holder.setNineGridAdapter(R.id.community_nineGrid, new NineGridViewClickAdapter(getActivity(), imageInfo));

            // The login check is repeated here before insertPraised, which checks again.
            holder.setOnRecyclerItemClickListener(R.id.notice_item_like, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                        UIUtil.showWarn(getActivity(), "请先登录后操作！");
                    } else {
                        insertPraised(model, holder);
                    }
                }
            });

            holder.setOnRecyclerItemClickListener(R.id.notice_item_share, v -> {
                // The note comes from the list at the position captured when the row was bound;
                // clearing mBookModel keeps a later share-success event from unlocking a book.
                mNoteModel = mNoteModels.get(position);
                mBookModel = null;
                showShareFullScreenWindow(v);
            });

            holder.setOnRecyclerItemClickListener(R.id.notice_item_comment, v -> {
                // Type 1 notes fetch book details by table and go through loadBook; other notes
                // open from the local LookHistory.
                if (model.type == 1) {
                    showLoading(getContext(), "加载中...");
                    AppService.getInstance().getBookInfoAsync(model.table, new JsonCallback<LslResponse<List<BookModel>>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<List<BookModel>>> response) {

                            if (!canUpdateUI()) return;

                            if (response.body().code == 0) {
                                // The first book in the response is the one passed to loadBook.
                                BookModel book = response.body().data.get(0);
                                loadBook(book, model);
                            } else UIUtil.showToast(response.body().msg);
                            stopLoading();

                        }

                        @Override
                        public void onError(Response<LslResponse<List<BookModel>>> response) {
                            super.onError(response);
                            if (!canUpdateUI()) return;
                            stopLoading();
                            UIUtil.showToast("加载失败，请稍后重试！");
                        }
                    });
                } else {
                    LookHistory lookHistory = lookHistory1;
                    // For this one history entry the query is narrowed by the subject keyword in
                    // the note's kemu; a kemu matching none of them keeps the entry's existing
                    // query.
                    if (lookHistory != null && lookHistory.getKemu().equals("初中必备知识点")) {
                        if (model.kemu.contains("文言文")) {
                            lookHistory.setSql("select * from chuzhongbibei  where label1 like '%语文%' ");
                        } else if (model.kemu.contains("英语")) {
                            lookHistory.setSql("select * from chuzhongbibei  where label1 like '%英语%' ");
                        } else if (model.kemu.contains("物理")) {
                            lookHistory.setSql("select * from chuzhongbibei  where label1 like '%物理%' ");
                        } else if (model.kemu.contains("地理")) {
                            lookHistory.setSql("select * from chuzhongbibei  where label1 like '%地理%' ");
                        } else if (model.kemu.contains("化学")) {
                            lookHistory.setSql("select * from chuzhongbibei  where label1 like '%化学%' ");
                        }
                    }
                    // No local history for the table means the book cannot be opened here, and
                    // only a toast is shown.
                    if (lookHistory == null) {
                        UIUtil.showToast("该版本还没有这本书哦，请升级后阅读");
                        return;
                    }
                    // The reading position is knowledgeid shifted down by one, e.g. knowledgeid 5
                    // opens at position 4.
                    lookHistory.setPostion(mNoteModels.get(position).knowledgeid - 1);
                    nrxs.start(getActivity(), mNoteModels.get(position), lookHistory);
                }
            });

            // Tapping the row body behaves the same as tapping the comment button.
            holder.setOnRecyclerItemClickListener(R.id.notice_item, v -> {
                if (model.type == 1) {
                    showLoading(getContext(), "加载中...");
                    AppService.getInstance().getBookInfoAsync(model.table, new JsonCallback<LslResponse<List<BookModel>>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<List<BookModel>>> response) {

                            if (!canUpdateUI()) return;

                            if (response.body().code == 0) {
                                BookModel book = response.body().data.get(0);
                                loadBook(book, model);
                            } else UIUtil.showToast(response.body().msg);
                            stopLoading();

                        }

                        @Override
                        public void onError(Response<LslResponse<List<BookModel>>> response) {
                            super.onError(response);
                            if (!canUpdateUI()) return;
                            stopLoading();
                            UIUtil.showToast("加载失败，请稍后重试！");
                        }
                    });
                } else {
                    LookHistory lookHistory = lookHistory1;
                    if (lookHistory != null && lookHistory.getKemu().equals("初中必备知识点")) {
                        if (model.kemu.contains("文言文")) {
                            lookHistory.setSql("select * from chuzhongbibei  where label1 like '%语文%' ");
                        } else if (model.kemu.contains("英语")) {
                            lookHistory.setSql("select * from chuzhongbibei  where label1 like '%英语%' ");
                        } else if (model.kemu.contains("物理")) {
                            lookHistory.setSql("select * from chuzhongbibei  where label1 like '%物理%' ");
                        } else if (model.kemu.contains("地理")) {
                            lookHistory.setSql("select * from chuzhongbibei  where label1 like '%地理%' ");
                        } else if (model.kemu.contains("化学")) {
                            lookHistory.setSql("select * from chuzhongbibei  where label1 like '%化学%' ");
                        }
                    }
                    if (lookHistory == null) {
                        UIUtil.showToast("该版本还没有这本书哦，请升级后阅读");
                        return;
                    }
                    lookHistory.setPostion(mNoteModels.get(position).knowledgeid - 1);
                    nrxs.start(getActivity(), mNoteModels.get(position), lookHistory);
                }
            });
            //头像点击
            holder.setOnRecyclerItemClickListener(R.id.notice_item_avatar, v -> UserInfoActivity.start(getContext(), model.user));
            holder.setOnRecyclerItemClickListener(R.id.note_item_name, v -> UserInfoActivity.start(getContext(), model.user));
        }
    }

    /**
     * Class sent with page requests, refreshed at the start of each loadData call.
     */
    private int classid = 0;

    /**
     * Decides how a book opens from its pirce: 0 downloads or opens at once, -1 asks for a share
     * to unlock, and any other value charges that many coins. A book already stored locally by
     * bookid is treated as free.
     */
    final void loadBook(final BookModel book, final NoteModel noteModel) {

        // Local rows with the same bookid; a hit means the book was unlocked or saved before.
        List<BookModel> bookModels = DataSupport.where("bookid = ?", String.valueOf(book.bookid)).find(BookModel.class);

        if (bookModels.size() > 0) {
            book.pirce = 0;
        }

        // Paid and share-locked books need a logged-in user; otherwise only a toast is shown.
        if (book.pirce != 0) {
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请登录后阅读");
                return;
            }
            // A pirce of -1 means share-to-unlock: this dialog only starts the share, and the
            // EventShareSucceed handler does the download and save.
            if (book.pirce == -1) {
                new MaterialDialog.Builder(getActivity())
                        .title("好书当然要分享啦")
                        .content("这本书分享后就能看，是否继续阅读？")
                        .positiveText("好的")
                        .negativeText("不了")
                        .onPositive((dialog1, which) -> {
                            // Storing the pending book and note is what lets the EventShareSucceed
                            // handler finish the unlock later.
                            mBookModel = book;
                            mNoteModel = noteModel;
                            String hint = "分享一本好书给你，快来看看吧";
                            // The book_share_qq setting picks between a QQ and a QQ Zone share
                            // entity; the share tip falls back to the default hint when empty, and
                            // the callbacks only log.
                            if (MyApplication.systemInfoModel.book_share_qq)
                                socialHelper.shareQQ(activity, createQQShareEntity(TextUtils.isEmpty(MyApplication.systemInfoModel.book_share_tip) ? hint : MyApplication.systemInfoModel.book_share_tip, "http://www.booknotes.example/study/app/share.php?channel=qq" + "&classid=" + spUtils.getInt("myclass", 0) + "&type=-2&id=" + book.bookid, book.bookimg, book.bookname), new SocialShareCallback() {
                                    @Override
                                    public void shareSuccess(int type) {
                                        Log.e(TAG, "shareSuccess: 分享成功");
                                    }

                                    @Override
                                    public void socialError(String errorMessage) {
                                        Log.e(TAG, "shareSuccess: 分享失败");
                                    }
                                });
                            else
                                socialHelper.shareQQ(activity, createQQZoneShareEntity(TextUtils.isEmpty(MyApplication.systemInfoModel.book_share_tip) ? hint : MyApplication.systemInfoModel.book_share_tip, "http://www.booknotes.example/study/app/share.php?channel=qqZone" + "&classid=" + spUtils.getInt("myclass", 0) + "&type=-2&id=" + book.bookid, book.bookimg, book.bookname), new SocialShareCallback() {
                                    @Override
                                    public void shareSuccess(int type) {
                                        Log.e(TAG, "shareSuccess: 分享成功");
                                    }

                                    @Override
                                    public void socialError(String errorMessage) {
                                        Log.e(TAG, "shareSuccess: 分享失败");
                                    }
                                });
                        })
                        .show();
            } else {
                // Any other pirce is a coin price: the title shows the user's balance, the neutral
                // button opens TaskActivity to earn coins, and the positive button pays.
                new MaterialDialog.Builder(getActivity())
                        .title("现有学币" + MyApplication.getUserInfo().money + "个")
                        .content(String.format(Locale.CHINA, "使用%d个学币就能阅读，是否继续？", book.pirce))
                        .positiveText("好的")
                        .negativeText("不了")
                        .neutralText("去赚钱")
                        .onNeutral((dialog1, which) -> startActivity(new Intent(getActivity(), TaskActivity.class)))
                        .onPositive((dialog1, which) -> AppService.getInstance().switchMoneyNumAsync(MyApplication.getUserInfo().username, book.username, 3, book.pirce, new JsonCallback<LslResponse<User>>() {
                            @Override
                            public void onSuccess(Response<LslResponse<User>> response) {
                                if (!canUpdateUI()) return;
                                if (response.body().code == 0) {
                                    // After payment a type 0 book is downloaded, and the book is
                                    // saved only if the earlier lookup found no local row.
                                    if (book.type == 0) {
                                        downloadZip(book, noteModel);
                                    }
                                    if (bookModels.size() == 0) {
                                        book.save();
                                    }
                                } else UIUtil.showToast(response.body().msg);
                            }

                            @Override
                            public void onError(Response<LslResponse<User>> response) {
                                super.onError(response);
                                if (!canUpdateUI()) return;
                                UIUtil.showToast("操作失败!请稍后重试");
                            }
                        }))
                        .show();
            }
        } else {
            // Free path: type 0 books are downloaded first, and the book is saved locally if it
            // was not stored already.
            if (book.type == 0) {
                downloadZip(book, noteModel);
            }

            if (bookModels.size() == 0) {
                book.save();
            }
            // Rebinds the list once the free book has been handled.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Downloads and unpacks the book's archive behind a progress dialog, then records where it was
     * unpacked and opens the reader.
     */
    final void downloadZip(final BookModel book, NoteModel noteModel) {
        // Starts as a determinate progress bar out of 100; onProgress replaces the maximum with
        // the real one.
        dialog = new MaterialDialog.Builder(getContext())
                .title(book.bookname)
                .content("正在下载数据...")
                .progress(false, 100, true)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        // The listener reports failure, the unpacked names, or progress as a current value and a
        // maximum.
        ZipHelper.getInstance().queryImageCollection(book.downloadurl, new ZipHelper.UnPackageImageListener() {

            @Override
            public void onError() {
                if (!canUpdateUI()) return;
                // The dialog is closed on both failure and success before anything else is shown.
                if (dialog != null) {
                    dialog.dismiss();
                }
                UIUtil.showToast("下载失败！请稍后重试");
            }

            @Override
            public void onSuccess(ArrayList<String> names) {
                if (!canUpdateUI()) return;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Each returned name is stored as loaduri, followed by a save or an update keyed
                // on bookid and a reader launch for this book and note.
                for (String name : names) {
                    book.loaduri = name;
                    List<BookModel> books1 = DataSupport.where("bookid = ?", String.valueOf(book.bookid)).find(BookModel.class);
                    if (books1.size() == 0)
                        book.save();
                    else book.updateAll("bookid = ?", book.bookid + "");
                    LookBookActivity.start(getContext(), book, noteModel);
                    // Clearing the pending book keeps a later share-success event from downloading
                    // it again.
                    mBookModel = null;
                }
            }

            @Override
            public void onProgress(int progress, int max) {
                if (!canUpdateUI()) return;
                // If no dialog exists when progress arrives, one is built using the reported
                // maximum.
                if (dialog == null) {
                    dialog = new MaterialDialog.Builder(getContext())
                            .title(book.bookname)
                            .content("正在下载数据...")
                            .progress(false, max, true)
                            .show();
                    dialog.setCanceledOnTouchOutside(false);
                }
                // Both the maximum and the current value are set on every progress report, so a
                // changing maximum is tracked.
                dialog.setMaxProgress(max);
                dialog.setProgress(progress);
            }
        });
    }

    @Override
    public BaseShareParam getShareContent(SocializeMedia socializeMedia) {
        String desc;
        // Logged-in users get their nickname in the description; otherwise a generic prompt is
        // used, and the rest of the content is the same.
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            desc = MyApplication.getUserInfo().nickname + "分享的内容，点击查看详情";
            return new ShareContentImage(mNoteModel.content, desc, "http://www.booknotes.example/study/app/share.php?" + "classid=" + spUtils.getInt("myclass", 0) + "&type=-1&id=" + mNoteModel.noteid, mNoteModel.picUrls != null && mNoteModel.picUrls.size() > 0 ? "http://www.booknotes.example/study" + mNoteModel.picUrls.get(0).imageUrl : mNoteModel.user.avatar);
        } else {
            desc = "点击查看详情";
            return new ShareContentImage(mNoteModel.content, desc, "http://www.booknotes.example/study/app/share.php?" + "classid=" + spUtils.getInt("myclass", 0) + "&type=-1&id=" + mNoteModel.noteid, mNoteModel.picUrls != null && mNoteModel.picUrls.size() > 0 ? "http://www.booknotes.example/study" + mNoteModel.picUrls.get(0).imageUrl : mNoteModel.user.avatar);
        }
    }

}
