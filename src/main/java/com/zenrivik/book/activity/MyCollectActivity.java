/*
 * Shows the signed-in user's collected items in a pull-to-refresh list. Items are fetched page by
 * page from AppService.getCollectAsync into readHistoryList, which the anonymous
 * CommonRecyclerAdapter renders. A row's click handler branches on ReadHistory.getType(): type 0
 * rows look up an article and open LookArticleActivity. Other rows fetch a note and then either
 * download a zipped book through ZipHelper and open LookBookActivity, or resolve a LookHistory
 * from historyHashMap and pass it to nrxs.start. When the server returns nothing for a clicked
 * item, the matching local ReadHistory rows are deleted and the row is dropped from the list.
 */
package com.zenrivik.book.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Response;
import com.zenrivik.book.Adapter.CommonRecyclerAdapter;
import com.zenrivik.book.Adapter.CommonRecyclerHolder;
import com.zenrivik.book.Adapter.ViewHolder;
import com.zenrivik.book.AppService;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.ReadHistory;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.helper.ZipHelper;
import com.zenrivik.book.model.BookModel;
import com.zenrivik.book.model.NoteModel;
import com.zenrivik.book.model.info.InfoModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.NeverCarshXRecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MyCollectActivity extends BaseActivity {


    @BindView(R.id.addkemuitem_RelativeLayout1)
    TextView addkemuitemTextView1;
    @BindView(R.id.imageView5)
    ImageView imageView5;
    @BindView(R.id.mine_collect_list)
    NeverCarshXRecyclerView mineCollectList;
    @BindView(R.id.mine_collect_ad_container)
    LinearLayout mineCollectAdContainer;
    @BindView(R.id.mine_collect_AD) LinearLayout mineCollectAD;
    @BindView(R.id.mine_collect_xx)
    Button mineCollectXx;
    @BindView(R.id.mine_collect_rl1)
    RelativeLayout mineCollectRl1;
    @BindView(R.id.mine_collect_relative)
    RelativeLayout mineCollectRelative;
    /**
     * Backing list for the adapter, handed to it at construction and changed in place afterwards;
     * every change in this class is followed by mAdapter.notifyDataSetChanged().
     */
    List<ReadHistory>readHistoryList;
    /**
     * Offset of the page currently requested; load-more advances it by count.
     */
    private int start = 0;
    /**
     * Page size sent with every collect request.
     */
    private int count = 10;
    CommonRecyclerAdapter<ReadHistory> mAdapter;
    /**
     * Sent with each collect request. It becomes the id of the first element of the latest
     * successful page, and is reset to Integer.MAX_VALUE on refresh or after a non-zero response
     * code.
     */
    private int lastId;

    /**
     * Progress dialog for a book download. It is shared by downloadZip and its listener callbacks,
     * and onProgress recreates it if it is null.
     */
    MaterialDialog dialog = null;
    /**
     * Set true by a non-zero response code; it makes onLoadMore return early until the next
     * refresh clears it.
     */
    Boolean loadFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collect);
        // Must run before any @BindView field is touched, because the next line already
        // dereferences addkemuitemTextView1.
        ButterKnife.bind(this);
        addkemuitemTextView1.setText("我的收藏");
        // The list has to exist before the adapter below is built with it.
        readHistoryList = new ArrayList<>();

        mineCollectList.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), LinearLayoutManager.VERTICAL, false));
        // 设置刷新和加载更多时显示的动画
        mineCollectList.setRefreshProgressStyle(22);
        mineCollectList.setLoadingMoreProgressStyle(4);
        mineCollectList.setArrowImageView(R.drawable.umeng_socialize_wxcircle);

        // convert runs for each bound row. The position it receives is captured by the click
        // handlers and later used to remove that index from readHistoryList.
        mAdapter = new CommonRecyclerAdapter<ReadHistory>(this, readHistoryList, R.layout.layout_readhistory_item) {
            @Override
            public void convert(CommonRecyclerHolder holder, final ReadHistory item, final int position, boolean isScrolling) {
                // Type 0 rows are articles whose fields map straight onto the views. Every other
                // type is treated as a note whose title field is a key into historyHashMap.
                if (item.getType() == 0) {
                    holder.setText(R.id.readhistory_item_title, item.getTitle());
                    holder.setText(R.id.readhistory_item_content, item.getContent());
                    holder.setImageByUrl(R.id.readhistory_item_img, item.getImgurl());
                    holder.setText(R.id.readhistory_item_writer, item.getWriter());
                    // TextUtils.isEmpty is true for both null and "", so either case is shown as
                    // an empty label.
                    holder.setText(R.id.readhistory_item_type, TextUtils.isEmpty(item.getTag()) ? "" : item.getTag());
                    holder.setText(R.id.readhistory_item_time, item.getTime());

                    holder.setOnRecyclerItemClickListener(R.id.kemulistviewRelativeLayout1, new CommonRecyclerHolder.onRecyclerItemClickListener() {
                        @Override
                        public void onItemClick(View view) {
                            showLoading(MyCollectActivity.this, false);
                            // Looks the article up by item.getmainid(); only the first element of
                            // the returned data is used.
                            AppService.getInstance().getNoticeAsync("", 0, MyApplication.getUserInfo().username, -4, 0, 0, item.getmainid(), new JsonCallback<LslResponse<List<InfoModel>>>() {
                                @Override
                                public void onSuccess(Response<LslResponse<List<InfoModel>>> response) {
                                    // Returns before stopping the loading indicator or touching
                                    // any view when the activity can no longer be updated.
                                    if (!canUpdateUI()) return;
                                    stopLoading();
                                    if (response.body().code == 0 && response.body().data != null && response.body().data.size() > 0) {
                                        LookArticleActivity.start(MyCollectActivity.this, response.body().data.get(0), 2);
                                    } else {
                                        // Deletes every local ReadHistory row with the same
                                        // content, which can be more than this one row.
                                        DataSupport.deleteAll(ReadHistory.class, "content = ?", item.getContent());
                                        UIUtil.showFail(MyCollectActivity.this, "文章已被作者删除");
                                        // Removes by the position captured at bind time, then
                                        // redraws the whole list.
                                        readHistoryList.remove(position);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(Response<LslResponse<List<InfoModel>>> response) {
                                    // super.onError runs first so JsonCallback's own error
                                    // handling still happens before the toast.
                                    super.onError(response);
                                    stopLoading();
                                    UIUtil.showToast("操作失败，请检查网络或稍后重试！");
                                }
                            });


                        }
                    });
                } else {
                    // The type label tries three sources in order: the cached LookHistory's kemu,
                    // then the name of a local BookModel whose bookid equals the item title, then
                    // the fixed "笔记".
                    LookHistory lookHistory = historyHashMap.get(item.getTitle());
                    if (lookHistory != null)
                        holder.setText(R.id.readhistory_item_type, lookHistory.getKemu());
                    else {
                        List<BookModel> data = DataSupport.where("bookid = ?", item.getTitle()).find(BookModel.class);
                        if (data.size() > 0) {
                            holder.setText(R.id.readhistory_item_type, data.get(0).bookname);
                        } else {
                            holder.setText(R.id.readhistory_item_type, "笔记");
                        }
                    }

                    holder.setText(R.id.readhistory_item_content, item.getContent());
                    holder.setImageByUrl(R.id.readhistory_item_img, item.getImgurl());
                    holder.setText(R.id.readhistory_item_writer, item.getWriter());
                    // In this branch the tag is shown as the title, the reverse of the article
                    // branch, because the title field holds the resource key.
                    holder.setText(R.id.readhistory_item_title, item.getTag());
                    holder.setText(R.id.readhistory_item_time, item.getTime());

                    holder.setOnRecyclerItemClickListener(R.id.kemulistviewRelativeLayout1, new CommonRecyclerHolder.onRecyclerItemClickListener() {
                        @Override
                        public void onItemClick(View view) {
                            showLoading(MyCollectActivity.this);
                            // Fetches the note by item.getmainid(); only the first returned note
                            // is used.
                            AppService.getInstance().getNoteInfoAsync(MyApplication.getUserInfo().username, "1", 0, 0, item.getmainid(), new JsonCallback<LslResponse<List<NoteModel>>>() {
                                @Override
                                public void onSuccess(Response<LslResponse<List<NoteModel>>> response) {
                                    if (!canUpdateUI()) return;
                                    // stopLoading is called inside each branch rather than once,
                                    // because the e-book path immediately opens a second,
                                    // non-cancelable loading indicator.
                                    if (response.body().code == 0 && response.body().data != null && response.body().data.size() > 0) {
                                        stopLoading();
                                        final NoteModel note = response.body().data.get(0);
                                        // Type 1 notes are e-books: the book record is fetched by
                                        // note.table, and its zip is then downloaded.
                                        if (note.type == 1) { //电子书
                                            showLoading(MyCollectActivity.this, "加载中...", false);
                                            AppService.getInstance().getBookInfoAsync(note.table, new JsonCallback<LslResponse<List<BookModel>>>() {
                                                @Override
                                                public void onSuccess(Response<LslResponse<List<BookModel>>> response) {
                                                    if (!canUpdateUI()) return;
                                                    if (response.body().code == 0) {
                                                        // Takes the first book of the response and hands it
                                                        // to downloadZip together with the note, so the
                                                        // reader can open at the note.
                                                        BookModel book = response.body().data.get(0);
                                                        downloadZip(book, note);
                                                    } else {
                                                        UIUtil.showToast(response.body().msg);

                                                    }
                                                    // Runs on both outcomes. The download dialog opened
                                                    // by downloadZip is separate and stays up.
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
                                            LookHistory lookHistory = historyHashMap.get(note.table);
                                            if (lookHistory == null) {
                                                UIUtil.showToast("加载失败，请稍后重试！");
                                                return;
                                            }
                                            // For this resource the SQL is narrowed by label1,
                                            // picking the first subject note.kemu contains in the
                                            // order 文言文 (mapped to 语文), 英语, 物理, 地理, 化学. Other kemu
                                            // values keep the stored SQL. The LookHistory object
                                            // comes from historyHashMap, so the new SQL stays on
                                            // the cached object.
                                            if (lookHistory != null && lookHistory.getKemu().equals("初中必备知识点")) {
                                                if (note.kemu.contains("文言文"))
                                                    lookHistory.setSql("select * from chuzhongbibei  where label1 like '%语文%' ");
                                                else if (note.kemu.contains("英语"))
                                                    lookHistory.setSql("select * from chuzhongbibei  where label1 like '%英语%' ");
                                                else if (note.kemu.contains("物理"))
                                                    lookHistory.setSql("select * from chuzhongbibei  where label1 like '%物理%' ");
                                                else if (note.kemu.contains("地理"))
                                                    lookHistory.setSql("select * from chuzhongbibei  where label1 like '%地理%' ");
                                                else if (note.kemu.contains("化学"))
                                                    lookHistory.setSql("select * from chuzhongbibei  where label1 like '%化学%' ");
                                            }

                                            // poem 资源的编号在这些位置之后依次偏移一位
                                            if (lookHistory.getResName().equals("poem") && note.knowledgeid > 59308)
                                                note.knowledgeid -= 1;
                                            // Each threshold is compared against the value already
                                            // lowered by the earlier checks. For example, 59600
                                            // drops to 59599 past 59308, then to 59598 past 59581,
                                            // and stops there.
                                            if (lookHistory.getResName().equals("poem") && note.knowledgeid > 59581)
                                                note.knowledgeid -= 1;
                                            if (lookHistory.getResName().equals("poem") && note.knowledgeid > 59859)
                                                note.knowledgeid -= 1;
                                            if (lookHistory.getResName().equals("poem") && note.knowledgeid > 59903)
                                                note.knowledgeid -= 1;
                                            if (lookHistory.getResName().equals("poem") && note.knowledgeid > 60105)
                                                note.knowledgeid -= 1;
                                            if (lookHistory.getResName().equals("poem") && note.knowledgeid > 60899)
                                                note.knowledgeid -= 1;

                                            // knowledgeid is 1-based and the position is 0-based,
                                            // so a knowledgeid of 59598 after the shifts gives
                                            // position 59597. note.knowledgeid itself stays
                                            // changed on the note passed to nrxs.start.
                                            lookHistory.setPostion(note.knowledgeid - 1);
                                            nrxs.start(MyCollectActivity.this, note, lookHistory);
                                        }
                                    } else {
                                        stopLoading();
                                        // Same cleanup as the article branch: the local rows are
                                        // deleted by content, and the captured row index is
                                        // removed.
                                        DataSupport.deleteAll(ReadHistory.class, "content = ?", item.getContent());
                                        UIUtil.showFail(MyCollectActivity.this, "笔记已被作者删除");
                                        readHistoryList.remove(position);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(Response<LslResponse<List<NoteModel>>> response) {
                                    super.onError(response);
                                    stopLoading();
                                    UIUtil.showToast("操作失败，请检查网络或稍后重试！");
                                }
                            });
                        }
                    });
                }


            }
        };
        mineCollectList.setAdapter(mAdapter);
        // Pull-down maps to a refresh and scrolling to the end maps to load-more, both through
        // loadData.
        mineCollectList.setLoadingListener(new NeverCarshXRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        // The first page is requested as a refresh, which also sets up the paging state.
        loadData(true);

    }

    /**
     * Opens a determinate dialog with a provisional max of 100, then lets ZipHelper fetch
     * book.downloadurl. Each listener callback first checks canUpdateUI, so nothing is shown once
     * the activity is gone.
     */
    final void downloadZip(final BookModel book, final NoteModel note) {
        dialog = new MaterialDialog
                .Builder(this)
                .title(book.bookname)
                .content("正在下载数据...")
                .progress(false, 100, true)
                .show();
        // Keeps a tap outside the dialog from closing it while the download runs.
        dialog.setCanceledOnTouchOutside(false);
        ZipHelper.getInstance().queryImageCollection(book.downloadurl, new ZipHelper.UnPackageImageListener() {
            @Override
            public void onError() {
                if (!canUpdateUI()) return;
                if (dialog != null)
                    dialog.dismiss();
                UIUtil.showToast("下载失败！请稍后重试");
            }

            @Override
            public void onSuccess(ArrayList<String> filePaths) {
                if (!canUpdateUI()) return;
                if (dialog != null)
                    dialog.dismiss();
                // One LookBookActivity start happens per returned path, with book.loaduri set to
                // that path first. An empty list starts nothing.
                for (String path : filePaths) {
                    book.loaduri = path;
                    // Upsert keyed on bookid: the book is saved when no local row has this bookid,
                    // and otherwise every matching row is updated.
                    if (DataSupport.where("bookid = ?", String.valueOf(book.bookid)).find(BookModel.class).size() == 0) {
                        book.save();
                    } else {
                        book.updateAll("bookid = ?", "" + book.bookid);
                    }
                    LookBookActivity.start(MyCollectActivity.this, book, note);
                }
            }

            @Override
            public void onProgress(int progress, int max) {
                if (!canUpdateUI()) return;
                // Rebuilds the dialog if it is null, using the max reported by ZipHelper instead
                // of 100.
                if (null == dialog) {
                    dialog = new MaterialDialog
                            .Builder(MyCollectActivity.this)
                            .title(book.bookname)
                            .content("正在下载数据...")
                            .progress(false, max, true)
                            .show();
                    dialog.setCanceledOnTouchOutside(false);
                }
                // The max is reset on every call, since ZipHelper reports it with each progress
                // update.
                dialog.setMaxProgress(max);
                // progress is the number of bytes so far, so it is set as the absolute position.
                dialog.setProgress(progress);
            }
        });
    }

    /**
     * A refresh restarts from offset 0 with the cursor at Integer.MAX_VALUE. Load-more returns
     * early once loadFinish is set; otherwise it advances start before sending the request and
     * moves it back if the request fails.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            start = 0;
            lastId = Integer.MAX_VALUE;
            loadFinish = false;
        } else {
            if (loadFinish) {
                mineCollectList.loadMoreComplete();
                return;
            }
            // For example, the first load-more after a refresh moves start from 0 to 10.
            start += count;
        }
        String username = MyApplication.getUserInfo().username;
        AppService.getInstance().getCollectAsync(username, start, count, lastId, new JsonCallback<LslResponse<List<ReadHistory>>>() {
            @Override
            public void onSuccess(Response<LslResponse<List<ReadHistory>>> response) {
                if (!canUpdateUI()) return;
                // The indicator for this kind of load is stopped before the code is checked, so it
                // stops on a non-zero code as well.
                if (isRefresh) mineCollectList.refreshComplete(); else mineCollectList.loadMoreComplete();
                if (response.body().code == 0) {
                    if (isRefresh) {
                        // The old items are cleared only once a refresh succeeds, so a failed
                        // refresh leaves the previous list on screen.
                        readHistoryList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    // The first element's id becomes the cursor sent with the next page request.
                    lastId = response.body().data.get(0).id;
                    readHistoryList.addAll(response.body().data);
                    loadFinish = false;
                    mAdapter.notifyDataSetChanged();

                } else {
                    // A non-zero code is taken as the end of the list; start stays at its advanced
                    // value until the next refresh.
                    lastId = Integer.MAX_VALUE;
                    loadFinish = true;
                }
                // The empty-state image shows only after a refresh that leaves the list empty; any
                // load-more hides it.
                if(isRefresh && readHistoryList.size()==0) {
                    imageView5.setVisibility(View.VISIBLE);
                }else {
                    imageView5.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<LslResponse<List<ReadHistory>>> response) {
                super.onError(response);
                if (!isRefresh) start -= count;
                // onDestroy nulls mineCollectList, so this callback can arrive after the view is
                // gone.
                if (mineCollectList != null) {
                    if (isRefresh) mineCollectList.refreshComplete(); else mineCollectList.loadMoreComplete();
                }
                // The server message, when a body exists, and the exception-specific toast below
                // can both be shown for one failure.
                if (response.body() != null) UIUtil.showToast(response.body().msg);
                // Only these three exception types add a specific message; any other failure shows
                // nothing beyond the server message.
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

    @Override
    protected void onRestart() {
        super.onRestart();
        // Every return to the activity reloads from offset 0, so rows deleted in another screen
        // disappear.
        loadData(true);
    }


    /**
     * Reads the row's title from the item's local resource database on an io thread, then fills
     * the row and installs its click handler on the main thread. Any exception in subscribe, such
     * as a tag that Integer.valueOf cannot parse, goes to the empty onError, and the row is left
     * unfilled.
     */
    private void setData(final NoteData noteData) { //从原资源中读取题
        Observable.create(new ObservableOnSubscribe<NoteData>() {
            @Override
            public void subscribe(ObservableEmitter<NoteData> e) {
                // The item title is the historyHashMap key, and the same title is passed to
                // openDatabase.
                LookHistory history = historyHashMap.get(noteData.item.getTitle());
                SQLiteDatabase db = openDatabase(history.getResId(), noteData.item.getTitle());
                Cursor cursor = db.rawQuery(history.getSql(), null);
                // The tag holds a 1-based record number; it goes through the same poem shifts as
                // knowledgeid in convert.
                int _postion = Integer.valueOf(noteData.item.getTag());
                // poem 资源的编号在这些位置之后依次偏移一位
                if(history.getResName().equals("poem") && _postion > 59308)
                    _postion -= 1;
                if(history.getResName().equals("poem") && _postion > 59581)
                    _postion -= 1;
                if(history.getResName().equals("poem") && _postion > 59859)
                    _postion -= 1;
                if(history.getResName().equals("poem") && _postion > 59903)
                    _postion -= 1;
                if(history.getResName().equals("poem") && _postion > 60105)
                    _postion -= 1;
                if(history.getResName().equals("poem") && _postion > 60899)
                    _postion -= 1;
                // Converts to the 0-based cursor index, so a tag of "5" reads cursor row 4.
                _postion = _postion - 1;
                // moveToPosition is false for an index outside the result set. The title then
                // becomes null, and onNext hides the title view.
                if (cursor.moveToPosition(_postion)) {
                    // history.getNameId() is the column index the title is read from.
                    String title = cursor.getString(history.getNameId());
                    noteData.item.setTitle(title);
                } else {
                    noteData.item.setTitle(null);
                }
                // The cursor is closed before its database, on the same io thread that opened
                // both.
                cursor.close();
                db.close();
                // The LookHistory is attached here so the main-thread observer can use it without
                // a second map lookup.
                noteData.lookHistory = history;
                e.onNext(noteData);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NoteData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NoteData noteData) {
                        // Held in a final local so the click lambda below can use it.
                        final LookHistory lookHistory = noteData.lookHistory;
                        noteData.holder.setText(R.id.readhistory_item_content, noteData.item.getContent());
                        noteData.holder.setImageByUrl(R.id.readhistory_item_img, noteData.item.getImgurl());
                        noteData.holder.setText(R.id.readhistory_item_writer, noteData.item.getWriter());
                        noteData.holder.setText(R.id.readhistory_item_type, lookHistory.getKemu());
                        noteData.holder.setText(R.id.readhistory_item_time, noteData.item.getTime());
                        noteData.holder.setOnItemClickListener(R.id.kemulistviewRelativeLayout1, view -> {

                            showLoading(MyCollectActivity.this);
                            AppService.getInstance().getNoteInfoAsync(MyApplication.getUserInfo().username, "1", 0, 0, noteData.item.getmainid(), new JsonCallback<LslResponse<List<NoteModel>>>() {
                                @Override
                                public void onSuccess(Response<LslResponse<List<NoteModel>>> response) {
                                    if (!canUpdateUI()) return;
                                    if (response.body().code == 0 && response.body().data != null && response.body().data.size() > 0) {
                                        stopLoading();
                                        // The fetched note is passed on unchanged; unlike the
                                        // click path in convert, no knowledgeid shift is applied
                                        // here.
                                        nrxs.start(MyCollectActivity.this, response.body().data.get(0), lookHistory);
                                    } else {
                                        stopLoading();
                                        // Same cleanup as in convert: local rows are deleted by
                                        // content, and the bound position is removed from the
                                        // list.
                                        DataSupport.deleteAll(ReadHistory.class, "content = ?", noteData.item.getContent());
                                        UIUtil.showFail(MyCollectActivity.this, "笔记已被作者删除");
                                        readHistoryList.remove(noteData.position);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(Response<LslResponse<List<NoteModel>>> response) {
                                    super.onError(response);
                                    stopLoading();
                                    UIUtil.showToast("操作失败，请检查网络或稍后重试！");
                                }
                            });
                        });
                        // An empty or null title hides the title view; otherwise the text from the
                        // resource database is shown.
                        try {
                            if (TextUtils.isEmpty(noteData.item.getTitle())) noteData.holder.setVisibility(R.id.readhistory_item_title, View.GONE);
                            else noteData.holder.setText(R.id.readhistory_item_title, noteData.item.getTitle());
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The mine_collect_xx button only closes the activity.
     */
    @OnClick(R.id.mine_collect_xx)
    public void onViewClicked() {
        finish();
    }

    /**
     * Carries one row through setData's Rx chain. The caller supplies holder, position and item;
     * subscribe replaces item's title and sets lookHistory before onNext reads them.
     */
    class NoteData{
        public ViewHolder holder;
        public int position;
        public ReadHistory item;
        public LookHistory lookHistory;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list's destroy is called, and the field is then nulled, which the null check in
        // loadData's onError relies on.
        if (mineCollectList != null) {
            mineCollectList.destroy();
            mineCollectList = null;
        }

    }


}
