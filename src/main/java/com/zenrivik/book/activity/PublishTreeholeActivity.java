/*
 * Builds and sends a text post. onCreate binds views and records the screen size. It also sets up
 * the title bar from the "name" intent extra, which picks both the title and a numeric infoType.
 * The tag label opens a single-choice list, where a custom tag is allowed only for users whose
 * treehole value is positive. editTextDetailChange keeps a character counter against a 3000 limit.
 * The title bar's right button calls sendInfo, which checks the user's state and the text length,
 * then posts through AppService. On a success code, sendInfo broadcasts a TreeHoleEvent and
 * finishes.
 */
package com.zenrivik.book.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.user.utils.sys.ScreenUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.model.Response;
import com.nanchen.compresshelper.CompressHelper;
import com.zenrivik.book.Adapter.ImagePickerAdapter;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.TreeHoleEvent;
import com.zenrivik.book.model.TreeholeModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.TitleView;
import com.zenrivik.book.view.WavyLineView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishTreeholeActivity extends BaseActivity {

    private static final String TAG = "PublishTreeholeActivity";

    private TitleView mTitleBar;
    private EditText mEditText;
    private String mFrom;
    private CompressHelper mCompressor;//压缩控制
    /**
     * Created in bindView and cleared in onDestroy.
     */
    private List<File> mFiles;
    private int infoType;
    /**
     * Stays empty until a tag is picked and is sent as-is, so a post with no choice carries an
     * empty tag.
     */
    private String treeholeTag = "";
    /**
     * Set by ButterKnife.bind in onCreate; bindView attaches a click listener to it, so binding
     * must happen first.
     */
    TextView releaseTag;
    /**
     * Shows the count text written by editTextDetailChange.
     */
    TextView releaseEditLengthTip;

    /**
     * 上传提交图片
     */
    private boolean isUploadPics;
    private List<String> mSmallUrls;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private int maxImgCount = 6;               //允许选择图片最大数
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int IMAGE_ITEM_ADD = -1;
    private ImagePickerAdapter adapter;
    private WavyLineView mWavyLine;
    private Point point;//取屏幕宽高
    /**
     * Filled by updatePixel with the display width and height in pixels.
     */
    private int reqWidth = 0;
    private int reqHeight = 0;
    /**
     * Set when the length reaches 3000 and cleared in the same call, right after the toast.
     */
    Boolean islMaxCount = false;
    /**
     * The counter's original colours, saved the first time the limit is hit so they can be
     * restored.
     */
    private ColorStateList mLengthTipColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_treehole);
        ButterKnife.bind(this);
        // fullScreen, showLoading and stopLoading come from BaseActivity.
        fullScreen(this);
        updatePixel();
        bindView();
    }

    //获取当前的宽高
    private void updatePixel() {
        point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Log.e(TAG, "宽:" + point.x + ",高：" + point.y);
        reqWidth = point.x;
        reqHeight = point.y;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks let onDestroy run safely even if bindView never created the lists.
        if (mFiles != null) {
            mFiles.clear();
            mFiles = null;
        }
        if (mSmallUrls != null) {
            mSmallUrls.clear();
            mSmallUrls = null;
        }
    }

    private void bindView() {
        mFiles = new ArrayList<File>();
        mSmallUrls = new ArrayList<String>();
        mFrom = getIntent().getStringExtra("name");
        mTitleBar = (TitleView) findViewById(R.id.release_title);
        mTitleBar.setRootLayoutBackGround(getResources().getColor(R.color.touming));
        mTitleBar.setLeftButtonAsFinish(this);
        Log.e(TAG, mFrom);
        // Mapping of the extra to infoType: "acrobatics" gives 3, "publish" 2, "treehole" 1,
        // "community1" 14, and any other value 15.
        switch (mFrom) {
            case "acrobatics":
                mTitleBar.setTitle("发布学习技巧");
                infoType = 3;
                break;
            case "publish":
                mTitleBar.setTitle("发布文章");
                infoType = 2;
                break;
            case "treehole":
                mTitleBar.setTitle("树洞频道");
                infoType = 1;
                break;
            case "community1":
                mTitleBar.setTitle("发布动态");
                infoType = 14;
                break;
            default:
                mTitleBar.setTitle("发布动态");
                infoType = 15;
                break;
        }
        int textSize = 25;
        mTitleBar.changeRightButtonTextColor(getResources().getColor(R.color.white));
        mTitleBar.setRightButtonText(getResources().getString(R.string.send_back_right));
        mTitleBar.setRightButtonTextSize(textSize);
        mTitleBar.setFixRightButtonPadingTop();
        mTitleBar.setRightButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendInfo();
            }
        });
        mWavyLine = (WavyLineView) findViewById(R.id.release_wavyLine);
        mWavyLine.setPeriod(0.1047197551196598f);//自己调整波形
        mWavyLine.setAmplitude(5);//幅度
        mWavyLine.setStrokeWidth(ScreenUtil.dip2px(1));
        mEditText = (EditText) findViewById(R.id.release_edit);
        //标签
        releaseTag.setOnClickListener(view -> new MaterialDialog.Builder(PublishTreeholeActivity.this)
                .title("树洞标签")
                .positiveText("确认")
                .negativeText("取消")
                .items(R.array.treehole_tags)
                .itemsCallbackSingleChoice(MyApplication.getUserInfo() != null ? MyApplication.getUserInfo().classid : -1, (dialog, view1, which, text) -> {
                    if (text.toString().equals("自定义")) {
                        // A custom tag needs treehole greater than 0. Other users are offered a
                        // jump to exchangeActivity instead.
                        if (MyApplication.getUserInfo() != null && MyApplication.getUserInfo().treehole > 0) {
                            new MaterialDialog.Builder(PublishTreeholeActivity.this)
                                    .title("自定义标签（VIP专享）")
                                    .inputRangeRes(1, 8, R.color.redd)
                                    .inputType(InputType.TYPE_CLASS_TEXT)
                                    .input("标签名", null, (inputDialog, input) -> {
                                        treeholeTag = String.valueOf(input);
                                        releaseTag.setText(treeholeTag);
                                    })
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .show();
                        } else {
                            new MaterialDialog.Builder(PublishTreeholeActivity.this)
                                    .title("提示")
                                    .content("该功能仅对树洞VIP开放，您当前不是树洞VIP用户，是否前去兑换？")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((vipDialog, action) -> startActivity(new Intent(PublishTreeholeActivity.this, exchangeActivity.class)))
                                    .show();
                        }
                    } else {
                        treeholeTag = text.toString();
                        releaseTag.setText(treeholeTag);
                    }
                    // Returning true accepts the chosen item.
                    return true;
                }).show());
    }

    /**
     * 计算当前输入字数提示
     *
     * @param e 输入内容
     */
    public void editTextDetailChange(Editable e) {
        // Counter example: 120 characters shows "120/3000" in the normal colour. Exactly 3000
        // shows a toast and turns the counter red. Dropping back below 3000 restores the saved
        // colours.
        String text = "";
        int total = 3000;
        text = e.length() + "/3000";
        int len = e.length();
        if (len == total) {
            islMaxCount = true;
        }
        // The flag is set and used in the same call, so the toast fires every time an edit lands
        // exactly on 3000.
        if (len == total && islMaxCount) {
            UIUtil.showToast("亲，最多只能输入3000字哦~");
            islMaxCount = false;
            if (mLengthTipColors == null) {
                mLengthTipColors = releaseEditLengthTip.getTextColors();
            }
            releaseEditLengthTip.setTextColor(getResources().getColor(R.color.redd));
        }
        if (len < total && mLengthTipColors != null) {
            releaseEditLengthTip.setTextColor(mLengthTipColors);
        }
        releaseEditLengthTip.setText(text);
    }

    private void sendInfo() {
        // A positive state blocks posting before the loading indicator appears.
        if (MyApplication.getUserInfo() != null && MyApplication.getUserInfo().state > 0) {
            UIUtil.showToast("你目前处于禁言状态，不能发言！");
            return;
        }
        // Each validation failure below calls stopLoading before it returns.
        showLoading(PublishTreeholeActivity.this);
        String content = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UIUtil.showToast("发布内容不能为空！");
            stopLoading();
            return;
        }
        // The limits apply to trimmed text; for example, "  hi  " trims to 2 characters and is
        // rejected.
        if (content.length() < 5) {
            UIUtil.showToast("字数不能少于5字哦！");
            stopLoading();
            return;
        }
        if (content.length() > 3000) {
            UIUtil.showToast("字数不能大于3000字哦！");
            stopLoading();
            return;
        }
        if (MyApplication.getUserInfo() != null) {
            String userId = MyApplication.getUserInfo().username;

            AppService.getInstance().AddTreeholeInfoAsync(userId, treeholeTag, content, new JsonCallback<LslResponse<TreeholeModel>>() {
                @Override
                public void onSuccess(Response<LslResponse<TreeholeModel>> response) {
                    // Code 0 counts as success. Any other code shows the server's msg in a dialog
                    // and keeps the screen open for another try.
                    if (response.body().code == 0) {
                        UIUtil.showToast("发布成功！");
                        stopLoading();
                        Log.e(TAG, infoType + "");
                        // Subscribers receive the returned model before finish closes the screen.
                        EventBus.getDefault().post(new TreeHoleEvent(response.body().data));
                        Log.e(TAG, "树洞发起");
                        if (!PublishTreeholeActivity.this.isFinishing()) {
                            stopLoading();
                        }
                        finish();
                    } else {
                        if (!PublishTreeholeActivity.this.isFinishing()) {
                            stopLoading();
                        }
                        new MaterialDialog.Builder(PublishTreeholeActivity.this)
                                .title("提示")
                                .content(response.body().msg)
                                .positiveText("好的")
                                .show();
                    }
                }
            });
        } else {
            // Reached when there is no user info after the checks above.
            UIUtil.showToast("未知错误，请重新登录后操作");
            stopLoading();
        }
    }
}
