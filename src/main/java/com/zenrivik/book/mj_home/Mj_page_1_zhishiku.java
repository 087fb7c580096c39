/*
 * Runs the home knowledge-library screen: a search box over three dictionaries opened from raw
 * resources (words, idioms, poems), a daily sign-in button that records a QiandaoDay row and adds
 * coins, nine subject buttons that open subject screens once storage permission is granted, and a
 * shortcut to the screen named in preferences. onCreateView inflates the layout once, binds the
 * views, may show a rating prompt, then starts the permission checks. Only the storage grant calls
 * main(), which opens the database for the static search_num and attaches the text watcher and the
 * click listeners. afterTextChanged builds a suggestion cursor, DictionaryAdapter turns each row
 * into one line of text, and the item click listener splits that text again to look up details and
 * open nrxs. Databases and cursors stay open until onDestroy, which closes them and unregisters
 * from EventBus.
 */
package com.zenrivik.book.mj_home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.kongqw.permissionslibrary.PermissionsManager;
import com.zenrivik.book.HomeActivity;
import com.zenrivik.book.Litepal.QiandaoDay;
import com.zenrivik.book.Litepal.WordTask;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.dlkm;
import com.zenrivik.book.event.EventBoolen;
import com.zenrivik.book.event.EventInt;
import com.zenrivik.book.hxkm;
import com.zenrivik.book.lskm;
import com.zenrivik.book.mj_service.FolatService;
import com.zenrivik.book.nrxs;
import com.zenrivik.book.swkm;
import com.zenrivik.book.sxkm;
import com.zenrivik.book.utils.GetDateUtil;
import com.zenrivik.book.utils.MarketUtils;
import com.zenrivik.book.utils.OftenUseDialog;
import com.zenrivik.book.utils.UIUtil;
import com.zenrivik.book.wlkm;
import com.zenrivik.book.ywkm;
import com.zenrivik.book.yyku;
import com.zenrivik.book.zzkm;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class Mj_page_1_zhishiku extends BaseFragment implements TextWatcher {

    GetDateUtil getdate = new GetDateUtil();  //时间
    private LinearLayout layout_background;
    private ImageView search_leixin;    // 搜索的种类选择
    private AutoCompleteTextView searchWord;     // 搜索框
    private TextView qiandao;      // 签到按钮
    private TextView qiandao_tip;      // 签到提示
    private TextView yuwen;    // 语文
    private TextView shuxue;   // 数学
    private TextView yingyu;   // 英语
    private TextView wuli;     // 物理
    private TextView huaxue;   // 化学
    private TextView shengwu;  // 生物
    private TextView zhengzhi; // 政治
    private TextView lishi;    // 历史
    private TextView dili;     // 地理
    private TextView shangchidakai;       // 上次打开的文字
    private ImageView img_before_open;      // 图片
    private ImageView img_qiaodao_seting;     // 签到规则设置
    private TextView tv_before_open;
    private LinearLayout before_open;

    private View layout;
    private PermissionsManager mPermissionsManager;
    private SharedPreferences.Editor et_sp;
    private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qsdxb";
    private SQLiteDatabase database;
    /**
     * Databases replaced by a later call to main(); they are kept here and closed together in
     * onDestroy.
     */
    private List<SQLiteDatabase> oldDatabases = new ArrayList<>();
    PopupWindow popupWindow1;
    PopupWindow popupWindow2;
    /**
     * Latest suggestion cursor from afterTextChanged; its old value is compared with the new one
     * to decide whether the new cursor is recorded in cursors.
     */
    Cursor cursor;
    private List<Cursor> cursors = new ArrayList<>();
    private int num;
    /**
     * Static, so every instance and DictionaryAdapter read one shared value. It is reloaded from
     * the "page1_search" preference in onCreateView and in xinxi().
     */
    private static int search_num;
    private String before_activity;
    /**
     * Static, so once set the rating prompt stays hidden for every later onCreateView in the same
     * process, even while give_admire is still false.
     */
    private static Boolean goodSad = false;
    private static Handler NotificationServiceHandler;

    private final int DANCI_NUM = 3826;
    private final int CHENGYU_NUM = 30847;
    private final int GUSHICI_NUM = 65530;

    private Dialog GoodSad;
    private OftenUseDialog oftenDailog;

    private static final String TAG = "Mj_page_1_zhishiku";
    private final String Taday = GetDateUtil.getDateFormat();
    /**
     * The storage pair checked under REQUEST_CODE; its grant is what leads to main().
     */
    private final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The two request codes are the keys the PermissionsManager callbacks switch on.
     */
    private final int REQUEST_CODE = 0;
    private final int REQUEST_CODE_WINDOW = 1;
    PopupWindow pop_qiandaoSeting;
    TextView warning;
    /**
     * Opens the system screen where the user allows drawing over other apps, for a result under
     * request code 10. The two flags start that screen in its own task and keep it out of the
     * recents list.
     */
    public void warning(TextView warning){
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(intent, 10);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the view is created again; onDestroyView
        // detaches it from its old parent so it can be returned here a second time.
        if (layout == null) {
            layout = inflater.inflate(R.layout.page_1_book, null);
        }
        ButterKnife.bind(this, layout);
        // Read before main() can run, because main() picks the database by this value.
        search_num = spUtils.getInt("page1_search");
        shengming();  // 声明
        // Counts the days stored as signed (zhuangtai = 1).
        List<QiandaoDay> dayList = DataSupport.where("zhuangtai = ?", "1").find(QiandaoDay.class);
        boolean give_admire = spUtils.getBoolean("give_admire", false);
        // The rating prompt appears only when exactly two signed days exist, the user has not
        // accepted it, and it has not shown in this process. At three or more signed days this
        // test never passes again.
        if (dayList.size()==2&&give_admire==false&&goodSad==false){
            if (oftenDailog == null) {
                oftenDailog = new OftenUseDialog();
            }
            GoodSad = oftenDailog.promptDialog(getActivity(),true,"给个好评","觉得这应用不错？给个五星好评吧！\n★★★★★\n五星好评奖励：50学币");
            if (goodSad==false){
                GoodSad.show();
                goodSad = true;
            }
            oftenDailog.setOnOkButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On OK the store page opens and 50 coins are credited in the same step.
                    // give_admire then stays true, so the prompt never shows again.
                    MarketUtils.launchAppDetail(getActivity(),"com.zenrivik.book","");
                    spUtils.putBoolean("give_admire",true);
                    spUtils.putInt("XueBi",spUtils.getInt("XueBi",0)+50);
                    GoodSad.cancel();
                }
            });
            oftenDailog.setOnNoButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodSad.cancel();
                }
            });
        }
        // Sets up the sign-in button and the last-opened shortcut before any permission result
        // arrives.
        xinxi();  // 信息
        // Routes results by request code. A storage grant runs main(), the only place the search
        // database is opened. An overlay grant may start the floating service.
        mPermissionsManager = new PermissionsManager(getActivity()) {
            @Override
            public void authorized(int requestCode) {
                switch (requestCode) {
                    case REQUEST_CODE :
                       main();
                        break;
                    case REQUEST_CODE_WINDOW :
                        // xfc_sw defaults to true, so the service starts unless that switch was
                        // turned off. It starts only when studydata holds at least one row of type
                        // 1 with remember 0.
                        Boolean xfc_sw = spUtils.getBoolean("xfc_sw", true);
                        if (xfc_sw && !FolatService.isRuning){
                            Cursor cursor = DataSupport.findBySQL("select * from studydata where type = ? and remember = ?", "1", "0");
                            if (cursor.getCount() != 0) {
                                HomeActivity.safeStartService(getActivity(), new Intent(getActivity(), FolatService.class));
                            }
                            cursor.close();
                        }
                        break;
                }
            }

            @Override
            public void noAuthorization(int requestCode, String[] lackPermissions) {
                // A denial under either request code shows the same permission dialog.
                Mj_page_1_zhishiku.this.showPermissionDialog();
            }

            @Override
            public void ignore(int requestCode) {
                // An ignored request is handled as a grant, so main() still runs and the database
                // still opens.
                authorized(requestCode);
            }
        };


        // Both checks start here. Until the storage callback runs main(), the search box has no
        // watcher and shows no suggestions.
        mPermissionsManager.checkPermissions(REQUEST_CODE, PERMISSIONS);
        mPermissionsManager.checkPermissions(REQUEST_CODE_WINDOW, Manifest.permission.SYSTEM_ALERT_WINDOW);
        // Guarded because onCreateView runs again each time the view is recreated, while the
        // registration lasts until onDestroy.
        if(!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        return layout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to the manager, which answers through authorized() or
        // noAuthorization() above.
        mPermissionsManager.recheckPermissions(requestCode, permissions, grantResults);
    }

    /**
     * Looks up each view in the cached layout; it runs on every onCreateView so the fields point
     * at the current layout. The sign-in settings icon is hidden here, so its empty click listener
     * in main() can't be reached by a tap.
     */
    private void shengming() {
        layout_background = layout.findViewById(R.id.page_1_layout);
        search_leixin = layout.findViewById(R.id.page_1_search_leixin);
        searchWord = layout.findViewById(R.id.page_1_searchWord);
        qiandao = layout.findViewById(R.id.page_1_qiandao);
        qiandao_tip = layout.findViewById(R.id.page_1_qiandaotip);
        yuwen = layout.findViewById(R.id.page_1_yuwen);    // 语文
        shuxue = layout.findViewById(R.id.page_1_shuxue);   // 数学
        yingyu = layout.findViewById(R.id.page_1_yingyu);   // 英语
        wuli = layout.findViewById(R.id.page_1_wuli);     // 物理
        huaxue = layout.findViewById(R.id.page_1_huaxue);   // 化学
        shengwu = layout.findViewById(R.id.page_1_shengwu);  // 生物
        zhengzhi = layout.findViewById(R.id.page_1_zhengzhi); // 政治
        lishi = layout.findViewById(R.id.page_1_lishi);    // 历史
        dili = layout.findViewById(R.id.page_1_dili);     // 地理
        img_before_open = layout.findViewById(R.id.page_1_img_before_open);      // 图片
        img_qiaodao_seting = layout.findViewById(R.id.page_1_qiandaoSeting);
        img_qiaodao_seting.setVisibility(View.GONE);
        tv_before_open = layout.findViewById(R.id.page1_shangcidakai);       // 上次打开的文字
        before_open = layout.findViewById(R.id.page_2_left_img);
    }

    /**
     * Refreshes the sign-in button and the last-opened shortcut from stored state, and reloads
     * search_num from preferences. That reload is why the search-type handlers call this before
     * main().
     */
    private void xinxi() {
        oftenDailog = new OftenUseDialog();
        search_num = spUtils.getInt("page1_search", 0);
        List<QiandaoDay> list = DataSupport.where("zhuangtai = ?", "1").find(QiandaoDay.class);
        // Today's sign-in row, if one exists.
        List<QiandaoDay> list1 = DataSupport.where("date = ?", GetDateUtil.getDateFormat()).find(QiandaoDay.class);
        // A row for today means the day is already handled. The button looks signed only when that
        // row's zhuangtai is true, and in either case a tap does nothing.
        if (list1.size() > 0) {
            boolean zhuangtai = list1.get(0).getZhuangtai();
            if (zhuangtai) {
                qiandao.setText("已签到");
                qiandao.setBackgroundResource(R.drawable.sub_circle_high_light);
            }
            // Replaces any listener set by an earlier call, since xinxi() runs again on events and
            // on type changes.
            qiandao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // No row for today: the button is reset to its unsigned look and made active.
            qiandao.setText("签到");
            qiandao.setBackgroundResource(R.drawable.sub_circle_bg);
            qiandao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves today's QiandaoDay first, so a later xinxi() finds it and keeps the
                    // button inert.
                    XuebiDengji();
                    qiandao.setText("已签到");
                    qiandao.setOnClickListener(null); // a signed day's tap does nothing, as xinxi() sets it
                    // Taken before the thread starts, because getActivity() returns null once the
                    // fragment is detached. The toast is posted through this reference.
                    final Activity activity = getActivity();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Calls randomAdd once per stored WordTask with its subject. This runs
                            // off the main thread because it reads every task from the database.
                            List<WordTask> all = DataSupport.findAll(WordTask.class);
                            for (WordTask wordTask : all) {
                                randomAdd(wordTask.getKemu());
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyApplication.getAppContext(), "计划任务添加成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }).start();
                    // Posted at once on the UI thread while the task thread may still be running,
                    // so the coin toast can appear before the plan-task toast.
                    EventBus.getDefault().post(new EventInt(10));
                    UIUtil.showToast(MyApplication.getAppContext(), "签到成功！学币+10");
                    qiandao.setBackgroundResource(R.drawable.sub_circle_high_light);
                }
            });
        }

        // Holds the last-opened screen. The defaults point at the high-school English vocabulary
        // screen, and the stored activity name must be a full class name because before_open loads
        // it with Class.forName.
        SharedPreferences peizhixinxi = getActivity().getSharedPreferences("peizhixinxi", Context.MODE_PRIVATE);
        // 查找数据
        int before_open_icon = peizhixinxi.getInt("before_open_icon", R.drawable.gzyy);
        String before_open_name = peizhixinxi.getString("before_open_name", "高中英语词汇");
        String before_open_activity = peizhixinxi.getString("before_open_activity", "com.zenrivik.book.mj_yingyu.Mj_Gzyy");
        // 设置数据
        img_before_open.setImageResource(before_open_icon);
        tv_before_open.setText(before_open_name);
        before_activity = before_open_activity;
    }
    /**
     * Opens the database for the current search type and wires the search box, the type picker,
     * the subject buttons and the last-opened shortcut. It runs after the storage grant and again
     * after each type choice, which sets every listener on the same views again.
     */
    private void main() {
        // The values are 0 for words, 1 for idioms and 2 for poems. Any other value opens the word
        // database but leaves the hint unchanged. The click and text handlers have no default
        // case, so they do nothing for such a value.
        // The box may still filter with a cursor on the previous database, so it is closed in
        // onDestroy.
        if (database != null) {
            oldDatabases.add(database);
        }
        switch (search_num) {
            case 0:
                // 单词搜索
                search_leixin.setImageResource(R.drawable.gzyy);
                searchWord.setHint("请输入要搜索的单词或词语");
                database = openDatabase(R.raw.gz3500, "gz3500");
                break;
            case 1:
                // 成语搜索
                search_leixin.setImageResource(R.drawable.chengyu);
                searchWord.setHint("请输入要搜索的成语");
                database = openDatabase(R.raw.cycd, "cycd");
                break;
            case 2:
                // 古诗词搜索
                search_leixin.setImageResource(R.drawable.yuwen_gushi);
                searchWord.setHint("请输入要搜索的古诗词");
                database = openDatabase(R.raw.poem, "poem");
                break;
            default:
                search_leixin.setImageResource(R.drawable.gzyy);
                database = openDatabase(R.raw.gz3500, "gz3500");
                break;
        }
        // Attached only after database has been assigned above, so afterTextChanged always has a
        // database to query.
        searchWord.addTextChangedListener(this);
        searchWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row text has the form built by DictionaryAdapter.setView: key--tip, where
                // for poems the key is id;title. Example: "apple--n. 苹果" gives x1 "apple" and y1
                // "n. 苹果".
                String trim = ((TextView) view).getText().toString().trim();
                String[] split1 = trim.split("--");
                String x1 = split1[0];
                String y1 = split1[1];

                String[] xn = new String[0];
                // x1 counts as one English word only when it has neither a space nor a comma.
                // "apple" gives one part in each split. "n. 苹果" splits in two on the space, and
                // then xn stays empty. "苹果,果实" splits in two on the comma.
                String[] split = x1.split(" ");
                if (split.length == 1){
                    xn  = split[0].split(",");
                }
                Log.e(TAG, "onItemClick: "+split.length + x1);
                switch (search_num) {
                    case 0:
                        // title单词 soundmark音标 meaning词语
                        String wory = "", note, soundmal = "无英标";
                        // Word branch: the three columns are fetched by exact word. A meaning with
                        // no space and no comma also lands here, and then shows "未找到该单词.".
                        if (split.length <=1 && xn.length<=1) {
                            Cursor cursor = database.rawQuery("select meaning from word where word=?", new String[]{x1});
                            Cursor cursor1 = database.rawQuery("select soundmark from word where word=?", new String[]{x1});
                            Cursor cursor2 = database.rawQuery("select note from word where word=?", new String[]{x1});

                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                // Meanings are stored with a literal backslash-n pair, which is
                                // turned into a real line break for display.
                                wory = cursor.getString(cursor.getColumnIndex("meaning")).replace("\\n", "\n");
                            } else wory = "未找到该单词.";
                            if (cursor1.getCount() > 0) {
                                cursor1.moveToFirst();
                                soundmal = cursor1.getString(cursor1.getColumnIndex("soundmark"));
                            }
                            if (cursor2.getCount() > 0) {
                                cursor2.moveToFirst();
                                note = cursor2.getString(cursor2.getColumnIndex("note"));
                            } else {
                                note = "no";
                            }
                            cursor1.close();
                            cursor2.close();
                            cursor.close();

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), nrxs.class);
                            Bundle bundle = new Bundle();
                            // nrxs receives four strings: title, text, book and buchong. With no
                            // soundmark row the title reads, for example, "apple\t[无英标]", and with
                            // no note row buchong is "no\t".
                            bundle.putString("title", x1 + "\t[" + soundmal + "]");
                            bundle.putString("text", wory);
                            bundle.putString("book", "单词");
                            bundle.putString("buchong", note + "\t");
                            // Clearing the box fires afterTextChanged with empty text, which
                            // refills the suggestions.
                            searchWord.setText("");
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else {
                            // Meaning branch: the lookup matches the exact meaning text and uses
                            // the first row. The English word becomes the title and the meaning
                            // stays as the text.
                            Cursor cursor = database.rawQuery("select word from word where meaning=?", new String[]{x1});
                            Cursor cursor1 = database.rawQuery("select soundmark from word where meaning=?", new String[]{x1});
                            Cursor cursor2 = database.rawQuery("select note from word where meaning=?", new String[]{x1});

                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                wory = cursor.getString(cursor.getColumnIndex("word")).replace("\\n", "\n");
                            } else wory = "未找到该单词。";
                            if (cursor1.getCount() > 0) {
                                cursor1.moveToFirst();
                                soundmal = cursor1.getString(cursor1.getColumnIndex("soundmark"));
                            }
                            if (cursor2.getCount() > 0) {
                                cursor2.moveToFirst();
                                note = cursor2.getString(cursor2.getColumnIndex("note"));
                            } else {
                                note = "no";
                            }
                            cursor1.close();
                            cursor2.close();
                            cursor.close();

                            Intent intent = new Intent();
                            intent.setClass(getActivity(), nrxs.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("text", x1);
                            bundle.putString("title", wory + "\t[" + soundmal + "]");
                            bundle.putString("book", "单词");
                            bundle.putString("buchong", note + "\t");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            searchWord.setText("");
                        }
                        break;
                    case 1:
                        // Idiom lookup by exact title, one query per column. Missing synonym or
                        // antonym rows keep the default "没有啊".
                        Cursor cursor = database.rawQuery("select content from cihai where title=?", new String[]{x1});
                        Cursor cursor1 = database.rawQuery("select example from cihai where title=?", new String[]{x1});
                        Cursor cursor2 = database.rawQuery("select jinyici from cihai where title=?", new String[]{x1});
                        Cursor cursor3 = database.rawQuery("select fanyici from cihai where title=?", new String[]{x1});
                        String cy = "", lz = "", jyc = "没有啊", fyc = "没有啊";
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            cy = cursor.getString(cursor.getColumnIndex("content"));
                        } else cy = "未找到该成语.";
                        if (cursor1.getCount() > 0) {
                            cursor1.moveToFirst();
                            lz = cursor1.getString(cursor1.getColumnIndex("example"));
                        }
                        if (cursor2.getCount() > 0) {
                            cursor2.moveToFirst();
                            jyc = cursor2.getString(cursor2.getColumnIndex("jinyici"));
                        }
                        if (cursor3.getCount() > 0) {
                            cursor3.moveToFirst();
                            fyc = cursor3.getString(cursor3.getColumnIndex("fanyici"));
                        }
                        cursor.close();
                        cursor1.close();
                        cursor2.close();
                        cursor3.close();

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), nrxs.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", x1);
                        // Example: with synonyms A and antonyms B the text is "近义词:A\t反义词:B<br>"
                        // followed by the content; the example sentence goes to buchong after its
                        // own heading.
                        bundle.putString("text", "近义词:" + jyc + "\t反义词:" + fyc + "<br>" + cy);
                        bundle.putString("book", "语文");
                        bundle.putString("buchong", "【例句】" + "<br>" + lz);
                        searchWord.setText("");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 2:
                        // _id编号 chaodai朝代 zuozhe作者 zhaiyao简介  yuanwen正文
                        String idx = x1.split(";")[0];
                        String key_gz = x1.split(";")[1];
                        String chaodai = "", yuanwen = "", zuozhe = "", zhaiyao;
                        Cursor cursor4 = database.rawQuery("select _id,zuozhe,chaodai,zhaiyao,yuanwen from poem where _id=?", new String[]{idx});

                        if (cursor4.getCount() > 0) {
                            // The loop stops at the first row whose trimmed author equals y1.
                            // Otherwise the fields keep the values of the last row read.
                            while (cursor4.moveToNext()) {
                                zuozhe = cursor4.getString(cursor4.getColumnIndex("zuozhe")).trim();
                                yuanwen = cursor4.getString(cursor4.getColumnIndex("yuanwen"));
                                // Adds a break after each full stop, so "A。B。" becomes
                                // "A。<br>B。<br>".
                                yuanwen = yuanwen.replace("。", "。<br>");
                                zhaiyao = cursor4.getString(cursor4.getColumnIndex("zhaiyao"));
                                chaodai = cursor4.getString(cursor4.getColumnIndex("chaodai"));
                                if (zuozhe.equals(y1)){
                                    break;
                                }
                            }
                        }
                        cursor4.close();

                        // An empty text falls back to the poem id. Otherwise the text is prefixed
                        // with era and author, e.g. era X and author Y give "\t\t\tX/Y<br>" before
                        // the poem.
                        if (!TextUtils.isEmpty(yuanwen)) {
                            if (!yuanwen.equals("")) {
                                yuanwen = "\t\t\t" + chaodai + "/" + zuozhe + "<br>" + yuanwen;
                            } else {
                                yuanwen = idx;
                            }
                        } else {
                            yuanwen = idx;
                        }

                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), nrxs.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("title", key_gz);
                        bundle2.putString("text", yuanwen);
                        bundle2.putString("book", "语文");
                        bundle2.putString("buchong", "无补充");
                        intent2.putExtras(bundle2);
                        searchWord.setText("");
                        startActivity(intent2);

                        break;
                }
            }
        });

        // Opens a small picker for the three search types next to the type icon.
        search_leixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示控件代码（见如下）
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View contentView = inflater.inflate(R.layout.search_leixin, null);
                final TextView change_login = contentView.findViewById(R.id.search_leixin_danci);
                final TextView find_Password = contentView.findViewById(R.id.search_leixin_chengyu);
                final TextView reliseContent = contentView.findViewById(R.id.search_leixin_gushici);
                change_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 单词搜索
                        search_leixin.setImageResource(R.drawable.gzyy);
                        // Saves the choice first; xinxi() then reloads search_num from it and
                        // main() opens the matching database. With main() before xinxi() the old
                        // type's database would open.
                        spUtils.putInt("page1_search", 0);
                        xinxi();
                        main();
                        popupWindow1.dismiss();
                    }
                });
                find_Password.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 成语搜索
                        search_leixin.setImageResource(R.drawable.chengyu);
                        spUtils.putInt("page1_search", 1);
                        xinxi();
                        main();
                        popupWindow1.dismiss();
                    }
                });
                reliseContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 古诗词搜索
                        search_leixin.setImageResource(R.drawable.yuwen_gushi);
                        spUtils.putInt("page1_search", 2);
                        xinxi();
                        main();
                        popupWindow1.dismiss();
                    }
                });

                // Focusable and outside-touchable with a non-null background, so the picker closes
                // on a tap outside it or on back.
                popupWindow1 = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow1.setFocusable(true);
                popupWindow1.setOutsideTouchable(true);
                popupWindow1.setBackgroundDrawable(new BitmapDrawable());
                // The gravity is NO_GRAVITY, so x and y are offsets from the window origin derived from the
                // anchor size. Example: for a 200px-wide, 50px-high icon, x is 0 and y is 160.
                popupWindow1.showAtLocation(v, Gravity.NO_GRAVITY, (v.getWidth() / 2 - 100), v.getHeight() + 110);
            }
        });
        // Each subject button asks for the storage group through XXPermissions on every tap. A
        // grant opens that subject's screen; a denial only shows the toast.
        yuwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                XXPermissions.with(getActivity())
                        .permission(com.hjq.permissions.Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {

                                ywkm.start(getActivity(), 0);
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                com.hjq.toast.ToastUtils.show("储存权限仅用于存放学习资料，请先授予权限");
                            }
                        });
            }
        });
        shuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.with(getActivity())
                        .permission(com.hjq.permissions.Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                Intent intent = new Intent(getActivity(), sxkm.class);
                                startActivity(intent);
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                com.hjq.toast.ToastUtils.show("储存权限仅用于存放学习资料，请先授予权限");
                            }
                        });
            }
        });
        yingyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.with(getActivity())
                        .permission(com.hjq.permissions.Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                Intent intent = new Intent(getActivity(), yyku.class);
                                startActivity(intent);
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                com.hjq.toast.ToastUtils.show("储存权限仅用于存放学习资料，请先授予权限");
                            }
                        });

            }
        });
        wuli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.with(getActivity())
                        .permission(com.hjq.permissions.Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                Intent intent = new Intent(getActivity(), wlkm.class);
                                startActivity(intent);
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                com.hjq.toast.ToastUtils.show("储存权限仅用于存放学习资料，请先授予权限");
                            }
                        });
            }
        });
        huaxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.with(getActivity())
                        .permission(com.hjq.permissions.Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                Intent intent = new Intent(getActivity(), hxkm.class);
                                startActivity(intent);
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                com.hjq.toast.ToastUtils.show("储存权限仅用于存放学习资料，请先授予权限");
                            }
                        });
            }
        });
        shengwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                XXPermissions.with(getActivity())
                        .permission(com.hjq.permissions.Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                Intent intent = new Intent(getActivity(), swkm.class);
                                startActivity(intent);
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                com.hjq.toast.ToastUtils.show("储存权限仅用于存放学习资料，请先授予权限");
                            }
                        });

            }
        });
        zhengzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                XXPermissions.with(getActivity())
                        .permission(com.hjq.permissions.Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                Intent intent = new Intent(getActivity(), zzkm.class);
                                startActivity(intent);
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                com.hjq.toast.ToastUtils.show("储存权限仅用于存放学习资料，请先授予权限");
                            }
                        });

            }
        });
        lishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                XXPermissions.with(getActivity())
                        .permission(com.hjq.permissions.Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                Intent intent = new Intent(getActivity(), lskm.class);
                                startActivity(intent);
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                com.hjq.toast.ToastUtils.show("储存权限仅用于存放学习资料，请先授予权限");
                            }
                        });

            }
        });
        dili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                XXPermissions.with(getActivity())
                        .permission(com.hjq.permissions.Permission.Group.STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                Intent intent = new Intent(getActivity(), dlkm.class);
                                startActivity(intent);
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                com.hjq.toast.ToastUtils.show("储存权限仅用于存放学习资料，请先授予权限");
                            }
                        });

            }
        });
        // before_activity holds a class name from preferences. A name that doesn't resolve only
        // prints the stack trace, so the tap does nothing.
        before_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), Class.forName(before_activity));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        img_qiaodao_seting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Background task whose doInBackground returns null at once; each instance allocates a
     * 640-byte buffer.
     */
    class RecordAudio extends AsyncTask<Void, Integer, Void> {

        private byte bts[] = new byte[640];

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }
    /**
     * Counts today's studydata rows with remember = 1. The cursor is closed before returning, so
     * only the count leaves the method.
     */
    private int QiandaoPanDuan() {
        Cursor cursor = DataSupport.findBySQL("select * from studydata where date = ? and remember = ?", "" + GetDateUtil.getDateFormat(), "1");
        int num1 = cursor.getCount();
        cursor.close();
        return num1;
    }
    /**
     * Records today as signed with empty content, then adds 10 coins by reading and rewriting
     * "XueBi": a total of 40 becomes 50.
     */
    private void XuebiDengji() {
        // 学币数量改变
        QiandaoDay qiandaoDay = new QiandaoDay();
        qiandaoDay.setDate(GetDateUtil.getDateFormat());
        qiandaoDay.setZhuangtai(true);
        qiandaoDay.setContent("");
        qiandaoDay.save();
        spUtils.putInt("XueBi", spUtils.getInt("XueBi", 0) + 10);
    }

    /**
     * Adds 5 coins the same way and shows a long toast.
     */
    private void QiandaoXuebi() {
        spUtils.putInt("XueBi", spUtils.getInt("XueBi", 0) + 5);
        Toast.makeText(getActivity(), "签到开始，学币+5", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows each suggestion row as a single TextView line and gives the box the text to insert for
     * a chosen row. Its line format is what the item click listener in main() splits, so the two
     * must change together.
     */
    public class DictionaryAdapter extends CursorAdapter {

        private LayoutInflater layoutInflater;

        public DictionaryAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public CharSequence convertToString(Cursor cursor) {
            // The _id column is what the box takes when a suggestion is chosen: the word, the
            // meaning, the idiom or the poem id, depending on the query's aliases.
            return cursor.getString(cursor.getColumnIndex("_id"));
        }

        private void setView(View view, Cursor cursor) {
            TextView name = (TextView) view;
            name.setWidth(-1);
            // search_num is read at bind time, so it must match the cursor's columns; only the
            // poem query has mingcheng at index 1. Example: a row (12, T, A) shows "12;T--A".
            if (search_num == 2) {
                name.setText(cursor.getString(0) + ";" + cursor.getString(1) + "--" + cursor.getString(cursor.getColumnIndex("_tip")));
            } else {
                name.setText(cursor.getString(cursor.getColumnIndex("_id")) + "--" + cursor.getString(cursor.getColumnIndex("_tip")));
            }
        }


        @Override
        public void bindView(View view, Context mContext, Cursor cursor) {
            setView(view, cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            // The inflated root must be a TextView, because setView casts it.
            View view = layoutInflater.inflate(R.layout.word_list_item, null);
            setView(view, cursor);
            return view;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text falls back to "a", so an empty box in word mode runs the prefix query with
        // pattern "%" and lists every word.
        String firstChar = s.toString().equals(null) || s.toString().equals("") ? "a" : String.valueOf(s.toString().toCharArray()[0]);
        Log.e(TAG, "afterTextChanged: " + s.toString());
        Cursor previous = cursor;
        switch (search_num) {
            case 0:
                // A letter first means a prefix match on word: "ap" becomes "ap%", which finds
                // apple but not grape. Any other first character means a substring match on
                // meaning: "果" becomes "%果%". Only the first character decides, so "a苹" still
                // searches words.
                Pattern p = Pattern.compile("[a-zA-Z]");
                if (p.matcher(firstChar).matches()) {
                    // The aliases _id and _tip are the names the adapter reads; CursorAdapter also
                    // needs a column named _id.
                    cursor = database.rawQuery("select word as _id,meaning as _tip from word where word like ?", new String[]{s.toString() + "%"});
                    DictionaryAdapter wordListAdapter = new DictionaryAdapter(getActivity(), cursor, true);
                    searchWord.setAdapter(wordListAdapter);
                } else {
                    cursor = database.rawQuery("select meaning as _id,word as _tip from word where meaning like ?", new String[]{"%" + s.toString() + "%"});
                    DictionaryAdapter wordListAdapter = new DictionaryAdapter(getActivity(), cursor, true);
                    searchWord.setAdapter(wordListAdapter);
                }
                break;
            case 1:
                // Idioms use a substring match on title and show pinyin as the tip.
                cursor = database.rawQuery("select title as _id,pinyin as _tip from cihai where title like ?", new String[]{"%" + s.toString() + "%"});
                DictionaryAdapter wordListAdapter1 = new DictionaryAdapter(getActivity(), cursor, true);
                searchWord.setAdapter(wordListAdapter1);
                break;
            case 2:
                // Poems use a substring match on mingcheng. mingcheng is selected under its own
                // name so setView can read it at index 1.
                cursor = database.rawQuery("select _id as _id ,mingcheng as mingcheng, zuozhe as _tip from poem  where mingcheng like ?", new String[]{"%" + s.toString() + "%"});
                DictionaryAdapter wordListAdapter2 = new DictionaryAdapter(getActivity(), cursor, true);
                searchWord.setAdapter(wordListAdapter2);
                break;
        }
        // The box filters with the adapter it had before this change, on its own thread, so
        // the cursors it may still read are closed in onDestroy.
        if (previous != cursor) {
            cursors.add(cursor);
        }
    }
    /**
     * From Android 6.0 on, the overlay permission decides whether the warning shows. When the
     * permission is present and the service is not running, the service is refreshed if
     * unremembered type-1 rows exist.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                warning.setVisibility(View.VISIBLE);
            } else {
                warning.setVisibility(View.GONE);
                if (!FolatService.isRuning){
                    Cursor cursor = DataSupport.findBySQL("select * from studydata where type = ? and remember = ?", "1", "0");
                    if (cursor.getCount() != 0){
                        FolatService.Refresh(getActivity());
                    }
                    cursor.close();
                }
            }
        }
    }
    /**
     * Delivered on the main thread, so xinxi() can update views. A false value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBoolen event){
        if (event.getaBoolean()){
            xinxi();
        }
    }
    /**
     * Detaches the cached layout from its old container, because a view that still has a parent
     * can't be added to another and onCreateView returns this same view.
     */
    @Override
    public void onDestroyView() {
        Log.d("settingFrag", "destroyAccView");
        if (layout != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        super.onDestroyView();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The database and the suggestion cursors are closed only here, not in onDestroyView,
        // because the cached layout and its listeners keep using them.
        if (database != null) {
            database.close();
        }
        for (SQLiteDatabase d : oldDatabases) {
            d.close();
        }
        for (Cursor c : cursors) {
            c.close();
        }
        // Matches the guarded registration in onCreateView.
        if(EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Reads again the three keys xinxi() reads, so changes made while this fragment was paused
     * show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences peizhixinxi = getActivity().getSharedPreferences("peizhixinxi", Context.MODE_PRIVATE);
        // 查找数据
        int before_open_icon = peizhixinxi.getInt("before_open_icon", R.drawable.gzyy);
        String before_open_name = peizhixinxi.getString("before_open_name", "高中英语词汇");
        String before_open_activity = peizhixinxi.getString("before_open_activity", "com.zenrivik.book.mj_yingyu.Mj_Gzyy");
        // 设置数据
        img_before_open.setImageResource(before_open_icon);
        tv_before_open.setText(before_open_name);
        before_activity = before_open_activity;
    }
}
