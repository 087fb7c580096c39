/*
 * Runs a home-page fragment. It builds a SmoothListView from a stack of header views (ad, channel,
 * operation, divider and a "today" header) above a TravelingAdapter list. A floating FilterView
 * appears once the filter header scrolls up to the title height. initData fills the headers with
 * local ModelUtil lists, then asks AppService for home data and class-count text; the callbacks
 * push adlist and hotarticle into the header views. onCreateView runs initData, initView and
 * initListener in that order, and only on the first inflate. EventBus events for login, message
 * dot, system info and grade change update the same shared fields, mainly classid and
 * homeDataModel.
 */
package com.zenrivik.book.mj_home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.itingchunyu.badgeview.BadgeTextView;
import com.lzy.okgo.model.Response;
import com.zenrivik.book.Adapter.adapter.TravelingAdapter;
import com.zenrivik.book.AppService;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.activity.ClassGroupActivity;
import com.zenrivik.book.activity.LookArticleActivity;
import com.zenrivik.book.activity.LookBookHistoryActivity;
import com.zenrivik.book.activity.MessageActivity;
import com.zenrivik.book.activity.PublishActivity;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventChangeClass;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.event.EventShowMessageDot;
import com.zenrivik.book.event.EventSystemInfo;
import com.zenrivik.book.model.ChannelEntity;
import com.zenrivik.book.model.FilterData;
import com.zenrivik.book.model.HeadAdEntity;
import com.zenrivik.book.model.HomeDataModel;
import com.zenrivik.book.model.OperationEntity;
import com.zenrivik.book.model.TravelingEntity;
import com.zenrivik.book.model.User;
import com.zenrivik.book.model.info.InfoModel;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.DensityUtil;
import com.zenrivik.book.utils.ModelUtil;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.view.FilterView;
import com.zenrivik.book.view.HeaderAdViewView;
import com.zenrivik.book.view.HeaderChannelViewView;
import com.zenrivik.book.view.HeaderDividerViewView;
import com.zenrivik.book.view.HeaderFilterViewView;
import com.zenrivik.book.view.HeaderOperationViewView;
import com.zenrivik.book.view.SmoothListView.SmoothListView;
import com.zenrivik.book.widget.NativeExpressAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ISmoothListViewListener so that onRefresh and onLoadMore receive the list's pull
 * gestures once initListener passes this fragment to setSmoothListViewListener.
 */
public class page1_book extends BaseFragment implements SmoothListView.ISmoothListViewListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Context mContext;
    private Activity mActivity;
    private View view;
    SmoothListView smoothListView;
    FilterView fvTopFilter;
    /**
     * Screen height in pixels, set in initData; fillAdapter uses it to size the no-data
     * placeholder.
     */
    private int mScreenHeight;
    //AD
    private List<HeadAdEntity> adList = new ArrayList<HeadAdEntity>();
    private HeaderAdViewView listViewAdHeaderView;
    //Channel
    private List<ChannelEntity> channelList = new ArrayList<ChannelEntity>();
    private HeaderChannelViewView headerChannelView;
    //Operation
    private List<OperationEntity> operationList = new ArrayList<OperationEntity>();
    private HeaderOperationViewView headerOperationViewView;
    //Divider
    private HeaderDividerViewView headerDividerViewView;
    //Traveling
    private List<TravelingEntity> travelingList = new ArrayList<TravelingEntity>();
    private TravelingAdapter mAdapter;

    //define the topview
    private boolean isStickyTop = false;
    /**
     * Read only in onScroll: when it is true and the filter has just become sticky, the floating
     * filter opens the layout at filterPosition once and the flag is cleared.
     */
    private boolean isSmooth = false;
    /**
     * Threshold in dp that filterViewTopSpace is compared with. At 0 the filter turns sticky as
     * soon as its header's top reaches the list top or goes above it.
     */
    private int titleViewHeight = 0;
    private int filterPosition = -1;
    private HeaderFilterViewView headerFilterViewView;
    private FilterData filterData;
    //ad
    private int adViewTopSpace;
    /**
     * Starts at 150 and is replaced by the measured height in dp on the first scroll where list
     * position 1 is visible.
     */
    private int adViewHeight = 150;
    /**
     * Replaced in initView with the index of the last header added, so onScroll follows that
     * header's position.
     */
    private int filterViewPosition = 4;
    /**
     * Filter header top in dp. The start value of 70 is above titleViewHeight, so the floating
     * filter stays hidden until a real measurement arrives.
     */
    private int filterViewTopSpace = 70;
    /**
     * Stays null until initData builds a placeholder, so the home-data request in initData is sent
     * only on its first call.
     */
    private HomeDataModel homeDataModel;

    NativeExpressAdView adLayout;
    TextView page1StudyClass;
    TextView myClass;
    /**
     * Index of the selected grade. Used as the preselected dialog item and as the argument for the
     * home-data and class-count requests.
     */
    int classid=0;
    LinearLayout page1StudyClass_ly;
    private ImageView page1_msg;
    private ImageView page1_history;
    private BadgeTextView mBadgeView;

    /**
     * Used only to delay the runnables in onRefresh and onLoadMore; handleMessage adds nothing to
     * the default behaviour.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    public page1_book() {
        // Required empty public constructor
    }

    /**
     * Stores both strings as fragment arguments so they survive recreation and are read again in
     * onCreate.
     */
    public static page1_book newInstance(String param1, String param2) {
        page1_book fragment = new page1_book();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A successful login re-runs initData so the grade, listeners and class count follow the new
     * user. The home-data request is not sent again because homeDataModel is already set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventLoginSucessful event) {
        if (event.getLoginSucessful()) {
            initData();//重新登录update一下
        }
    }

    /**
     * Shows or hides the badge on the message icon; it does nothing until initData has created
     * mBadgeView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventShowMessageDot event) {
        if (event.isShow()) {
            if (mBadgeView != null)
                mBadgeView.setVisibility(View.VISIBLE);
        } else {
            if (mBadgeView != null)
                mBadgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the page1_ad flag from the shared system info to the ad container. Returns early if
     * canUpdateUI reports the UI can't be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventSystemInfo event) {
        if (!canUpdateUI())
            return;
        if (!MyApplication.systemInfoModel.page1_ad) {
            if (adLayout != null)
                adLayout.setVisibility(View.GONE);
        } else {
            if (adLayout != null)
                adLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Posted by the grade dialog in initData. It relabels myClass and fetches the class-count text
     * for the new grade.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventChangeClass event) {
        myClass.setText(getMyClass(event.getClassid()));
        AppService.getInstance().getClassNumInfoAsync(event.getClassid(), new JsonCallback<LslResponse<String>>() {
            @Override
            public void onSuccess(Response<LslResponse<String>> response) {
                // An empty body leaves the label and its layout exactly as they were.
                if (TextUtils.isEmpty(response.body().data)) {
                    return;
                }

                page1StudyClass.setText(response.body().data);
                page1StudyClass_ly.setVisibility(View.VISIBLE);

            }
            @Override
            public void onError(Response<LslResponse<String>> response) {
                super.onError(response);

                // INVISIBLE rather than GONE, so the row keeps its space when the request fails.
                page1StudyClass_ly.setVisibility(View.INVISIBLE);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The inflated view is cached in the field. After onDestroyView detaches it, later calls
     * return the same view without binding or initialising again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (view == null) {
            view = inflater.inflate(R.layout.page1_look, container, false);
            ButterKnife.bind(this, view);
            initData();
            initView();
            initListener();
        }
        return view;
    }





    /**
     * Sets up the top bar, the message badge, the local lists, the home-data request and the grade
     * picker. It needs view, myClass, page1StudyClass and page1StudyClass_ly to be non-null, so it
     * must run after inflation.
     */
    private void initData() {
        WeakReference<Activity> weakReference = new WeakReference<>(getActivity());
        mContext = new WeakReference<>(getContext()).get();
        mActivity = weakReference.get();
        // Pixel height of the window, read once here and used later for the empty-list
        // placeholder.
        mScreenHeight = DensityUtil.getWindowHeight(getActivity());

        page1_msg=view.findViewById(R.id.page1_msg);
        page1_history=view.findViewById(R.id.page1_history);

        // Opening messages requires a logged-in user, judged by a non-empty username; otherwise a
        // warning is shown and nothing opens.
        page1_msg.setOnClickListener(view -> {
            if(TextUtils.isEmpty(MyApplication.getUserInfo().username))
            {
                UIUtil.showWarn(getActivity(), "请先登录后操作");
                return;
            }
            startActivity(new Intent(getContext(), MessageActivity.class));
        });

        view.findViewById(R.id.page1_publish).setOnClickListener(v -> startActivity(new Intent(getContext(), PublishActivity.class)));
        page1_history.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), LookBookHistoryActivity.class));
        });


        // The badge is created only once, so repeated initData calls after login don't attach more
        // badges. It stays hidden until EventShowMessageDot shows it.
        if (mBadgeView == null) {
            mBadgeView = new BadgeTextView(mActivity);
            mBadgeView.setTargetView(page1_msg);
            mBadgeView.setBadgeCount(0).setBackgroundColor(getActivity().getResources().getColor(R.color.white)).setmDefaultRadius(10).setmDefaultRightPadding(25).setmDefaultTopPadding(0);//设置底部颜色

            mBadgeView.setVisibility(View.GONE);
        }


        // Local lists that initView uses to fill the headers before any server data arrives.
        adList = ModelUtil.getAdData();
        channelList = ModelUtil.getChannelData();
        operationList = ModelUtil.getOperationData();
        // The placeholder is built from the local lists. The request uses the "myclass"
        // preference, not the logged-in user's classid.
        if(homeDataModel==null)
        {
            homeDataModel=new HomeDataModel(adList,operationList);
            int AClassIndex = spUtils.getInt("myclass",0);
            AppService.getInstance().
                    getHomeDataAsync( AClassIndex,new JsonCallback<LslResponse<HomeDataModel>>(){
                        @Override
                        public void onSuccess(Response<LslResponse<HomeDataModel>> response) {
                            // A response is accepted only with code 0 and non-null data, adlist
                            // and hotarticle; anything else keeps the placeholder. The null checks
                            // cover a reply that arrives before initView creates the headers.
                            if(response.body().code==0&&response.body().data!=null&&response.body().data.adlist!=null&&response.body().data.hotarticle!=null)
                            {
                                homeDataModel=response.body().data;
                                if(listViewAdHeaderView!=null)
                                    listViewAdHeaderView.dealWithTheView(homeDataModel.adlist);
                                if(headerOperationViewView!=null)
                                    headerOperationViewView.updateTheView(homeDataModel.hotarticle);
                            }

                        }
                        @Override
                        public void onCacheSuccess(Response<LslResponse<HomeDataModel>> response) {
                            super.onCacheSuccess(response);

                            if(response.body().code==0&&response.body().data!=null&&response.body().data.adlist!=null&&response.body().data.hotarticle!=null)
                            {
                                homeDataModel=response.body().data;
                                if(listViewAdHeaderView!=null)
                                    listViewAdHeaderView.dealWithTheView(homeDataModel.adlist);
                                if(headerOperationViewView!=null)
                                    headerOperationViewView.updateTheView(homeDataModel.hotarticle);
                            }


                        }


                    });
        }

        // A logged-in user's grade comes from the user info; a guest's comes from the "myclass"
        // preference, defaulting to 0.
        if(!TextUtils.isEmpty(MyApplication.getUserInfo().username))
            classid=MyApplication.getUserInfo().classid;
        else
            classid = spUtils.getInt("myclass",0);

        myClass.setText(getMyClass(classid));
        myClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preselected item is read from the preference each time the dialog opens, so
                // it shows the last local choice.
                classid = spUtils.getInt("myclass",0);
                new MaterialDialog.Builder(getContext())
                        .title("修改所在年级")
                        .positiveText("确认")
                        .items(R.array.items)
                        .itemsCallbackSingleChoice(
                                classid,
                                (dialog, itemView, which, text) -> {
                            // The choice is saved locally first, then EventChangeClass is posted.
                            // That relabels myClass and reloads the class count even for guests,
                            // who skip the server update below.
                            spUtils.putInt("myclass", which);//更新数据
                            EventBus.getDefault().post(new EventChangeClass(which));
                            if(!TextUtils.isEmpty(MyApplication.getUserInfo().username))
                            {
                                showLoading(getContext(),"正在提交信息...");
                                AppService.getInstance()
                                        .updateUserInfoAsync(MyApplication.getUserInfo().username, "class", String.valueOf(which), new JsonCallback<LslResponse<User>>() {
                                            @Override
                                            public void onSuccess(Response<LslResponse<User>> response) {

                                                // On success the returned user replaces
                                                // MyApplication.userInfo and is stored as JSON under
                                                // "userInfo", so the saved copy matches the server.
                                                // Loading stops on every path.
                                                if (response.body().code == 0) {
                                                    myClass.setText(getMyClass(which));
                                                    UIUtil.showToast("修改成功！");
                                                    MyApplication.userInfo = response.body().data;
                                                    spUtils.putString("userInfo", JSON.toJSONString(response.body().data));

                                                } else
                                                    UIUtil.showToast("修改失败！");

                                                stopLoading();
                                            }
                                            @Override
                                            public void onError(Response<LslResponse<User>> response) {
                                                super.onError(response);
                                                UIUtil.showToast("修改失败！");
                                                stopLoading();
                                            }
                                        });
                            }
                            // Returning true lets the dialog accept the picked item.
                            return true; // allow selection
                        })
                        .show();
            }
        });
        // Fetches the class-count text for the grade chosen above; the label shows it only when
        // the text is non-empty.
        AppService.getInstance().getClassNumInfoAsync(classid, new JsonCallback<LslResponse<String>>() {
            @Override
            public void onSuccess(Response<LslResponse<String>> response) {
                if (TextUtils.isEmpty(response.body().data)) {
                    return;
                }
                page1StudyClass.setText(response.body().data);
                page1StudyClass_ly.setVisibility(View.VISIBLE);

            }
            @Override
            public void onError(Response<LslResponse<String>> response) {
                super.onError(response);
                page1StudyClass_ly.setVisibility(View.INVISIBLE);
            }
        });

        page1StudyClass.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), ClassGroupActivity.class));
        });
    }

    /**
     * Adds the headers in a fixed order: ad, channel, operation, divider, then the inflated today
     * header. That order sets which header index filterViewPosition ends up holding.
     */
    private void initView() {
        //fitler top view
        fvTopFilter.setVisibility(View.INVISIBLE);
        //ad head view
        listViewAdHeaderView = new HeaderAdViewView(mActivity);
        // Filled with the local adList; dealWithTheView later swaps in server data.
        listViewAdHeaderView.fillView(adList, smoothListView);
        //channel head view
        headerChannelView = new HeaderChannelViewView(mActivity);
        headerChannelView.fillView(channelList, smoothListView);
        //operation head view
        headerOperationViewView = new HeaderOperationViewView(mActivity);
        headerOperationViewView.fillView(operationList, smoothListView);
        //divider head view
        headerDividerViewView = new HeaderDividerViewView(mActivity);
        headerDividerViewView.fillView("", smoothListView);


        // Inflated with attachToRoot false so the list itself can add it as a header; its article
        // text is hidden.
        View headTodayEntity = LayoutInflater.from(getActivity()).inflate(R.layout.header_today_new, smoothListView, false);
        LinearLayout llLeft = (LinearLayout) headTodayEntity.findViewById(R.id.header_today_ad);
        TextView Itemart = headTodayEntity.findViewById(R.id.header_today_article);
        Itemart.setVisibility(View.GONE);


        if (MyApplication.getUserInfo().ad > 0) {
            int ad = MyApplication.getUserInfo().ad;
        } else {
            int vip = spUtils.getInt("AD_VIP", 0);
        }
        smoothListView.addHeaderView(headTodayEntity);
        //adapter
        mAdapter = new TravelingAdapter(mActivity, travelingList);
        smoothListView.setAdapter(mAdapter);
        // Computed after all headers are added. For example, with six headers it becomes 5.
        filterViewPosition = smoothListView.getHeaderViewsCount() - 1;
    }

    /**
     * Must run after initView, because it uses smoothListView and headerOperationViewView.
     */
    private void initListener() {
        smoothListView.setRefreshEnable(true);
        // Load-more starts disabled; fillAdapter turns it on only for lists longer than 10.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onSmoothScrolling(View view) {
            }

            @Override
            public void onScroll(AbsListView arg0, int firstVisibleItem, int arg2, int arg3) {
                //adView height change
                View view = smoothListView.getChildAt(1 - firstVisibleItem);
                if (null != view) {
                    // Values are kept in dp so they can be compared with the dp threshold
                    // titleViewHeight.
                    adViewTopSpace = DensityUtil.px2dip(mContext, view.getTop());
                    adViewHeight = DensityUtil.px2dip(mContext, view.getHeight());
                }
                //filterview sticky top
                View vBofore = smoothListView.getChildAt(filterViewPosition - firstVisibleItem);
                if (vBofore != null) {
                    filterViewTopSpace = DensityUtil.px2dip(mContext, vBofore.getTop());
                }
                // Example: a header top of 40 dp with titleViewHeight 0 hides the floating filter,
                // while a top of 0 or less shows it.
                if (filterViewTopSpace > titleViewHeight) {
                    isStickyTop = false;
                    fvTopFilter.setVisibility(View.INVISIBLE);
                } else {
                    isStickyTop = true;
                    fvTopFilter.setVisibility(View.VISIBLE);
                }
                //sticky true => smooth Change
                if (isSmooth && isStickyTop) {
                    isSmooth = false;
                    fvTopFilter.showFilterLayout(filterPosition);
                }
                // The sticky state is passed to the floating filter on every scroll callback,
                // whether or not it changed.
                fvTopFilter.setStickyTop(isStickyTop);
            }

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }
        });

        // Tapping a hot article looks it up by the id at the tapped position in
        // homeDataModel.hotarticle, then opens the first returned item.
        headerOperationViewView.SetOnItemClickListner(new HeaderOperationViewView.OnItemClickListner() {
            @Override
            public void thePostion(int position) {
                showLoading(mContext);
                AppService.getInstance().getNoticeAsync("", 0, MyApplication.getUserInfo().username, -4, 0, 0,homeDataModel.hotarticle.get(position).getId(), new JsonCallback<LslResponse<List<InfoModel>>>() {
                    @Override
                    public void onSuccess(Response<LslResponse<List<InfoModel>>> response) {
                        // Loading is stopped only if it is still shown, because showLoading was
                        // started just before the request.
                        if (isLoading)
                            stopLoading();
                        // A non-zero code or an empty list is reported as a deleted article
                        // instead of opening anything.
                        if (response.body().code == 0 && response.body().data!=null&&response.body().data.size()>0) {
                            LookArticleActivity.start(mContext, response.body().data.get(0), 2);


                        } else
                            UIUtil.showFail(getActivity(), "文章已被作者删除");
                    }

                    @Override
                    public void onError(Response<LslResponse<List<InfoModel>>> response) {
                        super.onError(response);
                        if (isLoading)
                            stopLoading();
                        UIUtil.showToast("操作失败，请检查网络或稍后重试！");

                    }
                });
            }
        });

    }

    /**
     * With 11 or more entries load-more is enabled and the data is shown; with 1 to 10 it is
     * disabled. A null or empty list swaps in one no-data entry whose height is the screen minus
     * 95 dp. For example, 1920 px at density 3 gives 1920 − 285 = 1635 px.
     */
    private void fillAdapter(List<TravelingEntity> travelingEntityList) {
        if (null != travelingEntityList && travelingEntityList.size() != 0) {
            smoothListView.setLoadMoreEnable(travelingEntityList.size() > 10 ? true : false);
            mAdapter.setData(travelingEntityList);
        } else {
            smoothListView.setLoadMoreEnable(false);
            int heightNodata = mScreenHeight - DensityUtil.dip2px(mContext, 95);
            mAdapter.setData(ModelUtil.getNoDataEntity(heightNodata));
        }
    }

    /**
     * Passes the fragment's start to the ad header; the header may not exist yet on the first
     * start.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (listViewAdHeaderView != null) {
            listViewAdHeaderView.onStart();
        }
    }

    /**
     * Passes the fragment's stop to the ad header, matching onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (listViewAdHeaderView != null) {
            listViewAdHeaderView.onStop();
        }
    }

    /**
     * Unregisters from EventBus so no more events reach this instance, drops the list reference
     * and passes destroy on to the ad header before the base class runs.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (smoothListView != null) {
            smoothListView = null;
        }
        if (listViewAdHeaderView != null)
            listViewAdHeaderView.onDestry();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.d("settingFrag", "destroyAccView");
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        if (!fvTopFilter.isShowing()) {
            super.onBackPressed();
            return super.onBackPressed();
        } else {
            fvTopFilter.resetAllStatus();
            return true;
        }
    }

    @Override
    public void onRefresh() {
        // Home data is requested after 1 s. The list stops refreshing on any response or on error.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs a second later, so the request uses the classid reassigned by the code
                // after postDelayed.
                AppService.getInstance()
                        .getHomeDataAsync( classid,new JsonCallback<LslResponse<HomeDataModel>>(){
                            @Override
                            public void onSuccess(Response<LslResponse<HomeDataModel>> response) {
                                // The fragment may have left the screen during the delay and the
                                // request, so updates stop if canUpdateUI says no.
                                if(!canUpdateUI())
                                    return;
                                if(response.body().code==0&&response.body().data!=null&&response.body().data.adlist!=null&&response.body().data.hotarticle!=null)
                                {
                                    homeDataModel=response.body().data;
                                    if(listViewAdHeaderView!=null)
                                        listViewAdHeaderView.dealWithTheView(homeDataModel.adlist);
                                    if(headerOperationViewView!=null)
                                        headerOperationViewView.updateTheView(homeDataModel.hotarticle);
                                }
                                // The refresh indicator stops and the time label resets after any
                                // reply, even one rejected by the check above.
                                smoothListView.stopRefresh();
                                smoothListView.setRefreshTime("刚刚");

                            }
                            @Override
                            public void onError(Response<LslResponse<HomeDataModel>> response) {
                                super.onError(response);
                                if(!canUpdateUI())
                                    return;
                                smoothListView.stopRefresh();
                                smoothListView.setRefreshTime("刚刚");
                            }


                        });
            }
        }, 1000);
        // Picks the grade again, in case login or the dialog changed it, before asking for the
        // class count.
        if(!TextUtils.isEmpty(MyApplication.getUserInfo().username))
            classid=MyApplication.getUserInfo().classid;
        else
            classid = spUtils.getInt("myclass",0);
        AppService.getInstance().getClassNumInfoAsync(classid, new JsonCallback<LslResponse<String>>() {
            @Override
            public void onSuccess(Response<LslResponse<String>> response) {
                if (TextUtils.isEmpty(response.body().data)) {
                    return;
                }
                page1StudyClass.setText(response.body().data);
                page1StudyClass_ly.setVisibility(View.VISIBLE);

            }
            @Override
            public void onError(Response<LslResponse<String>> response) {
                super.onError(response);
                page1StudyClass_ly.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothListView.stopLoadMore();
            }
        }, 1000);
    }


}
