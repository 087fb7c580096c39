/*
 * Shows the tree-hole screen: a ViewPager of post-list fragments kept in step with a
 * CommonTabLayout, plus the user's avatar and tree-hole nickname. onCreate fills parallel fragment
 * and tab lists (four pages, or a single personal page when the feature is closed) and only then
 * attaches the adapter that reads them. Clicks handle leaving, publishing (gated on login and an
 * optional phone check) and editing the nickname through a dialog. setTreeHoleNickname sends
 * nickname changes asynchronously and writes the server's answer back into the shared user info
 * and the nickname label.
 */
package com.zenrivik.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.zenrivik.book.fragment.TreeholeHotFragment;
import com.zenrivik.book.fragment.TreeholeMineFragment;
import com.zenrivik.book.fragment.TreeholeNewFragment;
import com.zenrivik.book.fragment.TreeholeOldFragment;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.CircularAnimUtil;
import com.zenrivik.book.utils.UIUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TreeHoleActivity extends BaseActivity {

    @BindView(R.id.treehole_back)
    ImageView treeholeBack;
    @BindView(R.id.tree_hole_tab)
    CommonTabLayout treeholeTab;
    @BindView(R.id.tree_hole_viewPager)
    ViewPager treeholeViewPager;
    @BindView(R.id.tree_hole_head)
    CircleImageView treeHoleHead;
    @BindView(R.id.tree_hole_nickname)
    TextView treeHoleNickname;
    RelativeLayout relativeLayout;
    @BindView(R.id.treehole_notification)
    ImageView treeholeNotification;
    int redd;
    /**
     * Same order as the fragments added in onCreate. The tab entries built from it supply the
     * page titles.
     */
    private String[] mTitles = {"最新", "热门", "穿越", "我的"};
    /**
     * Parallel to mTabEntities: index i in both lists is the same page. MyPagerAdapter reads the
     * fragment from here and the title from there, so the two lists must always have equal length
     * and order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_hole);
        ButterKnife.bind(this);
        fullScreen(this);
        mFragments.add(new TreeholeNewFragment());
        mFragments.add(new TreeholeHotFragment());
        mFragments.add(new TreeholeOldFragment());
        mFragments.add(new TreeholeMineFragment());
        mTabEntities.add(new TabEntity(mTitles[0], 0, 0));
        mTabEntities.add(new TabEntity(mTitles[1], 0, 0));
        mTabEntities.add(new TabEntity(mTitles[2], 0, 0));
        mTabEntities.add(new TabEntity(mTitles[3], 0, 0));

        // Swaps both lists for a single personal page when the server-side switch is off. This
        // must run before the adapter is set below, because getCount and getPageTitle read these
        // lists directly.
        if (!MyApplication.systemInfoModel.treehole_open) {
            //没开放树洞
            mFragments.clear();
            mTabEntities.clear();

            mFragments.add(new TreeholeMineFragment());
            mTabEntities.add(new TabEntity("我的秘密", 0, 0));

        }

        // A non-empty username is the logged-in test. Logged-out users get the avatar and nickname
        // hidden, which also hides the click targets that open the nickname dialog.
        if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)){
            treeHoleHead.setVisibility(View.VISIBLE);
            treeHoleNickname.setVisibility(View.VISIBLE);
            // Only the char 'M' picks the male avatar. Any other value, including an unset one,
            // falls through to the other image.
            if (MyApplication.getUserInfo().sex == 'M'){
                Picasso.with(this).load(R.mipmap.man_flash_head).into(treeHoleHead);
            }else {
                Picasso.with(this).load(R.mipmap.women_andorian_head).into(treeHoleHead);
            }
            // With no stored nickname, the request is sent with a null nickname. On success,
            // whatever the server returns in data becomes the displayed and cached nickname.
            if (TextUtils.isEmpty(MyApplication.getUserInfo().treehole_nickname))
                setTreeHoleNickname(null);
            else
                treeHoleNickname.setText(MyApplication.getUserInfo().treehole_nickname);
        }else {
            treeHoleHead.setVisibility(View.GONE);
            treeHoleNickname.setVisibility(View.GONE);
        }

        // Adapter and tab data are set together and only once, so the tab count always matches the
        // page count taken from the same lists.
        if (treeholeViewPager.getAdapter() == null) {
            treeholeViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            treeholeTab.setTabData(mTabEntities);
        }
        // Tab clicks drive the pager, and the page-change listener below drives the tab. Together
        // they keep the two in sync whether the user taps or swipes.
        treeholeTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                treeholeViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        treeholeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                treeholeTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 3 with four pages keeps every fragment alive while switching, so lists are
        // not rebuilt on each swipe.
        treeholeViewPager.setOffscreenPageLimit(3);
        treeholeViewPager.setCurrentItem(0);
    }

    @OnClick({R.id.treehole_back, R.id.treehole_add_content, R.id.tree_hole_head, R.id.tree_hole_nickname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.treehole_back:
                //退出界面
                finish();
                break;
            case R.id.treehole_add_content:
                //发布内容
                if (TextUtils.isEmpty(MyApplication.getUserInfo().username)){
                    UIUtil.showToast("请先登录后操作！");
                    return;
                }
                // When the server requires a phone, a null, empty or whitespace-only phone sends
                // the user to verify it first. isEmpty runs before trim(), so a null phone never
                // reaches trim(). For example, a phone of "  " passes the first check, trims to ""
                // and opens CheckPhoneActivity.
                if (MyApplication.systemInfoModel.check_phone && (TextUtils.isEmpty(MyApplication.getUserInfo().phone) || TextUtils.isEmpty(MyApplication.getUserInfo().phone.trim()))){
                    startActivity(new Intent(this, CheckPhoneActivity.class));
                    return;
                }
                // The "name" extra tells PublishTreeholeActivity which kind of content it is
                // publishing. The start is animated from the tapped view.
                Intent intent = new Intent(this, PublishTreeholeActivity.class);
                intent.putExtra("name", "treehole");
                CircularAnimUtil.startActivity(this, intent, view, R.color.black_touming);
                break;
            // Tapping either the nickname or the avatar opens the same dialog, prefilled with the
            // current nickname and limited to 1 to 6 characters.
            case R.id.tree_hole_nickname:
            case R.id.tree_hole_head:
                //修改昵称
                new MaterialDialog.Builder(this)
                        .title("树洞昵称")
                        .inputRangeRes(1, 6, R.color.redd)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("设置你的树洞昵称(仅评论区可见)", MyApplication.getUserInfo().treehole_nickname, (dialog, input) -> {
                            // Submits only when there is no nickname yet or the input differs from
                            // the current one, so confirming an unchanged name sends no request.
                            if (TextUtils.isEmpty(MyApplication.getUserInfo().treehole_nickname) || !String.valueOf(input).equals(MyApplication.getUserInfo().treehole_nickname))
                                setTreeHoleNickname(String.valueOf(input));
                        }).positiveText("确定").negativeText("取消").show();
                break;
        }
    }

    /**
     * Inner class so it reads the activity's lists live. getItem returns the stored instances, so
     * each position always maps to the fragment built in onCreate.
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
            return mTabEntities.get(position).getTabTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Shows a loading indicator, then requests the change using the cached username and sex. A
     * null nickname is sent as is, and the server's reply decides the resulting name.
     */
    private void setTreeHoleNickname(String nickname){
        showLoading(TreeHoleActivity.this, "正在提交信息...");
        AppService.getInstance().setTreeHoleNicknameAsync(MyApplication.getUserInfo().username, MyApplication.getUserInfo().sex, nickname, new JsonCallback<LslResponse<String>>() {
            @Override
            public void onSuccess(Response<LslResponse<String>> response) {
                // A code of 0 means success. The server's data, not the requested value, is
                // stored, so a null request still ends with a concrete nickname.
                if (response.body().code == 0) {
                    // The cached user info is updated before the canUpdateUI check, so the new
                    // nickname is kept even when the screen can no longer be updated.
                    MyApplication.getUserInfo().treehole_nickname = response.body().data;
                    if (!canUpdateUI()) return;
                    treeHoleNickname.setText(response.body().data);
                    stopLoading();
                } else {
                    UIUtil.showToast("修改昵称失败");
                    stopLoading();
                }
            }

            @Override
            public void onError(Response<LslResponse<String>> response) {
                // Transport or parse failures land here. The loading indicator is stopped before
                // the toast so the user is not left waiting.
                super.onError(response);
                stopLoading();
                UIUtil.showToast("修改昵称失败");
            }
        });
    }


}
