/*
 * Shows a scrollable list of tongue twisters read from a raw text resource; tapping one opens nrxs
 * with the entry's title, its text and its category line. onCreate binds the views and the list
 * layout in initView, builds mDataList in initData and only then hands the list to the adapter in
 * initAdapter. zhixin sets a background chosen by the stored theme, and loadAD wires the ad icon.
 */
package com.zenrivik.book.mj_home.game;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zenrivik.book.Adapter.RaoKoulinAdapter;
import com.zenrivik.book.Adapter.RaoKoulinItem;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.utils.SqlBuild;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

public class MjRaoKouling extends BaseActivity {
    private static final String TAG = "MjRaoKouling";

    private SQLiteDatabase database;
    private SqlBuild sql;

    private final String DATABASE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/qsdxb";
    private final String DATABASE_FILENAME_MOTTO = "motto";

    RecyclerView mRecyclerView;
    private ArrayList<RaoKoulinItem> mDataList = null;
    Button back;
    TextView title;
    LinearLayout main_layout;
    /**
     * Kept in a field because Picasso holds only a weak reference to a Target, which could
     * otherwise be collected before the image loads.
     */
    private Target backgroundTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rao_kouling);
        initView();
        // Must run before initAdapter, which passes mDataList to the adapter.
        initData();
        initAdapter();
        zhixin();
        loadAD();

    }

    private void initView() {
        //绑定控件
        mRecyclerView = (RecyclerView) findViewById(R.id.RaoKoulin_list);
        main_layout = (LinearLayout) findViewById(R.id.activity_rao_kouling);

        back = (Button) findViewById(R.id.main_title_close);        //返回上一级
        title = (TextView) findViewById(R.id.main_title_name);      //主标题
        title.setText("绕口令大全");
        //设置控件点击事件
        //返回上一级
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置布局样式
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext()));
        //设置间距
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 40; //设置间距
            }
        });
    }

    //初始化Adapter
    private void initAdapter() {

        BaseQuickAdapter<RaoKoulinItem, BaseViewHolder> mAdapter = new RaoKoulinAdapter
                (R.layout.rao_kou_ling_item, mDataList);
        mAdapter.openLoadAnimation();      //开启加载动画
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //获取对应控件中的数据
                TextView title1 = (TextView) view.findViewById(R.id.raokoulin_item_title);
                TextView kemu1 = (TextView) view.findViewById(R.id.raokoulin_item_kemu);
                TextView content1 = (TextView) view.findViewById(R.id.raokoulin_item_content);

                // The values are read back from the tapped row's views, not looked up in mDataList
                // by position.
                String str1 = title1.getText().toString();
                String str2 = kemu1.getText().toString();
                String str3 = content1.getText().toString();
                // Adds a <br> tag after every full-width comma, period and semicolon, so "A，B。"
                // becomes "A，<br>B。<br>"; the title and category are passed unchanged.
                str3 = str3.replace("，", "，<br>");
                str3 = str3.replace("。", "。<br>");
                str3 = str3.replace("；", "；<br>");


                //跳转到详情界面
                Intent detail1 = new Intent();
                detail1.setClass(MjRaoKouling.this, nrxs.class);
                Bundle bun = new Bundle();
                bun.putString("title", str1);
                bun.putString("text", str3);
                bun.putString("book", str2);
                // buchong always carries the same fixed text for every entry.
                bun.putString("buchong", "无补充");
                detail1.putExtras(bun);
                startActivity(detail1);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    //主题背景
    private void zhixin() {
        // Picks the background from the stored theme: 0, 1 and any value not listed keep the
        // default image, while 2 and 3 each select their own image.
        SharedPreferences peizhixinxi = getSharedPreferences("peizhixinxi", MODE_PRIVATE);
        int theme = peizhixinxi.getInt("theme", 0);
        int img = R.drawable.pick_jianjie_successful;                //默认背景图片
        switch (theme) {
            case 0:
            case 1:
                img = R.drawable.pick_jianjie_successful;
                break;
            case 2:
                img = R.drawable.pick_background_yishuhanmei;
                break;
            case 3:
                img = R.drawable.day_theme_bg;
                break;
        }
        // Both caches are skipped, so the image is decoded on every load; a failed load leaves the
        // background unchanged.
        Picasso.with(getApplicationContext())
                .load(img)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(backgroundTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // setBackground exists from API 16 on; older versions fall back to
                        // setBackgroundDrawable.
                        if (android.os.Build.VERSION.SDK_INT > 15) {
                            main_layout.setBackground(new BitmapDrawable(getApplicationContext().getResources(), bitmap));
                        } else {
                            main_layout.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), bitmap));
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });

    }

    //初始化数据
    private void initData() {
        // The tongue twisters ship in res/raw/raokouling.txt, one "title|text" a line.
        mDataList = new ArrayList<>();
        Scanner in = new Scanner(getResources().openRawResource(R.raw.raokouling), "UTF-8");
        while (in.hasNextLine()) {
            // The split limit of 2 keeps any later pipes inside the text: "a|b|c" gives the title
            // "a" and the text "b|c".
            String[] row = in.nextLine().split("\\|", 2);
            mDataList.add(new RaoKoulinItem(row[0], row[1]));
        }
        in.close();
    }

    /**
     * Decodes a raw resource as ARGB_8888 with the purgeable and input-shareable options; the
     * stream is closed in finally, and a close error is logged as a warning.
     */
    public Bitmap readBitmap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.w(TAG, e);
            }
        }
    }

    private void loadAD() {
        ImageView quxiao = (ImageView) findViewById(R.id.main_tltle_ImageView_ad);
        quxiao.setVisibility(View.VISIBLE);
        // Each tap credits 1 coin at once, before any ad result; the interstitial is shown only
        // after onADReceive fires, and a failure to load is only logged.
        quxiao.setOnClickListener(v->{
            XiugaiXuebi(1, true);
            Toast.makeText(MyApplication.getAppContext(), "学币+1", Toast.LENGTH_SHORT).show();
            InterstitialAD iad = new InterstitialAD(this, "YOUR_APP_ID", "YOUR_POS_ID");
            iad.setADListener(new AbstractInterstitialADListener() {
                @Override
                public void onNoAD(AdError error) {
                    Log.i("AD_DEMO", String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s",
                            error.getErrorCode(), error.getErrorMsg()));
                }

                @Override
                public void onADReceive() {
                    iad.show();
                }
            });
            iad.loadAD();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
