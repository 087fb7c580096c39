/*
 * Shows an invitation screen with a random tip, a QR image and the signed-in user's invite code,
 * and lets the user copy the code, save a screenshot of the screen or share it. onCreate fills the
 * views after ButterKnife binding, adapts the code area to whether a code exists, and shows a tip
 * dialog on the first two openings, which it counts in spUtils. Clicks from the bound buttons
 * arrive in onViewClicked, which dispatches by view id to finish, copy, screenshot-and-preview or
 * the share window. getShareContent supplies the share text, and onDestroy releases the share
 * helper.
 */
package com.zenrivik.book.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bilibili.socialize.share.utils.selector.BaseShareParam;
import com.bilibili.socialize.share.utils.selector.ShareContentImage;
import com.bilibili.socialize.share.utils.selector.SocializeMedia;
import com.squareup.picasso.Picasso;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.utils.BitmapUtil;
import com.zenrivik.book.utils.BuildHelper;
import com.zenrivik.book.utils.UIUtil;

import java.util.Random;

public class generalizeActivity extends BaseActivity {

    TextView generalizeTip;
    TextView generalizeInvite;
    TextView generalizeInviteCode;
    Button generalizeCopyCode;
    ImageView generalizeQrCode;
    Button generalizeSaveCode;
    Button generalizeShare;
    ImageView generalizeClose;
    ImageView cover;
    TextView generalizeTitle;
    /**
     * Three tips; onCreate picks one with nextInt(3), which yields 0 to 2, so that bound must
     * change if the array length changes.
     */
    String[] strings = {"初中高中必备学习神器", "复习、备考、资料、全阶段知识点一应俱全", "考前快速提分的技巧在这里"};
    /**
     * A color int filled in by the view binding from the white color resource; it colours the
     * sign-in hint.
     */
    int white;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalize);
        fullScreen(this);
        // Must follow setContentView: binding looks the views up in the window and fails on any
        // that is missing, and every view field used below is set here.
        ButterKnife.bind(this);
        Picasso.with(this).load(R.drawable.pick_jianjie_successful).into(cover);
        Picasso.with(this).load(R.drawable.qr_code).into(generalizeQrCode);
        int index = new Random().nextInt(3);
        generalizeTip.setText(strings[index]);
        // An empty code means the user has no invite code. The code view then shows a sign-in hint
        // instead, and the invite label and copy button are hidden, so the copy branch is only
        // reachable while a code is shown.
        if (TextUtils.isEmpty(MyApplication.getUserInfo().code)) {
            generalizeInviteCode.setText("登陆后分享可获得更多奖励哦");
            generalizeInviteCode.setTextColor(white);
            generalizeInvite.setVisibility(View.GONE);
            generalizeCopyCode.setVisibility(View.GONE);
        } else {
            generalizeInvite.setVisibility(View.VISIBLE);
            generalizeCopyCode.setVisibility(View.VISIBLE);
            generalizeInviteCode.setText(MyApplication.getUserInfo().code);
        }
        // Counts how many times the tip dialog has been shown. With stored values 0 and 1 it shows
        // and writes 1 and 2; from 2 on it is skipped, so it appears on the first two openings
        // only.
        int i = spUtils.getInt("share_open_num", 0);
        if (i < 2) {
            View custom = new MaterialDialog.Builder(this).title("好友注册后在此处填写你的邀请码即可获得奖励")
                    .customView(R.layout.notifition_tip, true).positiveText("好的")
                    .show().getCustomView();
            // getCustomView returns the inflated notifition_tip layout, into which the tip image
            // is loaded.
            ImageView imageView = (ImageView) custom.findViewById(R.id.notifition_tip_img);
            Picasso.with(this).load(R.mipmap.invite_code_tip).into(imageView);
            spUtils.putInt("share_open_num", i + 1);
        }
    }

    public void onViewClicked(View view) {
        // Handles the four clickable views wired by the binding; any other id does nothing.
        switch (view.getId()) {
            case R.id.generalize_close:
                finish();
                break;
            case R.id.generalize_copy_code:
                String code = MyApplication.getUserInfo().code;
                // 获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 复制内容到剪贴板
                if (BuildHelper.isApi11_HoneyCombOrLater()) {
                    // The clip label is null and the code is carried as plain text; releases
                    // before API 11 take the older setText path.
                    ClipData copyText = ClipData.newPlainText(null, code);
                    clipboard.setPrimaryClip(copyText);
                } else {
                    clipboard.setText(code);
                }
                UIUtil.showToast("复制成功！");
                break;
            case R.id.generalize_save_code:
                popShotSrceenDialog();
                break;
            case R.id.generalize_share:
                showShareFullScreenWindow(view);
                break;
        }
    }

    /**
     * Captures the whole activity with BitmapUtil and saves it, hiding the tip and the action
     * buttons first so they are absent from the image, then restoring them. The copy button's
     * earlier visibility is remembered so it comes back only if it was shown. Unlike
     * popShotSrceenDialog, it does not trim the status bar and shows no preview.
     */
    private void saveShare() {
        boolean showCode = false;
        if (generalizeCopyCode.getVisibility() == View.VISIBLE) {
            showCode = true;
            generalizeCopyCode.setVisibility(View.GONE);
        }
        generalizeTip.setVisibility(View.INVISIBLE);
        generalizeShare.setVisibility(View.INVISIBLE);
        generalizeSaveCode.setVisibility(View.INVISIBLE);
        generalizeTip.setVisibility(View.INVISIBLE);
        BitmapUtil.saveBitmap(generalizeActivity.this, BitmapUtil.activityShot(generalizeActivity.this), "zhishidian_share", DATABASE_PATH);
        if (showCode) {
            generalizeCopyCode.setVisibility(View.VISIBLE);
        }
        generalizeShare.setVisibility(View.VISIBLE);
        generalizeSaveCode.setVisibility(View.VISIBLE);
        generalizeTip.setVisibility(View.VISIBLE);
        UIUtil.showToast("保存成功！");
    }

    /**
     * Hides the title, share, save and close controls, renders the root view into its drawing
     * cache, crops off the top and saves the result. It then restores the controls and shows the
     * image in a dialog with share and cancel actions.
     */
    private void popShotSrceenDialog() {
        boolean showCode = false;
        if (generalizeCopyCode.getVisibility() == View.VISIBLE) {
            showCode = true;
            generalizeCopyCode.setVisibility(View.GONE);
        }
        generalizeTitle.setVisibility(View.INVISIBLE);
        generalizeShare.setVisibility(View.INVISIBLE);
        generalizeSaveCode.setVisibility(View.INVISIBLE);
        generalizeClose.setVisibility(View.INVISIBLE);
        View view = getWindow().getDecorView().getRootView();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // frame.top is where the visible window area starts, below the status bar, and 10 more
        // pixels are trimmed. For example, a 1080x1920 root with frame.top 63 gives
        // statusBarHeight 73 and a 1080x1847 bitmap starting at row 73.
        int statusBarHeight = frame.top + 10;
        int width = getWindow().getDecorView().getRootView().getWidth();
        int height = getWindow().getDecorView().getRootView().getHeight();
        // 允许当前窗口保存缓存信息
        view.setDrawingCacheEnabled(true);
        // Draws the current view tree, with the controls already hidden, into the cache that the
        // next line reads.
        view.buildDrawingCache();
        // 去掉状态栏
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width, height - statusBarHeight);
        // The returned Uri is captured by the share button's listener below.
        Uri imgUri = BitmapUtil.saveBitmap(this, bitmap, "zhishidian_share", DATABASE_PATH);
        if (showCode) {
            generalizeCopyCode.setVisibility(View.VISIBLE);
        }
        generalizeTitle.setVisibility(View.VISIBLE);
        generalizeShare.setVisibility(View.VISIBLE);
        generalizeSaveCode.setVisibility(View.VISIBLE);
        generalizeClose.setVisibility(View.VISIBLE);
        UIUtil.showToast("保存成功！");
        // The preview dialog is built after the controls are restored, so they are back on screen
        // while it shows.
        AlertDialog dialog = new AlertDialog.Builder(this).create();

        View mView = View.inflate(this, R.layout.show_cut_screen_layout, null);
        ImageView screenImg = (ImageView) mView.findViewById(R.id.show_cut_screen_img);
        mView.findViewById(R.id.share_cancel).setOnClickListener(cView -> {
            dialog.dismiss();
        });
        mView.findViewById(R.id.share_img).setOnClickListener(cView -> {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
            startActivity(Intent.createChooser(shareIntent, "分享图片"));
            dialog.dismiss();
        });
        screenImg.setImageBitmap(bitmap);
        dialog.setView(mView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Display disp = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams param = window.getAttributes();
        // The dialog is 80% of the display height, truncated to an int; a 1920-pixel display gives
        // 1536.
        param.height = (int) (disp.getHeight() * 0.8);
        param.gravity = Gravity.CENTER;
        window.setAttributes(param);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        dialog.show();
    }

    @Override
    public BaseShareParam getShareContent(SocializeMedia socializeMedia) {
        BaseShareParam param;
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().nickname)) {
            param = new ShareContentImage("[邀请码：" + MyApplication.getUserInfo().code + "]功能强大的学习APP，复习、备考资料一应俱全。", MyApplication.getUserInfo().nickname + "分享的学习神器，点击查看详情", "http://m.studyhelper.example", "http://www.studyhelper.example/study/app/logo.png");
        } else {
            param = new ShareContentImage("功能强大的学习APP，复习、备考资料一应俱全。", "初中高中必备的学习神器，点击查看详情", "http://m.studyhelper.example", "http://www.studyhelper.example/study/app/logo.png");
        }
        return param;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // socialHelper may never have been created, hence the check; nulling it after clear drops
        // the activity's reference to it.
        if (socialHelper != null) {
            socialHelper.clear();
            socialHelper = null;
        }
    }
}
