/*
 * Shows another user's profile from a UserModel passed in through start. onCreate reads that
 * model, finishes at once if it is missing, and fills the header through showUser. It then builds
 * the posts and notes fragments for that username and keeps the tab bar and pager in step in both
 * directions. Following or unfollowing goes to the server first; only on success do the local
 * model, button and fan count change and four EventBus events go out. Reporting picks a reason in
 * a single-choice dialog and sends one request.
 */
package com.zenrivik.book.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.entity.TabEntity;
import com.zenrivik.book.event.EventAttention;
import com.zenrivik.book.event.EventChangeNote;
import com.zenrivik.book.event.JuniorCommunityEvent;
import com.zenrivik.book.event.SeniorCommunityEvent;
import com.zenrivik.book.fragment.PersonNoteFragment;
import com.zenrivik.book.fragment.PersonPostFragment;
import com.zenrivik.book.model.info.UserModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.Locale;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * Another user's profile: avatar, name, grade, rank, perks and motto, follow/unfollow and report,
 * the user's following and fans lists, and tabs with the user's posts and notes.
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * This one key is used both by start to write the model and by onCreate to read it back.
     */
    private static final String EXTRA_USER = "user";

    @BindView(R.id.user_info_head_img)
    CircleImageView userInfoHeadImg;
    @BindView(R.id.user_info_nickname)
    TextView userInfoNickname;
    @BindView(R.id.user_info_class)
    TextView userInfoClass;
    @BindView(R.id.user_info_star)
    TextView userInfoStar;
    @BindView(R.id.user_info_fans)
    TextView userInfoFans;
    @BindView(R.id.user_info_rank)
    TextView userInfoRank;
    @BindView(R.id.user_info_zhuangtai_vip)
    ImageView userInfoZhuangtaiVip;
    @BindView(R.id.user_info_floating_vip)
    ImageView userInfoFloatingVip;
    @BindView(R.id.user_info_lock_vip)
    ImageView userInfoLockVip;
    @BindView(R.id.user_info_ad_vip)
    ImageView userInfoAdVip;
    @BindView(R.id.user_info_motto)
    TextView userInfoMotto;
    @BindView(R.id.user_info_line2)
    View userInfoLine2;
    @BindView(R.id.user_info_tab)
    CommonTabLayout userInfoTab;
    @BindView(R.id.user_info_ViewPager)
    ViewPager userInfoViewPager;
    @BindView(R.id.user_info_attention)
    TextView userInfoAttention;
    @BindView(R.id.imageView7)
    ImageView cover;
    @BindView(R.id.user_info_inform)
    TextView userInfoInform;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.user_info_flower)
    TextView userInfoFlower;
    @BindView(R.id.user_info_close_up)
    TextView userInfoCloseUp;
    int redd;
    Drawable blueDrawable, redDrawable, blueAttention, greenAttention;

    /**
     * The order must match mFragments: index 0 is the posts tab and index 1 is the notes tab, used
     * for both the tab labels and getPageTitle.
     */
    private String[] mTitles = {"TA的帖子", "TA的笔记"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Set once in onCreate; after a successful follow change, isAttention and fans on this model
     * are updated in place.
     */
    private UserModel userModel;

    /**
     * The model is read back in onCreate with getSerializableExtra, so UserModel has to be
     * Serializable.
     */
    public static void start(Context context, UserModel user) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(EXTRA_USER, user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding has to run after setContentView, so that the @BindView fields can find their
        // views.
        ButterKnife.bind(this);
        fullScreen(this);
        userModel = (UserModel) getIntent().getSerializableExtra(EXTRA_USER);
        // Without the extra there is nothing to show, so the screen finishes, and the return keeps
        // any later step from using a null model.
        if (userModel == null) {
            UIUtil.showFail(this, "参数有误！");
            finish();
            return;
        }
        showUser();
        // Both fragments are keyed by the shown user's username, not the viewer's.
        mFragments.add(PersonPostFragment.getInstance(userModel.username));
        mFragments.add(PersonNoteFragment.getInstance(userModel.username));
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : mTitles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
        // The adapter is set before the tab data; the two listeners below keep the tab bar and
        // pager in step whichever one the user moves.
        userInfoViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        userInfoTab.setTabData(tabEntities);
        userInfoTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                userInfoViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        userInfoViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                userInfoTab.setCurrentTab(position);
            }
        });
    }

    private void showUser() {
        if (TextUtils.isEmpty(userModel.avatar)) {
            userInfoHeadImg.setImageResource(R.mipmap.header_img);
        } else {
            Picasso.with(this).load(userModel.avatar).into(userInfoHeadImg);
        }
        userInfoNickname.setText(userModel.nickname);
        // This is BaseActivity's grade-name lookup, an overload taking an int, not
        // Object.getClass().
        userInfoClass.setText(getClass(userModel.classid));
        // Level is experience / 100, badge blue for 'M' and red otherwise, as in the lists.
        userInfoRank.setText(String.format(Locale.CHINA, "LV%d", userModel.experience / 100));
        userInfoRank.setBackground(userModel.sex == 'M' ? blueDrawable : redDrawable);
        // Shows the raw experience behind the level above; for example, 250 shows LV2 on the badge
        // and 250 here.
        userInfoFlower.setText(String.format(Locale.CHINA, "经验 %d", userModel.experience));
        userInfoStar.setText(String.format(Locale.CHINA, "关注 %d", userModel.attention));
        userInfoFans.setText(String.format(Locale.CHINA, "粉丝 %d", userModel.fans));
        // A null or empty motto both show the default text.
        userInfoMotto.setText(TextUtils.isEmpty(userModel.motto) ? "这个人很懒，什么都没写" : userModel.motto);
        // A perk icon shows only while the user has days of it left.
        userInfoZhuangtaiVip.setVisibility(userModel.notifition > 0 ? View.VISIBLE : View.GONE);
        userInfoFloatingVip.setVisibility(userModel.floating > 0 ? View.VISIBLE : View.GONE);
        userInfoLockVip.setVisibility(userModel.lockscreen > 0 ? View.VISIBLE : View.GONE);
        userInfoAdVip.setVisibility(userModel.ad > 0 ? View.VISIBLE : View.GONE);
        // No follow or report on one's own profile.
        if (userModel.username != null && userModel.username.equals(MyApplication.getUserInfo().username)) {
            userInfoAttention.setVisibility(View.GONE);
            userInfoInform.setVisibility(View.GONE);
        } else {
            // This branch is also taken when the viewer is not signed in; changeAttention and
            // inform then check sign-in themselves.
            showAttention();
        }
    }

    private void showAttention() {
        // The label and background come only from the model's flag, so calling this again after a
        // change redraws the button.
        if (userModel.isAttention) {
            userInfoAttention.setText("  已关注  ");
            userInfoAttention.setBackground(greenAttention);
        } else {
            userInfoAttention.setText("  + 关注  ");
            userInfoAttention.setBackground(blueAttention);
        }
    }

    /**
     * The star and fans views open the shown user's following and fans lists, not the viewer's
     * own.
     */
    @OnClick({R.id.user_info_star, R.id.user_info_fans, R.id.user_info_attention, R.id.user_info_inform, R.id.user_info_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info_star:
                MyAttentionActivity.start(this, userModel.username, MyAttentionActivity.ATTENTION);
                break;
            case R.id.user_info_fans:
                MyAttentionActivity.start(this, userModel.username, MyAttentionActivity.FANS);
                break;
            case R.id.user_info_attention:
                // The request asks for the opposite of the current flag; the flag itself changes
                // only once the server accepts.
                changeAttention(!userModel.isAttention);
                break;
            case R.id.user_info_inform:
                inform();
                break;
            case R.id.user_info_back:
                finish();
                break;
        }
    }

    /**
     * Follows (true) or unfollows this user; the button and fan count change once the server
     * accepts, and the lists that show follow relations are told to reload.
     */
    private void changeAttention(boolean isAttention) {
        // The follower is the signed-in user and the one being followed is userModel.username.
        String username = MyApplication.getUserInfo().username;
        if (TextUtils.isEmpty(username)) {
            UIUtil.showWarn(this, "请登录后操作！");
            return;
        }
        // Only onSuccess is overridden here, so failure handling is left to JsonCallback itself.
        AppService.getInstance().changeAttentionInfoAsync(username, userModel.username, isAttention, new JsonCallback<LslResponse<Object>>() {
            @Override
            public void onSuccess(Response<LslResponse<Object>> response) {
                // The reply can come after the screen has finished, in which case nothing is
                // updated.
                if (!canUpdateUI()) return;
                if (response.body().code == 0) {
                    UIUtil.showSucceed(UserInfoActivity.this, isAttention ? "已关注" : "已取消关注");
                    userModel.isAttention = isAttention;
                    // The fan count is adjusted locally instead of being fetched again; for
                    // example, following at 10 fans shows 11, and unfollowing then shows 10.
                    userModel.fans += isAttention ? 1 : -1;
                    userInfoFans.setText(String.format(Locale.CHINA, "粉丝 %d", userModel.fans));
                    showAttention();
                    // These four events let any listening screen reload data that depends on
                    // follow relations.
                    EventBus.getDefault().post(new EventChangeNote());
                    EventBus.getDefault().post(new JuniorCommunityEvent());
                    EventBus.getDefault().post(new SeniorCommunityEvent());
                    EventBus.getDefault().post(new EventAttention());
                } else {
                    UIUtil.showToast(response.body().msg);
                }
            }
        });
    }

    /**
     * Reports this user with a reason from R.array.inform_items (report type 0, id 0: the user
     * rather than one of their posts).
     */
    private void inform() {
        // The sign-in check comes before the dialog opens, so a guest never sees the list of
        // reasons.
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            UIUtil.showWarn(this, "请先登录后操作！");
            return;
        }
        new MaterialDialog.Builder(this)
                .title("选择举报内容")
                .positiveText("确认")
                .neutralText("取消")
                .items(R.array.inform_items)
                .itemsCallbackSingleChoice(-1, (dialog, view, which, text) -> {
                    // With no item preselected (-1), confirming without a choice leaves which at
                    // -1, so no loading dialog is shown and no report is sent.
                    if (which != -1) {
                        showLoading(this, "正在提交举报信息...");
                        AppService.getInstance().updateInformInfoAsync(MyApplication.getUserInfo().username, userModel.username,
                                "0", String.valueOf(text), "0", new JsonCallback<LslResponse<Object>>() {
                                    @Override
                                    public void onSuccess(Response<LslResponse<Object>> response) {
                                        if (response.body().code == 0) {
                                            UIUtil.showSucceed(UserInfoActivity.this, "举报成功！请等待审核通知");
                                        } else {
                                            UIUtil.showToast(response.body().msg);
                                        }
                                        // In both callbacks, stopLoading runs after the message is
                                        // shown, so the dialog closes on success, on a refusal and
                                        // on an error.
                                        stopLoading();
                                    }

                                    @Override
                                    public void onError(Response<LslResponse<Object>> response) {
                                        super.onError(response);
                                        UIUtil.showFail(UserInfoActivity.this, "操作失败！请稍后重试");
                                        stopLoading();
                                    }
                                });
                    }
                    return true;
                })
                .show();
    }

    /**
     * Pages come from mFragments and titles from mTitles by the same position, so the two lists
     * must stay the same length. FragmentPagerAdapter asks getItem only for a page not yet held by
     * the fragment manager.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
