/*
 * Shows one saved draft article and can publish it. The draft's HTML arrives as a Serializable
 * Note in the intent. It is split at image tags on an IO thread, and each piece is added to a rich
 * text view on the main thread. At the same time, content is built with numbered placeholders in
 * place of images, and selImageList collects the image paths in the same order. The share action
 * depends on that state. It compresses the images, uploads them, puts server URLs in place of the
 * placeholders and posts the article. On success it deletes the local draft, posts a PublishEvent
 * and finishes.
 */
package com.zenrivik.book.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.model.Response;
import com.nanchen.compresshelper.CompressHelper;
import com.sendtion.xrichtext.RichTextView;
import com.zenrivik.book.AppService;
import com.zenrivik.book.Litepal.Note;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.db.AcrobaticsDao;
import com.zenrivik.book.event.PublishEvent;
import com.zenrivik.book.model.User;
import com.zenrivik.book.model.info.InfoModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.StringUtils;
import com.zenrivik.book.utils.UIUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 草稿箱  文章详情
 */
public class LookAcrobaticsDraftActivity extends BaseActivity {
    private final static String TAG = "LookArticleDraftActivit";
    /**
     * Key under which start stores the Note and initView reads it back with getSerializable.
     */
    private final static String EXTRA_NOTE = "note";
    private static final String EXTRA_FLAG = "flag";
    private AcrobaticsDao acrobaticsDao;
    private ProgressDialog loadingDialog;
    private Note note;
    /**
     * Copied from the note by uploadPic so the upload callback can pass them on to sendInfo.
     */
    String noteTitle, noteContent, noteTime, groupName, limitsName;
    /**
     * One entry per image segment, in the order the segments arrive, so entry i belongs to
     * placeholder i in content.
     */
    private ArrayList<ImageItem> selImageList; // 图片路径集合
    private CompressHelper mCompressor;
    /**
     * File names of the uploaded images, rebuilt in sendInfo and sent with the article.
     */
    private List<String> mSmallUrls;
    /**
     * Compressed files, or the original file when compression throws, kept in selImageList order
     * so index i replaces placeholder i.
     */
    private List<File> mFiles;
    /**
     * Draft HTML with each image tag replaced by a numbered placeholder; onNext appends to it and
     * uploadPic reads it.
     */
    private StringBuilder content = new StringBuilder();
    /**
     * Number of the next placeholder; showDataSync resets it to 0.
     */
    private int imgnum = 0;
    private Disposable mDisposable;
    private TextView tv_note_title;
    private RichTextView tv_note_content;
    /**
     * Taken from the note; myContent is the HTML that is rendered and that the image-click handler
     * searches.
     */
    private String myGroupName, myTitle, myContent;
    private TextView tv_note_group;
    private TextView tv_note_time;


    /**
     * 查看草稿
     *
     * @param activity
     * @param note
     */
    public static void start(Context activity, Note note) {

        // The Note must be Serializable, since initView reads it with getSerializable.
        Intent intent = new Intent(activity, LookAcrobaticsDraftActivity.class);
        intent.putExtra(EXTRA_NOTE, note);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_article);
        initView();
    }

    //初始化数据
    private void initView() {
        // These lists must exist before rendering fills them. The compressor built below scales
        // images to at most 720 wide and 960 high, as JPEG at quality 80, into the public Pictures
        // directory.
        mFiles = new ArrayList<>();
        selImageList = new ArrayList<>();
        mSmallUrls = new ArrayList<>();


        //压缩图片的配置信息
        mCompressor = new CompressHelper.Builder(this)
                .setMaxHeight(960.0f)
                .setMaxWidth(720.0f)
                .setQuality(80)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_article);
        toolbar.setTitle("文章详情");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_article);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        //实例化数据库
        acrobaticsDao = new AcrobaticsDao(this);

        // Shown before rendering starts and dismissed by the render stream's onComplete or
        // onError.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("数据加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        tv_note_title = (TextView) findViewById(R.id.tv_article_title);
        tv_note_title.setTextIsSelectable(true);
        tv_note_content = (RichTextView) findViewById(R.id.tv_article_content);
        tv_note_time = (TextView) findViewById(R.id.tv_article_time);
        tv_note_group = (TextView) findViewById(R.id.tv_article_group);

        // If the intent has no extras, or the extra is not a Note, the exception is printed and
        // the views stay empty.
        try {
            note = (Note) getIntent().getExtras().getSerializable(EXTRA_NOTE);

            if (note != null) {
                myTitle = note.getTitle();
                myContent = note.getContent();
                myGroupName = note.getGroupName();

                // Group name and key name are shown on one line, separated by two tabs.
                tv_note_group.setText(myGroupName + "\t\t" + note.getKeyName());
                tv_note_title.setText(myTitle);

                // Rendering is queued on the view's message queue, so it runs on the main thread
                // after onCreate has returned.
                tv_note_content.post(new Runnable() {
                    @Override
                    public void run() {
                        dealWithContent();
                    }
                });
                tv_note_time.setText(note.getCreateTime());


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 处理文章详情内容
     */
    private void dealWithContent() {
        // The view is emptied first because each segment is appended at getLastIndex, after
        // whatever the view already holds.
        tv_note_content.clearAllLayout();
        showDataSync(myContent);
        tv_note_content.setOnRtImageClickListener(new RichTextView.OnRtImageClickListener() {
            @Override
            public void onRtImageClick(String imagePath) {
                try {
                    // Strips the HTML from the draft and looks up where the clicked image path
                    // occurs; any exception is only printed.
                    String content = StringUtils.getTextFromHtml(myContent, true);
                    int index = content.indexOf(imagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 异步方式显示数据
     *
     * @param html
     */
    private void showDataSync(final String html) {
        // Resetting both here makes placeholder numbers start at 0, in step with the indexes of
        // selImageList.
        selImageList.clear();
        imgnum = 0;
        // showEditData splits the HTML on an IO thread. Each segment reaches onNext on the main
        // thread in emission order, which keeps the image numbering in order.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                showEditData(emitter, html);
            }
        })
                .subscribeOn(Schedulers.io())//在IO线程进行转换
                .observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept so onDestroy can cut off delivery of any remaining
                        // segments.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(String text) {
                        try {
                            if (tv_note_content != null) {
                                // A segment counts as an image when it holds both "<img" and
                                // "src=". For example, if the first image arrives while imgnum is
                                // 0, content gets <img src="￥图0￥"/>, the path goes to index 0 of
                                // selImageList and imgnum becomes 1.
                                if (text.contains("<img") && text.contains("src=")) {
                                    String imagePath = StringUtils.getImgSrc(text);//从html文本中提取出图片地址
                                    ImageItem mediaItem = new ImageItem();
                                    mediaItem.path = imagePath;
                                    mediaItem.name = StringUtils.getFileName(imagePath);
                                    selImageList.add(mediaItem);

                                    content.append("<img src=\"");
                                    content.append("￥图");
                                    content.append(imgnum);
                                    content.append("￥");
                                    content.append("\"/>");

                                    tv_note_content.addImageViewAtIndex(tv_note_content.getLastIndex(), imagePath);
                                    imgnum++;
                                } else {
                                    // Text segments go into content unchanged and are shown as a
                                    // text view after the last child.
                                    content.append(text);
                                    tv_note_content.addTextViewAtIndex(tv_note_content.getLastIndex(), text);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed on failure as well, so the screen does not stay
                        // blocked after a parse error.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        UIUtil.showToast("解析错误：图片不存在或已损坏");
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Emits each piece from cutStringByImgTag and then completes. An empty list completes at once,
     * and any exception goes to the observer's onError.
     */
    private void showEditData(ObservableEmitter<String> emitter, String html) {
        try {
            //按图片标签切分内容，逐段发送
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_artice, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Share compresses the images and publishes. Edit opens PublishAcrobaticsActivity with the
        // note and flag 1, then closes this screen.
        switch (id) {
            case R.id.action_artice_share:
                try {
                    tryDecodeSmallImg2();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.action_artice_edit:
                //编辑笔记
                PublishAcrobaticsActivity.start(this, note, 1);
                finish();
                break;
        }


        // Returning the superclass result lets items not handled here, such as home, keep their
        // default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 图片解码成小图之后存到本地。
     */
    private void tryDecodeSmallImg2() {
        // Clearing first keeps files from an earlier share out of this upload. Compression runs on
        // the main thread, one image at a time, after the loading indicator appears.
        mFiles.clear();
        showLoading(this);

        for (int i = 0; i < selImageList.size(); i++) {
            String url = selImageList.get(i).path;
            Log.e(TAG, "tryDecodeSmallImg2: "+url );
            File file = new File(url);
            try {
                File newFile = mCompressor.compressToFile(file);
                mFiles.add(newFile);
            } catch (Exception e) {
                // The original file is used when compression fails, so mFiles keeps one entry per
                // placeholder.
                mFiles.add(file);
            }
        }
        uploadPic();

    }

    /**
     * Checks the placeholder content, then uploads the files if there are any and publishes
     * through sendInfo.
     */
    private void uploadPic() {
        noteTitle = note.getTitle();
        noteContent = content.toString();
        groupName = note.getGroupName();
        limitsName = note.getKeyName();
        Log.e(TAG, "需要上传图片的集合size:" + mFiles.size());

        if (TextUtils.isEmpty(noteContent)) {
            UIUtil.showToast("发布内容不能为空！");
            stopLoading();
            return;
        } else {

            // The length counts the placeholder markup. A draft holding only one image is <img
            // src="￥图0￥"/>, which is 17 characters, so it is rejected.
            if (noteContent.length() < 25) {
                UIUtil.showFail(this, "不能少于25字");
                stopLoading();
                return;
            }
        }
        // With no images there is nothing to upload, so the article is sent at once.
        if (mFiles.size() == 0) {
            sendInfo(noteTitle, noteContent, groupName, limitsName);
        } else {
            // sendInfo runs only when the upload returns code 0. A non-zero code produces a
            // toast and stops loading.
            AppService.getInstance().upLoadFileAsync(mFiles, new JsonCallback<LslResponse<User>>() {
                @Override
                public void onSuccess(Response<LslResponse<User>> response) {
                    if (response.body().code == 0) {
                        Log.e(TAG, "图片上传成功");
                        sendInfo(noteTitle, noteContent, groupName, limitsName);
                    } else {
                        UIUtil.showToast("图片上传失败");
                        Log.e(TAG, "图片上传失败");
                        stopLoading();
                    }
                }

                @Override
                public void onError(Response<LslResponse<User>> response) {
                    super.onError(response);
                    UIUtil.showToast("图片上传失败");
                    stopLoading();
                }
            });

        }

    }

    /**
     * Replaces each placeholder with the server URL of the file at the same index. For example, if
     * file 0 is named a.jpg, ￥图0￥ becomes host() + "/study/info/pic/a.jpg". The file names are
     * collected into mSmallUrls.
     */
    private void sendInfo(String noteTitle, String noteContent, String groupName, String limitsName) {
        int size = mFiles.size();
        mSmallUrls.clear();
        for (int i = 0; i < size; i++) {
            mSmallUrls.add(mFiles.get(i).getName());
            noteContent = noteContent.replace("￥图" + i + "￥", AppService.host() + "/study/info/pic/" + mFiles.get(i).getName());
            Log.e(TAG, "第" + (i + 1) + "个图片名字:" + mFiles.get(i).getName());
        }
        Log.e(TAG, "sendInfo: " + noteContent);
        Log.e(TAG, mSmallUrls.size() + " **** ");
        // Needs the logged-in user for classid and username. Drafts from this screen are always
        // sent with classtype 3 and not pinned.
        if (MyApplication.getUserInfo() != null) {
            int classid = MyApplication.getUserInfo().classid;
            String username = MyApplication.getUserInfo().username;
            int classtype = 3;
            boolean isTop = false;
            AppService.getInstance().addMainInfoAsync(classid, username, classtype, noteTitle, noteContent, groupName, limitsName, mSmallUrls, isTop, new JsonCallback<LslResponse<InfoModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<InfoModel>> response) {
                    if (response.body().code == 0) {
                        // Only a draft with a positive id is deleted from the local database.
                        if (note.getId() > 0) {
                            //删除草稿
                            acrobaticsDao.deleteNote(note.getId());
                        }
                        stopLoading();
                        // Subscribers receive the InfoModel the server returned for the new
                        // article.
                        EventBus.getDefault().post(new PublishEvent(response.body().data));
                        Log.e(TAG, "文章发起");

                        finish();

                    } else {
                        // A non-zero code shows the server's message in a dialog and leaves the
                        // screen open.
                        new MaterialDialog.Builder(LookAcrobaticsDraftActivity.this)
                                .title("提示")
                                .content(response.body().msg)
                                .positiveText("好的")
                                .show();
                        if (!isFinishing()) {
                            stopLoading();
                        }
                    }
                }
            });
        } else {
            UIUtil.showToast("未知错误，请重新登录后操作");
            stopLoading();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //防止内存泄露
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly instead of taking the default handling.
        finish();
    }
}
