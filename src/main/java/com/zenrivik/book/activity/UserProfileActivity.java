/*
 * Shows the signed-in user's profile and lets them change the avatar, nickname, motto, grade, sex
 * and password, cancel the account or log out. Each text or choice edit opens a dialog and, only
 * when the value differs, sends one field through AppService.updateUserInfoAsync; on a zero
 * response code it updates MyApplication's user, the visible row and in some cases the cached
 * JSON, then posts EventBus events. The avatar path runs selectPhoto, then camera or gallery, then
 * onActivityResult, then doCrop (UCrop), then onActivityResult again, then saveBitmap,
 * uploadAvatar and finally updateAvatarUrl. cameraSavePath and imgUri are shared between these
 * steps and must be set before doCrop reads imgUri. Each request shows a loading indicator first,
 * and a callback further down the chain stops it.
 */
package com.zenrivik.book.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.xtoast.XToast;
import com.lzy.okgo.model.Response;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventChangeAvatar;
import com.zenrivik.book.event.EventChangeClass;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.model.User;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.LinearLayoutListItemView;
import com.zenrivik.book.view.SelectDialog;
import com.zenrivik.book.view.TitleView;
import com.zenrivik.book.view.UserInfoView;
import com.yalantis.ucrop.UCrop;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserProfileActivity extends BaseActivity {

    private static final String TAG = "UserProfileActivity";

    /**
     * ButterKnife.bind in onCreate injects these fields, so they stay null until then; bindView
     * attaches listeners to them and therefore has to run after bind.
     */
    @BindView(R.id.personal_info_class)
    LinearLayoutListItemView personalInfoClass;
    @BindView(R.id.personal_info_sex)
    LinearLayoutListItemView personalInfoSex;
    @BindView(R.id.personal_loginout)
    LinearLayoutListItemView personalLoginout;
    @BindView(R.id.personal_exit)
    Button personalExit;
    /**
     * These views are looked up with findViewById in bindView rather than injected.
     */
    private TitleView mTitleBar;
    // 用户头像
    private UserInfoView mUserInfo;
    //显示基本信息的项
    private LinearLayoutListItemView mItemName;
    private LinearLayoutListItemView mItemMotto;
    private LinearLayoutListItemView mItemPwd;
    /**
     * selectPhoto sets a new value on every pick, using a millisecond-timestamp name in the
     * external storage root; getIconFromCamera turns it into imgUri so the camera writes its
     * picture there.
     */
    private File cameraSavePath;//拍照照片路径
    /**
     * The image doCrop crops. It points at cameraSavePath after a camera capture, or at the picked
     * content URI after a gallery pick.
     */
    private Uri imgUri;
    /**
     * doCrop sets this to the file UCrop writes the cropped image into.
     */
    Uri destinationUri;
    private NiftyDialogBuilder dialogBuilder;
    /**
     * onActivityResult switches on these codes. They must stay distinct from each other and from
     * 69 and 100, the other request codes it handles.
     */
    private final int PHOTO_PICKED_FROM_CAMERA = 1;    // 0-9用于在intent中识别处理结果的来源
    private final int PHOTO_PICKED_FROM_FILE = 2;
    private final int CROP_FROM_CAMERA = 3;
    /**
     * Only one crouton is kept at a time, so showCrouton can cancel the previous message before it
     * shows a new one.
     */
    private Crouton mCrouton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);
        bindView();
    }

    /**
     * Cancelling the current crouton first makes a new message replace the old one instead of
     * queuing behind it. The message is drawn inside the R.id.personal_info_toast view in ALERT
     * style.
     */
    private void showCrouton(String msg) {
        if (mCrouton != null) {
            mCrouton.cancel();
        }
        mCrouton = Crouton.makeText(getWeakContext(),
                msg, Style.ALERT, R.id.personal_info_toast);
        mCrouton.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCrouton != null) {
            mCrouton.cancel();
            mCrouton = null;
        }
        if (dialogBuilder != null) {
            dialogBuilder.cancel();
            dialogBuilder = null;
        }
    }

    /**
     * Wraps this activity in a WeakReference and reads it back at once, so it returns this same
     * activity.
     */
    private UserProfileActivity getWeakContext() {
        WeakReference<UserProfileActivity> weakContext = new WeakReference<UserProfileActivity>(
                UserProfileActivity.this);
        return weakContext.get();
    }

    /**
     * Sets up every row and its click handler, then fills the right-hand texts from
     * MyApplication's current user when one exists.
     */
    private void bindView() {
        // 导航栏
        mTitleBar = findViewById(R.id.personal_info_title);
        mTitleBar.setTitle("个人信息");
        mTitleBar.setLeftButtonAsFinish(this);
        // 用户头像
        mUserInfo = findViewById(R.id.personal_info_image);
        mUserInfo.setHeight(60);
        mUserInfo.setHeadImageSize(50);
        mUserInfo.setBackgroundImage(R.drawable.background_linearlayout_listitem);
        mUserInfo.setUserNameText("我的头像");
        // The avatar is loaded only when the URL is non-empty and is not the literal text "null".
        // Otherwise the view keeps its default image.
        if (MyApplication.getUserInfo() != null) {
            String avatarUrl = MyApplication.getUserInfo().avatar;
            Log.e(TAG, "avatarUrl:" + avatarUrl);
            if (!TextUtils.isEmpty(avatarUrl) && !avatarUrl.equals("null"))
                mUserInfo.setHeadImage(avatarUrl);
        }
        mUserInfo.setOnItemClickListener(new UserInfoView.OnItemClickListener() {
            @Override
            public void onItemClick() {
                selectPhoto();
            }
        });
        //用户名项
        mItemName = findViewById(R.id.personal_info_name);
        mItemName.setOnLinearLayoutListItemClickListener(new LinearLayoutListItemView.OnLinearLayoutListItemClickListener() {
            @Override
            public void onLinearLayoutListItemClick(Object itemData) {
                User user = MyApplication.getUserInfo();
                // The nickname must be 2 to 8 characters, and a count outside that range is
                // coloured with R.color.redd. The request is sent only when the text differs from
                // the current nickname, so confirming an unchanged name costs nothing.
                new MaterialDialog.Builder(getWeakReferenceActivity()).title("修改昵称")
                        .inputRangeRes(2, 8, R.color.redd).inputType(InputType.TYPE_CLASS_TEXT)
                        .input("昵称", user.nickname, (dialog, input) -> {
                            if (!String.valueOf(input).equals(user.nickname)) {
                                updateUserInfo("nickname", String.valueOf(input));
                            }
                        }).positiveText("确定").show();
            }
        });
        //用户简介项
        mItemMotto = findViewById(R.id.personal_info_motto);
        mItemMotto.setOnLinearLayoutListItemClickListener(new LinearLayoutListItemView.OnLinearLayoutListItemClickListener() {
            @Override
            public void onLinearLayoutListItemClick(Object itemData) {
                User user = MyApplication.getUserInfo();
                // Works like the nickname dialog but allows 2 to 30 characters, and it compares
                // against and sends the "motto" field.
                new MaterialDialog.Builder(getWeakReferenceActivity()).title("个性签名")
                        .inputRangeRes(2, 30, R.color.redd).inputType(InputType.TYPE_CLASS_TEXT)
                        .input("说点什么", user.motto, (dialog, input) -> {
                            if (!String.valueOf(input).equals(user.motto)) {
                                updateUserInfo("motto", String.valueOf(input));
                            }
                        }).positiveText("确定").show();
            }

        });

        //修改密码项
        mItemPwd = findViewById(R.id.personal_info_pwd);
        mItemPwd.setOnLinearLayoutListItemClickListener(new LinearLayoutListItemView.OnLinearLayoutListItemClickListener() {
            @Override
            public void onLinearLayoutListItemClick(Object itemData) {
                startActivity(new Intent(getWeakReferenceActivity(), ResetPwdActivity.class));
            }
        });
        //修改班级
        personalInfoClass.setOnLinearLayoutListItemClickListener(new LinearLayoutListItemView.OnLinearLayoutListItemClickListener() {
            @Override
            public void onLinearLayoutListItemClick(Object itemData) {
                // The current classid preselects its position in R.array.items, and the chosen
                // position "which" is what gets saved and sent. Example: classid 2 with item 4
                // picked stores 4 under "myclass", posts EventChangeClass(4) and sends class=4.
                new MaterialDialog.Builder(getWeakReferenceActivity()).title("选择所在年级")
                        .positiveText("确认")
                        .items(R.array.items)
                        .itemsCallbackSingleChoice(MyApplication.getUserInfo().classid, (dialog, view, which, input) -> {
                            if (MyApplication.getUserInfo().classid != which) {
                                // The local preference and EventChangeClass are written before the
                                // request, so they already carry the new index while the server
                                // call is pending.
                                showLoading(context, "正在提交信息...");
                                spUtils.putInt("myclass", which);
                                EventBus.getDefault().post(new EventChangeClass(which));
                                AppService.getInstance().updateUserInfoAsync(MyApplication.getUserInfo().username, "class",
                                        String.valueOf(which), new JsonCallback<LslResponse<User>>() {
                                            @Override
                                            public void onSuccess(Response<LslResponse<User>> response) {
                                                // Code 0 means success. The whole
                                                // MyApplication.userInfo is then replaced by the
                                                // returned user and cached as JSON under "userInfo",
                                                // so the next load of the cache sees the new class.
                                                if (response.body().code == 0) {
                                                    UIUtil.showToast("修改成功！");
                                                    MyApplication.userInfo = response.body().data;
                                                    spUtils.putString("userInfo", JSON.toJSONString(response.body().data));
                                                    // The call is qualified with
                                                    // UserProfileActivity.this because inside this
                                                    // anonymous callback a bare getClass name resolves
                                                    // to the callback's own Object.getClass(), and the
                                                    // int overload would not be found.
                                                    personalInfoClass.setRightText(UserProfileActivity.this.getClass(which));
                                                    EventBus.getDefault().post(new EventLoginSucessful(true));
                                                } else {
                                                    EventBus.getDefault().post(new EventLoginSucessful(false));
                                                    UIUtil.showToast("修改失败！");
                                                }
                                                stopLoading();
                                            }

                                            @Override
                                            public void onError(Response<LslResponse<User>> response) {
                                                super.onError(response);
                                                EventBus.getDefault().post(new EventLoginSucessful(false));
                                                UIUtil.showToast("修改失败！");
                                                stopLoading();
                                            }
                                        });
                            }
                            // Returning true lets the dialog accept the chosen radio item whether
                            // or not a request was sent.
                            return true;
                        }).show();
            }
        });
        //修改性别
        personalInfoSex.setOnLinearLayoutListItemClickListener(new LinearLayoutListItemView.OnLinearLayoutListItemClickListener() {
            @Override
            public void onLinearLayoutListItemClick(Object itemData) {
                new MaterialDialog.Builder(getWeakReferenceActivity()).title("修改性别")
                        .positiveText("确认")
                        .items(R.array.sex)
                        .itemsCallbackSingleChoice(MyApplication.getUserInfo().sex == 'M' ? 0 : 1, (dialog, view, which, input) -> {
                            if ((MyApplication.getUserInfo().sex == 'M' ? 0 : 1) != which) {
                                showLoading(context, "正在提交信息...");
                                AppService.getInstance().updateUserInfoAsync(MyApplication.getUserInfo().username, "sex",
                                        which == 0 ? "M" : "W", new JsonCallback<LslResponse<User>>() {
                                            @Override
                                            public void onSuccess(Response<LslResponse<User>> response) {
                                                if (response.body().code == 0) {
                                                    UIUtil.showToast("修改成功！");
                                                    MyApplication.userInfo = response.body().data;
                                                    spUtils.putString("userInfo", JSON.toJSONString(response.body().data));
                                                    personalInfoSex.setRightText(which == 0 ? "男" : "女");
                                                    EventBus.getDefault().post(new EventLoginSucessful(true));
                                                } else {
                                                    EventBus.getDefault().post(new EventLoginSucessful(false));
                                                    UIUtil.showToast("修改失败！");
                                                }
                                                stopLoading();
                                            }

                                            @Override
                                            public void onError(Response<LslResponse<User>> response) {
                                                super.onError(response);
                                                EventBus.getDefault().post(new EventLoginSucessful(false));
                                                UIUtil.showToast("修改失败！");
                                                stopLoading();
                                            }
                                        });
                            }
                            return true;
                        }).show();
            }
        });
        //注销
        personalLoginout.setOnLinearLayoutListItemClickListener(new LinearLayoutListItemView.OnLinearLayoutListItemClickListener() {
            @Override
            public void onLinearLayoutListItemClick(Object itemData) {
                // After confirmation, LoginOutActivity is started for result with the user's phone
                // under request code 100. onActivityResult closes this screen when it returns
                // result code 1.
                new MaterialDialog.Builder(getWeakReferenceActivity()).title("注销账号后，该账号将不再允许登录和使用")
                        .positiveText("确认").neutralText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String phone = MyApplication.getUserInfo().phone;
                        Intent intent = new Intent(getWeakContext(), LoginOutActivity.class);
                        intent.putExtra("phone", phone);
                        startActivityForResult(intent, 100);
                    }
                }).show();
            }
        });
        // The right-hand texts are filled only when a user is present. Any sex other than 'M' is
        // shown as 女.
        User userInfo = MyApplication.getUserInfo();
        if (userInfo != null) {
            mItemName.setRightText(userInfo.nickname);
            mItemMotto.setRightText(userInfo.motto);
            personalInfoSex.setRightText(userInfo.sex == 'M' ? "男" : "女");
            personalInfoClass.setRightText(getClass(userInfo.classid));
        }
    }

    /**
     * 提交个人信息
     */
    private void updateUserInfo(final String info, final String content) {
        final User user = MyApplication.getUserInfo();
        if (user != null) {
            showLoading(getWeakReferenceActivity(), "正在提交信息...");
            AppService.getInstance().updateUserInfoAsync(user.username, info, content, new JsonCallback<LslResponse<User>>() {
                @Override
                public void onSuccess(Response<LslResponse<User>> response) {
                    if (response.body().code == 0) {
                        switch (info) {
                            case "nickname":
                                mItemName.setRightText(content);
                                MyApplication.getUserInfo().nickname = content;
                                break;
                            case "motto":
                                mItemMotto.setRightText(content);
                                MyApplication.getUserInfo().motto = content;
                                break;
                            default:
                                break;
                        }
                        EventBus.getDefault().post(new EventLoginSucessful(true));
                        showCrouton("修改成功");
                    } else {
                        // On a non-zero code the server's own message is shown in the crouton.
                        showCrouton(response.body().msg);
                    }
                    stopLoading();
                }

                @Override
                public void onError(Response<LslResponse<User>> response) {
                    super.onError(response);
                    showCrouton("修改失败");
                    stopLoading();
                }
            });
        }

    }

    /**
     * Asks any app that handles ACTION_GET_CONTENT for an image. Its result comes back as
     * PHOTO_PICKED_FROM_FILE, and onActivityResult then takes the URI from data.getData().
     */
    private void getIconFromPhoto() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_PICKED_FROM_FILE);

    }


    /**
     * Position 0 of the list is the camera and position 1 the gallery. cameraSavePath is set for
     * both positions, but only the camera branch writes to it.
     */
    private void selectPhoto() {
        List<String> data = new ArrayList<>();
        data.add("拍照");
        data.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cameraSavePath = new File(Environment.getExternalStorageDirectory()
                        , "avatar_" + String.valueOf(System.currentTimeMillis()) + ".png");
                switch (position) {
                    case 0:
                        //拍照
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            XXPermissions.with(getWeakReferenceActivity())
                                    .permission(Manifest.permission.CAMERA)
                                    .request(new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> granted, boolean isAll) {
                                            getIconFromCamera();
                                        }

                                        @Override
                                        public void noPermission(List<String> denied, boolean quick) {
                                            new XToast<>(getWeakReferenceActivity())
                                                    .setDuration(1000)
                                                    .setView(R.layout.toast_hint)
                                                    .setImageDrawable(android.R.id.icon, R.mipmap.ic_dialog_tip_error)
                                                    .setText(android.R.id.message, "请先授予拍照权限")
                                                    .show();
                                        }
                                    });
                        } else {
                            getIconFromCamera();
                        }
                        break;
                    case 1:
                        //相册
                        getIconFromPhoto();
                        break;
                    default:
                        break;

                }

            }
        }, data);
    }

    /**
     * Works like getWeakContext but is typed as Activity. It is what the dialogs, permission
     * request and toasts receive as their context.
     */
    final Activity getWeakReferenceActivity() {
        WeakReference<Activity> weakContext = new WeakReference<Activity>(
                UserProfileActivity.this);
        return weakContext.get();
    }

    private void getIconFromCamera() {
        //用于保存调用相机拍照后所生成的文件
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
            imgUri = FileProvider.getUriForFile(getWeakReferenceActivity(), getPackageName() + ".fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            imgUri = Uri.fromFile(cameraSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, PHOTO_PICKED_FROM_CAMERA);

    }


    /**
     * The dialog is shown only when canUpdateUI() returns true, but it is returned either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> list) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, list);
        if (this.canUpdateUI()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Crops imgUri to a 1:1 box of at most 300×300 into a timestamp-named JPEG in the external
     * storage root. UCrop reports the result through onActivityResult, which handles it in case
     * 69.
     */
    private void doCrop() {
        destinationUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        UCrop.of(imgUri, destinationUri)
                .withAspectRatio(1, 1)//设置裁剪框的宽高比例
                .withMaxResultSize(300, 300)//设置裁剪区域的最大宽高
                .start(this);
    }

    /**
     * resultCode 1 is RESULT_FIRST_USER, not RESULT_OK (-1). The account-cancellation check must
     * therefore come before the early return below, or it would never be reached.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 1) {
            finish();
        }
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case PHOTO_PICKED_FROM_CAMERA: //裁剪拍摄的照片
                doCrop();
                break;
            case PHOTO_PICKED_FROM_FILE: //选择本地相册图片
                // The picked image's URI replaces imgUri so that doCrop crops the gallery image
                // rather than an earlier camera file.
                imgUri = data.getData();
                doCrop();
                break;
            case CROP_FROM_CAMERA:    //得到剪切后的图片
                // This branch reads the bitmap from the result's "data" extra and needs the
                // Intent, so it is skipped when the Intent is null.
                if (data != null) {
                    setCropImg(data);
                }
                break;
            case 69://裁剪结果
                // The cropped file is decoded, shown in the avatar view and then saved as
                // "<storage>/<username>.png"; that save also starts the upload. Any exception
                // along the way ends in the save-failed toast.
                final Uri resultUri = UCrop.getOutput(data);
                try {
                    Bitmap bitmap = getBitmapFromUri(resultUri);
                    mUserInfo.setHeadImage(bitmap);
                    saveBitmap(Environment.getExternalStorageDirectory() + "/" + MyApplication.getUserInfo().username + ".png", bitmap);

                } catch (Exception ignored) {
                    UIUtil.showToast("保存失败，请稍后重试");
                }
                break;
        }
    }

    /**
     * Uses the bitmap carried in the "data" extra, shows it and saves it the same way the UCrop
     * branch does. Nothing happens when the Intent has no extras.
     */
    private void setCropImg(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bit = extras.getParcelable("data");
            mUserInfo.setHeadImage(bit);
            saveBitmap(Environment.getExternalStorageDirectory() + "/" + MyApplication.getUserInfo().username + ".png", bit);
        }
    }

    /**
     * Returns null on any failure after logging the message and the URI, so the caller gets no
     * exception from here.
     */
    private Bitmap getBitmapFromUri(Uri uri) {

        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            return bitmap;
        } catch (Exception e) {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * createNewFile leaves an existing file in place, and the FileOutputStream then overwrites it,
     * so each save replaces "<username>.png". PNG is lossless, so the quality value 60 has no
     * effect. The upload starts right after flush, and "保存成功" is shown as soon as the request is
     * started, not when it finishes. The stream is closed in finally on both paths.
     */
    private void saveBitmap(String fileName, Bitmap bitmap) {
        File file = new File(fileName);
        FileOutputStream outputStream = null;

        try {
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, outputStream);
            outputStream.flush();
            // 上传图片
            uploadAvatar(file);
            UIUtil.showToast(getWeakReferenceActivity(), "保存成功！");
        } catch (IOException e) {
            e.printStackTrace();
            UIUtil.showToast("保存失败，请稍后重试");
        } finally {
            try {
                if (outputStream != null) outputStream.close();//记得要关闭流！
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The loading indicator is left running on success because updateAvatarUrl stops it at the end
     * of the chain. On a non-zero code or a network error it is stopped here.
     */
    private void uploadAvatar(File file) {
        showLoading(this);
        AppService.getInstance().upLoadAvatarAsync(file, new JsonCallback<LslResponse<User>>() {
            @Override
            public void onSuccess(Response<LslResponse<User>> response) {
                if (response.body().code == 0) {
                    updateAvatarUrl();
                    Log.e(TAG, "头像上传到本地成功！");
                } else {
                    UIUtil.showToast(response.body().msg);
                    Log.e(TAG, response.body().msg);
                    stopLoading();
                }
            }

            @Override
            public void onError(Response<LslResponse<User>> response) {
                super.onError(response);
                UIUtil.showToast("上传失败，请稍后重试");
                stopLoading();
            }
        });
    }

    /**
     * Builds the public avatar URL from the host and username. Example: username "u1" gives host +
     * "/study/user/avatar/u1.png". When the stored avatar already equals that URL, no request is
     * made and only EventChangeAvatar is posted, so listeners can reload the image from the same
     * address.
     */
    private void updateAvatarUrl() {
        User user = MyApplication.getUserInfo();
        String iconUrl = AppService.host() + "/study/user/avatar/" + user.username + ".png";
        if (!iconUrl.equals(user.avatar)) {
            AppService.getInstance().updateAvatarUrlAsync(user.username, iconUrl, 0, new JsonCallback<LslResponse<User>>() {
                @Override
                public void onSuccess(Response<LslResponse<User>> response) {
                    // Shows the server's message, records the new URL on the current user, stops
                    // the loading indicator and posts EventChangeAvatar so other screens refresh.
                    UIUtil.showToast(response.body().msg);
                    MyApplication.getUserInfo().avatar = iconUrl;
                    stopLoading();
                    EventBus.getDefault().post(new EventChangeAvatar());
                }

                @Override
                public void onError(Response<LslResponse<User>> response) {
                    super.onError(response);
                    UIUtil.showToast("修改失败！");
                    stopLoading();
                }
            });
        } else {
            EventBus.getDefault().post(new EventChangeAvatar());
            stopLoading();
        }
    }

    /**
     * Logging out writes null for the stored QQ_openID, username and password and replaces the
     * current user with an empty User, so any later read of MyApplication's user sees no profile
     * data. It then calls onStop directly before finish.
     */
    @OnClick(R.id.personal_exit)
    public void onViewClicked() {
        spUtils.putString("QQ_openID", null);
        spUtils.putString("username", null);
        spUtils.putString("password", null);
        MyApplication.userInfo = new User();
        onStop();
        finish();
    }
}
