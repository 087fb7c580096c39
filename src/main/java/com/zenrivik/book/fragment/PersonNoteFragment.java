/*
 * Shows one user's notes as a paged, pull-to-refresh list. Any viewer can like, share and open the
 * book behind each note, and the note's owner can also delete notes or switch them between public
 * and private. Pages come from AppService.getNoteInfoAsync through loadData, which keeps the
 * offset, the last note id and the end-of-list flag in fields; the adapter built in bindView
 * renders each NoteModel and wires its click handlers. Changes come back through EventBus:
 * deleting posts EventDelete and changing visibility posts EventChangeNote, and both are handled
 * here on the main thread to edit or reload the list. Opening a paid or share-locked book goes
 * through loadBook, which may charge coins or wait for an EventShareSucceed before downloadZip
 * fetches and opens it.
 */
package com.zenrivik.book.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.socialize.share.utils.selector.BaseShareParam;
import com.bilibili.socialize.share.utils.selector.ShareContentImage;
import com.bilibili.socialize.share.utils.selector.SocializeMedia;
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

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.arvin.socialhelper.callback.SocialShareCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Uses inherited members such as historyHashMap, socialHelper, spUtils, activity,
 * showLoading/stopLoading, canUpdateUI, getMyClass and showShareFullScreenWindow; getShareContent
 * is the override that decides what a note share sends.
 */
public class PersonNoteFragment extends BaseFragment {

    private static final String TAG = "CommunityFragment";
    private NeverCarshXRecyclerView mRecyclerView;
    private CommonRecyclerAdapter<NoteModel> mAdapter;
    private FloatingActionButton mFab;
    private ImageView mImageView;
    /**
     * Backing list shared with mAdapter; loadData appends pages to it and the event handlers
     * insert or remove entries, each change followed by notifyDataSetChanged.
     */
    List<NoteModel> mNoteModels;
    /**
     * Backgrounds for the level badge, chosen per note author in convert: blue for sex 'M', red
     * for any other value.
     */
    Drawable blueDrawable, redDrawable;
    /**
     * Book waiting for a share to unlock it; set in loadBook's share dialog and consumed by the
     * EventShareSucceed handler, which acts only when this and mNoteModel are both non-null.
     */
    BookModel mBookModel;
    /**
     * Note currently being shared or opened; getShareContent reads it without a null check, so it
     * has to be set before the share window asks for content.
     */
    NoteModel mNoteModel;
    private View footerView;
    /**
     * Offset and page size for getNoteInfoAsync; start moves by count on each load-more page, e.g.
     * 0, 10, 20.
     */
    private int start = 0;
    private int count = 10;
    /**
     * Download progress dialog shared by downloadZip and its listener callbacks.
     */
    MaterialDialog dialog = null;
    /**
     * Set when the server answers a page request with a non-zero code; it blocks further load-more
     * requests until the next refresh clears it.
     */
    private Boolean loadFinish = false;
    /**
     * Id of the first note in the last page received, sent with each request; reset to
     * Integer.MAX_VALUE on refresh and when the server reports no more data.
     */
    private int lastNoteId;
    /**
     * Owner of the listed notes; compared with the logged-in username to decide whether the
     * owner-only controls appear.
     */
    String username;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The username is read back from the arguments so a recreated
        // fragment still knows whose notes to show. bindView runs before ButterKnife.bind and
        // starts the first load itself.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.community_1, null);
        if (getArguments() != null) {
            username = getArguments().getString("username");
        }
        bindView(v);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart until onDestroy, not onStop, so events posted while the
        // fragment is stopped still update the list; the isRegistered check stops repeated onStart
        // calls from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.e(TAG, "事件注册成功" );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Log.e(TAG, "事件取消注册成功" );
        }
        // Releases the list view, the data and the share helper. Async callbacks that arrive later
        // stop at canUpdateUI, and markLoadComplete also checks mRecyclerView for null.
        if (mRecyclerView != null) {
            mRecyclerView.destroy();
            mRecyclerView = null;
        }

        if (mNoteModels != null) {
            mNoteModels.clear();
            mNoteModels = null;
        }

        if (socialHelper != null) {
            socialHelper.clear();
            socialHelper = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChangeNote event) {
        Log.e(TAG, "个人笔记下面。通知收到:");
        if (event.getNoteModel() != null) {
            mNoteModels.add(0, event.getNoteModel());
            mAdapter.notifyDataSetChanged();
            mImageView.setVisibility(View.GONE);
        } else {
            mRecyclerView.refresh();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDelete event) {
        int id = event.getId();
        if (event.getType() == 2) {
            for (int i = 0; i < mNoteModels.size(); i++) {
                if (mNoteModels.get(i).noteid == id) {
                    mNoteModels.remove(i);
                    break;
                }
            }
            if (mNoteModels.size() == 0) {
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mImageView.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShareSucceed event) {
        if (mNoteModel != null && mBookModel != null) {
            if (mBookModel.type == 0) {
                downloadZip(mBookModel, mNoteModel);
            }
            mBookModel.save();
            mBookModel = null;
        }
    }


    private void bindView(View parentView) {

        mNoteModels = new ArrayList<>();
        loadData(true);
        mImageView = parentView.findViewById(R.id.community_no_content);
        mFab = parentView.findViewById(R.id.community_fab);
        mFab.setVisibility(View.GONE);
        mRecyclerView = parentView.findViewById(R.id.community_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.umeng_socialize_wxcircle);
        footerView = LayoutInflater.
                from(getActivity()).inflate(R.layout.layout_not_more, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mRecyclerView.setFootViewText("努力加载中...", "没有更多了");
        // The list was created just above, so it is empty here; the loading image stays until
        // loadData's callback shows notes or the no-content image.
        if (mNoteModels.size() == 0) {
            mImageView.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(R.mipmap.loading_big).into(mImageView);
        }
        mAdapter = new CommonRecyclerAdapter<NoteModel>(getActivity(), mNoteModels, R.layout.note_center_item) {
            @Override
            public void convert(CommonRecyclerHolder holder, final NoteModel model, final int position, boolean isScrolling) {
                // Returns early when the note has no user, since the avatar, name, level, class
                // and owner check all read model.user.
                if (model.user == null) return;
                if (TextUtils.isEmpty(model.user.avatar)) {
                    holder.setImageResource(R.id.notice_item_avatar, R.mipmap.header_img);
                } else {
                    Log.e(TAG, model.user.avatar);
                    holder.setImageByUrl(R.id.notice_item_avatar, model.user.avatar);
                }
                // Local reading history for the note's book, looked up by the note's table. Null
                // means the book is not available locally, which the open handlers below report
                // with an upgrade hint.
                final LookHistory history = historyHashMap.get(model.table);
                holder.setVisibility(R.id.note_center_ll, View.GONE);
                holder.setVisibility(R.id.note_person_ll, View.VISIBLE);
                String title = TextUtils.isEmpty(model.title) ? "" : model.title;
                holder.setText(R.id.notice_item_title, title);
                holder.setText(R.id.note_preson_title, String.format("《%s》", TextUtils.isEmpty(model.kemu) ? "未知书籍" : model.kemu));
                holder.setText(R.id.note_item_name, model.user.nickname);

                String read;
                // Counts above 10000 are shown in units of ten thousand with one decimal, e.g.
                // 12345 becomes "1.2W", while exactly 10000 stays "10000". The like and comment
                // counts below follow the same rule.
                if (model.readnum > 10000) {
                    read = String.format(Locale.CHINA, "%.1fW", model.readnum / 10000.0);
                } else {
                    read = String.valueOf(model.readnum);
                }
                // Owner view: only when someone is logged in and the listed username is that user
                // do rows show visibility, the visibility toggle and delete. State 1 is public.
                // State 0 (under review) and state 3 (failed review) get a disabled, coloured
                // label, and because they are not 1 their info line reads private-only.
                if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)
                        && username.equals(MyApplication.getUserInfo().username)) {
                    holder.setText(R.id.discover_item_writer, model.time + "\t\t" + (model.state == 1 ? "所有人可见" : "仅自己可见")
                            + "\t\t浏览 " + read);
                    holder.setText(R.id.note_preson_set_state, model.state == 1 ? "设为私密" : "设为公开");
                    holder.setTextColor(R.id.note_preson_set_state, getResources().getColor(R.color.font_black_4));
                    if (model.state == 0) {
                        holder.setText(R.id.note_preson_set_state, "审核中");
                        holder.setOnRecyclerItemClickEnable(R.id.note_preson_set_state, false);
                        holder.setTextColor(R.id.note_preson_set_state, getResources().getColor(R.color.yellow));
                    } else if (model.state == 3) {
                        holder.setText(R.id.note_preson_set_state, "未通过审核");
                        holder.setOnRecyclerItemClickEnable(R.id.note_preson_set_state, false);
                        holder.setTextColor(R.id.note_preson_set_state, getResources().getColor(R.color.red));
                    } else {
                        holder.setOnRecyclerItemClickEnable(R.id.note_preson_set_state, true);
                        holder.setTextColor(R.id.note_preson_set_state, getResources().getColor(R.color.font_black_3));
                    }
                    holder.setVisibility(R.id.note_preson_set_state, View.VISIBLE);
                    holder.setVisibility(R.id.note_preson_delect, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.note_preson_delect, View.GONE);
                    holder.setText(R.id.discover_item_writer, model.time + "\t\t浏览 " + read);
                    holder.setVisibility(R.id.note_preson_set_state, View.GONE);
                }

                // Level is experience divided by 100 with integer division, e.g. 250 experience
                // gives "LV2".
                String expCount = String.format(Locale.CHINA, "LV%d", model.user.experience / 100);
                holder.setText(R.id.notice_item_rank, expCount);
                if (model.user.sex == 'M') {
                    holder.setBackground(R.id.notice_item_rank, blueDrawable);
                } else {
                    holder.setBackground(R.id.notice_item_rank, redDrawable);
                }
                holder.setText(R.id.notice_item_class, getMyClass(model.user.classid));
                holder.setText(R.id.notice_item_content, model.content);
                String like, commentCount;
                if (model.praiseCount > 10000) {
                    like = String.format(Locale.CHINA, "%.1fW", model.praiseCount / 10000.0);
                } else {
                    like = String.valueOf(model.praiseCount);
                }
                if (model.commentCount > 10000) {
                    commentCount = String.format(Locale.CHINA, "%.1fW", model.commentCount / 10000.0);
                } else {
                    commentCount = String.valueOf(model.commentCount);
                }
                holder.setText(R.id.notice_item_like, like);
                holder.setText(R.id.notice_item_comment, commentCount);
                // Default icons are set first; the like icon is then swapped for the filled one
                // when the viewer has already liked the note.
                holder.drawableTextRight(R.id.notice_item_share, R.mipmap.ico_hottopic_share, DensityUtil.dip2px(15));
                holder.drawableTextLeft(R.id.notice_item_comment, R.mipmap.comment_little, DensityUtil.dip2px(15));
                holder.drawableTextRight(R.id.notice_item_like, R.mipmap.icon_video_like, DensityUtil.dip2px(20));
                if (model.isIPraised) {
                    holder.setTextColor(R.id.notice_item_like, getResources().getColor(R.color.redd));
                    holder.drawableTextRight(R.id.notice_item_like, R.mipmap.icon_video_like_do, DensityUtil.dip2px(20));
                } else {
                    holder.setTextColor(R.id.notice_item_like, getResources().getColor(R.color.font_black_3));
                }
                Log.e(TAG, model.noteid + "," + model.isIPraised);

                holder.setVisibility(R.id.videoImage, View.GONE);
                holder.setVisibility(R.id.community_nineGrid, View.VISIBLE);
                // Each picture path is appended to AppService.host() plus "/study", and the same
                // address serves as thumbnail and full image. With no pictures the grid gets an
                // empty list.
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                List<PicModel> urls = model.picUrls;
                if (urls != null && urls.size() != 0) {
                    for (PicModel url : urls) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(AppService.host() + "/study" + url.imageUrl);
                        info.setBigImageUrl(AppService.host() + "/study" + url.imageUrl);
                        imageInfo.add(info);
                    }
                }
                holder.setNineGridAdapter(R.id.community_nineGrid, new NineGridViewClickAdapter(getActivity(), imageInfo));

                // Login is checked here and checked again inside insertPraised.
                holder.setOnRecyclerItemClickListener(R.id.notice_item_like, v -> {
                    //点赞
                    if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                        UIUtil.showWarn(getActivity(), "请先登录后操作");
                    } else {
                        insertPraised(model, holder);
                    }
                });

                // Deletion runs only from the confirmation dialog's positive button.
                holder.setOnRecyclerItemClickListener(R.id.note_preson_delect, v -> {
                    if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                        UIUtil.showWarn(getActivity(), "请先登录后操作");
                    } else {
                        new MaterialDialog.Builder(getContext())
                                .title("提示")
                                .content("删除笔记后，所有回复也会被删除。")
                                .positiveText("删除")
                                .negativeText("取消")
                                .onPositive((dialog, which) -> deleteContent(model.noteid))
                                .show();
                    }
                });

                holder.setOnRecyclerItemClickListener(R.id.note_preson_set_state, v -> {
                    // The action is chosen from the label's current text, not from model.state, so
                    // whatever convert or setNoteState last wrote decides it: "设为私密" requests
                    // state 2 (private), and any other text requests state 1 (public).
                    if (holder.getTextString(R.id.note_preson_set_state).equals("设为私密")) {
                        new MaterialDialog.Builder(getContext())
                                .title("提示")
                                .content("设为私密后仅自己可见")
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive((dialog, which) -> setNoteState(holder, model.noteid, 2))
                                .show();
                    } else {
                        new MaterialDialog.Builder(getContext())
                                .title("提示")
                                .content("设为公开后所有人都可见")
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive((dialog, which) -> setNoteState(holder, model.noteid, 1))
                                .show();
                    }
                });

                holder.setOnRecyclerItemClickListener(R.id.notice_item_share, v -> {
                    // Takes the note at the bound position for getShareContent and clears any
                    // pending book, so a share that succeeds now does not unlock a book through
                    // the EventShareSucceed handler.
                    mNoteModel = mNoteModels.get(position);
                    mBookModel = null;
                    showShareFullScreenWindow(v);
                });

                holder.setOnRecyclerItemClickListener(R.id.notice_item_comment, v -> {
                    // Type 1 notes point at a server book: its info is fetched by the note's
                    // table, and the first BookModel in the reply goes to loadBook, which handles
                    // ownership, price and download. Other types open a local book through the
                    // reading history.
                    if (model.type == 1) {
                        showLoading(getContext(), "加载中...");
                        AppService.getInstance().getBookInfoAsync(model.table,
                                new JsonCallback<LslResponse<List<BookModel>>>() {
                                    @Override
                                    public void onSuccess(Response<LslResponse<List<BookModel>>> response) {
                                        if (!canUpdateUI()) {
                                            return;
                                        }
                                        if (response.body().code == 0) {
                                            BookModel bookModel = response.body().data.get(0);
                                            loadBook(bookModel, model);
                                        } else {
                                            UIUtil.showToast(response.body().msg);
                                        }
                                        stopLoading();
                                    }

                                    @Override
                                    public void onError(Response<LslResponse<List<BookModel>>> response) {
                                        super.onError(response);
                                        stopLoading();
                                        UIUtil.showToast("加载失败，请稍后重试！");
                                    }
                                });
                    } else {
                        // Without a local history entry nothing opens; only the upgrade hint is
                        // shown.
                        if (history == null) {
                            UIUtil.showToast("该版本还没有这本书哦，请升级后阅读");
                            return;
                        }
                        // For the middle-school knowledge-point book, the history's query is
                        // narrowed to the subject named in the note's kemu, with classical Chinese
                        // notes mapped to the Chinese label. If no keyword matches, the query
                        // already on the history is kept.
                        if (history != null && history.getKemu().equals("初中必备知识点")) {
                            if (model.kemu.contains("文言文")) {
                                history.setSql("select * from chuzhongbibei  where label1 like '%语文%' ");
                            } else if (model.kemu.contains("英语")) {
                                history.setSql("select * from chuzhongbibei  where label1 like '%英语%' ");
                            } else if (model.kemu.contains("物理")) {
                                history.setSql("select * from chuzhongbibei  where label1 like '%物理%' ");
                            } else if (model.kemu.contains("地理")) {
                                history.setSql("select * from chuzhongbibei  where label1 like '%地理%' ");
                            } else if (model.kemu.contains("化学")) {
                                history.setSql("select * from chuzhongbibei  where label1 like '%化学%' ");
                            }
                        }
                        // The LookHistory taken from historyHashMap is changed in place. The
                        // position is the note's knowledgeid minus one, e.g. knowledgeid 1 opens
                        // index 0.
                        history.setPostion(mNoteModels.get(position).knowledgeid - 1);
                        nrxs.start(getActivity(), mNoteModels.get(position), history);
                    }
                });

                // Tapping the row does the same as tapping the comment count: it fetches a server
                // book for type 1 notes and otherwise opens the local history.
                holder.setOnRecyclerItemClickListener(R.id.notice_item, v -> {
                    if (model.type == 1) {
                        showLoading(getContext(), "加载中...");
                        AppService.getInstance().getBookInfoAsync(model.table,
                                new JsonCallback<LslResponse<List<BookModel>>>() {
                                    @Override
                                    public void onSuccess(Response<LslResponse<List<BookModel>>> response) {
                                        if (!canUpdateUI()) {
                                            return;
                                        }
                                        if (response.body().code == 0) {
                                            BookModel bookModel = response.body().data.get(0);
                                            loadBook(bookModel, model);
                                        } else {
                                            UIUtil.showToast(response.body().msg);
                                        }
                                        stopLoading();
                                    }

                                    @Override
                                    public void onError(Response<LslResponse<List<BookModel>>> response) {
                                        super.onError(response);
                                        stopLoading();
                                        UIUtil.showToast("加载失败，请稍后重试！");
                                    }
                                });
                    } else {
                        if (history == null) {
                            UIUtil.showToast("该版本还没有这本书哦，请升级后阅读");
                            return;
                        }
                        if (history != null && history.getKemu().equals("初中必备知识点")) {
                            if (model.kemu.contains("文言文")) {
                                history.setSql("select * from chuzhongbibei  where label1 like '%语文%' ");
                            } else if (model.kemu.contains("英语")) {
                                history.setSql("select * from chuzhongbibei  where label1 like '%英语%' ");
                            } else if (model.kemu.contains("物理")) {
                                history.setSql("select * from chuzhongbibei  where label1 like '%物理%' ");
                            } else if (model.kemu.contains("地理")) {
                                history.setSql("select * from chuzhongbibei  where label1 like '%地理%' ");
                            } else if (model.kemu.contains("化学")) {
                                history.setSql("select * from chuzhongbibei  where label1 like '%化学%' ");
                            }
                        }
                        history.setPostion(mNoteModels.get(position).knowledgeid - 1);
                        nrxs.start(getActivity(), mNoteModels.get(position), history);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new NeverCarshXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                // Once loading has finished, the footer spinner is stopped here, and
                // loadData(false) then returns without making a request.
                if (loadFinish) {
                    mRecyclerView.loadMoreComplete();
                }
                loadData(false);
            }
        });
    }

    /**
     * Opens a book linked from a note, charging for it or asking for a share first when needed. A
     * book already stored locally under the same bookid counts as owned, and its price is forced
     * to 0. Price 0 downloads and opens type 0 books and stores the book if it was not already
     * stored; price -1 unlocks after a share; any other price is paid in coins. Only the free path
     * redraws the list.
     */
    final void loadBook(BookModel bookModel, NoteModel noteModel) {
        // 看是否已经购买
        List<BookModel> bookModels = DataSupport.where("bookid = ?", String.valueOf(bookModel.bookid)).find(BookModel.class);
        // 购买了价格变为免费
        if (bookModels.size() > 0) {
            bookModel.pirce = 0;
        }
        if (bookModel.pirce == 0) {
            if (bookModel.type == 0) {
                downloadZip(bookModel, noteModel);
            }
            if (bookModels.size() == 0) {
                bookModel.save();
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // Paid and share-locked books need a logged-in user.
            if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
                UIUtil.showToast("请登录后阅读");
                return;
            }
            if (bookModel.pirce == -1) {
                new MaterialDialog.Builder(getActivity())
                        .title("好书当然要分享啦")
                        .content("这本书分享后就能看，是否继续阅读？")
                        .positiveText("好的")
                        .negativeText("不了")
                        .onPositive((dialog, which) -> {
                            // The book and note are kept so the EventShareSucceed handler can
                            // finish the unlock; the share callbacks here only log.
                            mBookModel = bookModel;
                            mNoteModel = noteModel;
                            // The system setting book_share_qq chooses a QQ share, otherwise a QQ
                            // zone share. Both carry the configured tip or a default text, a link
                            // with the stored class id (0 if none) and type -2, and the book's
                            // cover and name.
                            if (MyApplication.systemInfoModel.book_share_qq) {
                                socialHelper.shareQQ(activity, createQQShareEntity(
                                        !TextUtils.isEmpty(MyApplication.systemInfoModel.book_share_tip) ?
                                                MyApplication.systemInfoModel.book_share_tip : "分享一本好书给你，快来看看吧",
                                        "http://www.booknotes.example/study/app/share.php?channel=qq&classid="+spUtils.getInt("myclass",0)+"&type=-2&id=" + bookModel.bookid,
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
                            } else {
                                socialHelper.shareQQ(activity, createQQZoneShareEntity(
                                        !TextUtils.isEmpty(MyApplication.systemInfoModel.book_share_tip) ?
                                                MyApplication.systemInfoModel.book_share_tip : "分享一本好书给你，快来看看吧",
                                        "http://www.booknotes.example/study/app/share.php?channel=qqZone&classid="+spUtils.getInt("myclass",0)+"&type=-2&id=" + bookModel.bookid,
                                        bookModel.bookimg, bookModel.bookname
                                ), new SocialShareCallback() {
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
                // Confirms spending the price in coins, then calls switchMoneyNumAsync with the
                // reader's and the book's usernames, type 3 and the price. Only a code 0 reply
                // downloads the book and stores it.
                new MaterialDialog.Builder(getActivity())
                        .title("提示")
                        .content(String.format(Locale.CHINA, "使用%d个学币就能阅读，是否继续？", bookModel.pirce))
                        .positiveText("好的")
                        .negativeText("不了")
                        .onPositive((dialog, which) -> AppService.getInstance().switchMoneyNumAsync(
                                MyApplication.getUserInfo().username,
                                bookModel.username, 3, bookModel.pirce, new JsonCallback<LslResponse<User>>() {
                                    @Override
                                    public void onSuccess(Response<LslResponse<User>> response) {
                                        if (!canUpdateUI()) {
                                            return;
                                        }
                                        if (response.body().code == 0) {
                                            if (bookModel.type == 0) {
                                                downloadZip(bookModel, noteModel);
                                            }
                                            if (bookModels.size() == 0) {
                                                bookModel.save();
                                            }
                                        } else {
                                            UIUtil.showToast(response.body().msg);
                                        }
                                    }

                                    @Override
                                    public void onError(Response<LslResponse<User>> response) {
                                        super.onError(response);
                                        UIUtil.showToast("操作失败!请稍后重试");
                                    }
                                }
                        ))
                        .show();
            }
        }
    }

    /**
     * Downloads a book archive through ZipHelper behind a progress dialog that outside touches
     * cannot dismiss, then stores the book's local file path and opens it in LookBookActivity. The
     * dialog starts with a maximum of 100, and each progress callback applies the maximum reported
     * by the helper.
     */
    final void downloadZip(BookModel model, NoteModel noteModel) {
        dialog = new MaterialDialog.Builder(getContext())
                .title(model.bookname)
                .content("正在下载数据...")
                .progress(false, 100, true)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        ZipHelper.getInstance().queryImageCollection(model.downloadurl, new ZipHelper.UnPackageImageListener() {
            @Override
            public void onError() {
                if (!canUpdateUI()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                UIUtil.showToast("下载失败！请稍后重试");
            }

            @Override
            public void onSuccess(ArrayList<String> files) {
                if (!canUpdateUI()) {
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Each returned path is written to loaduri; the row is inserted when no book with
                // this bookid is stored and updated otherwise, and LookBookActivity is started for
                // that path, so a result with one file opens the reader once.
                for (String file : files) {
                    model.loaduri = file;
                    if (DataSupport.where("bookid = ?", String.valueOf(model.bookid)).find(BookModel.class).size() == 0) {
                        model.save();
                    } else {
                        model.updateAll("bookid = ?", "" + model.bookid);
                    }
                    LookBookActivity.start(getContext(), model, noteModel);
                }
            }

            @Override
            public void onProgress(int progress, int max) {
                if (!canUpdateUI()) {
                    return;
                }
                // Recreates the dialog if it is gone, so progress keeps showing.
                if (dialog == null) {
                    dialog = new MaterialDialog.Builder(getContext())
                            .title(model.bookname)
                            .content("正在下载数据...")
                            .progress(false, max, true)
                            .show();
                    dialog.setCanceledOnTouchOutside(false);
                }
                dialog.setMaxProgress(max);
                dialog.setProgress(progress);
            }
        });
    }

    @Override
    public BaseShareParam getShareContent(SocializeMedia media) {
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            return new ShareContentImage(
                    mNoteModel.content, MyApplication.getUserInfo().nickname + "分享的内容，点击查看详情",
                    "http://www.booknotes.example/study/app/share.php?classid="+spUtils.getInt("myclass",0)+"&type=-1&id=" + mNoteModel.noteid,
                    mNoteModel.picUrls != null && mNoteModel.picUrls.size() > 0 ?
                            "http://www.booknotes.example/study" + mNoteModel.picUrls.get(0).imageUrl : mNoteModel.user.avatar);
        } else {
            return new ShareContentImage(
                    mNoteModel.content, "点击查看详情",
                    "http://www.booknotes.example/study/app/share.php?classid="+spUtils.getInt("myclass",0)+"&type=-1&id=" + mNoteModel.noteid,
                    mNoteModel.picUrls != null && mNoteModel.picUrls.size() > 0 ?
                            "http://www.booknotes.example/study" + mNoteModel.picUrls.get(0).imageUrl : mNoteModel.user.avatar);
        }
    }

    /**
     * Asks the server to set a note's visibility, with "2" as the content type for notes. On
     * success it posts EventChangeNote without a note, which this fragment answers by refreshing
     * its list, and it updates the row at once; until the row is bound again its info line holds
     * only the visibility text.
     */
    final void setNoteState(CommonRecyclerHolder holder, int nodeId, int state) {
        AppService.getInstance().updateStateInfoAsync(String.valueOf(2), String.valueOf(nodeId), String.valueOf(state),
                new JsonCallback<LslResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<Object>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        if (response.body().code == 0) {
                            EventBus.getDefault().post(new EventChangeNote());
                            if (state == 1) {
                                holder.setText(R.id.discover_item_writer, "所有人可见");
                                holder.setText(R.id.note_preson_set_state, "设为私密");
                            } else {
                                holder.setText(R.id.discover_item_writer, "仅自己可见");
                                holder.setText(R.id.note_preson_set_state, "设为公开");
                            }
                        } else {
                            UIUtil.showToast(response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<LslResponse<Object>> response) {
                        super.onError(response);
                        UIUtil.showToast("操作失败！请稍后重试");
                    }
                });
    }

    /**
     * Deletes a note on the server with the loading indicator shown. On success EventDelete(2, id)
     * removes it from this list through onEvent, and any other subscriber can react too. The
     * indicator is stopped on success and on error alike.
     */
    final void deleteContent(int id) {
        showLoading(getContext(), "正在删除...");
        AppService.getInstance().deleteInfoAsync(String.valueOf(2), String.valueOf(id), new JsonCallback<LslResponse<Object>>() {
            @Override
            public void onSuccess(Response<LslResponse<Object>> response) {
                if (response.body().code == 0) {
                    UIUtil.showToast("删除成功！");
                    EventBus.getDefault().post(new EventDelete(2, id));
                } else {
                    UIUtil.showToast(response.body().msg);
                }
                stopLoading();
            }

            @Override
            public void onError(Response<LslResponse<Object>> response) {
                super.onError(response);
                UIUtil.showToast("操作失败！请稍后重试");
                stopLoading();
            }
        });
    }

    /**
     * Toggles the viewer's like. The server reply gives the new total and isInsert, which is true
     * when a like was added and false when it was removed. The model is updated, a floating "+1"
     * or "-1" appears over the like button, the colour and icon follow, and the count uses the
     * same ten-thousand format as convert.
     */
    final void insertPraised(final NoteModel model, final CommonRecyclerHolder holder) {
        if (MyApplication.getUserInfo() != null && !TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            AppService.getInstance().updatePraiseAsync(2, model.noteid, model.username, MyApplication.getUserInfo().username,
                    new JsonCallback<LslResponse<PraiseModel>>() {
                        @Override
                        public void onSuccess(Response<LslResponse<PraiseModel>> response) {
                            if (!canUpdateUI()) {
                                return;
                            }
                            if (response.body().code == 0) {
                                Log.e(TAG, "更新赞的信息成功！");
                                int count = response.body().data.praiseCount;
                                boolean isInsert = response.body().data.isInsert;
                                model.praiseCount = count;
                                model.isIPraised = isInsert;
                                GoodView goodView = new GoodView(getContext());
                                if (!isInsert) {
                                    goodView.setTextInfo("-1", getResources().getColor(R.color.font_black_3), 13);
                                    holder.setTextColor(R.id.notice_item_like, getResources().getColor(R.color.font_black_4));
                                    holder.drawableTextRight(R.id.notice_item_like, R.mipmap.icon_video_like, DensityUtil.dip2px(20));
                                } else {
                                    goodView.setTextInfo("+1", getResources().getColor(R.color.redd), 13);
                                    holder.setTextColor(R.id.notice_item_like, getResources().getColor(R.color.redd));
                                    holder.drawableTextRight(R.id.notice_item_like, R.mipmap.icon_video_like_do, DensityUtil.dip2px(20));
                                }
                                goodView.show(holder.getView(R.id.notice_item_like));
                                String like;
                                if (count > 10000) {
                                    like = String.format(Locale.CHINA, "%.1fW", count / 10000.0);
                                } else {
                                    like = String.valueOf(count);
                                }
                                holder.setText(R.id.notice_item_like, like);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                Log.e(TAG, "更新赞的信息失败！");
                                UIUtil.showToast("更新赞的信息失败！");
                            }
                        }
                    });
        } else {
            UIUtil.showWarn(getActivity(), "请先登录后操作");
        }
    }

    private void markLoadComplete(boolean isRefresh) {
        // The view may already have been released by onDestroy when a response arrives.
        if (mRecyclerView == null) {
            return;
        }
        // Stops the header spinner after a refresh and the footer spinner after a load-more.
        if (isRefresh) {
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
        }
    }

    /**
     * Creates the fragment for one user. The name goes both into the field and into the arguments,
     * because onCreateView reads the arguments again.
     */
    public static PersonNoteFragment getInstance(String username) {
        PersonNoteFragment personNoteFragment = new PersonNoteFragment();
        personNoteFragment.username = username;
        Bundle args = new Bundle();
        args.putString("username", username);
        personNoteFragment.setArguments(args);
        return personNoteFragment;
    }

    /**
     * Requests one page of notes. A refresh resets the offset to 0, the last note id to
     * Integer.MAX_VALUE and the end flag. A load-more returns at once once the end has been
     * reached, and otherwise moves the offset by one page, e.g. from 10 to 20.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            start = 0;
            lastNoteId = Integer.MAX_VALUE;
            loadFinish = false;
        } else {
            if (loadFinish) {
                return;
            } else {
                start += count;
            }
        }
        Log.e(TAG + "1", start + "");
        // With no username given, the logged-in user's own notes are listed.
        if (TextUtils.isEmpty(username)) {
            username = MyApplication.getUserInfo().username;
        }
        // The viewer's username goes first and the owner's second, followed by the offset, the
        // page size and the last note id.
        AppService.getInstance().getNoteInfoAsync(MyApplication.getUserInfo().username, username,
                start, count, lastNoteId,
                new JsonCallback<LslResponse<List<NoteModel>>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<List<NoteModel>>> response) {
                        if (!canUpdateUI()) {
                            return;
                        }
                        markLoadComplete(isRefresh);
                        // Code 0 means a page arrived: a refresh clears the old notes first, the
                        // id of the page's first note becomes lastNoteId, and the notes are
                        // appended. Any other code is taken as the end of the list and disables
                        // load-more.
                        if (response.body().code == 0) {
                            mRecyclerView.setLoadingMoreEnabled(true);
                            if (isRefresh) {
                                if (mNoteModels != null) {
                                    mNoteModels.clear();
                                } else {
                                    mNoteModels = new ArrayList<>();
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            lastNoteId = response.body().data.get(0).noteid;
                            mNoteModels.addAll(response.body().data);
                            mAdapter.notifyDataSetChanged();
                            footerView.setVisibility(View.GONE);
                            loadFinish = false;
                        } else {
                            lastNoteId = Integer.MAX_VALUE;
                            footerView.setVisibility(View.VISIBLE);
                            mRecyclerView.setLoadingMoreEnabled(false);
                            Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                            mImageView.setVisibility(View.VISIBLE);
                            loadFinish = true;
                        }

                        // This final empty-state check overrides the branches above: the
                        // no-content image stays only after a refresh that left the list empty.
                        // For example, a load-more that reaches the end with 10 notes already
                        // shown first shows the image, then hides it here.
                        if (mNoteModels == null || (isRefresh && mNoteModels.size() == 0)) {
                            Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                            mImageView.setVisibility(View.VISIBLE);
                        } else {
                            mImageView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<LslResponse<List<NoteModel>>> response) {
                        super.onError(response);
                        // A failed load-more gives its page back, e.g. start 20 returns to 10, so
                        // the next attempt asks for the same page. This runs before canUpdateUI,
                        // so the counter stays right even when the view is gone.
                        if (!isRefresh) {
                            start -= count;
                        }
                        if (!canUpdateUI()) {
                            return;
                        }
                        markLoadComplete(isRefresh);
                        if (response.body() != null) {
                            Log.e(TAG, "onError: " + response.body().msg);
                            UIUtil.showToast(response.body().msg);
                        }
                        Picasso.with(getContext()).load(R.drawable.no_content).into(mImageView);
                        mImageView.setVisibility(View.VISIBLE);
                        // An extra message is chosen by exception type: OkGo's own error, a socket
                        // timeout or a failed connection. Other failures show only the server
                        // message, if there is one.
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
