/*
 * Copies a bundled chemistry database to external storage and reads its chapter table into a
 * three-level tree of FirstBean, SecondBean and ThirdBean. MainAdapter shows that tree in an
 * ExpandableListView. onCreate opens the database, and onCreateView builds mDatas once through
 * getAllData before initView binds it. onDestroy closes the database and any open cursor.
 * Expanding a group collapses the others, and tapping a third-level item opens Mj_gzhuaxueListA
 * with that item's dotted position.
 */
package com.zenrivik.book.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.Adapter.adapter.MainAdapter;
import com.zenrivik.book.Adapter.bean.FirstBean;
import com.zenrivik.book.Adapter.bean.SecondBean;
import com.zenrivik.book.Adapter.bean.ThirdBean;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.mj_huaxue.Mj_gzhuaxueListA;
import com.zenrivik.book.utils.SqlBuild;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressWarnings("deprecation")
public class SeniorChemistryFragment extends BaseFragment implements ExpandableListView.OnGroupExpandListener, MainAdapter.OnExpandClickListener {
    private View layout;
    SimpleAdapter listIteadapter;
    private AdapterView.OnItemClickListener listclick;
    private SQLiteDatabase database;
    Cursor cursor;

    /**
     * This is the folder under the external storage root where bundled databases are copied. A
     * file already there is reused and not copied again.
     */
    public final String DATABASE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/dangxueba";
    private MainAdapter mAdapter;
    private ExpandableListView mList;
    private ArrayList<FirstBean> mDatas = new ArrayList<>();
    /**
     * thirdLevel1 and thirdLevel2 map each second-level title to its list of third-level titles,
     * in insertion order, for the first and second top-level group.
     */
    LinkedHashMap<String, List<String>> thirdLevel1 = new LinkedHashMap<String, List<String>>();
    LinkedHashMap<String, List<String>> thirdLevel2 = new LinkedHashMap<String, List<String>>();
    List<String> Level1 = new ArrayList<String>();
    List<String> Level2 = new ArrayList<String>();
    String section;
    List<List<String>> secondLevel = new ArrayList<List<String>>();
    List<LinkedHashMap<String, List<String>>> data = new ArrayList<LinkedHashMap<String, List<String>>>();
    List<String> parent = new ArrayList<String>();
    /**
     * This flag becomes false at the first row whose code does not start with "1", so the last
     * section of group one is stored exactly once.
     */
    Boolean state = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result may be null if copying or opening fails. getAllData then returns at once and
        // the list stays empty.
        database = openDatabase(R.raw.gzhx_ab, "gzhx_ab");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.lesson_item, null);
        RelativeLayout lesson_item_rl = layout.findViewById(R.id.lesson_item_rl);
        lesson_item_rl.setVisibility(View.GONE);

        // The fields outlive the view, so this guard stops a recreated view from appending the
        // same rows a second time.
        if (mDatas.isEmpty()) getAllData();//获取所有数据
        initView();


        return layout;
    }


    /**
     * Walks the chapter rows in cursor order. Column 1 is a dotted code, column 2 is a level (1
     * for top, 2 for second, anything else for third), and column 3 is the title. A level-2 row
     * closes the previous section by storing the titles collected so far under the previous
     * section title. Example: "1.1"(level 2, S), "1.1.1"(T1), "2.1"(level 2, U), "2.1.1"(T2) gives
     * thirdLevel1 {S:[T1]} and thirdLevel2 {U:[T2]}. This relies on every group-one row coming
     * before any other non-top row.
     */
    private void getAllData() {
        if (database == null) return;
        cursor = database.rawQuery("select * from chapter ", null);//获取所有目录
        List<String> lis = new ArrayList<String>();
        while (cursor.moveToNext()) {
            String ss = cursor.getString(1);//拿到第二个字符串
            // The dot is escaped because split takes a regex, and a bare "." would match every
            // character.
            String[] arr = ss.split("\\.");
            if (cursor.getInt(2) == 1) {//代表是必修1，必修2 或者 选修一等等
                //例如必修1，必修2 选修一 选修二
                parent.add(cursor.getString(3));

            } else if (arr[0].equals("1")) {//必修1
                // data 中每个 LinkedHashMap 对应一个一级分组，键是第二级标题，值是第三级标题列表
                if (cursor.getInt(2) == 2) {
                    //添加数据
                    if (section != null) {
                        thirdLevel1.put(section, lis);
                    }
                    lis = new ArrayList<String>();
                    //创建数组
                    Level1.add(cursor.getString(3));
                    section = cursor.getString(3);
                } else {
                    lis.add(cursor.getString(3));
                }
            } else {
                // On the first row outside group one, the pending group-one section is flushed,
                // and section is reset so that group two starts clean.
                if (state) {
                    state = false;
                    thirdLevel1.put(section, lis);
                    lis = new ArrayList<String>();
                    section = null;
                }
                if (cursor.getInt(2) == 2) {
                    if (section != null) {
                        thirdLevel2.put(section, lis);
                    }
                    lis = new ArrayList<String>();
                    Level2.add(cursor.getString(3));
                    section = cursor.getString(3);
                } else {
                    lis.add(cursor.getString(3));

                }

            }
        }
        cursor.close();
        // The final group-two section is flushed here, because no later level-2 row closes it.
        if (section != null) {
            thirdLevel2.put(section, lis);
        }
        // Index 0 of secondLevel and data belongs to group one and index 1 to group two; these
        // line up with the first two entries of parent.
        secondLevel.add(Level1);
        secondLevel.add(Level2);
        data.add(thirdLevel1);
        data.add(thirdLevel2);


        // parent.get(i) is paired with data.get(i) and secondLevel.get(i). Both of those hold
        // exactly two entries, so a third level-1 row would make get(2) throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < parent.size(); i++) {
            FirstBean firstBean = new FirstBean();//第一级
            ArrayList<SecondBean> firstDatas = new ArrayList<>();
            firstBean.setName(parent.get(i));//设置标题
            firstBean.setTitle("高中化学");//设置是哪里的数据

            LinkedHashMap<String, List<String>> second = data.get(i); //分组
            List<String> third_zhangjie_biaoti = secondLevel.get(i);//第二级名称
            for (String key :
                    third_zhangjie_biaoti) {
                SecondBean secondBean = new SecondBean();//1.1 1.2 1.3 必修一的里面有什么 第二级

                secondBean.setTitle(key);//设置名称标题
                ArrayList<ThirdBean> thirdDatas = new ArrayList<>();
                List<String> zhangjiedeshijianzhishidian = second.get(key);//获取该第二级下的所有标题

                for (String shijianzhishidian :
                        zhangjiedeshijianzhishidian
                ) {

                    ThirdBean thirdBean = new ThirdBean();
                    thirdBean.setTitle(shijianzhishidian);//设置名称标题
                    thirdDatas.add(thirdBean);//加入最后一级 实践知识点
                }
                secondBean.setThirdBeans(thirdDatas);//加入第二级
                firstDatas.add(secondBean);

            }
            firstBean.setFirstData(firstDatas);//加入第一级
            mDatas.add(firstBean);
        }


    }

    private void initView() {
        mList = (ExpandableListView) layout.findViewById(R.id.huaxue_expand_list);
        // MainAdapter is given mDatas after it has been filled, and it reads the tree from that
        // list.
        mAdapter = new MainAdapter(getContext(), mDatas);//数据从这里进行设置
        mList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mList.setOnGroupExpandListener(this);
        mAdapter.setOnChildListener(this);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        Log.e("xxx", "onGroupExpand>>" + groupPosition);
        for (int i = 0; i < mDatas.size(); i++) {
            if (i != groupPosition) {
                mList.collapseGroup(i);
            }
        }
    }

    @Override
    public void onclick(int one, int second, int three, String name) {//就是最后一级的 名称
        //做点击事件
        Intent intent = new Intent(getContext(), Mj_gzhuaxueListA.class);

        // The three indices are joined with dots and wrapped in single quotes; for example, one=1,
        // second=2, three=3 gives "'1.2.3'".
        intent.putExtra("content", "'" + one + "." + second + "." + three + "'");
        startActivity(intent);


    }

    @Override
    public synchronized SQLiteDatabase openDatabase(int raw, String name) {
        try {
            String databaseFilename = DATABASE_PATH + "/" + name;

            File dir = new File(DATABASE_PATH);
            if (!dir.exists())//判断文件夹是否存在，不存在就新建
                dir.mkdir();
            if (!(new File(databaseFilename)).exists()) {//判断数据库文件是否存在，不存在就输入流，加载数据库
                SqlBuild.copyRaw(getContext(), raw, new File(databaseFilename)); //欲导入的数据库
            }
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
                    databaseFilename, null);
            return database;

        } catch (Exception e) {
            Toast.makeText(MyApplication.getAppContext(), "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG).show();
        }
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The database opened in onCreate is released here, and the cursor from getAllData if still open.
        if (database != null)
            database.close();//关掉
        if (cursor != null)
            cursor.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause bracket the time this page is visible.
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }
}
