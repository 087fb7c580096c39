package com.zenrivik.book.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.event.EventShowMessageDot;
import com.zenrivik.book.fragment.MessageNewFragment;
import com.zenrivik.book.fragment.MessageNotificationFragment;
import com.zenrivik.book.fragment.MessageSystemFragment;
import com.zenrivik.book.model.MessageNumModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Three-page message screen. The segment tab and the ViewPager each drive the other, and unread
 * dots come from a server count.
 */
public class MessageActivity extends BaseActivity {

    Button messageBack;
    SegmentTabLayout messageTab;
    ViewPager messageViewpage;
    FragmentTabHost tabhost;
    /**
     * Must keep the same order and count as mFragments, since getPageTitle indexes this array by
     * page position.
     */
    private String[] mTitles = {
            "消息", "通知", "系统消息"
    };
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Views must be bound before the tab and pager are set up below.
        ButterKnife.bind(this);
        mFragments.add(MessageNewFragment.getInstance(0));
        mFragments.add(MessageNotificationFragment.getInstance(0));
        mFragments.add(MessageSystemFragment.getInstance(0));
        messageTab.setTabData(mTitles);
        messageViewpage.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        messageTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Choosing a tab clears its dot. setCurrentItem then fires onPageSelected, which
                // selects the same tab again.
                messageTab.hideMsg(position);
                messageViewpage.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        messageViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) { 
                messageTab.hideMsg(position);
                messageTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        messageViewpage.setCurrentItem(0);
        // Praise sets the dot on tab 1 and system sets it on tab 2. Tab 0 gets nothing from this
        // reply.
        AppService.getInstance().getMessagNumInfoAsync(MyApplication.getUserInfo().username, new JsonCallback<LslResponse<MessageNumModel>>() {
            @Override
            public void onSuccess(Response<LslResponse<MessageNumModel>> response) {
                if (response.body().code == 0) {
                    // The reply can arrive after the screen can no longer be updated; then nothing
                    // is touched.
                    if (!canUpdateUI()) {
                        return;
                    }
                    MessageNumModel model = response.body().data;
                    if (model.praise > 0) {
                        messageTab.showDot(1);
                        EventBus.getDefault().post(new EventShowMessageDot(true));
                    } else {
                        messageTab.hideMsg(1);
                        EventBus.getDefault().post(new EventShowMessageDot(false));
                    }
                    if (model.system > 0) {
                        messageTab.showDot(2);
                        EventBus.getDefault().post(new EventShowMessageDot(true));
                    } else {
                        messageTab.hideMsg(2);
                        EventBus.getDefault().post(new EventShowMessageDot(false));
                    }
                }
            }
        });
    }

    /**
     * Pages come from the prebuilt mFragments list, so getItem returns the same instance for a
     * position every time.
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

        /**
         * Empty override: pages scrolled out of range are never removed, so their fragments stay
         * attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
    @Override

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onViewClicked() {
        finish();
    }
}
