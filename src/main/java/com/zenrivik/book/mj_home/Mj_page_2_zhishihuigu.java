/*
 * Drives the review home tab: it shows the XueBi coin count, shortcut buttons to other screens, a
 * banner ad, an interstitial ad and a theme chooser. onCreateView inflates the layout, lets
 * ButterKnife fill BannerAd, and finds the other views; click listeners are attached only once the
 * storage-permission check reports authorized or ignored. EventBus is registered in onCreate and
 * unregistered in onDestroy, and an event numbered 10 refreshes the coin text. A theme choice
 * saves "theme" to peizhixinxi and posts MSG_THEME_REPLACE to the static handler set by
 * setHomeHandler.
 */
package com.zenrivik.book.mj_home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kongqw.permissionslibrary.PermissionsManager;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.zenrivik.book.HomeActivity;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventInt;
import com.zenrivik.book.mj_home.game.MjChooseGame;
import com.zenrivik.book.mj_my.wdcj;
import com.zenrivik.book.zdykm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Mj_page_2_zhishihuigu extends BaseFragment {
    LinearLayout BannerAd;
    private static final String TAG="Mj_page_2_zhishihuigu";
    private SharedPreferences.Editor et_theme;
    private TextView zidingyi;
    private TextView zhishihuigu;
    private TextView jinriyiji;
    private TextView apptuijian;
    private TextView xuexilequ;
    private TextView xuexijindu;
    private TextView xuebi;
    private View layout;
    private ImageView theme;
    private PopupWindow popupWindow;
    /**
     * Static, so it is shared by all instances. It stays null until setHomeHandler runs, and theme
     * clicks call it directly.
     */
    private static Handler mainHandler;
    /**
     * Passed to checkPermissions so that the authorized callback can tell this request apart.
     */
    private final int REQUEST_CODE = 0;
    private final String[] PERMISSIONS = {
        (Manifest.permission.WRITE_EXTERNAL_STORAGE),
        (Manifest.permission.READ_EXTERNAL_STORAGE),
    };

    private PermissionsManager mPermissionsManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView
            (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout params from the XML are not applied;
        // onDestroyView detaches this cached view again.
        layout = inflater.inflate(R.layout.page_2_zhishihuigu, null);
        // Must come before loadBannerAD, because the generated binding is what assigns BannerAd.
        ButterKnife.bind(this, layout);
        shengming();
        // Reads the coin count from spUtils, showing 0 if none is stored.
        xuebi.setText(String.valueOf(spUtils.getInt("XueBi", 0)));
        mPermissionsManager = new PermissionsManager(getActivity()) {
            @Override
            public void authorized(int requestCode) {
                // Only this request code leads to main, which is what attaches every button
                // listener.
                if (requestCode == REQUEST_CODE){
                    main();
                }
            }

            @Override
            public void noAuthorization(int requestCode, String[] permissions) {

                // On this path main is never called, so the shortcut buttons stay without
                // listeners.
                showPermissionDialog();
            }


            @Override
            public void ignore(int requestCode) {
                // main then runs twice for code 0, because authorized calls it again;
                // setOnClickListener replaces each listener, so each view still ends up with one.
                main();
                authorized(requestCode);
            }
        };
        mPermissionsManager.checkPermissions(REQUEST_CODE,PERMISSIONS);
        loadBannerAD();
        return layout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventInt number){
        // Other event numbers are ignored; 10 means the stored coin count may have changed.
        if (number.getNumber()==10){
            xuebi.setText(String.valueOf(spUtils.getInt("XueBi", 0)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result so the manager can call authorized or noAuthorization above.
        mPermissionsManager.recheckPermissions(requestCode, permissions, grantResults);
    }
    private BannerView banner;
    private void loadBannerAD() {
        // Detaches a previous banner from its container before creating a new one, so reloading
        // does not leave the old view in place.
        if (this.banner != null && this.banner.getParent() != null) {
            ((ViewGroup) this.banner.getParent()).removeView(this.banner);
        }
        this.banner = new BannerView(getActivity(), ADSize.BANNER, "YOUR_APP_ID", "YOUR_BANNER_POS_ID");
        this.banner.setRefresh(10);
        this.banner.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + error.getErrorCode());
            }

            @Override
            public void onADReceiv() {
                // The banner is added only once an ad arrives, so the container stays empty when
                // there is none.
                BannerAd.addView(banner);
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        this.banner.loadAD();
    }

    private void shengming() {
        theme=(ImageView)layout.findViewById(R.id.page_2_theme);
        // The theme button starts hidden, so ThemePopwindow can only be reached if its visibility
        // is changed.
        theme.setVisibility(View.GONE);
        xuebi=(TextView) layout.findViewById(R.id.page_2_xuebi);
        xuexijindu=(TextView)layout.findViewById(R.id.page_2_xuexijindu);
        xuexilequ=(TextView)layout.findViewById(R.id.page_2_xuexilequ);
        apptuijian=(TextView)layout.findViewById(R.id.page_2_yingyongtuijian);
        jinriyiji=(TextView)layout.findViewById(R.id.page_2_jinriyiji);
        zhishihuigu=(TextView)layout.findViewById(R.id.page_2_zhishihuigu);
        zidingyi=(TextView)layout.findViewById(R.id.page_2_zhidingyi);
    }

    private void main() {
        // Each listener opens another screen or ad; this runs only from the permission callbacks.
        theme.setOnClickListener(view -> ThemePopwindow(view));
        xuexijindu.setOnClickListener(view -> startActivity(new Intent(getActivity(),wdcj.class)));
        xuexilequ.setOnClickListener(view -> startActivity(new Intent(getActivity(),MjChooseGame.class)));
        apptuijian.setOnClickListener(view -> loadAD());
        jinriyiji.setOnClickListener(view -> startActivity(new Intent(getActivity(),Mj_TodayRemember.class)));
        zhishihuigu.setOnClickListener(view -> startActivity(new Intent(getActivity(),Mj_ReRemember.class)));
        zidingyi.setOnClickListener(view -> startActivity(new Intent(getActivity(),zdykm.class)));
    }
    private void loadAD(){
        // A new interstitial is built on every click and shown as soon as it is received; nothing
        // is kept between clicks.
        final InterstitialAD iad = new InterstitialAD(getActivity(), "YOUR_APP_ID", "YOUR_INTERSTITIAL_POS_ID");
        iad.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onADReceive() {
                iad.show();
            }

            @Override
            public void onNoAD(AdError error){
                Log.i(
                        "AD_DEMO",
                        String.format(
                                "LoadInterstitialAd Fail, error code: %d, error msg: %s",
                                error.getErrorCode(),
                                error.getErrorMsg()));
            }

        });
        iad.loadAD();

    }

    /**
     * Highlights the saved theme in yellow, out of five options numbered 0 to 4. Each option
     * writes its number and asks the home handler to reapply the theme. The remember screens'
     * zhixin treats 4 like 0 and 1.
     */
    private void ThemePopwindow(View v) {
        final SharedPreferences peizhixinxi=getActivity().getSharedPreferences("peizhixinxi",Context.MODE_PRIVATE);
        final int theme=peizhixinxi.getInt("theme",0);
        int color=getResources().getColor(R.color.yellow);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.choose_theme, null);
        TextView theme1=(TextView)view.findViewById(R.id.page_2_theme1);
        TextView theme2=(TextView)view.findViewById(R.id.page_2_theme2);
        TextView theme3=(TextView)view.findViewById(R.id.page_2_theme3);
        TextView theme4=(TextView)view.findViewById(R.id.page_2_theme4);
        TextView theme5=(TextView)view.findViewById(R.id.page_2_theme5);
        switch (theme){
            case 0:theme1.setTextColor(color);break;
            case 1:theme2.setTextColor(color);break;
            case 2:theme3.setTextColor(color);break;
            case 3:theme4.setTextColor(color);break;
            case 4:theme5.setTextColor(color);break;
            default:break;
        }
        theme1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the value is already saved when the handler
                // message is handled.
                et_theme=peizhixinxi.edit();
                et_theme.putInt("theme",0);
                et_theme.commit();
                // Requires setHomeHandler to have been called first; mainHandler is null until
                // then.
                mainHandler.obtainMessage(HomeActivity.MSG_THEME_REPLACE).sendToTarget();
                popupWindow.dismiss();
            }
        });
        theme2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_theme=peizhixinxi.edit();
                et_theme.putInt("theme",1);
                et_theme.commit();
                mainHandler.obtainMessage(HomeActivity.MSG_THEME_REPLACE).sendToTarget();
                popupWindow.dismiss();
            }
        });
        theme3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_theme=peizhixinxi.edit();
                et_theme.putInt("theme",2);
                et_theme.commit();
                mainHandler.obtainMessage(HomeActivity.MSG_THEME_REPLACE).sendToTarget();
                popupWindow.dismiss();
            }
        });
        theme4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_theme=peizhixinxi.edit();
                et_theme.putInt("theme",3);
                et_theme.commit();
                mainHandler.obtainMessage(HomeActivity.MSG_THEME_REPLACE).sendToTarget();
                popupWindow.dismiss();
            }
        });
        theme5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_theme=peizhixinxi.edit();
                et_theme.putInt("theme",4);
                et_theme.commit();
                mainHandler.obtainMessage(HomeActivity.MSG_THEME_REPLACE).sendToTarget();
                popupWindow.dismiss();
            }
        });
        // The click listeners read the popupWindow field only when tapped, and by then this
        // assignment has run.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside close the popup; older platform versions need the drawable for that.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With NO_GRAVITY the offsets are measured from the window's top-left corner: for example,
        // a 60x60 anchor puts the popup at x=260, y=60.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, v.getWidth()+200, v.getHeight());

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public static void setHomeHandler(Handler handler)
    {
        mainHandler=handler;
    }
    @Override
    public void onDestroyView() {
        Log.d("settingFrag","destroyAccView");
        // Releases the ad SDK's banner along with the view, and clears the field so loadBannerAD
        // starts fresh.
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        // The layout field outlives the view hierarchy, so it is removed from its container before
        // a later onCreateView reuses the fragment.
        if(layout != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
