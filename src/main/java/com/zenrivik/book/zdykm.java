/*
 * Hosts the three memory-card managers as pages of a ViewPager, with a SegmentTabLayout kept in
 * step as the tab strip. onCreate builds the fragments once into mFragments and hands them to
 * MyPagerAdapter. It then wires a listener in each direction, so a tab tap moves the pager and a
 * swipe moves the tab.
 */
package com.zenrivik.book;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.floating.zmkemuadd;
import com.zenrivik.book.lock.lockDataFragment;
import com.zenrivik.book.notifition.StatusBarMemoryFragment;

import java.util.ArrayList;

/**
 * Custom review: the status-bar, floating-window and lock-screen memory card managers in a
 * ViewPager, with a SegmentTabLayout as the tab strip (as ywkm holds its pages).
 */
public class zdykm extends BaseActivity {

    /**
     * Titles by page index. This must keep the same length and order as the fragments added in
     * onCreate, since getPageTitle indexes this array directly.
     */
    private String[] mTitles = {"状态栏", "悬浮窗", "锁屏"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SegmentTabLayout mTabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zdykm);
        findViewById(R.id.zdykm_back).setOnClickListener(v -> finish());
        viewPager = findViewById(R.id.zdykm_viewpage);
        mTabLayout = findViewById(R.id.zdykm_tab);
        mFragments.add(new StatusBarMemoryFragment());
        mFragments.add(new zmkemuadd());
        mFragments.add(new lockDataFragment());
        mTabLayout.setTabData(mTitles);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With three pages the limit is 2, so every page stays alive beside the current one and
        // none is rebuilt on a tab change.
        viewPager.setOffscreenPageLimit(mFragments.size() - 1);
        // Tab and page indexes match one to one, so each side follows the other.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // A swipe selects the tab with the same index.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }
        });
    }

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
            // Returns the instance built in onCreate, so index 0 is the status-bar manager, 1 the
            // floating window and 2 the lock screen.
            return mFragments.get(position);
        }
    }
}
