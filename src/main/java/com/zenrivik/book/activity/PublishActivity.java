/*
 * Edits a title and a list of text and picture blocks, then either saves them locally as a draft
 * through noteDao or publishes them. Publishing compresses each picture, puts a numbered
 * placeholder in the content where it sits, and uploads the files in that order. sendInfo then
 * swaps each placeholder for a server URL built from the file's name and sends the post. mFiles
 * carries the files from publish to sendInfo, so placeholder i and mFiles.get(i) are always the
 * same picture. Subclasses set note, noteDao, groupName and limitsName to edit an existing draft.
 */
package com.zenrivik.book.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lzy.okgo.model.Response;
import com.nanchen.compresshelper.CompressHelper;
import com.sendtion.xrichtext.RichTextEditor;
import com.zenrivik.book.AppService;
import com.zenrivik.book.Litepal.Note;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.db.AcrobaticsDao;
import com.zenrivik.book.db.NoteDao;
import com.zenrivik.book.event.PublishEvent;
import com.zenrivik.book.model.User;
import com.zenrivik.book.model.info.InfoModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.MyGlideEngine;
import com.zenrivik.book.utils.SDCardUtil;
import com.zenrivik.book.utils.UIUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Rich-text editor for a new post: a title and text blocks with pictures. It publishes the way a
 * draft is published (pictures compressed and uploaded, then the post sent with placeholders
 * replaced by the uploaded names), or keeps the text as a local draft.
 */
public class PublishActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to tell the picture picker's result apart from others.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;

    @BindView(R.id.et_new_content)
    RichTextEditor etNewContent;
    /** The draft being edited, or null for a new post. */
    Note note;
    /**
     * NoteDao by default; a subclass may swap in AcrobaticsDao, and the drafts button then opens
     * the acrobatics draft list instead.
     */
    NoteDao noteDao;
    String myTitle = "";
    String groupName = "";
    /**
     * Sent as-is when no draft supplied a key name.
     */
    String limitsName = "0";
    private CompressHelper mCompressor;
    /**
     * Cleared at the start of each publish and refilled in content order; a picture whose
     * compression fails is kept as its original file.
     */
    private List<File> mFiles = new ArrayList<>();
    /**
     * Filled in sendInfo with the plain file names, one per uploaded picture.
     */
    private List<String> mSmallUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        noteDao = new NoteDao(this);
        // Pictures are scaled to at most 720x960 and saved as JPEG at quality 80 in the public
        // Pictures directory.
        mCompressor = new CompressHelper.Builder(this)
                .setMaxHeight(960.0f)
                .setMaxWidth(720.0f)
                .setQuality(80)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build();
        findViewById(R.id.publish_back).setOnClickListener(v -> finish());
        // Up to 9 JPEG or PNG pictures per pick; picking again adds more.
        findViewById(R.id.publish_image).setOnClickListener(v -> Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(9)
                .imageEngine(new MyGlideEngine())
                .forResult(REQUEST_CODE_CHOOSE));
        findViewById(R.id.publish_draft).setOnClickListener(v -> saveDraft());
        findViewById(R.id.publish_drafts).setOnClickListener(v -> startActivity(new Intent(this,
                noteDao instanceof AcrobaticsDao ? AcrobaticsDraftActivity.class : PublishDraftActivity.class)));
        findViewById(R.id.publish_send).setOnClickListener(v -> publish());
    }

    /** The title is only watched, so its latest text is kept here. */
    @OnTextChanged(value = R.id.et_new_title, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable editable) {
        // Trimmed, so a title of only spaces counts as empty in saveDraft.
        myTitle = editable.toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request, inserts nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE && data != null) {
            for (Uri uri : Matisse.obtainResult(data)) {
                // Each chosen picture is inserted in the order the picker returns them.
                etNewContent.insertImage(SDCardUtil.getFilePathFromUri(this, uri));
            }
        }
    }

    /** The editor's blocks as HTML; pictures keep their local paths. */
    private String buildHtml() {
        StringBuilder html = new StringBuilder();
        for (RichTextEditor.EditData data : etNewContent.buildEditData()) {
            if (data.imagePath != null) {
                // A draft keeps the device path, which PublishAcrobaticsActivity turns back into
                // an image block when the draft is reopened.
                html.append("<img src=\"").append(data.imagePath).append("\"/>");
            } else {
                html.append(data.inputStr);
            }
        }
        return html.toString();
    }

    /** Keeps the post as a draft in noteDao's box (group 0, where the draft boxes look); an edited draft is replaced. */
    private void saveDraft() {
        String html = buildHtml();
        // Nothing is saved only when both title and content are empty; a title alone is enough.
        if (TextUtils.isEmpty(myTitle) && TextUtils.isEmpty(html)) {
            UIUtil.showToast("内容为空，无需保存");
            return;
        }
        Note draft = new Note();
        draft.setTitle(myTitle);
        draft.setContent(html);
        draft.setGroupName(groupName);
        draft.setKeyName(limitsName);
        // Stored to the minute as text, in the form the draft boxes list.
        draft.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        // A draft loaded for editing is deleted and inserted again as a new row, not updated in
        // place; a new post (note null) just inserts.
        if (note != null && note.getId() > 0) {
            noteDao.deleteNote(note.getId());
        }
        noteDao.insertNote(draft);
        UIUtil.showToast("已保存到草稿箱");
        finish();
    }

    /**
     * Compresses the pictures (the original file when that fails), numbers them as ￥图i￥ in the
     * content, uploads them and then sends the post.
     */
    private void publish() {
        // Checked before any compression, so a signed-out user gets no work done.
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showWarn(this, "请先登录后操作");
            return;
        }
        mFiles.clear();
        StringBuilder content = new StringBuilder();
        for (RichTextEditor.EditData data : etNewContent.buildEditData()) {
            if (data.imagePath != null) {
                File file = new File(data.imagePath);
                try {
                    mFiles.add(mCompressor.compressToFile(file));
                } catch (Exception e) {
                    mFiles.add(file);
                }
                // The index is the new file's position: the first picture becomes ￥图0￥, the second
                // ￥图1￥.
                content.append("<img src=\"￥图").append(mFiles.size() - 1).append("￥\"/>");
            } else {
                content.append(data.inputStr);
            }
        }
        String noteContent = content.toString();
        // The length counts the HTML, tags included: one placeholder tag is 17 characters, so one
        // picture needs 8 characters of text, and two pictures pass with none.
        if (noteContent.length() < 25) {
            UIUtil.showFail(this, "不能少于25字");
            return;
        }
        showLoading(this);
        // With no pictures there is nothing to upload, so the post is sent at once.
        if (mFiles.size() == 0) {
            sendInfo(noteContent);
        } else {
            AppService.getInstance().upLoadFileAsync(mFiles, new JsonCallback<LslResponse<User>>() {
                @Override
                public void onSuccess(Response<LslResponse<User>> response) {
                    // A failure code stops here, and the post is not sent.
                    if (response.body().code != 0) {
                        stopLoading();
                        UIUtil.showToast("图片上传失败");
                        return;
                    }
                    sendInfo(noteContent);
                }

                @Override
                public void onError(Response<LslResponse<User>> response) {
                    super.onError(response);
                    stopLoading();
                    UIUtil.showToast("图片上传失败");
                }
            });
        }
    }

    private void sendInfo(String noteContent) {
        mSmallUrls.clear();
        // The closing ￥ keeps ￥图1￥ from matching inside ￥图10￥, which matters once more than ten
        // pictures are added over several picks.
        for (int i = 0; i < mFiles.size(); i++) {
            mSmallUrls.add(mFiles.get(i).getName());
            noteContent = noteContent.replace("￥图" + i + "￥", AppService.host() + "/study/info/pic/" + mFiles.get(i).getName());
        }
        User user = MyApplication.getUserInfo();
        // The title comes from myTitle and the group and limits from the fields a draft may have
        // set; mSmallUrls holds the names of the pictures just uploaded.
        AppService.getInstance().addMainInfoAsync(user.classid, user.username, 3, myTitle, noteContent, groupName, limitsName, mSmallUrls, false,
                new JsonCallback<LslResponse<InfoModel>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<InfoModel>> response) {
                        stopLoading();
                        if (response.body().code == 0) {
                            // A published draft leaves the draft box.
                            if (note != null && note.getId() > 0) {
                                noteDao.deleteNote(note.getId());
                            }
                            // Subscribers receive the InfoModel the server returned for the new
                            // post.
                            EventBus.getDefault().post(new PublishEvent(response.body().data));
                            finish();
                        } else {
                            // The server's message is shown in a dialog, and the editor stays open
                            // with its content for another try.
                            new MaterialDialog.Builder(PublishActivity.this)
                                    .title("提示")
                                    .content(response.body().msg)
                                    .positiveText("好的")
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Response<LslResponse<InfoModel>> response) {
                        super.onError(response);
                        // Loading stops on a network error so the user can send again.
                        stopLoading();
                        UIUtil.showToast("发布失败，请稍后重试");
                    }
                });
    }
}
