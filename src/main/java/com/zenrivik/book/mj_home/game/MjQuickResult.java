/*
 * Runs a guess-the-answer quiz. Each level shows a question from a raw text resource and a
 * 6-column grid of 24 shuffled character cells, and tapping cells builds the guess in text_key.
 * initView advances the stored level, binds the buttons and calls GetString, which sets DAAN and
 * the shuffled list. initData then turns that list into grid items and initAdapter attaches them
 * with the tap handler, so after every level change these three must run in that order.
 * qiandoPopwindow asks before spending coins through XiugaiXuebi on the answer, a hint or a skip,
 * and after a correct guess it offers the next level.
 */
package com.zenrivik.book.mj_home.game;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.zenrivik.book.Adapter.CaiCengyuAdapter;
import com.zenrivik.book.Adapter.CaiCengyuItem;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.utils.SqlBuild;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

//快速答题
public class MjQuickResult extends BaseActivity {
    private RecyclerView mRecyclerView;
    private ArrayList<CaiCengyuItem> mDataList = null;
    /**
     * Holds the latest popup; the button handlers dismiss through this field, so each new popup
     * replaces the reference to the previous one.
     */
    private PopupWindow popupWindow2;
    private LinearLayout main_layout;
    private TextView text_content;  //标题内容
    private TextView text_key;  //答案内容框
    private Button back, Daan, Tishi, Next;   //关闭当前Activity、答案、提示和下一关
    private TextView title;        //主标题
    /**
     * Counts initView calls; only the first call (num == 1) adds the grid spacing decoration, so
     * repeated level changes do not stack offsets.
     */
    private int num = 0;
    /**
     * The 24 cell strings of the current level; list is a fixed-size view backed by this array, so
     * shuffling list also reorders this array.
     */
    private String TITLE[];
    /**
     * Answer of the current level, compared against text_key and used by the answer and hint
     * actions.
     */
    private String DAAN;
    private List list;          //集合
    private int MovePoit = 0;       //关数
    private SqlBuild sql;
    /**
     * Kept in a field because Picasso holds only a weak reference to a Target; a target held only
     * in a local variable could be collected before the bitmap arrives.
     */
    private Target backgroundTarget;

    private static final String TAG = "MjQuickResult";

    private SQLiteDatabase database;
    public SQLiteDatabase sp;
    public SQLiteDatabase zm;
    public SQLiteDatabase ztl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_result);
        initView();
        zhixin();
        // The grid is filled only while it is visible; when it is GONE, the button handlers show
        // the answer and the hint directly instead of building a grid.
        if (mRecyclerView.getVisibility() != View.GONE) {
            initData();
            initAdapter();
        }
        loadAD();

    }

    private void initView() {
        //控件绑定
        mRecyclerView = (RecyclerView) findViewById(R.id.quick_result_list);
        main_layout = (LinearLayout) findViewById(R.id.activity_quick_result);

        text_content = (TextView) findViewById(R.id.quick_result_txtContent);
        text_key = (TextView) findViewById(R.id.quick_result_txtChengyu);
        back = (Button) findViewById(R.id.main_title_close);
        title = (TextView) findViewById(R.id.main_title_name);
        Daan = (Button) findViewById(R.id.quick_result_btDaan);
        Next = (Button) findViewById(R.id.quick_result_btNext);
        Tishi = (Button) findViewById(R.id.quick_result_btTishi);

        //设置文字关数
        int g = spUtils.getInt("QuickResultGuan", 1);
        // The stored level advances on every initView call, including the first open: a stored 5
        // becomes 6 and is shown as level 6, while a value above 2052 wraps back to 1.
        if (g > 2052) {
            spUtils.putInt("QuickResultGuan", 1);
        } else {
            g += 1;
            spUtils.putInt("QuickResultGuan", g);
        }
        // Read back after writing, so guan is the value just stored; MovePoit then selects the
        // question row in GetString.
        int guan = spUtils.getInt("QuickResultGuan", 1);
        MovePoit = guan;
        title.setText("第" + guan + "关");
        num++;
        //设置点击事件
        //关闭当前页面
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //查看答案
        Daan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the grid hidden the answer is shown at once; otherwise the popup asks the
                // player to spend coins first.
                if (mRecyclerView.getVisibility() == View.GONE) {
                    text_key.setText(DAAN);
                } else {
                    qiandoPopwindow(v, 1);
                }
            }
        });
        //查看提示
        Tishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerView.getVisibility() == View.GONE) {
                    // Shows only the first character of the answer as the hint.
                    char[] chars = DAAN.toCharArray();
                    String c1 = String.valueOf(chars[0]);
                    text_key.setText(c1);
                } else {
                    qiandoPopwindow(v, 2);
                }
            }
        });
        //查看下一个
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next re-runs the full level setup: initView advances the level and reloads the
                // question, then the grid is rebuilt from the new list.
                if (mRecyclerView.getVisibility() == View.GONE) {
                    initView();
                    if (mRecyclerView.getVisibility() != View.GONE) {
                        initData();
                        initAdapter();
                    }
                    text_key.setText("");
                } else {
                    qiandoPopwindow(v, 3);
                }
            }
        });

        //设置一行显示个数
        mRecyclerView.setLayoutManager(new GridLayoutManager(MyApplication.getAppContext(), 6));   //每行显示六个
        //设置间距
        if (num == 1) {
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = 40; //设置间距
                }
            });
        }
        //点击文本清空输入文字
        text_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_key.setText("");
            }
        });
        // Runs last, after MovePoit has been updated, so the question row matches the level number
        // in the title.
        GetString();
    }

    /**
     * Loads the question of level MovePoit from res/raw/quick_result.txt (one "question|answer" a
     * line, taken round when the levels outnumber the lines) and fills the 24 cells with the
     * answer's characters and random ones, shuffled.
     */
    private void GetString() {
        List<String> rows = new ArrayList<>();
        Scanner in = new Scanner(getResources().openRawResource(R.raw.quick_result), "UTF-8");
        while (in.hasNextLine()) {
            rows.add(in.nextLine());
        }
        in.close();
        // split takes a regex, hence the escaped pipe. Levels are 1-based, so level 1 reads row 0,
        // and with 100 rows level 101 wraps back to row 0.
        String[] row = rows.get((MovePoit - 1) % rows.size()).split("\\|");
        text_content.setText(row[0]);
        DAAN = row[1];
        TITLE = new String[4 * 6];
        // Example: a 4-character answer fills cells 0–3 with its characters in order and cells
        // 4–23 with random characters; the shuffle then mixes them.
        for (int i = 0; i < TITLE.length; i++) {
            TITLE[i] = i < DAAN.length() ? String.valueOf(DAAN.charAt(i)) : String.valueOf(getRandomChar());
        }
        // Arrays.asList wraps TITLE without copying, so shuffle reorders TITLE in place, and list
        // cannot grow or shrink.
        list = Arrays.asList(TITLE);
        Collections.shuffle(list);
    }

    //初始化Adapter
    private void initAdapter() {
        // Each call builds a new adapter from the current mDataList and replaces the adapter
        // attached before.
        BaseQuickAdapter<CaiCengyuItem, BaseViewHolder> mAdapter = new CaiCengyuAdapter
                (R.layout.cai_chengyu_item, mDataList);
        mAdapter.openLoadAnimation();      //开启加载动画
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap appends the tapped cell's text to the guess; cells stay in the grid and
                // can be tapped again.
                String str1 = text_key.getText().toString().trim();
                TextView text = (TextView) view.findViewById(R.id.cai_chengyu_list);
                String str2 = text.getText().toString().trim();
                text_key.setText(str1 + str2);
                //判断结果文本内容长度
                if (text_key.getText().toString().trim().length() == DAAN.length()) {
                    if (text_key.getText().toString().trim().
                            equals(DAAN)) {
                        qiandoPopwindow(view, 0);
                        Toast.makeText(MjQuickResult.this, "回答正确！", Toast.LENGTH_SHORT).show();
                    } else {
                        text_key.setText("");
                        Toast.makeText(MjQuickResult.this, "回答错误！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    //初始化数据
    private void initData() {
        //初始化数据集合
        mDataList = new ArrayList<CaiCengyuItem>();
        CaiCengyuItem item;
        // Copies the shuffled order into grid items; TITLE.length equals the size of list because
        // list is backed by TITLE.
        for (int i = 0; i < TITLE.length; i++) {
            item = new CaiCengyuItem();
            item.setTitle(list.get(i).toString());
            mDataList.add(item);
        }
    }

    /**
     * x selects the popup: 0 is success after a correct guess, 1 buys the answer, 2 buys a hint
     * and 3 skips to the next level; the coin amounts passed to XiugaiXuebi match the prices in
     * the prompt texts.
     */
    private void qiandoPopwindow(View view, int x) {
        View parent = LayoutInflater.from(this).inflate(R.layout.pop_game_many_use, null);
        popupWindow2 = new PopupWindow(parent, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a transparent background, so a tap outside the
        // window dismisses it; that is how it closes once both buttons are hidden.
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));      //设置完全透明
        popupWindow2.showAtLocation(view, Gravity.CENTER, 0, 0);

        ImageView image = (ImageView) parent.findViewById(R.id.game_pop_image);
        TextView Content = (TextView) parent.findViewById(R.id.game_pop_content);
        Button ok = (Button) parent.findViewById(R.id.pop_many_use_ok);
        Button no = (Button) parent.findViewById(R.id.pop_many_use_no);          //取消

        TextView tv = (TextView) parent.findViewById(R.id.qiandao_leixin_gushici);

        if (x == 1) {
            Content.setText("花费3个学币获取答案？");
        } else if (x == 2) {
            Content.setText("花费1个学币获取提示？");
        } else if (x == 3) {
            Content.setText("花费2个学币切换到下一关？");
        }
        if (x == 0) {
            image.setVisibility(View.VISIBLE);
            Content.setText("恭喜您，回答正确！学币+2");
            ok.setText("下一关");
            no.setVisibility(View.GONE);

            // Awards 2 coins, then rebuilds the level in the same order as onCreate: initView
            // advances the level and loads the question, and initData and initAdapter refill the
            // grid.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XiugaiXuebi(2, true);
                    initView();
                    initData();
                    initAdapter();
                    text_key.setText("");
                    popupWindow2.dismiss();

                }
            });
        } else if (x == 1) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When XiugaiXuebi returns true, the answer replaces the prompt inside the
                    // popup; otherwise the popup closes. Both buttons are hidden in either case.
                    boolean xuebi = XiugaiXuebi(3, false);
                    if (xuebi) {
                        Content.setText(DAAN);
                    } else {
                        popupWindow2.dismiss();
                    }
                    ok.setVisibility(View.GONE);
                    no.setVisibility(View.GONE);
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow2.dismiss();
                }
            });
        } else if (x == 2) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    char[] chars = DAAN.toCharArray();
                    String c1 = String.valueOf(chars[0]);
                    String c2 = String.valueOf(chars[1]);
                    // Only when XiugaiXuebi returns true does the first character become the whole
                    // guess, replacing anything typed so far; the popup closes either way.
                    boolean xuebi = XiugaiXuebi(1, false);
                    if (xuebi) {
                        text_key.setText(c1);
                    }
                    popupWindow2.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow2.dismiss();
                }
            });
        } else if (x == 3) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断学币是否充足
                    boolean xuebi = XiugaiXuebi(2, false);
                    // The level advances only when the 2-coin call returns true; the popup closes
                    // in both cases.
                    if (xuebi) {
                        initView();
                        initData();
                        initAdapter();
                        text_key.setText("");
                    }
                    popupWindow2.dismiss();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow2.dismiss();
                }
            });
        }

    }

    //产生随机汉字
    private static char getRandomChar() {
        // Builds a two-byte GBK sequence with a first byte in 176–214 and a second byte in
        // 161–253, decodes it and returns the first char of the result.
        Random rand = new Random();
        int highPos, lowPos;
        highPos = (176 + Math.abs(rand.nextInt(39)));
        lowPos = (161 + Math.abs(rand.nextInt(93)));

        byte[] bt = {(byte) highPos, (byte) lowPos};
        String str = "";
        try {
            str = new String(bt, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            System.out.printf("随机生成汉字错误");
        }
        return str.charAt(0);

    }

    private void loadAD() {
        ImageView quxiao = (ImageView) findViewById(R.id.main_tltle_ImageView_ad);
        quxiao.setVisibility(View.VISIBLE);
        // Each tap on the ad icon credits 1 coin at once, whether or not an ad loads; the
        // interstitial is shown only after onADReceive fires, and a failure is only logged.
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

    private void zhixin() {
        // Loads the background image with both caches skipped, so it is decoded afresh on each
        // open, and applies it to the root layout; a failed load leaves the background unchanged.
        Picasso.with(getApplicationContext())
                .load(R.drawable.pick_jianjie_successful)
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

    /**
     * Decodes a raw resource as ARGB_8888 with the purgeable and input-shareable options set; the
     * stream is closed in finally whether decoding returns or throws, and a close error is only
     * printed.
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
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
