/*
 * Hosts a tabbed notes screen: a CommonTabLayout strip sits over a ViewPager whose pages come from
 * a fragment list and whose tab labels come from a parallel tab-entity list. onCreate works out
 * the class id and fills both lists with three pages. It then cuts them down to the single
 * personal-notes page when the system info has notes switched off. The adapter reads both lists by
 * position, so they must keep the same length and order. Two listeners keep the tab strip and the
 * pager on the same index in both directions.
 */
package com.zenrivik.book.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.entity.TabEntity;
import com.zenrivik.book.fragment.AllNoteFragment;
import com.zenrivik.book.fragment.PersonNoteFragment;
import com.zenrivik.book.fragment.PortionNoteFragment;

import java.util.ArrayList;

public class NoteCenterActivity extends BaseActivity {
    ImageView noteCenterBack;
    CommonTabLayout noteCenterTab;
    ViewPager noteCenterViewPager;
    /**
     * Color int that the view binding fills from R.color.redd; unbind leaves it in place.
     */
    int redd;
    /**
     * Index 0 is a format template, and its "%s" is filled in at runtime.
     */
    private String[] mTitles = {"%s笔记","我的笔记", "笔记中心"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Class id used in the first tab's title; it stays 0 until onCreate resolves it.
     */
    private int classid=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_center);
        ButterKnife.bind(this);
        fullScreen(this);
        // With no logged-in username, the class comes from the stored "myclass" preference
        // (default 0); otherwise it comes from the user record.
        if (TextUtils.isEmpty(MyApplication.getUserInfo().username)) {
            classid=spUtils.getInt("myclass",0);
        }else {
            classid = MyApplication.getUserInfo().classid;
        }
        noteCenterBack.setOnClickListener(v -> finish());
        mFragments.add(new PortionNoteFragment());
        mFragments.add(new PersonNoteFragment());
        mFragments.add(new AllNoteFragment());
        // The first tab's title puts the text returned by getClass(classid) into the "%s" of the
        // template.
        mTabEntities.add(new TabEntity(String.format(mTitles[0],getClass(classid)),0,0));
        mTabEntities.add(new TabEntity(mTitles[1],0,0));
        // The third tab uses the same template, but its label comes from the "myclass" preference
        // rather than classid: a stored 2 gives "初中笔记", and 3 or more gives "高中笔记".
        mTabEntities.add(new TabEntity(String.format(mTitles[0],spUtils.getInt("myclass",0)<3?"初中":"高中"),0,0));
        // Both lists are cleared together, so getPageTitle, which indexes tab entities by fragment
        // position, never reads past the end of the list.
        if (!MyApplication.systemInfoModel.note_open){
            mFragments.clear();
            mTabEntities.clear();
            mFragments.add(new PersonNoteFragment());
            mTabEntities.add(new TabEntity(mTitles[1],0,0));
        }
        // The adapter and the tab data are set in the same step, so the strip and the pager are
        // filled from the same lists.
        if (noteCenterViewPager.getAdapter()==null) {
            noteCenterViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            noteCenterTab.setTabData(mTabEntities);
        }
        noteCenterTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                noteCenterViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // At most three pages ever exist, so a limit of 4 keeps every page alive once it has been
        // created.
        noteCenterViewPager.setOffscreenPageLimit(4);
        noteCenterViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors a swipe onto the tab strip; onTabSelect above does the reverse for taps.
                noteCenterTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the first page, which is the personal-notes page when notes are switched off.
        noteCenterViewPager.setCurrentItem(0);
    }


    /**
     * Reads the activity's lists live instead of copying them, so the page count and titles follow
     * whatever onCreate left in those lists.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // socialHelper is shared with the base class; it is cleared and nulled only when set, so a
        // second pass does nothing.
        if (socialHelper != null){
            socialHelper.clear();
            socialHelper = null;
        }
    }
}
