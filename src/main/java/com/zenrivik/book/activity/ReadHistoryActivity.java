/*
 * Lists the stored reading history and reopens an entry when its row is tapped. Type 0 entries are
 * checked through getNoticeAsync and opened in LookArticleActivity. Other types go through
 * getNoteInfoAsync: type 1 notes fetch book info and run downloadZip, which unpacks the book
 * behind a progress dialog before opening LookBookActivity, while other notes open through
 * nrxs.start with a cached LookHistory. When the server returns no item, matching history rows are
 * deleted and the list is redrawn. setData resolves a title from a local database off the main
 * thread.
 */
package com.zenrivik.book.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.model.Response;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.Adapter.CommonAdapter;
import com.zenrivik.book.Adapter.ViewHolder;
import com.zenrivik.book.Litepal.LookHistory;
import com.zenrivik.book.Litepal.ReadHistory;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.helper.ZipHelper;
import com.zenrivik.book.model.BookModel;
import com.zenrivik.book.model.NoteModel;
import com.zenrivik.book.model.info.InfoModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ReadHistoryActivity extends BaseActivity {

    /**
     * Views filled in by ButterKnife.bind in onCreate; they stay null until that call.
     */
    @BindView(R.id.addkemu_item_xx)
    Button addKemuXx;
    @BindView(R.id.addkemu_kw_item_relative)
    RelativeLayout addKemuRelative;
    @BindView(R.id.addkemu_item_textview1)
    TextView addkemuitemTextView1;
    @BindView(R.id.addkemu_list_content1)
    ListView addkemuitemListView1;
    @BindView(R.id.addkemu_wzmy_list_relative1)
    RelativeLayout addkemuitemRelativeLayout1;

 
    @BindView(R.id.addkemu_ad_container)
    LinearLayout addKemuAD;

    @BindView(R.id.addkemu_cad_container)
    LinearLayout caddKemuAdContainer;
    @BindView(R.id.login_img_imageview)
    ImageView imageView5;

    /**
     * Rows shown by the list, loaded once in onCreate; the tap handlers remove entries from it by
     * position when the server no longer has the item.
     */
    List<ReadHistory> readHistoryList;
    /**
     * Download progress dialog shared by downloadZip and its listener callbacks, which reuse it or
     * recreate it when it is null.
     */
    MaterialDialog dialog = null;

    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_kemu_item);
        // Must follow setContentView, so that the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        addkemuitemTextView1.setText("阅读记录");
        // Loads every ReadHistory row sorted by the time column in descending order; the query
        // runs on the main thread before the adapter is built.
        readHistoryList = DataSupport
                .order("time desc")
                .find(ReadHistory.class);

        // The image view is visible only when there is no history at all.
        if (readHistoryList.size() == 0) {
            imageView5.setVisibility(View.VISIBLE);
        } else {
            imageView5.setVisibility(View.GONE);
        }


        // convert runs for each row it draws and sets a new click handler every time, so each
        // handler captures that row's ReadHistory and position.
        mAdapter = new CommonAdapter<ReadHistory>(this, readHistoryList, R.layout.layout_readhistory_item) {
            @Override
            public void convert(ViewHolder holder, ReadHistory readHistory, int position) {
                // Type 0 entries show their own title and tag; every other type treats the title
                // as a key and shows the tag in the title slot.
                if (readHistory.getType() == 0) {
                    holder.setText(R.id.readhistory_item_title, readHistory.getTitle());
                    holder.setText(R.id.readhistory_item_content, Html.fromHtml(readHistory.getContent()));
                    holder.setImageByUrl(R.id.readhistory_item_img, readHistory.getImgurl());
                    holder.setText(R.id.readhistory_item_writer, readHistory.getWriter());
                    holder.setText(R.id.readhistory_item_type, TextUtils.isEmpty(readHistory.getTag()) ? "" :
                            readHistory.getTag());
                    holder.setText(R.id.readhistory_item_time, readHistory.getTime());


                    // A tap re-fetches the item from the server by its main id before opening it,
                    // which is how items deleted on the server are detected.
                    holder.setOnItemClickListener(R.id.kemulistviewRelativeLayout1, v -> {
                        showLoading(ReadHistoryActivity.this, false);
                        AppService.getInstance().getNoticeAsync("", 0, MyApplication.getUserInfo().username, -4, 0, 0, readHistory.getmainid(), new JsonCallback<LslResponse<List<InfoModel>>>() {
                            @Override
                            public void onSuccess(Response<LslResponse<List<InfoModel>>> response) {
                                // Returns without calling stopLoading when canUpdateUI is false.
                                if (!canUpdateUI()) {
                                    return;
                                }
                                stopLoading();

                                // Only the first element of a non-empty list with code 0 is used;
                                // any other reply is treated as a deleted item.
                                if (response.body().code == 0 && response.body().data != null && response.body().data.size() > 0) {
                                    LookArticleActivity.start(ReadHistoryActivity.this, response.body().data.get(0), 2);

                                } else {
                                    // Deletes every stored ReadHistory whose content equals this
                                    // one, so duplicates with the same text go too, while only the
                                    // tapped position leaves the shown list.
                                    DataSupport.deleteAll(ReadHistory.class, "content = ?", readHistory.getContent());
                                    UIUtil.showFail(ReadHistoryActivity.this, "文章已被作者删除");
                                    readHistoryList.remove(position);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Response<LslResponse<List<InfoModel>>> response) {
                                super.onError(response);
                                stopLoading();
                                UIUtil.showToast("操作失败，请检查网络或稍后重试！");
                            }
                        });
                    });


                } else {
                    // The title is a key, first into historyHashMap for a subject name and then as
                    // a bookid for a locally saved book name; if neither matches, the type label
                    // stays empty.
                    LookHistory lookHistory = historyHashMap.get(readHistory.getTitle());
                    // Cleared first so that a row with no match never keeps a label set earlier.
                    holder.setText(R.id.readhistory_item_type, "");
                    if (lookHistory != null) {
                        holder.setText(R.id.readhistory_item_type, lookHistory.getKemu());
                    }else{
                        List<BookModel> bookNameList = DataSupport.where("bookid = ?", readHistory.getTitle()).find(BookModel.class);
                        if (bookNameList.size() > 0) {
                            holder.setText(R.id.readhistory_item_type, bookNameList.get(0).bookname);
                        }
                    }

                    holder.setText(R.id.readhistory_item_content, Html.fromHtml(readHistory.getContent()));
                    holder.setImageByUrl(R.id.readhistory_item_img, readHistory.getImgurl());
                    holder.setText(R.id.readhistory_item_writer, readHistory.getWriter());
                    holder.setText(R.id.readhistory_item_title, readHistory.getTag());
                    holder.setText(R.id.readhistory_item_time, readHistory.getTime());

                    holder.setOnItemClickListener(R.id.kemulistviewRelativeLayout1, v -> {
                        showLoading(ReadHistoryActivity.this);
                        AppService.getInstance().getNoteInfoAsync(MyApplication.getUserInfo().username, "1", 0, 0, readHistory.getmainid(), new JsonCallback<LslResponse<List<NoteModel>>>() {
                            @Override
                            public void onSuccess(Response<LslResponse<List<NoteModel>>> response) {
                                if (!canUpdateUI()) {
                                    return;
                                }

                                // stopLoading is called in each branch rather than once, because
                                // the type 1 path immediately opens a second loading indicator.
                                if (response.body().code == 0 && response.body().data != null && response.body().data.size() > 0) {
                                    stopLoading();
                                    NoteModel noteModel = response.body().data.get(0);
                                    // A type 1 note belongs to a book, so the book's info is
                                    // fetched by the note's table value and its archive is
                                    // downloaded before opening.
                                    if (noteModel.type == 1) {
                                        showLoading(ReadHistoryActivity.this, "加载中...", false);
                                        AppService.getInstance().getBookInfoAsync(noteModel.table, new JsonCallback<LslResponse<List<BookModel>>>() {
                                            @Override
                                            public void onSuccess(Response<LslResponse<List<BookModel>>> response) {
                                                if (!canUpdateUI()) {
                                                    return;
                                                }
                                                if (response.body().code == 0 && response.body().data != null && response.body().data.size() > 0) {
                                                    BookModel bookModel = response.body().data.get(0);
                                                    downloadZip(bookModel,noteModel);

                                                } else {
                                                    UIUtil.showToast(response.body().msg);
                                                }

                                                // Runs after downloadZip has shown its own progress
                                                // dialog, so this indicator closes whether the
                                                // lookup succeeded or not.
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
                                        // Other note types open from the LookHistory cached under
                                        // the note's table value.
                                        LookHistory lookHistory = historyHashMap.get(noteModel.table);

                                        // For this one subject the stored query is replaced by one
                                        // filtered to the note's subject keyword; if no keyword
                                        // matches, the stored query is kept.
                                        if (lookHistory != null && lookHistory.getKemu().equals("初中必备知识点")) {
                                            if (noteModel.kemu.contains("文言文")) {
                                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%语文%' ");
                                            } else if (noteModel.kemu.contains("英语")) {
                                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%英语%' ");
                                            } else if (noteModel.kemu.contains("物理")) {
                                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%物理%' ");
                                            } else if (noteModel.kemu.contains("地理")) {
                                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%地理%' ");
                                            } else if (noteModel.kemu.contains("化学")) {
                                                lookHistory.setSql("select * from chuzhongbibei  where label1 like '%化学%' ");
                                            }
                                        }

                                        if (lookHistory != null) {
                                            // knowledgeid counts from 1 while the position counts
                                            // from 0, so a knowledgeid of 5 opens position 4.
                                            lookHistory.setPostion(noteModel.knowledgeid - 1);
                                            nrxs.start(ReadHistoryActivity.this, noteModel, lookHistory);
                                        } else {
                                            // Without a cached LookHistory the note cannot be
                                            // opened, so only a toast is shown.
                                            UIUtil.showToast("加载失败，请稍后重试！");
                                        }
                                    }
                                } else {
                                    // Same cleanup as for a missing article: the stored rows with
                                    // this content are removed and the list is redrawn.
                                    stopLoading();
                                    DataSupport.deleteAll(ReadHistory.class, "content = ?", readHistory.getContent());
                                    UIUtil.showFail(ReadHistoryActivity.this, "笔记已被作者删除");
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
                    });
                }


            }
        };

        addkemuitemListView1.setAdapter(mAdapter);

    }

    /**
     * Assigned in onCreate; the click callbacks use it later to redraw after removing an entry.
     */
    CommonAdapter<ReadHistory> mAdapter;

    /**
     * Shows a progress dialog scaled to 100, then has ZipHelper fetch and unpack the archive at
     * the book's download url; the listener updates the dialog and, on success, stores the book
     * and opens it.
     */
    final void downloadZip(final BookModel bookModel, NoteModel noteModel) {
        dialog = new MaterialDialog.Builder(ReadHistoryActivity.this)
                .title(bookModel.bookname)
                .content("正在下载数据...")
                .progress(false, 100, true)
                .show();
        // A touch outside the dialog does not dismiss it, so it stays up until a callback closes
        // it.
        dialog.setCanceledOnTouchOutside(false);
        ZipHelper.getInstance().queryImageCollection(bookModel.downloadurl, new ZipHelper.UnPackageImageListener() {
            @Override
            public void onError() {

                // Each callback returns early when canUpdateUI is false and leaves the dialog as
                // it is.
                if (!canUpdateUI()) {
                    return;
                }

                if (dialog != null)
                    dialog.dismiss();
                UIUtil.showToast("下载失败！请稍后重试");
            }

            @Override
            public void onProgress(int current, int total) {
                if (!canUpdateUI()) {
                    return;
                }
                // Recreates the dialog, scaled to total, when the field is null by the time
                // progress arrives.
                if (dialog == null) {
                    dialog = new MaterialDialog.Builder(ReadHistoryActivity.this)
                            .title(bookModel.bookname)
                            .content("正在下载数据...")
                            .progress(false, total, true)
                            .show();
                    dialog.setCanceledOnTouchOutside(false);
                }
                // The maximum is reset on every update, so the bar follows the total reported by
                // ZipHelper instead of the initial 100: current 30 of total 60 fills half the bar.
                dialog.setMaxProgress(total);
                dialog.setProgress(current);
            }

            @Override
            public void onSuccess(ArrayList<String> imagePaths) {
                if (!canUpdateUI()) {
                    return;
                }

                if (dialog != null)
                    dialog.dismiss();


                // For each unpacked path, loaduri is set to that path, the book is saved or
                // updated, and LookBookActivity is started; an empty list only closes the dialog.
                for (String uri : imagePaths) {
                    bookModel.loaduri = uri;
                    // Looks up the book by bookid so that a repeated download updates the existing
                    // row instead of adding another.
                    List<BookModel> history = DataSupport.where("bookid = ?", String.valueOf(bookModel.bookid)).find(BookModel.class);
                    if (history.size() == 0) {
                        bookModel.save();
                    } else {
                        bookModel.updateAll("bookid = ?", bookModel.bookid + "");
                    }

                    LookBookActivity.start(ReadHistoryActivity.this, bookModel, noteModel);


                }
            }
        });
    }

    /**
     * Carries one row's holder, entry, position and resolved LookHistory from setData's background
     * step to its main-thread step.
     */
    class NoteData {
        public ViewHolder holder;
        public ReadHistory item;
        public LookHistory lookHistory;
        public int position;
    }

    /**
     * Resolves the entry's title from a database on an io thread and then, on the main thread,
     * fills the row and sets its click handler; noteData.item's title is overwritten with the
     * result.
     */
    private void setData(NoteData noteData) {
        Observable.create(new ObservableOnSubscribe<NoteData>() {
            @Override
            public void subscribe(final ObservableEmitter<NoteData> e) {
                // The LookHistory found under the entry's title supplies the database resource,
                // the query, the name column and the subject label.
                LookHistory lookHistory = historyHashMap.get(noteData.item.getTitle());
                SQLiteDatabase db = openDatabase(lookHistory.getResId(),noteData.item.getTitle());
                Cursor cursor = db.rawQuery(lookHistory.getSql(), null);
                // The tag holds a 1-based row number; a tag that is not a number throws here.
                int postion = Integer.valueOf(noteData.item.getTag());
                // For the poem data, every listed id below the tag shifts the row index down by one
                if (lookHistory.getResName().equals("poem") && (postion > 59308)) {
                    postion = postion - 1;
                }
                // Each test sees the value already lowered by the earlier tests: a tag of 60000
                // passes the checks against 59308, 59581, 59859 and 59903 and becomes 59996, but
                // fails the check against 60105.
                if (lookHistory.getResName().equals("poem") && (postion > 59581)) {
                    postion = postion - 1;
                }
                if (lookHistory.getResName().equals("poem") && (postion > 59859)) {
                    postion = postion - 1;
                }
                if (lookHistory.getResName().equals("poem") && (postion > 59903)) {
                    postion = postion - 1;
                }
                if (lookHistory.getResName().equals("poem") && (postion > 60105)) {
                    postion = postion - 1;
                }
                if (lookHistory.getResName().equals("poem") && (postion > 60899)) {
                    postion = postion - 1;
                }

                // Converts to a 0-based cursor position; in the example above, 59996 becomes
                // 59995.
                postion = postion - 1;

                // moveToPosition fails for a position outside the result, and the title is then
                // set to null, which later hides the row's title.
                if (cursor.moveToPosition(postion)) {
                    String title = cursor.getString(lookHistory.getNameId());
                    noteData.item.setTitle(title);
                } else {
                    noteData.item.setTitle(null);
                }

                // Both are closed before emitting, so the main-thread step uses only plain values.
                cursor.close();
                db.close();

                noteData.lookHistory = lookHistory;
                e.onNext(noteData);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NoteData>() {
                    // Runs on the main thread and binds the row from the updated entry and the
                    // LookHistory found in the background step.
                    @Override
                    public void onNext(NoteData itemData) {
                        LookHistory lookHistory = itemData.lookHistory;

                        ReadHistory readHistory = itemData.item;
                        ViewHolder holder = itemData.holder;
                        holder.setText(R.id.readhistory_item_content, itemData.item.getContent());
                        holder.setImageByUrl(R.id.readhistory_item_img, itemData.item.getImgurl());
                        holder.setText(R.id.readhistory_item_writer, itemData.item.getWriter());
                        holder.setText(R.id.readhistory_item_type, lookHistory.getKemu());
                        holder.setText(R.id.readhistory_item_time, itemData.item.getTime());

                        holder.setOnItemClickListener(R.id.kemulistviewRelativeLayout1, v -> {
                            showLoading(ReadHistoryActivity.this);
                            // Works like the note path in convert, but always opens nrxs with the
                            // cached LookHistory and never downloads a book.
                            AppService.getInstance().getNoteInfoAsync(MyApplication.getUserInfo().username, "1", 0, 0, readHistory.getmainid(), new JsonCallback<LslResponse<List<NoteModel>>>() {
                                @Override
                                public void onSuccess(Response<LslResponse<List<NoteModel>>> response) {
                                    if (!canUpdateUI()) {
                                        return;
                                    }

                                    if (response.body().code == 0 && response.body().data != null && response.body().data.size() > 0) {
                                        stopLoading();
                                        nrxs.start(ReadHistoryActivity.this, response.body().data.get(0), lookHistory);
                                    } else {
                                        stopLoading();
                                        DataSupport.deleteAll(ReadHistory.class, "content = ?", itemData.item.getContent());
                                        UIUtil.showFail(ReadHistoryActivity.this, "笔记已被作者删除");
                                        // Removes by the position captured when setData was
                                        // called.
                                        readHistoryList.remove(itemData.position);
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

                        // An empty or null title hides the title view instead of showing blank
                        // text; any exception while binding it is only printed.
                        try {
                            if (TextUtils.isEmpty(itemData.item.getTitle())) {
                                holder.setVisibility(R.id.readhistory_item_title,View.GONE);
                            } else {
                                holder.setText(R.id.readhistory_item_title, itemData.item.getTitle());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors thrown in the background step, such as a non-numeric tag, arrive here
                    // and are ignored, so the row keeps its earlier content.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

}
