/*
 * Shows one subject's study pages as swipeable tabs. start() passes a subject code as an int
 * extra, and initView() reads it together with the stored class value to choose a list of
 * fragments and a matching title array. The fragments go into mFragments and the titles into
 * mTitles, and MyPagerAdapter serves both to the ViewPager by position, so the two must line up
 * index for index. Two listeners, one in each direction, keep the tab strip and the pager in step.
 * Wherever a case branches on MyApplication.systemInfoModel.first_zhiliao, a true value moves the
 * BookResFragment page to the front and selects the second set of title arrays.
 */
package com.zenrivik.book;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.fragment.BookResFragment;
import com.zenrivik.book.fragment.ChemistryEquationFragment;
import com.zenrivik.book.fragment.JuniorBiologyFragment;
import com.zenrivik.book.fragment.JuniorChemistryFragment;
import com.zenrivik.book.fragment.JuniorEnglishFragment;
import com.zenrivik.book.fragment.JuniorHistoryFragment;
import com.zenrivik.book.fragment.JuniorPolitics1Fragment;
import com.zenrivik.book.fragment.JunoirPolitics2Fragment;
import com.zenrivik.book.fragment.LookBookFragment;
import com.zenrivik.book.fragment.SeniorBiologyFragment;
import com.zenrivik.book.fragment.SeniorChemistryFragment;
import com.zenrivik.book.fragment.SeniorEnglishFragment;
import com.zenrivik.book.fragment.SeniorGeographyFragment;
import com.zenrivik.book.fragment.SeniorHistoryFragment;
import com.zenrivik.book.fragment.SeniorPoliticsFragment;
import com.zenrivik.book.fragment.zhishidian_fragment;
import com.zenrivik.book.language.chengyu;
import com.zenrivik.book.language.gushici;
import com.zenrivik.book.language.shici;
import com.zenrivik.book.politics.BookDataBean;
import com.zenrivik.book.utils.GetDateUtil;

import java.util.ArrayList;

/**
 * Extends BaseActivity, from which the spUtils, socialHelper and popupWindow members used below
 * are inherited.
 */
public class ywkm extends BaseActivity {

    /**
     * Intent extra key under which start() stores the subject code and from which initView() reads
     * it back; both sides must use this constant.
     */
    private static final String EXTRA_KEY = "v";
    Button yuwenBack;
    GetDateUtil getdate = new GetDateUtil();
    /**
     * Tab titles for the default layout, one array per subject and, where it matters, per junior
     * or senior branch. Each array's order must match the order in which the matching branch of
     * initView() adds fragments, since tab i shows mFragments.get(i).
     */
    private String[] mLanguageTitles = {"古诗", "成语", "文言文", "资料"};
    private String[] mMatchTitles = {"资料", "公式定理"};
    private String[] mEnglish1Titles = {"初一", "资料", "初二", "初三", "汇总"};
    private String[] mEnglish2Titles = {"初二", "资料", "初一", "初三", "汇总"};
    private String[] mEnglish3Titles = {"初三", "资料", "初二", "初一", "汇总"};
    private String[] mEnglish4Titles = {"高中", "资料", "初一", "初二", "初三"};
    private String[] mPhysics1Titles = {"汇总", "资料", "提纲"};
    private String[] mPhysics2Titles = {"高中", "初中"};
    private String[] mChemistry1Titles = {"汇总", "资料", "提纲", "方程式"};
    private String[] mChemistry2Titles = {"高中", "资料", "方程式", "初中"};
    private String[] mBiology1Titles = {"初中", "资料", "高中"};
    private String[] mBiology2Titles = {"高中", "资料", "初中"};
    private String[] mPolitics1Titles = {"初中专题", "初中提纲", "资料", "高中"};
    private String[] mPolitics2Titles = {"高中", "资料", "初中专题", "初中提纲"};
    private String[] mHistory1Titles = {"初中", "资料", "高中"};
    private String[] mHistory2Titles = {"高中", "资料", "初中"};
    private String[] mGeography1Titles = {"汇总", "口诀", "资料"};
    private String[] mGeography2Titles = {"高中", "资料", "口诀", "初中"};
    /**
     * Second title set, chosen when first_zhiliao is true. Each of the arrays used below puts "资料"
     * at index 0, matching the BookResFragment that those branches add first.
     */
    private String[] mLanguageTitles2 = {"资料", "古诗", "成语", "文言文"};
    private String[] mMatchTitles2 = {"资料", "公式定理"};
    private String[] mEnglish1Titles2 = {"资料", "初一", "初二", "初三", "汇总"};
    private String[] mEnglish2Titles2 = {"资料", "初二", "初一", "初三", "汇总"};
    private String[] mEnglish3Titles2 = {"资料", "初三", "初二", "初一", "汇总"};
    private String[] mEnglish4Titles2 = {"资料", "高中", "初一", "初二", "初三"};
    private String[] mPhysics1Titles2 = {"资料", "汇总", "提纲"};
    private String[] mPhysics2Titles2 = {"高中", "初中"};
    private String[] mChemistry1Titles2 = {"资料", "汇总", "提纲", "方程式"};
    private String[] mChemistry2Titles2 = {"资料", "高中", "方程式", "初中"};
    private String[] mBiology1Titles2 = {"资料", "初中", "高中"};
    private String[] mBiology2Titles2 = {"资料", "高中", "初中"};
    private String[] mPolitics1Titles2 = {"资料", "初中专题", "初中提纲", "高中"};
    private String[] mPolitics2Titles2 = {"资料", "高中", "初中专题", "初中提纲"};
    private String[] mHistory1Titles2 = {"资料", "初中", "高中"};
    private String[] mHistory2Titles2 = {"资料", "高中", "初中"};
    private String[] mGeography1Titles2 = {"资料", "汇总", "口诀"};
    private String[] mGeography2Titles2 = {"资料", "高中", "口诀", "初中"};
    /**
     * Pages in tab order. They are filled once in initView() and read by MyPagerAdapter, whose
     * page count is this list's size.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private int bookid = 0;
    /**
     * Class value read from the spUtils key myclass, defaulting to 0. initView() treats 0 to 2 as
     * the junior grades and any value of 3 or above as the senior branch.
     */
    private int classid = 0;
    private SharedPreferences.Editor et_sp;

    /**
     * Launches this screen for subject code v. The codes 0 to 8 each select a subject in
     * initView(), and any other value gives no pages. initView() expects the extras bundle to be
     * present, which this method guarantees.
     */
    public static void start(Context context, int v) {
        Intent intent = new Intent(context, ywkm.class);
        intent.putExtra(EXTRA_KEY, v);
        context.startActivity(intent);
    }

    private View layout;
    /**
     * Tab strip. It also serves as the built-once marker that initView() checks and onDestroy()
     * clears.
     */
    private SegmentTabLayout mTabLayout;
    private ViewPager viewPager;
    /**
     * Title array chosen in initView(). getPageTitle() indexes it by page position, so it must
     * have as many entries as mFragments has pages.
     */
    private String[] mTitles;
    private static final String TAG = "ywkm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuwen_fragment);
        ButterKnife.bind(this);
        // No binding class was generated for this screen, so the @OnClick below is joined here.
        findViewById(R.id.yuwen_back).setOnClickListener(v -> onViewClicked());
        // Runs after setContentView so that its findViewById calls can find the pager and tab
        // views.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the tab strip's child views and drops the reference. The null check covers a
        // destroy that happens before initView() assigned the field.
        if (mTabLayout != null) {
            mTabLayout.removeAllViews();
            mTabLayout = null;
        }
        // Releases the inherited socialHelper and nulls it, so that a second pass does not call
        // clear again.
        if (socialHelper != null) {
            socialHelper.clear();
            socialHelper = null;
        }
    }

    private void initView() {
        // Builds the page list only while the tab layout is still unassigned, so fragments are
        // added once. The adapter setup after this block runs either way and relies on viewPager
        // having been found here.
        if (mTabLayout == null) {
            viewPager = findViewById(R.id.yuwen_viewpage);
            mTabLayout = findViewById(R.id.yuwen_tab);
            Bundle bundle = this.getIntent().getExtras();
            // Reads the stored class value before the subject switch, because every subject except
            // codes 0 and 1 branches on it.
            classid = spUtils.getInt("myclass", 0);
            bookid = bundle.getInt(EXTRA_KEY, 0);

            // Chooses pages by subject code. Each case adds fragments to mFragments, hands titles
            // in the same order to the tab strip, and stores those titles in mTitles. A code
            // outside 0 to 8 falls to default and adds nothing, so mTitles stays null and the
            // pager has zero pages.
            switch (bundle.getInt(EXTRA_KEY, 0)) {
                case 0:// 语文
                    // When the flag is set, BookResFragment goes first, paired with titles that
                    // start with "资料". Otherwise the gushici and chengyu pages lead and the
                    // BookResFragment page comes last.
                    if (MyApplication.systemInfoModel.first_zhiliao) {
                        mFragments.add(BookResFragment.getInstance("语文"));
                        mFragments.add(new gushici());
                        mFragments.add(new chengyu());
                        // The query selects chuzhongbibei rows whose label1 contains the subject
                        // text. The same pattern is reused below with other subject texts.
                        mFragments.add(LookBookFragment.getInstance(new BookDataBean("文言文", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%语文%' ", 1, 2)));
                        mTabLayout.setTabData(mLanguageTitles2);
                        mTitles = mLanguageTitles2;
                    } else {
                        mFragments.add(new gushici());
                        mFragments.add(new chengyu());
                        mFragments.add(new shici());
                        mFragments.add(BookResFragment.getInstance("语文"));
                        mTabLayout.setTabData(mLanguageTitles);
                        mTitles = mLanguageTitles;
                    }
                    break;
                case 1:// 数学
                    // Code 1 does not consult the flag: the BookResFragment page is always first,
                    // paired with mMatchTitles.
                    mFragments.add(BookResFragment.getInstance("数学"));
                    mFragments.add(zhishidian_fragment.getInstance(new BookDataBean("公式定理", R.raw.czsx, "czsx", "select * from chuzhongshuxue", 1, 2)));
                    mTabLayout.setTabData(mMatchTitles);
                    mTitles = mMatchTitles;
                    break;
                case 2:// 英语
                    // English branches on the class value directly. The values 0, 1 and 2 each put
                    // that grade's vocabulary list at or near the front; any other value, such as
                    // 3, goes to default and uses SeniorEnglishFragment.
                    switch (classid) {
                        case 0:// 初一
                            // For example, classid 0 with the flag set gives five pages:
                            // BookResFragment, the three grade lists in the order one, two, three,
                            // and then the LookBookFragment query. These match the five entries of
                            // mEnglish1Titles2.
                            if (MyApplication.systemInfoModel.first_zhiliao) {
                                mFragments.add(BookResFragment.getInstance("英语"));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初一词汇", R.raw.czdanci, "juniorhighone", "juniorhighone", 1, 2)));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初二词汇", R.raw.czdanci, "juniorhightwo", "juniorhightwo", 1, 2)));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初三词汇", R.raw.czdanci, "juniorhighthree", "juniorhighthree", 1, 2)));
                                mFragments.add(LookBookFragment.getInstance(new BookDataBean("英语单词", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%英语%' ", 1, 2)));
                                mTabLayout.setTabData(mEnglish1Titles2);
                                mTitles = mEnglish1Titles2;
                            } else {
                                // Without the flag, the class's own list sits at index 0 and
                                // BookResFragment at index 1, which matches the position of "资料"
                                // in mEnglish1Titles.
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初一词汇", R.raw.czdanci, "juniorhighone", "juniorhighone", 1, 2)));
                                mFragments.add(BookResFragment.getInstance("英语"));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初二词汇", R.raw.czdanci, "juniorhightwo", "juniorhightwo", 1, 2)));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初三词汇", R.raw.czdanci, "juniorhighthree", "juniorhighthree", 1, 2)));
                                mFragments.add(LookBookFragment.getInstance(new BookDataBean("英语单词", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%英语%' ", 1, 2)));
                                mTabLayout.setTabData(mEnglish1Titles);
                                mTitles = mEnglish1Titles;
                            }
                            break;
                        case 1:// 初二
                            // Gives the same five pages as the classid 0 case, except that the
                            // second-grade list moves ahead of the first-grade one.
                            if (MyApplication.systemInfoModel.first_zhiliao) {
                                mFragments.add(BookResFragment.getInstance("英语"));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初二词汇", R.raw.czdanci, "juniorhightwo", "juniorhightwo", 1, 2)));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初一词汇", R.raw.czdanci, "juniorhighone", "juniorhighone", 1, 2)));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初三词汇", R.raw.czdanci, "juniorhighthree", "juniorhighthree", 1, 2)));
                                mFragments.add(LookBookFragment.getInstance(new BookDataBean("英语单词", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%英语%' ", 1, 2)));
                                mTabLayout.setTabData(mEnglish2Titles2);

                                mTitles = mEnglish2Titles2;
                            } else {
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初二词汇", R.raw.czdanci, "juniorhightwo", "juniorhightwo", 1, 2)));
                                mFragments.add(BookResFragment.getInstance("英语"));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初一词汇", R.raw.czdanci, "juniorhighone", "juniorhighone", 1, 2)));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初三词汇", R.raw.czdanci, "juniorhighthree", "juniorhighthree", 1, 2)));
                                mFragments.add(LookBookFragment.getInstance(new BookDataBean("英语单词", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%英语%' ", 1, 2)));
                                mTabLayout.setTabData(mEnglish2Titles);
                                mTitles = mEnglish2Titles;
                            }
                            break;
                        case 2:// 初三
                            // Here the third-grade list leads and the other two follow in
                            // descending grade order.
                            if (MyApplication.systemInfoModel.first_zhiliao) {
                                mFragments.add(BookResFragment.getInstance("英语"));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初三词汇", R.raw.czdanci, "juniorhighthree", "juniorhighthree", 1, 2)));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初二词汇", R.raw.czdanci, "juniorhightwo", "juniorhightwo", 1, 2)));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初一词汇", R.raw.czdanci, "juniorhighone", "juniorhighone", 1, 2)));
                                mFragments.add(LookBookFragment.getInstance(new BookDataBean("英语单词", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%英语%' ", 1, 2)));
                                mTabLayout.setTabData(mEnglish3Titles2);
                                mTitles = mEnglish3Titles2;
                            } else {
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初三词汇", R.raw.czdanci, "juniorhighthree", "juniorhighthree", 1, 2)));
                                mFragments.add(BookResFragment.getInstance("英语"));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初二词汇", R.raw.czdanci, "juniorhightwo", "juniorhightwo", 1, 2)));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初一词汇", R.raw.czdanci, "juniorhighone", "juniorhighone", 1, 2)));
                                mFragments.add(LookBookFragment.getInstance(new BookDataBean("英语单词", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%英语%' ", 1, 2)));
                                mTabLayout.setTabData(mEnglish3Titles);
                                mTitles = mEnglish3Titles;
                            }
                            break;
                        // Senior layout: there is no LookBookFragment page, and the three junior
                        // lists follow in grade order. That makes five pages against five titles.
                        default:
                            if (MyApplication.systemInfoModel.first_zhiliao) {
                                mFragments.add(BookResFragment.getInstance("英语"));
                                mFragments.add(new SeniorEnglishFragment());
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初一词汇", R.raw.czdanci, "juniorhighone", "juniorhighone", 1, 2)));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初二词汇", R.raw.czdanci, "juniorhightwo", "juniorhightwo", 1, 2)));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初三词汇", R.raw.czdanci, "juniorhighthree", "juniorhighthree", 1, 2)));
                                mTabLayout.setTabData(mEnglish4Titles2);
                                mTitles = mEnglish4Titles2;
                            } else {
                                mFragments.add(new SeniorEnglishFragment());
                                mFragments.add(BookResFragment.getInstance("英语"));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初一词汇", R.raw.czdanci, "juniorhighone", "juniorhighone", 1, 2)));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初二词汇", R.raw.czdanci, "juniorhightwo", "juniorhightwo", 1, 2)));
                                mFragments.add(JuniorEnglishFragment.getInstance(new BookDataBean("初三词汇", R.raw.czdanci, "juniorhighthree", "juniorhighthree", 1, 2)));
                                mTabLayout.setTabData(mEnglish4Titles);
                                mTitles = mEnglish4Titles;
                            }
                            break;
                    }

                    break;

                case 3://物理
                    // Junior classes get three pages, including the zhishidian_fragment list. A
                    // classid of 3 or more gets only two pages, and that branch does not check the
                    // flag.
                    if (classid < 3) {
                        if (MyApplication.systemInfoModel.first_zhiliao) {
                            mFragments.add(BookResFragment.getInstance("物理"));
                            mFragments.add(LookBookFragment.getInstance(new BookDataBean("初中物理全集", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%物理%' ", 1, 2)));
                            mFragments.add(zhishidian_fragment.getInstance(new BookDataBean("初中物理", R.raw.czwuli, "czwl", "select * from zmbook ", 0, 1)));
                            mTabLayout.setTabData(mPhysics1Titles2);
                            mTitles = mPhysics1Titles2;
                        } else {
                            mFragments.add(LookBookFragment.getInstance(new BookDataBean("初中物理全集", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%物理%' ", 1, 2)));
                            mFragments.add(BookResFragment.getInstance("物理"));
                            mFragments.add(zhishidian_fragment.getInstance(new BookDataBean("初中物理", R.raw.czwuli, "czwl", "select * from zmbook ", 0, 1)));
                            mTabLayout.setTabData(mPhysics1Titles);
                            mTitles = mPhysics1Titles;
                        }
                    } else {
                        mFragments.add(BookResFragment.getInstance("物理"));
                        mFragments.add(LookBookFragment.getInstance(new BookDataBean("初中物理全集", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%物理%' ", 1, 2)));
                        mTabLayout.setTabData(mPhysics2Titles);
                        mTitles = mPhysics2Titles;
                    }
                    break;
                case 4://化学
                    // The junior branch lists JuniorChemistryFragment before the equation page.
                    // The senior branch swaps in SeniorChemistryFragment and places
                    // JuniorChemistryFragment last. Every branch has four pages.
                    if (classid < 3) {
                        if (MyApplication.systemInfoModel.first_zhiliao) {
                            mFragments.add(BookResFragment.getInstance("化学"));
                            mFragments.add(LookBookFragment.getInstance(new BookDataBean("初中化学全集", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%化学%' ", 1, 2)));
                            mFragments.add(new JuniorChemistryFragment());
                            mFragments.add(new ChemistryEquationFragment());
                            mTabLayout.setTabData(mChemistry1Titles2);
                            mTitles = mChemistry1Titles2;
                        } else {
                            mFragments.add(LookBookFragment.getInstance(new BookDataBean("初中化学全集", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%化学%' ", 1, 2)));
                            mFragments.add(BookResFragment.getInstance("化学"));
                            mFragments.add(new JuniorChemistryFragment());
                            mFragments.add(new ChemistryEquationFragment());
                            mTabLayout.setTabData(mChemistry1Titles);
                            mTitles = mChemistry1Titles;
                        }
                    } else {
                        if (MyApplication.systemInfoModel.first_zhiliao) {
                            mFragments.add(BookResFragment.getInstance("化学"));
                            mFragments.add(new SeniorChemistryFragment());
                            mFragments.add(new ChemistryEquationFragment());
                            mFragments.add(new JuniorChemistryFragment());
                            mTabLayout.setTabData(mChemistry2Titles2);
                            mTitles = mChemistry2Titles2;
                        } else {
                            mFragments.add(new SeniorChemistryFragment());
                            mFragments.add(BookResFragment.getInstance("化学"));
                            mFragments.add(new ChemistryEquationFragment());
                            mFragments.add(new JuniorChemistryFragment());
                            mTabLayout.setTabData(mChemistry2Titles);
                            mTitles = mChemistry2Titles;
                        }
                    }
                    break;
                case 5:// 生物
                    if (classid < 3) {
                        if (MyApplication.systemInfoModel.first_zhiliao) {
                            mFragments.add(BookResFragment.getInstance("生物"));
                        // Before the junior biology pages are created, a grade-specific string is
                        // stored under book_czsw. classid 0 selects the first value, 1 the second,
                        // and 2 (the only other value below 3) the third.
                        if (classid == 0) {
                            spUtils.putString("book_czsw", "七上复习提纲");
                        } else if (classid == 1) {
                            spUtils.putString("book_czsw", "八上复习提纲");
                        } else {
                            spUtils.putString("book_czsw", "八下复习提纲");
                        }
                            mFragments.add(new JuniorBiologyFragment());
                            mFragments.add(new SeniorBiologyFragment());
                            mTabLayout.setTabData(mBiology1Titles2);
                            mTitles = mBiology1Titles2;
                        } else {
                        // Repeats the same book_czsw write in the path without the flag, so the
                        // key is written whichever page order is used.
                        if (classid == 0) {
                            spUtils.putString("book_czsw", "七上复习提纲");
                        } else if (classid == 1) {
                            spUtils.putString("book_czsw", "八上复习提纲");
                        } else {
                            spUtils.putString("book_czsw", "八下复习提纲");
                        }
                            mFragments.add(new JuniorBiologyFragment());
                            mFragments.add(BookResFragment.getInstance("生物"));
                            mFragments.add(new SeniorBiologyFragment());
                            mTabLayout.setTabData(mBiology1Titles);
                            mTitles = mBiology1Titles;
                        }
                    } else {
                        // The senior biology branch does not write book_czsw at all.
                        if (MyApplication.systemInfoModel.first_zhiliao) {
                            mFragments.add(BookResFragment.getInstance("生物"));
                            mFragments.add(new SeniorBiologyFragment());
                            mFragments.add(new JuniorBiologyFragment());
                            mTabLayout.setTabData(mBiology2Titles2);
                            mTitles = mBiology2Titles2;
                        } else {
                            mFragments.add(new SeniorBiologyFragment());
                            mFragments.add(BookResFragment.getInstance("生物"));
                            mFragments.add(new JuniorBiologyFragment());
                            mTabLayout.setTabData(mBiology2Titles);
                            mTitles = mBiology2Titles;
                        }
                    }

                    break;

                case 6://政治
                    // Politics has two junior pages, one for each of the titles "初中专题" and "初中提纲".
                    // In every order they stay next to each other, with JuniorPolitics1Fragment
                    // first.
                    if (classid < 3) {
                        if (MyApplication.systemInfoModel.first_zhiliao) {
                            mFragments.add(BookResFragment.getInstance("政治"));
                            mFragments.add(new JuniorPolitics1Fragment());
                            mFragments.add(new JunoirPolitics2Fragment());
                            mFragments.add(new SeniorPoliticsFragment());
                            mTabLayout.setTabData(mPolitics1Titles2);
                            mTitles = mPolitics1Titles2;
                        } else {
                            mFragments.add(new JuniorPolitics1Fragment());
                            mFragments.add(new JunoirPolitics2Fragment());
                            mFragments.add(BookResFragment.getInstance("政治"));
                            mFragments.add(new SeniorPoliticsFragment());
                            mTabLayout.setTabData(mPolitics1Titles);
                            mTitles = mPolitics1Titles;
                        }
                    } else {
                        if (MyApplication.systemInfoModel.first_zhiliao) {
                            mFragments.add(BookResFragment.getInstance("政治"));
                            mFragments.add(new SeniorPoliticsFragment());
                            mFragments.add(new JuniorPolitics1Fragment());
                            mFragments.add(new JunoirPolitics2Fragment());
                            mTabLayout.setTabData(mPolitics2Titles2);
                            mTitles = mPolitics2Titles2;
                        } else {
                            mFragments.add(new SeniorPoliticsFragment());
                            mFragments.add(BookResFragment.getInstance("政治"));
                            mFragments.add(new JuniorPolitics1Fragment());
                            mFragments.add(new JunoirPolitics2Fragment());
                            mTabLayout.setTabData(mPolitics2Titles);
                            mTitles = mPolitics2Titles;
                        }
                    }
                    break;
                case 7://历史
                    // Follows the same pattern as biology but without the preference write. The
                    // junior branch shows JuniorHistoryFragment ahead of SeniorHistoryFragment,
                    // and the senior branch reverses that order.
                    if (classid < 3) {
                        if (MyApplication.systemInfoModel.first_zhiliao) {
                            mFragments.add(BookResFragment.getInstance("历史"));
                            mFragments.add(new JuniorHistoryFragment());
                            mFragments.add(new SeniorHistoryFragment());
                            mTabLayout.setTabData(mHistory1Titles2);
                            mTitles = mHistory1Titles2;
                        } else {
                            mFragments.add(new JuniorHistoryFragment());
                            mFragments.add(BookResFragment.getInstance("历史"));
                            mFragments.add(new SeniorHistoryFragment());
                            mTabLayout.setTabData(mHistory1Titles);
                            mTitles = mHistory1Titles;
                        }
                    } else {
                        if (MyApplication.systemInfoModel.first_zhiliao) {
                            mFragments.add(BookResFragment.getInstance("历史"));
                            mFragments.add(new SeniorHistoryFragment());
                            mFragments.add(new JuniorHistoryFragment());
                            mTabLayout.setTabData(mHistory2Titles2);
                            mTitles = mHistory2Titles2;
                        } else {
                            mFragments.add(new SeniorHistoryFragment());
                            mFragments.add(BookResFragment.getInstance("历史"));
                            mFragments.add(new JuniorHistoryFragment());
                            mTabLayout.setTabData(mHistory2Titles);
                            mTitles = mHistory2Titles;
                        }
                    }

                    break;
                case 8://地理
                    // Junior geography has three pages and no senior fragment. The senior branch
                    // adds SeniorGeographyFragment and keeps the rhyme and collection pages after
                    // it, four pages in all.
                    if (classid < 3) {
                        if (MyApplication.systemInfoModel.first_zhiliao) {
                            mFragments.add(BookResFragment.getInstance("地理"));
                            mFragments.add(LookBookFragment.getInstance(new BookDataBean("初中地理全集", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%地理%' ", 1, 2)));
                            mFragments.add(zhishidian_fragment.getInstance(new BookDataBean("地理口诀", R.raw.czdlkj, "czdlkg", "select * from chuzhongdilikoujue ", 1, 2)));
                            mTabLayout.setTabData(mGeography1Titles2);
                            mTitles = mGeography1Titles2;
                        } else {
                            mFragments.add(LookBookFragment.getInstance(new BookDataBean("初中地理全集", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%地理%' ", 1, 2)));
                            mFragments.add(zhishidian_fragment.getInstance(new BookDataBean("地理口诀", R.raw.czdlkj, "czdlkg", "select * from chuzhongdilikoujue ", 1, 2)));
                            mFragments.add(BookResFragment.getInstance("地理"));
                            mTabLayout.setTabData(mGeography1Titles);
                            mTitles = mGeography1Titles;
                        }
                    } else {
                        if (MyApplication.systemInfoModel.first_zhiliao) {
                            mFragments.add(BookResFragment.getInstance("地理"));
                            mFragments.add(new SeniorGeographyFragment());
                            mFragments.add(zhishidian_fragment.getInstance(new BookDataBean("地理口诀", R.raw.czdlkj, "czdlkg", "select * from chuzhongdilikoujue ", 1, 2)));
                            mFragments.add(LookBookFragment.getInstance(new BookDataBean("初中地理全集", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%地理%' ", 1, 2)));
                            mTabLayout.setTabData(mGeography2Titles2);
                            mTitles = mGeography2Titles2;
                        } else {
                            mFragments.add(new SeniorGeographyFragment());
                            mFragments.add(BookResFragment.getInstance("地理"));
                            mFragments.add(zhishidian_fragment.getInstance(new BookDataBean("地理口诀", R.raw.czdlkj, "czdlkg", "select * from chuzhongdilikoujue ", 1, 2)));
                            mFragments.add(LookBookFragment.getInstance(new BookDataBean("初中地理全集", R.raw.chuzhongbibei, "chuzhongbibei", "select * from chuzhongbibei where label1 like '%地理%' ", 1, 2)));
                            mTabLayout.setTabData(mGeography2Titles);
                            mTitles = mGeography2Titles;
                        }
                    }
                    break;

                // An unknown subject code adds no pages and sets no titles.
                default:
            }
        }

        // The adapter is created only after mFragments is filled, because it reads the page count
        // from that list as soon as it is attached.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // The limit is one less than the page count, so every page stays attached: with five pages
        // the limit is 4. With no pages the value is -1, which ViewPager raises to its minimum of
        // 1.
        viewPager.setOffscreenPageLimit(mFragments.size() - 1);
        // Tab taps move the pager, and the page listener below moves the tab when the user swipes.
        // Together they keep both on the same index.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on page 0, which is the BookResFragment page whenever a branch with the flag set
        // has run.
        viewPager.setCurrentItem(0);
    }

    /**
     * Serves the activity's own mFragments and mTitles by position, so the pages are the instances
     * built in initView() rather than ones created on demand.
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
            // Relies on mTitles having an entry for every page; each case in initView() keeps the
            // two lengths equal.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initView(). FragmentPagerAdapter calls this only when
            // its FragmentManager does not yet hold a fragment for the position.
            return mFragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive, so the super call is left out on purpose.
        }
    }

    @Override
    protected void onRestart() {
        // Dismisses the inherited popupWindow when the user returns to this screen. Any exception
        // is swallowed, including one raised when no popup was ever created, so the restart
        // continues.
        try {
            popupWindow.dismiss();
        } catch (Exception e) {

        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause(), so the analytics library sees each
        // period during which this activity is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Back button handler, wired by hand in onCreate(); it closes the screen.
     */
    @OnClick(R.id.yuwen_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
