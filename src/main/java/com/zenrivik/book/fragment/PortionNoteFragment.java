/*
 * Shows a paged feed of class notes, each with a like count, images, share and open-book actions,
 * and mixes one ad row into each loaded page. bindView creates the list and adapter and starts the
 * first load. loadData pages through the server using start, count and lastNoteId, and fills
 * mNoteModels, which the adapter reads directly. Opening a book goes through loadBook, which picks
 * a free, share-to-unlock or coin-payment path and may hand off to downloadZip before
 * LookBookActivity starts. mNoteModel and mBookModel carry the pending share target from a click
 * or dialog to getShareContent and the EventShareSucceed handler.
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

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.arvin.socialhelper.callback.SocialShareCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 班级圈子
 */
public class PortionNoteFragment extends BaseFragment {


    private static final String TAG = "CommunityFragment";

    private FloatingActionButton mFab;
    private NeverCarshXRecyclerView mRecyclerView;
    private View footerView;
    private CommonRecyclerAdapter<NoteModel> mAdapter;
    /**
     * The same list instance is given to the adapter, so every add, remove or clear must be
     * followed by a notify call for the rows to update; onDestroy sets it to null.
     */
    List<NoteModel> mNoteModels;
    private ImageView mImageView;
    /**
     * Class value sent with each feed request; loadData sets it to -svid - 1, so class 3 is sent
     * as -4 and class 0 as -1.
     */
    private int classid = 0;
    /**
     * Row offset of the latest page request; it moves in steps of count and is rolled back when a
     * load-more request fails.
     */
    private int start = 0;
    private int count = 10;
    /**
     * Pending share target: the note whose share button was tapped, or the note that asked for a
     * share-locked book; getShareContent and the EventShareSucceed handler read it.
     */
    NoteModel mNoteModel;
    /**
     * Book waiting to be unlocked by a share; it is null for plain note shares, so a share success
     * then opens no book.
     */
    BookModel mBookModel;
    MaterialDialog dialog = null;
    /**
     * Noteid of the first note in the latest non-empty page, sent with every request; it is reset
     * to Integer.MAX_VALUE on refresh and on a non-zero server code.
     */
    private int lastNoteId;
    /**
     * Set when the server answers with a non-zero code; while true, load-more requests return at
     * once until a refresh clears it.
     */
    private Boolean loadFinish = false;
    /**
     * Backgrounds for the level badge, chosen in convert by the author's sex.
     */
    Drawable blueDrawable, redDrawable;


    /**
     * bindView finds its views with findViewById and starts the first load before ButterKnife
     * binds the same view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_ attributes on the layout's top view are ignored, and the
        // view is returned unattached for the framework to add.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.community_1, null);
        bindView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The isRegistered check keeps a second onStart from registering twice, which EventBus rejects
     * with an exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.e(TAG, "事件注册成功");
        }
    }

    /**
     * Unregistration happens here rather than in onStop, so events still reach the fragment while
     * it is stopped; the recycler, list and share helper are then released, and mNoteModels is
     * null from this point on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Log.e(TAG, "事件取消注册成功");
        }
        if (null != mRecyclerView) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }
        if (null != mNoteModels) {
            mNoteModels.clear();
            mNoteModels = null;
        }
        if (null != socialHelper) {
            socialHelper.clear();
            socialHelper = null;
        }
    }

    /**
     * A newly written note arrives with the event and is put at the top with the empty-state image
     * hidden; an event without a note makes the recycler view refresh instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChangeNote eventChangeNote) {
        Log.e(TAG, "个人笔记下面。通知收到:");

        if (eventChangeNote.getNoteModel() != null) {
            mNoteModels.add(0, eventChangeNote.getNoteModel());
            mAdapter.notifyDataSetChanged();
            mImageView.setVisibility(View.GONE);
        } else {
            mRecyclerView.refresh();
        }
    }

    /**
     * Only type 2 deletions apply here; the first row whose noteid matches is removed, and the
     * adapter is notified even when nothing matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDelete eventDelete) {
        int id = eventDelete.getId();
        int type = eventDelete.getType();
        if (type == 2) {
            for (int i = 0; i < mNoteModels.size(); i++) {
                if (mNoteModels.get(i).noteid == id) {
                    mNoteModels.remove(i);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs only when both share fields are set, which happens through the share dialog in
     * loadBook. Type 0 books are downloaded; the book is then saved, so the next loadBook finds a
     * local copy and treats it as free.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShareSucceed eventShareSucceed) {
        if (null == mNoteModel || null == mBookModel) {
            return;
        }
        if (mBookModel.type == 0) {
            downloadZip(mBookModel, mNoteModel);
        }
        mBookModel.save();
    }


    /**
     * The list must exist before loadData runs, because the request callback adds to it; the
     * request is asynchronous, so the views below are set up before any data arrives.
     */
    private void bindView(View view) {
        mNoteModels = new ArrayList<>();
        loadData(true);
        mImageView = (ImageView) view.findViewById(R.id.community_no_content);
        mFab = (FloatingActionButton) view.findViewById(R.id.community_fab);
        mFab.setVisibility(View.GONE);
        mRecyclerView = (NeverCarshXRecyclerView) view.findViewById(R.id.community_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.umeng_socialize_wxcircle);

        // loadData shows this footer when paging stops and hides it after a successful page.
        footerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_not_more, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mRecyclerView.setFootViewText("努力加载中...", "没有更多了");
        // Shows a loading image until the first page arrives; loadData later hides it or swaps it
        // for the no-content image.
        if (mNoteModels.size() == 0) {
            mImageView.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(R.mipmap.loading_big).into(mImageView);
        }
        // Rows are recycled, so convert resets every view it touches: ad space, visibility, icons,
        // colours and the image grid.
        mAdapter = new CommonRecyclerAdapter<NoteModel>(getActivity(), mNoteModels, R.layout.note_center_item) {
            @Override
            public void convert(CommonRecyclerHolder holder, NoteModel item, int position, boolean isScrolling) {
                LinearLayout noticeItem = (LinearLayout) holder.getView(R.id.notice_item);
                FrameLayout adSpace = (FrameLayout) holder.getView(R.id.adSpace);
                // Clears any ad left from the row this holder showed before.
                adSpace.removeAllViews();
                //item为空时，为广告了
                if (item.user == null) {
                    noticeItem.setVisibility(View.GONE);
                    // Cached ads and their rendered views for this ad space are kept in matching
                    // order in TTNativeAdCacheUtil.
                    List<TTNativeExpressAd> ads = TTNativeAdCacheUtil.getInstance().getAds(AdCacheUtil.左文右图);
                    List<View> views = TTNativeAdCacheUtil.getInstance().getViews(AdCacheUtil.左文右图);
                    // Drops cached express views that have no child views, then writes the pruned
                    // list back to the cache before choosing one.
                    if (views != null) {
                        Iterator<View> iterator = views.iterator();
                        while (iterator.hasNext()) {
                            View next = iterator.next();
                            if (next instanceof NativeExpressView) {
                                NativeExpressView nativeExpressView = (NativeExpressView) next;
                                if (nativeExpressView.getChildCount() < 1) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    TTNativeAdCacheUtil.getInstance().setViews(AdCacheUtil.左文右图, views);
                    // Takes the first usable cached view and removes it together with the first
                    // cached ad, so the two lists stay in step; with nothing cached, a new
                    // NativeExpressAdView fills the space.
                    if (views != null && views.size() > 0) {
                        adSpace.addView(views.get(0));
                        views.remove(0);
                        TTNativeAdCacheUtil.getInstance().setViews(AdCacheUtil.左文右图, views);
                        if (ads != null && ads.size() > 0) {
                            ads.remove(0);
                            TTNativeAdCacheUtil.getInstance().updateAds(AdCacheUtil.左文右图, ads);
                        }

                    } else {
                        NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(getContext()).setAdSpace(AdCacheUtil.左文右图);
                        adSpace.addView(nativeExpressAdView);
                    }
                    // Ad rows stop here, so none of the note bindings or click listeners below
                    // apply to them.
                    return;
                }
                // Needed because a recycled holder may last have shown an ad row with the note
                // layout hidden.
                noticeItem.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.user.avatar)) {
                    holder.setImageResource(R.id.notice_item_avatar, R.mipmap.header_img);
                } else {
                    Log.e(TAG, item.user.avatar);
                    holder.setImageByUrl(R.id.notice_item_avatar, item.user.avatar);
                }


                // Local reading record for the note's book, looked up by item.table; the click
                // listeners below capture it, and null means the book is not available in this
                // build.
                LookHistory lookHistory = historyHashMap.get(item.table);
                holder.setText(R.id.notice_item_title, TextUtils.isEmpty(item.title) ? "" : item.title);
                holder.setText(R.id.note_item_book, String.format("《%s》", TextUtils.isEmpty(item.kemu) ? "未知书籍" : item.kemu));
                holder.setText(R.id.note_item_name, item.user.nickname);
                String readnum;
                // Counts over 10000 are shown in units of ten thousand with one decimal: 12345
                // becomes "1.2W", while exactly 10000 stays "10000".
                if (item.readnum > 10000) {
                    readnum = String.format(Locale.CHINA, "%.1fW", item.readnum / 10000D);
                } else {
                    readnum = String.valueOf(item.readnum);
                }
                holder.setText(R.id.discover_item_writer, item.time + "\t\t浏览" + " " + readnum);
                // Integer division gives the level: 250 experience shows "LV2" and 99 shows "LV0".
                holder.setText(R.id.notice_item_rank, String.format(Locale.CHINA, "LV%d", item.user.experience / 100));
                // Only 'M' gets the blue badge; any other value, unset included, gets the red one.
                if (item.user.sex == 'M') {
                    holder.setBackground(R.id.notice_item_rank, blueDrawable);
                } else {
                    holder.setBackground(R.id.notice_item_rank, redDrawable);
                }
                holder.setText(R.id.notice_item_class, getMyClass(item.user.classid));
                holder.setText(R.id.notice_item_content, item.content);
                String praiseCount;
                if (item.praiseCount > 10000) {
                    praiseCount = String.format(Locale.CHINA, "%.1fW", item.praiseCount / 10000D);
                } else {
                    praiseCount = String.valueOf(item.praiseCount);
                }
                String commentCount;
                if (item.commentCount > 10000) {
                    commentCount = String.format(Locale.CHINA, "%.1fW", item.commentCount / 10000D);
                } else {
                    commentCount = String.valueOf(item.commentCount);
                }
                holder.setText(R.id.notice_item_like, praiseCount);
                holder.setText(R.id.notice_item_comment, commentCount);

                // Icons are set on every bind because holders are reused; a liked note then
                // replaces the like icon and turns its text red.
                holder.drawableTextRight(R.id.notice_item_share, R.mipmap.ico_hottopic_share, DensityUtil.dip2px(15));
                holder.drawableTextLeft(R.id.notice_item_comment, R.mipmap.comment_little, DensityUtil.dip2px(15));
                holder.drawableTextRight(R.id.notice_item_like, R.mipmap.icon_video_like, DensityUtil.dip2px(20));
                if (item.isIPraised) {
                    holder.setTextColor(R.id.notice_item_like, getResources().getColor(R.color.redd));
                    holder.drawableTextRight(R.id.notice_item_like, R.mipmap.icon_video_like_do, DensityUtil.dip2px(20));
                } else {
                    holder.setTextColor(R.id.notice_item_like, getResources().getColor(R.color.font_black_3));
                }
                Log.e(TAG, item.noteid + "," + item.isIPraised);
                holder.setVisibility(R.id.videoImage, View.GONE);
                holder.setVisibility(R.id.community_nineGrid, View.VISIBLE);

                // Each picture URL is built as host + "/study" + the stored path, used for both
                // thumbnail and full image; a note without pictures still gets an empty adapter,
                // so a recycled grid drops its old images.
                ArrayList<ImageInfo> imageList = new ArrayList<>();
                List<PicModel> imageArray = item.picUrls;
                //图片是否为空
                if (imageArray != null && imageArray.size() != 0) {
                    for (PicModel picModel : imageArray) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setThumbnailUrl(AppService.host() + "/study" + picModel.imageUrl);
                        imageInfo.setBigImageUrl(AppService.host() + "/study" + picModel.imageUrl);
                        imageList.add(imageInfo);
                    }
                }
                NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(getActivity(), imageList);
                holder.setNineGridAdapter(R.id.community_nineGrid, nineGridViewClickAdapter);
                // Logged-out users get a warning here; insertPraised repeats the check and also
                // covers missing user info.
                holder.setOnRecyclerItemClickListener(R.id.notice_item_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                            UIUtil.showWarn(getActivity(), "请先登录后操作");
                            return;
                        }
                        insertPraised(item, holder);
                    }
                });
                // Records the tapped note and clears mBookModel, so a later share-success event
                // cannot unlock a book for a plain note share.
                holder.setOnRecyclerItemClickListener(R.id.notice_item_share, view -> {
                    mNoteModel = mNoteModels.get(position);
                    mBookModel = null;
                    showShareFullScreenWindow(view);
                });
                // Tapping the comment count opens the note's book. Type 1 notes fetch the book
                // from the server and pass the first returned entry to loadBook; other notes open
                // through the local LookHistory.
                holder.setOnRecyclerItemClickListener(R.id.notice_item_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.type == 1) {
                            showLoading(getContext(), "加载中...");
                            AppService.getInstance().getBookInfoAsync(item.table, new JsonCallback<LslResponse<List<BookModel>>>() {
                                @Override
                                public void onSuccess(Response<LslResponse<List<BookModel>>> response) {
                                    // The callback may arrive after the view is gone, so
                                    // canUpdateUI is checked before any UI work; stopLoading runs
                                    // on both result codes.
                                    if (!canUpdateUI()) return;
                                    if (response.body().code == 0) {
                                        BookModel bookModel = response.body().data.get(0);
                                        loadBook(bookModel, item);
                                    } else {
                                        UIUtil.showToast(response.body().msg);
                                    }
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
                            return;
                        }

                        if (lookHistory == null) {
                            UIUtil.showToast("该版本还没有这本书哦，请升级后阅读");
                            return;
                        }
                        // For that one book, the query is narrowed by the first subject keyword
                        // found in item.kemu, with 文言文 mapped to the 语文 label; setSql changes the
                        // object stored in historyHashMap, not a copy.
                        if (lookHistory != null && lookHistory.getKemu().equals("初中必备知识点")) {
                            if (item.kemu.contains("文言文")) {
                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%语文%' ");
                            } else if (item.kemu.contains("英语")) {
                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%英语%' ");
                            } else if (item.kemu.contains("物理")) {
                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%物理%' ");
                            } else if (item.kemu.contains("地理")) {
                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%地理%' ");
                            } else if (item.kemu.contains("化学")) {
                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%化学%' ");
                            }
                        }
                        // knowledgeid counts from 1 and the reader position from 0, so knowledgeid
                        // 5 opens position 4.
                        lookHistory.setPostion(mNoteModels.get(position).knowledgeid - 1);
                        nrxs.start(getActivity(), mNoteModels.get(position), lookHistory);
                    }
                });

                // Tapping the row body follows the same path as tapping the comment count.
                holder.setOnRecyclerItemClickListener(R.id.notice_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.type == 1) {
                            showLoading(getContext(), "加载中...");
                            AppService.getInstance().getBookInfoAsync(item.table, new JsonCallback<LslResponse<List<BookModel>>>() {
                                @Override
                                public void onSuccess(Response<LslResponse<List<BookModel>>> response) {
                                    if (!canUpdateUI()) return;
                                    if (response.body().code == 0) {
                                        BookModel bookModel = response.body().data.get(0);
                                        loadBook(bookModel, item);
                                    } else {
                                        UIUtil.showToast(response.body().msg);
                                    }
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
                            return;
                        }

                        if (lookHistory == null) {
                            UIUtil.showToast("该版本还没有这本书哦，请升级后阅读");
                            return;
                        }
                        if (lookHistory != null && lookHistory.getKemu().equals("初中必备知识点")) {
                            if (item.kemu.contains("文言文")) {
                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%语文%' ");
                            } else if (item.kemu.contains("英语")) {
                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%英语%' ");
                            } else if (item.kemu.contains("物理")) {
                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%物理%' ");
                            } else if (item.kemu.contains("地理")) {
                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%地理%' ");
                            } else if (item.kemu.contains("化学")) {
                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%化学%' ");
                            }
                        }
                        lookHistory.setPostion(mNoteModels.get(position).knowledgeid - 1);
                        nrxs.start(getActivity(), mNoteModels.get(position), lookHistory);
                    }
                });
                // Avatar and nickname both open the author's profile with the note's user object.
                holder.setOnRecyclerItemClickListener(R.id.notice_item_avatar, view -> {
                    UserInfoActivity.start(getContext(), item.user);
                });
                holder.setOnRecyclerItemClickListener(R.id.note_item_name, view -> {
                    UserInfoActivity.start(getContext(), item.user);
                });
            }
        };

        mRecyclerView.setAdapter(mAdapter);
        // The complete calls run right after the asynchronous request starts, so the spinner stops
        // before data arrives; the request callback fills the list later.
        mRecyclerView.setLoadingListener(new NeverCarshXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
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
     * A local copy of the book, matched by bookid, makes its price count as 0. A price of 0 opens
     * the book: type 0 books are downloaded, and a book not yet stored is saved. A price of -1
     * asks for a share first, and any other price asks for coins; both require a logged-in user.
     */
    void loadBook(BookModel bookModel, NoteModel item) {
        List<BookModel> books = DataSupport.where("bookid = ?", String.valueOf(bookModel.bookid)).find(BookModel.class);
        if (books.size() > 0) {
            bookModel.pirce = 0;
        }
        if (bookModel.pirce == 0) {
            if (bookModel.type == 0) {
                downloadZip(bookModel, item);
            }
            if (books.size() == 0)
                bookModel.save();
            mAdapter.notifyDataSetChanged();
        } else {
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请登录后阅读");
                return;
            }
            // The share callbacks only log; the book is unlocked by the EventShareSucceed handler,
            // using the pending fields set when the user accepts.
            if (bookModel.pirce == -1) {
                //分享后才能阅读
                new MaterialDialog.Builder(getActivity())
                        .title("好书当然要分享啦")
                        .content("这本书分享后就能看，是否继续阅读？")
                        .positiveText("好的").negativeText("不了")
                        .onPositive((materialDialog1, dialogAction) -> {
                            mBookModel = bookModel;
                            mNoteModel = item;
                            // The server setting book_share_qq picks a QQ share, otherwise a QZone
                            // share; both URLs carry the channel, the class saved in preferences
                            // and the book id.
                            if (MyApplication.systemInfoModel.book_share_qq) {
                                socialHelper.shareQQ(activity,
                                        createQQShareEntity(
                                                TextUtils.isEmpty(MyApplication.systemInfoModel.book_share_tip) ? "分享一本好书给你，快来看看吧" : MyApplication.systemInfoModel.book_share_tip,
                                                "http://www.notes.example/study/app/share.php?channel=qq&classid=" + spUtils.getInt("myclass", 0) + "&type=-2&id=" + bookModel.bookid,
                                                bookModel.bookimg,
                                                bookModel.bookname), new SocialShareCallback() {
                                    @Override
                                    public void shareSuccess(int i) {
                                        Log.e(TAG, "shareSuccess: 分享成功");
                                    }

                                    @Override
                                    public void socialError(String s) {
                                        Log.e(TAG, "shareSuccess: 分享失败");
                                    }
                                });
                            } else {
                                socialHelper.shareQQ(activity,
                                        createQQZoneShareEntity(
                                                TextUtils.isEmpty(MyApplication.systemInfoModel.book_share_tip) ? "分享一本好书给你，快来看看吧" : MyApplication.systemInfoModel.book_share_tip,
                                                "http://www.notes.example/study/app/share.php?channel=qqZone&classid=" + spUtils.getInt("myclass", 0) + "&type=-2&id=" + bookModel.bookid,
                                                bookModel.bookimg, bookModel.bookname), new SocialShareCallback() {
                                    @Override
                                    public void shareSuccess(int i) {
                                        Log.e(TAG, "shareSuccess: 分享成功");
                                    }

                                    @Override
                                    public void socialError(String s) {
                                        Log.e(TAG, "shareSuccess: 分享失败");
                                    }
                                });
                            }
                        }).show();
            } else {
                //虚拟币
                new MaterialDialog.Builder(getActivity())
                        .title("现有学币" + MyApplication.getUserInfo().money + "个")
                        .content(String.format(Locale.CHINA, "使用%d个学币就能阅读，是否继续？", bookModel.pirce))
                        .positiveText("好的").negativeText("不了")
                        .neutralText("去赚钱")
                        .onNeutral((materialDialog1, dialogAction) -> {
                            startActivity(new Intent(getActivity(), TaskActivity.class));
                        })
                        .onPositive((materialDialog1, dialogAction) -> {
                            // The balance moves from the reader to the book's owner by the book's
                            // price; only a zero result code goes on to download or save the book.
                            AppService.getInstance().switchMoneyNumAsync(MyApplication.getUserInfo().username, bookModel.username, 3, bookModel.pirce, new JsonCallback<LslResponse<User>>() {
                                @Override
                                public void onSuccess(Response<LslResponse<User>> response) {
                                    if (!canUpdateUI()) return;
                                    if (response.body().code == 0) {
                                        if (bookModel.type == 0) {
                                            downloadZip(bookModel, item);
                                        }
                                        // books is always empty in this branch, because a local
                                        // copy would have set the price to 0, so a successful
                                        // payment always saves the book.
                                        if (books.size() == 0)
                                            bookModel.save();
                                    } else {
                                        UIUtil.showToast(response.body().msg);
                                    }
                                }

                                @Override
                                public void onError(Response<LslResponse<User>> response) {
                                    if (!canUpdateUI()) return;
                                    super.onError(response);
                                    UIUtil.showToast("操作失败!请稍后重试");
                                }
                            });
                        })
                        .show();
            }
        }
    }

    /**
     * A progress dialog with a maximum of 100 opens first; onProgress sets the maximum to the real
     * total and rebuilds the dialog if it was cleared.
     */
    void downloadZip(BookModel model, NoteModel item) {
        dialog = new MaterialDialog.Builder(getContext())
                .title(model.bookname)
                .content("正在下载数据...")
                .progress(false, 100, true)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        ZipHelper.getInstance().queryImageCollection(model.downloadurl, new ZipHelper.UnPackageImageListener() {
            @Override
            public void onError() {
                if (!canUpdateUI()) return;
                if (dialog != null) {
                    dialog.dismiss();
                }
                UIUtil.showToast("下载失败！请稍后重试");
            }

            @Override
            public void onSuccess(ArrayList<String> files) {
                if (!canUpdateUI()) return;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // For each unpacked file, the book's loaduri is set and the book is saved or
                // updated, and the reader is started, so one reader starts per returned file.
                for (String file : files) {
                    model.loaduri = file;
                    // The lookup runs for each file, so the first pass may insert the book and
                    // later passes update that row by bookid.
                    List<BookModel> books = DataSupport.where("bookid = ?", String.valueOf(model.bookid)).find(BookModel.class);
                    if (books.size() == 0) {
                        model.save();
                    } else {
                        model.updateAll("bookid = ?", "" + model.bookid);
                    }
                    // Clears the pending book so a later share-success event does not open it
                    // again.
                    mBookModel = null;
                    LookBookActivity.start(getContext(), model, item);
                }
            }

            @Override
            public void onProgress(int current, int total) {
                if (!canUpdateUI()) return;
                if (dialog == null) {
                    dialog = new MaterialDialog.Builder(getContext())
                            .title(model.bookname)
                            .content("正在下载数据...")
                            .progress(false, total, true)
                            .show();
                    dialog.setCanceledOnTouchOutside(false);
                }
                dialog.setMaxProgress(total);
                dialog.setProgress(current);
            }
        });
    }

    /**
     * Builds the share payload for mNoteModel, so it assumes a share click has set that field.
     * Logged-in users get their nickname in the subtitle; the image is the note's first picture
     * or, failing that, the author's avatar.
     */
    @Override
    public BaseShareParam getShareContent(SocializeMedia media) {
        return !TextUtils.isEmpty(MyApplication.getUserInfo().username) ? new ShareContentImage(
                mNoteModel.content,
                MyApplication.getUserInfo().nickname + "分享的内容，点击查看详情",
                "http://www.notes.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=2&id=" + mNoteModel.noteid,
                mNoteModel.picUrls != null && mNoteModel.picUrls.size() > 0 ? ("http://www.notes.example/study" + mNoteModel.picUrls.get(0).imageUrl) : mNoteModel.user.avatar) :
                new ShareContentImage(mNoteModel.content,
                        "点击查看详情",
                        "http://www.notes.example/study/app/share.php?classid=" + spUtils.getInt("myclass", 0) + "&type=2&id=" + mNoteModel.noteid,
                        mNoteModel.picUrls != null && mNoteModel.picUrls.size() > 0 ? ("http://www.notes.example/study" + mNoteModel.picUrls.get(0).imageUrl) : mNoteModel.user.avatar);
    }

    /**
     * The server toggles the like and returns the new count and isInsert, which is true when the
     * like was added and false when it was removed. Both are written back to the item so later
     * binds agree, a floating +1 or -1 is shown, and the count uses the same ten-thousand rule as
     * convert.
     */
    final void insertPraised(final NoteModel item, final CommonRecyclerHolder holder) {
        if (MyApplication.getUserInfo() == null || TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showWarn(getActivity(), "请先登录后操作");
            return;
        }
        AppService.getInstance().updatePraiseAsync(2, item.noteid, item.username, MyApplication.getUserInfo().username, new JsonCallback<LslResponse<PraiseModel>>() {
            @Override
            public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                if (response.body().code == 0) {
                    if (!canUpdateUI()) return;
                    Log.e(TAG, "更新赞的信息成功！");
                    int praiseNum = response.body().data.praiseCount;
                    boolean insert = response.body().data.isInsert;
                    item.praiseCount = praiseNum;
                    item.isIPraised = insert;

                    GoodView goodView = new GoodView(getContext());
                    if (!insert) {
                        goodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                        holder.setTextColor(R.id.notice_item_like, getResources().getColor(R.color.font_black_4));
                        holder.drawableTextRight(R.id.notice_item_like, R.mipmap.icon_video_like, DensityUtil.dip2px(20));
                    } else {
                        goodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                        holder.setTextColor(R.id.notice_item_like, getResources().getColor(R.color.redd));
                        holder.drawableTextRight(R.id.notice_item_like, R.mipmap.icon_video_like_do, DensityUtil.dip2px(20));
                    }

                    goodView.show(holder.getView(R.id.notice_item_like));
                    String str;
                    if (praiseNum > 10000) {
                        str = String.format(Locale.CHINA, "%.1fW", praiseNum / 10000D);
                    } else {
                        str = String.valueOf(praiseNum);
                    }
                    holder.setText(R.id.notice_item_like, str);
                    // Rebinding all rows redraws the like text and icon from the updated item
                    // fields.
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (!canUpdateUI()) return;
                    Log.e(TAG, "更新赞的信息失败！");
                    UIUtil.showToast("更新赞的信息失败！");
                }
            }
        });
    }

    @SuppressWarnings("unused")
    public static PortionNoteFragment getInstance(int classId) {
        PortionNoteFragment classGroup = new PortionNoteFragment();
        classGroup.classid = classId;
        return classGroup;
    }

    /**
     * A refresh resets paging to offset 0 with lastNoteId at Integer.MAX_VALUE; load-more moves
     * the offset by count, so after a refresh the next two requests use 10 and 20.
     */
    private void loadData(boolean isFresh) {
        if (isFresh) {
            start = 0;
            lastNoteId = Integer.MAX_VALUE;
            loadFinish = false;
        } else {
            if (loadFinish) return;
            start = start + count;
        }
        Log.e(TAG + "1", "" + start);
        int svid;
        // Logged-out users use the class stored in preferences (0 if none); logged-in users use
        // the class from their profile.
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            svid = spUtils.getInt("myclass", 0);
        } else {
            svid = MyApplication.getUserInfo().classid;
        }
        classid = -svid - 1;
        String userName = MyApplication.getUserInfo().username;
        AppService.getInstance().getNoteInfoAsync(userName, classid, start, count, lastNoteId, new JsonCallback<LslResponse<List<NoteModel>>>() {
            @Override
            public void onSuccess(Response<LslResponse<List<NoteModel>>> response) {
                if (!canUpdateUI()) return;
                if (response.body().code == 0) {
                    mRecyclerView.setLoadingMoreEnabled(true);
                    // The old rows are cleared only after a successful refresh, so they stay
                    // visible while the request is pending; a null list is recreated.
                    if (isFresh) {
                        if (null != mNoteModels) {
                            mNoteModels.clear();
                        } else mNoteModels = new ArrayList<>();
                        mAdapter.notifyDataSetChanged();
                    }
                    // lastNoteId is read before the ad placeholder is inserted, so it is always a
                    // real note's id.
                    if (response.body().data.size() > 0)
                        lastNoteId = response.body().data.get(0).noteid;
                    List<NoteModel> list = response.body().data;
                    // A blank NoteModel is inserted as the ad row; nextInt(size - 1) picks an
                    // index from 0 to size - 2, so with 10 notes it lands at 0-8 and never after
                    // the last note, and pages of one note get no ad.
                    if (list.size() > 1)
                        list.add(new Random().nextInt(list.size() - 1), new NoteModel());
                    mNoteModels.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    footerView.setVisibility(View.GONE);
                    loadFinish = false;
                } else {
                    // Any non-zero code is treated as the end of the data: paging stops and the
                    // footer shows until the next refresh.
                    loadFinish = true;
                    lastNoteId = Integer.MAX_VALUE;
                    footerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setLoadingMoreEnabled(false);
                }
                // The no-content image appears only when a refresh leaves the list empty; every
                // other outcome hides it.
                if (isFresh && mNoteModels.size() == 0) {
                    Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                    mImageView.setVisibility(View.VISIBLE);
                } else {
                    mImageView.setVisibility(View.GONE);
                }
            }


            @Override
            public void onError(Response<LslResponse<List<NoteModel>>> response) {
                super.onError(response);
                // The offset rollback runs before the UI check, so paging stays consistent even
                // when the fragment is gone: a failed request at 20 leaves start at 10.
                if (!isFresh) start = start - count;
                if (!canUpdateUI()) return;
                // Network failures can arrive without a body, so the server message is shown only
                // when there is one.
                if (response.body() != null) {
                    Log.e(TAG, "onError: " + response.body().msg);
                    UIUtil.showToast(response.body().msg);
                }
                Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                mImageView.setVisibility(View.VISIBLE);
                // The exception type picks the message: unknown error, slow network or no
                // connection; other types get no extra message.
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
}
