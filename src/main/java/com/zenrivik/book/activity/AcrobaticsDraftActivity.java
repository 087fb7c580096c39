/*
 * Lists saved drafts as Note rows and deletes one when the user confirms from a long press or the
 * row's delete action. onResume reloads the list from AcrobaticsDao each time the screen returns
 * and toggles the empty-state text. A delete shows a progress dialog and starts an RxJava pass
 * that splits the note HTML on img tags off the main thread and removes each referenced image
 * file. It then deletes the database row at once and reloads. The dialog closes only when the
 * RxJava pass ends. EventBus stays registered for the screen's whole life to show a toast on
 * PublishEvent.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivik.book.Adapter.MyNoteListAdapter;
import com.zenrivik.book.Litepal.Note;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.db.AcrobaticsDao;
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

public class AcrobaticsDraftActivity extends AppCompatActivity {
    @BindView(R.id.publish_content_fraft_empty)
    TextView publishContentFraftEmpty;
    private RecyclerView rv_list_main;
    private ProgressDialog loadingDialog;
    private List<Note> noteList;
    /**
     * Left at its default 0 by this class, so queryNotesAll is called with 0.
     */
    private int groupId;
    private String groupName;
    private MyNoteListAdapter mNoteListAdapter;

    private AcrobaticsDao acrobaticsDao;

    //发布回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishEvent publishEvent) {
        UIUtil.showSucceed(AcrobaticsDraftActivity.this ,"发布成功，等待审核");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_draft);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so the check guards a repeated
        // register.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        // Shown until the first refreshNoteList call finds rows.
        publishContentFraftEmpty.setVisibility(View.VISIBLE);
        acrobaticsDao =  new AcrobaticsDao(AcrobaticsDraftActivity.this);
        this.setTitle("草稿箱");
        rv_list_main = (RecyclerView) findViewById(R.id.rv_list_main);
        rv_list_main.addItemDecoration(new SpacesItemDecoration(0));

        // Built from the application context rather than from this activity.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list_main.setLayoutManager(linearLayoutManager);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在删除...");
        loadingDialog.setCanceledOnTouchOutside(false);
        mNoteListAdapter = new MyNoteListAdapter();
        // noteList is still null here; the adapter gets a real list from refreshNoteList in
        // onResume, which runs after onCreate.
        mNoteListAdapter.setmNotes(noteList);
        rv_list_main.setAdapter(mNoteListAdapter);
        mNoteListAdapter.setOnItemClickListener((v, data) -> {
            LookAcrobaticsDraftActivity.start(AcrobaticsDraftActivity.this, data);
        });
        mNoteListAdapter.setOnItemLongClickListener((v, data)->{
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("确定删除草稿？")
                    .positiveText("确定").negativeText("取消")
                    .onPositive((dialog, which) -> {
                        // The dialog is dismissed by onComplete or onError inside showDataSync,
                        // not here.
                        loadingDialog.show();
                        // Image deletion runs asynchronously while the row delete below runs at
                        // once on the UI thread, so the list can refresh before every image file
                        // is gone.
                        showDataSync(data.getContent());
                        // deleteNote returns a count; only a positive one triggers the reload.
                        if (acrobaticsDao.deleteNote(data.getId()) > 0) {
                            refreshNoteList();
                        }
                    })
                    .show();
        });
        mNoteListAdapter.setOnRecyclerViewItemDeleteListener((v, data) -> {
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("确定删除草稿？")
                    .positiveText("确定").negativeText("取消")
                    .onPositive((dialog, which) -> {
                        loadingDialog.show();
                        showDataSync(data.getContent());
                        if (acrobaticsDao.deleteNote(data.getId()) > 0) {
                            UIUtil.showToast("删除成功");
                            refreshNoteList();
                        }
                    })
                    .show();
        });
    }

    /**
     * Recreates the DAO if it is null, replaces the adapter list with all notes for groupId,
     * redraws, and shows the empty text only when no notes came back.
     */
    private void refreshNoteList() {
        if (acrobaticsDao == null) {
            acrobaticsDao =  new AcrobaticsDao(AcrobaticsDraftActivity.this);
        }
        noteList = acrobaticsDao.queryNotesAll(groupId);
        mNoteListAdapter.setmNotes(noteList);
        mNoteListAdapter.notifyDataSetChanged();
        if (noteList.size()==0){
            publishContentFraftEmpty.setVisibility(View.VISIBLE);
        }else{
            publishContentFraftEmpty.setVisibility(View.GONE);
        }
    }

    private void showDataSync(final String html) {
        // subscribeOn moves the splitting in showEditData to an io thread; observeOn brings each
        // segment back to the main thread, so file deletion in onNext runs there.
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                showEditData(emitter, html);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String text) {
                        // A failure on one segment is caught here, so later segments are still
                        // handled and the pass still completes.
                        try {
                            // Only segments holding both "<img" and "src=" are treated as images;
                            // plain text segments are ignored.
                            if (text.contains("<img") && text.contains("src=")) {
                                String imagePath = StringUtils.getImgSrc(text);
                                SDCardUtil.deleteFile(imagePath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the failure toast only when the dialog exists, then the parse
                        // error toast in every case.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            UIUtil.showToast("删除失败");
                        }
                        UIUtil.showToast("解析错误：图片不存在或已损坏");
                    }

                    @Override
                    public void onComplete() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            UIUtil.showToast("删除成功");
                        }
                    }
                });
    }

    /**
     * Emits each segment of the HTML in the order cutStringByImgTag returns them, then completes.
     * Any exception is passed on as onError, so the subscriber still closes the dialog.
     */
    protected void showEditData(ObservableEmitter<String> emitter, final String html) {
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
        refreshNoteList();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no PublishEvent is delivered to the destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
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

        // Finishes on the back item but still passes the item on to the superclass.
        if (id == R.id.action_new_back) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
