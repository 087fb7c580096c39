/*
 * Shows saved notes for one group as a draft box. The notes are reloaded from NoteDao each time
 * the activity resumes, and an empty-state label appears when there are none. Tapping a note opens
 * it in LookAcrobaticsDraftActivity. A long press or the delete action asks for confirmation, then
 * starts background cleanup of the image files named in the note's HTML. At the same time it
 * deletes the note row on the main thread and refreshes the list. The activity registers with the
 * default EventBus in onCreate and unregisters in onDestroy.
 */
package com.zenrivik.book.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivik.book.Adapter.MyNoteListAdapter;
import com.zenrivik.book.Litepal.Note;
import com.zenrivik.book.R;
import com.zenrivik.book.db.NoteDao;
import com.zenrivik.book.event.PublishEvent;
import com.zenrivik.book.utils.SDCardUtil;
import com.zenrivik.book.utils.StringUtils;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.SpacesItemDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 草稿箱
 */
public class PublishDraftActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate, which must run before initView because initView uses
     * this label right away.
     */
    TextView publishContentFraftEmpty;
    private RecyclerView rv_list_main;
    private List<Note> noteList;
    private NoteDao noteDao;
    /**
     * Group filter passed to queryNotesAll on every refresh.
     */
    private int groupId;
    private String groupName;
    private MyNoteListAdapter mNoteListAdapter;
    /**
     * Shown when a deletion starts, and dismissed by the cleanup observer on completion or error.
     */
    private ProgressDialog loadingDialog;

    /**
     * Delivered on the main thread, so the toast can touch the UI directly; events arrive only
     * between register in onCreate and unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishEvent event) {
        UIUtil.showSucceed(PublishDraftActivity.this, "发布成功，等待审核");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_draft);
        ButterKnife.bind(this);

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);

        // The label starts visible; refreshNoteList hides it once the query returns notes.
        publishContentFraftEmpty.setVisibility(View.VISIBLE);

        noteDao = new NoteDao(this);
        setTitle("草稿箱");
        rv_list_main = (RecyclerView) findViewById(R.id.rv_list_main);

        rv_list_main.addItemDecoration(new SpacesItemDecoration(0));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list_main.setLayoutManager(layoutManager);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在删除...");
        loadingDialog.setCanceledOnTouchOutside(false);
        mNoteListAdapter = new MyNoteListAdapter();
        // The real list comes from refreshNoteList, which onResume calls after onCreate.
        mNoteListAdapter.setmNotes(noteList);
        rv_list_main.setAdapter(mNoteListAdapter);
        mNoteListAdapter.setOnItemClickListener((view, note) -> LookAcrobaticsDraftActivity.start(PublishDraftActivity.this, note));
        mNoteListAdapter.setOnItemLongClickListener((view, note) -> new MaterialDialog.Builder(PublishDraftActivity.this)
                .title("提示")
                .content("确定删除草稿？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    // Only the observer in showDataSync dismisses this dialog.
                    loadingDialog.show();
                    // Image cleanup runs on an io thread while the database delete below runs on
                    // the main thread, so the list can refresh before the files are gone.
                    showDataSync(note.getContent());
                    // A result of zero or less leaves the list untouched.
                    if (noteDao.deleteNote(note.getId()) > 0) {
                        refreshNoteList();
                    }
                }).show());
        mNoteListAdapter.setOnRecyclerViewItemDeleteListener((view, note) -> new MaterialDialog.Builder(PublishDraftActivity.this)
                .title("提示")
                .content("确定删除草稿？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    loadingDialog.show();
                    showDataSync(note.getContent());
                    if (noteDao.deleteNote(note.getId()) > 0) {
                        UIUtil.showToast("删除成功");
                        refreshNoteList();
                    }
                }).show());
    }

    /**
     * 刷新列表
     */
    private void refreshNoteList() {
        // Recreates the DAO if the field is null before the query runs.
        if (noteDao == null) {
            noteDao = new NoteDao(this);
        }

        noteList = noteDao.queryNotesAll(groupId);
        mNoteListAdapter.setmNotes(noteList);
        mNoteListAdapter.notifyDataSetChanged();

        // For example, deleting the last note gives size 0 and shows the empty label again.
        if (noteList.size() == 0) {
            publishContentFraftEmpty.setVisibility(View.VISIBLE);
        } else {
            publishContentFraftEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * showEditData produces HTML fragments on the io scheduler; observeOn moves onNext, onComplete
     * and onError to the main thread.
     */
    private void showDataSync(final String html) {
        Observable.create((ObservableOnSubscribe<String>) e -> showEditData(e, html)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        // The dialog and the success toast depend on the dialog having been
                        // created by initView.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            UIUtil.showToast("删除成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            UIUtil.showToast("删除失败");
                        }
                        // This message appears on any error, whether or not the dialog existed.
                        UIUtil.showToast("解析错误：图片不存在或已损坏");
                    }

                    @Override
                    public void onNext(String text) {
                        try {
                            // Only fragments that contain both an img tag and a src attribute
                            // count as images. getImgSrc extracts the path, and deleteFile removes
                            // it. Exceptions are printed and swallowed so that one bad fragment
                            // does not end the stream.
                            if (text.contains("<img") && text.contains("src=")) {
                                String imgPath = StringUtils.getImgSrc(text);
                                SDCardUtil.deleteFile(imgPath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Splits the HTML with cutStringByImgTag, emits the pieces in order, then completes. Any
     * exception during splitting or emitting goes to onError, which ends the stream.
     */
    protected void showEditData(ObservableEmitter<String> emitter, String html) {
        try {
            List<String> textList = StringUtils.cutStringByImgTag(html);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                emitter.onNext(text);
            }
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from the draft viewer.
        refreshNoteList();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_draft, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The back item closes the screen; every item is still passed to the superclass.
        if (id == R.id.action_new_back) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
