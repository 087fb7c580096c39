/*
 * Shows the "me" tab from the cached user and routes its taps to the matching screens. showUser
 * rebuilds the header when the view is created, on resume, when the tab is unhidden and on an
 * EventBus login-success event. Each time it reads MyApplication.getUserInfo() instead of keeping
 * its own copy. The unbinder field doubles as a view-alive flag: it is set when views are bound,
 * cleared when they are destroyed, and checked by showUser. Taps either open a screen directly or,
 * when no username is set, start a login first.
 */
package com.zenrivik.book.mj_home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.ExperienceHistoryActivity;
import com.zenrivik.book.activity.LoginActivity;
import com.zenrivik.book.activity.LookBookHistoryActivity;
import com.zenrivik.book.activity.MessageActivity;
import com.zenrivik.book.activity.MoneyHistoryAcitvity;
import com.zenrivik.book.activity.MyAttentionActivity;
import com.zenrivik.book.activity.MyCollectActivity;
import com.zenrivik.book.activity.NoDutyActivity;
import com.zenrivik.book.activity.PersonalInfoActivity;
import com.zenrivik.book.activity.ReadHistoryActivity;
import com.zenrivik.book.activity.TaskActivity;
import com.zenrivik.book.activity.TreeHoleActivity;
import com.zenrivik.book.activity.UserProfileActivity;
import com.zenrivik.book.activity.exchangeActivity;
import com.zenrivik.book.activity.generalizeActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.mj_my.LxWm;
import com.zenrivik.book.mj_my.gnjs;
import com.zenrivik.book.mj_my.mj_help;
import com.zenrivik.book.mj_my.mj_moreHelp;
import com.zenrivik.book.model.User;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "me" tab: the signed-in user's profile, coins, perks and counts, or the login entry, plus
 * the entries to the user's records, settings and help pages.
 */
public class page5 extends BaseFragment {

    @BindView(R.id.mine_msg)
    ImageView mineMsg;
    @BindView(R.id.mine_setting)
    ImageView mineSetting;
    @BindView(R.id.mine_head_img)
    ImageView mineHeadImg;
    @BindView(R.id.mine_nickname)
    TextView mineNickname;
    @BindView(R.id.mine_class)
    TextView mineClass;
    @BindView(R.id.mine_rank)
    TextView mineRank;
    @BindView(R.id.mine_zhuangtai_vip)
    ImageView mineZhuangtaiVip;
    @BindView(R.id.mine_floating_vip)
    ImageView mineFloatingVip;
    @BindView(R.id.mine_lock_vip)
    ImageView mineLockVip;
    @BindView(R.id.mine_treehole_vip)
    ImageView mineTreeholeVip;
    @BindView(R.id.mine_ad_vip)
    ImageView mineAdVip;
    @BindView(R.id.mine_motto)
    TextView mineMotto;
    @BindView(R.id.mine_money)
    ImageView mineMoney;
    @BindView(R.id.mine_task)
    ImageView mineTask;
    @BindView(R.id.mine_gift)
    ImageView mineGift;
    @BindView(R.id.mine_share)
    ImageView mineShare;
    @BindView(R.id.mine_money_num)
    TextView mineMoneyNum;
    @BindView(R.id.mine_collect)
    TextView mineCollect;
    @BindView(R.id.mine_read_record)
    TextView mineReadRecord;
    @BindView(R.id.mine_study_record)
    TextView mineStudyRecord;
    @BindView(R.id.mine_attention)
    TextView mineAttention;
    @BindView(R.id.mine_code)
    TextView mineCode;
    @BindView(R.id.mine_fans)
    TextView mineFans;
    @BindView(R.id.mine_attentions)
    TextView mineAttentions;
    @BindView(R.id.mine_qqgroup1)
    ImageView mineQqgroup1;
    @BindView(R.id.mine_qqgroup2)
    ImageView mineQqgroup2;
    @BindView(R.id.mine_qqgroup3)
    ImageView mineQqgroup3;
    @BindView(R.id.mine_help)
    ImageView mineHelp;
    @BindView(R.id.mine_tack)
    ImageView mineTack;
    @BindView(R.id.mine_download)
    ImageView mineDownload;
    @BindView(R.id.mine_login)
    TextView mineLogin;
    @BindView(R.id.mine_bar_tip)
    TextView mineBarTip;
    Drawable blueDrawable, redDrawable;
    Unbinder unbinder;

    /**
     * Runs on the main thread after a login succeeds. It dismisses the spinner that login() shows
     * for QQ sign-in, then redraws the header with the new user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventLoginSucessful event) {
        stopLoading();
        showUser();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration lasts for the fragment's whole life, not just its view's, so events can
        // arrive while no view is bound. showUser has to cope with that.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.page5, container, false);
        // Binding must come before showUser, which returns early while unbinder is null.
        unbinder = ButterKnife.bind(this, layout);
        showUser();
        return layout;
    }

    /** Shows the user again on coming back, e.g. after signing out or editing the profile. */
    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // With show/hide tab switching, onResume does not run when a hidden tab is shown again, so
        // the header is refreshed here instead.
        if (!hidden) {
            showUser();
        }
    }

    /**
     * Fills the header from the cached user; an empty username shows the login entry instead.
     */
    private void showUser() {
        // unbinder is null between onDestroyView and the next onCreateView, when the bound views
        // are gone.
        if (unbinder == null) {
            return;
        }
        User user = MyApplication.getUserInfo();
        // Login state depends only on a non-empty username. Coins, level and counts are still
        // shown from the same user object when signed out.
        boolean login = !TextUtils.isEmpty(user.username);
        mineLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        if (login && !TextUtils.isEmpty(user.avatar)) {
            Picasso.with(getContext()).load(user.avatar).into(mineHeadImg);
        } else {
            mineHeadImg.setImageResource(R.mipmap.header_img);
        }
        mineNickname.setText(login ? user.nickname : "未登录");
        mineClass.setText(login ? getMyClass(user.classid) : "");
        // The level is experience divided by 100 with integer division: 250 gives LV2 and 99 gives
        // LV0.
        mineRank.setText(String.format(Locale.CHINA, "LV%d", user.experience / 100));
        // Any sex value other than 'M' gets the red background.
        mineRank.setBackground(user.sex == 'M' ? blueDrawable : redDrawable);
        mineMotto.setText(login ? user.motto : "登录后同步你的学习数据");
        mineMoneyNum.setText(String.valueOf(user.money));
        mineAttention.setText(String.format(Locale.CHINA, "关注 %d", user.attention));
        mineFans.setText(String.format(Locale.CHINA, "粉丝 %d", user.fans));
        mineCode.setText(login ? "邀请码：" + user.invitecode : "邀请码");
        // A perk icon is bright while its days last and faded otherwise.
        mineZhuangtaiVip.setAlpha(user.notifition > 0 ? 1f : 0.3f);
        mineFloatingVip.setAlpha(user.floating > 0 ? 1f : 0.3f);
        mineLockVip.setAlpha(user.lockscreen > 0 ? 1f : 0.3f);
        mineTreeholeVip.setAlpha(user.treehole > 0 ? 1f : 0.3f);
        mineAdVip.setAlpha(user.ad > 0 ? 1f : 0.3f);
        // The tip bar shows only when all five perk counters are zero or below. For example,
        // floating at 3 with the rest at 0 hides it.
        boolean anyPerk = user.notifition > 0 || user.floating > 0 || user.lockscreen > 0 || user.treehole > 0 || user.ad > 0;
        mineBarTip.setVisibility(anyPerk ? View.GONE : View.VISIBLE);
    }

    private void login() {
        // The phone_login flag picks the phone-number login screen. Otherwise QQ sign-in starts
        // behind a loading spinner, which the login event handler stops.
        if (MyApplication.systemInfoModel.phone_login) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            showLoading(getContext());
            socialHelper.loginQQ(getActivity(), this);
        }
    }

    private void open(Class<?> activity) {
        startActivity(new Intent(getActivity(), activity));
    }

    /**
     * mine_duty has no bound field in this class, but it still receives clicks through this list.
     */
    @OnClick({R.id.mine_msg, R.id.mine_setting, R.id.mine_head_img, R.id.mine_nickname, R.id.mine_class, R.id.mine_rank,
            R.id.mine_zhuangtai_vip, R.id.mine_floating_vip, R.id.mine_lock_vip, R.id.mine_treehole_vip, R.id.mine_ad_vip,
            R.id.mine_motto, R.id.mine_money, R.id.mine_task, R.id.mine_gift, R.id.mine_share, R.id.mine_money_num,
            R.id.mine_collect, R.id.mine_read_record, R.id.mine_study_record, R.id.mine_attention, R.id.mine_code,
            R.id.mine_fans, R.id.mine_attentions, R.id.mine_qqgroup1, R.id.mine_qqgroup2, R.id.mine_qqgroup3,
            R.id.mine_help, R.id.mine_tack, R.id.mine_download, R.id.mine_login, R.id.mine_duty})
    public void onViewClicked(View view) {
        // Entries that work without an account.
        switch (view.getId()) {
            case R.id.mine_login:
                login();
                return;
            case R.id.mine_task:
                open(TaskActivity.class);
                return;
            case R.id.mine_read_record:
                open(ReadHistoryActivity.class);
                return;
            case R.id.mine_study_record:
                open(LookBookHistoryActivity.class);
                return;
            case R.id.mine_qqgroup1:
            case R.id.mine_qqgroup2:
            case R.id.mine_qqgroup3:
                open(LxWm.class);
                return;
            case R.id.mine_help:
                open(mj_help.class);
                return;
            case R.id.mine_tack:
                open(gnjs.class);
                return;
            case R.id.mine_download:
                // Passes a title, a line of text and the QR drawable id to mj_moreHelp as extras.
                Intent intent = new Intent(getActivity(), mj_moreHelp.class);
                intent.putExtra("title", "下载分享");
                intent.putExtra("text", "扫描二维码下载应用，和同学一起学习");
                intent.putExtra("image", R.drawable.qr_code);
                startActivity(intent);
                return;
            case R.id.mine_duty:
                open(NoDutyActivity.class);
                return;
        }
        // Every tap that gets past the first switch needs an account. With an empty username, the
        // tap starts a login instead of opening its screen.
        User user = MyApplication.getUserInfo();
        if (TextUtils.isEmpty(user.username)) {
            login();
            return;
        }
        switch (view.getId()) {
            case R.id.mine_msg:
                open(MessageActivity.class);
                break;
            case R.id.mine_setting:
                open(PersonalInfoActivity.class);
                break;
            case R.id.mine_head_img:
            case R.id.mine_nickname:
            case R.id.mine_class:
            case R.id.mine_motto:
                open(UserProfileActivity.class);
                break;
            case R.id.mine_rank:
                open(ExperienceHistoryActivity.class);
                break;
            case R.id.mine_zhuangtai_vip:
            case R.id.mine_floating_vip:
            // Three of the perk icons lead to the exchange screen, while the tree-hole perk opens
            // its own screen.
            case R.id.mine_lock_vip:
            case R.id.mine_ad_vip:
                open(exchangeActivity.class);
                break;
            case R.id.mine_treehole_vip:
                open(TreeHoleActivity.class);
                break;
            case R.id.mine_money:
            case R.id.mine_money_num:
                open(MoneyHistoryAcitvity.class);
                break;
            case R.id.mine_gift:
            case R.id.mine_share:
            case R.id.mine_code:
                open(generalizeActivity.class);
                break;
            case R.id.mine_collect:
                open(MyCollectActivity.class);
                break;
            case R.id.mine_attention:
            case R.id.mine_attentions:
                // Both follow counters open the same list in ATTENTION mode, keyed by the current
                // username.
                MyAttentionActivity.start(getContext(), user.username, MyAttentionActivity.ATTENTION);
                break;
            case R.id.mine_fans:
                // The fans counter opens the same list in FANS mode.
                MyAttentionActivity.start(getContext(), user.username, MyAttentionActivity.FANS);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unbinder after unbinding turns later showUser calls from events or lifecycle
        // callbacks into no-ops.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops holding this fragment.
        EventBus.getDefault().unregister(this);
    }
}
