/*
 * Copies a bundled SQLite file from a raw resource to a folder on external storage and opens it.
 * It reads the chapter table into a three-level tree and shows that tree in an ExpandableListView
 * through MainAdapter. getAllData fills the shared list and map fields in cursor order and must
 * run before initView hands mDatas to the adapter. Only one top-level group stays expanded at a
 * time. Tapping a third-level entry starts Mj_gzhuaxueListA with the entry's dotted position.
 */
package com.zenrivik.book.mj_huaxue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.Adapter.adapter.MainAdapter;
import com.zenrivik.book.Adapter.bean.FirstBean;
import com.zenrivik.book.Adapter.bean.SecondBean;
import com.zenrivik.book.Adapter.bean.ThirdBean;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.utils.SqlBuild;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Mj_gzhuaxue extends AppCompatActivity implements
        ExpandableListView.OnGroupExpandListener, MainAdapter.OnExpandClickListener {
    private MainAdapter mAdapter;

    private ExpandableListView mList;

    /**
     * Every database copy lives directly inside this single folder under the external storage
     * root.
     */
    public final String DATABASE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/dangxueba";

    private SQLiteDatabase database;

    private ArrayList<FirstBean> mDatas = new ArrayList<FirstBean>();

    
    /**
     * Per top-level group, these map each section title to its list of subsection titles;
     * LinkedHashMap keeps the cursor order, and a repeated section title overwrites the earlier
     * list.
     */
    LinkedHashMap<String, List<String>> thirdLevel1 = new LinkedHashMap<String, List<String>>();
    LinkedHashMap<String, List<String>> thirdLevel2 = new LinkedHashMap<String, List<String>>();
    List<String> Level1 = new ArrayList<String>();
    List<String> Level2 = new ArrayList<String>();
    List<List<String>> secondLevel = new ArrayList<List<String>>();
    List<LinkedHashMap<String, List<String>>> data = new ArrayList<LinkedHashMap<String, List<String>>>();
    
    List<String> parent = new ArrayList<String>();
    /**
     * Held as a field so onDestroy can close it.
     */
    Cursor c;

    /**
     * Title of the section whose subsections are currently being collected, or null before the
     * first one.
     */
    String section;

    /**
     * Flips to false the first time a row outside chapter 1 is seen, so the last chapter-1 section
     * is flushed exactly once.
     */
    Boolean state = true;

    private AdapterView.OnItemClickListener listclick;
    SimpleAdapter listIteadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_item);
        // Must come before any query; on failure openDatabase has already finished the activity
        // and returned null.
        database = openDatabase(R.raw.gzhx_ab,"gzhx_ab");
        TextView tv=(TextView)findViewById(R.id.kebentitleText);
        tv.setText("高中化学");

        // 数据库打开失败时界面已关闭
        if (database == null) {
            return;
        }

        getAllData();

        initView();

    }

    private void  getAllData() {
        c = database.rawQuery("select * from chapter ", null);
        List<String> thirdLevel=new ArrayList<String>();

        while(c.moveToNext()) {
            // Column 1 holds a dotted code such as "1.2.3"; only its first part decides which
            // top-level group a row belongs to.
            String[] tmpitem=c.getString(1).split("\\.");
            // Column 2 is the level and column 3 the title; level-1 rows are taken before the code
            // check, so their code never affects grouping.
            if(c.getInt(2)==1) parent.add(c.getString(3));
            else if (tmpitem[0].equals("1"))                                   //第一章
            {
                if(c.getInt(2)==2) {                                              //二级目录
                    // A new section closes the previous one: its collected subsections are stored
                    // under its title before a fresh list starts.
                    if(this.section != null) {
                        thirdLevel1.put(this.section, thirdLevel);
                    }
                    thirdLevel = new ArrayList<String>();                          //初始化三级目录
                    Level1.add(c.getString(3));                                    //二级目录
                    this.section = c.getString(3);
                }else
                    thirdLevel.add(c.getString(3));                             //三级目录

            } else {
                // Example: rows "1.1" level 2 "A", "1.1.1" level 3 "a1", then "2.1" level 2 "B"
                // give thirdLevel1 {A: [a1]} and Level2 [B], with A flushed here when "2.1"
                // arrives.
                if(state) {
                    state = false;
                    // 把第一章的内容放进去
                    thirdLevel1.put(this.section, thirdLevel);
                    thirdLevel = new ArrayList<String>();                          //初始化三级目录
                    this.section = null;
                }

                if(c.getInt(2)==2) {

                    if(this.section != null)
                        thirdLevel2.put(this.section, thirdLevel);
                    
                    thirdLevel = new ArrayList<String>();
                    Level2.add(c.getString(3));
                    this.section = c.getString(3);
                } else
                    thirdLevel.add(c.getString(3));
            }

        }
        // The loop leaves the last section's subsections unsaved, so they are stored here.
        if(this.section != null) {
            thirdLevel2.put(this.section, thirdLevel);
        }

        secondLevel.add(Level1);
        secondLevel.add(Level2);

        data.add(thirdLevel1);
        data.add(thirdLevel2);



        // parent.get(i) is paired with secondLevel.get(i) and data.get(i), which hold exactly two
        // entries, so the chapter table is expected to have at most two level-1 rows.
        for(int i = 0; i < parent.size(); i++) {
            FirstBean firstBean = new FirstBean();
            ArrayList<SecondBean> firstData = new ArrayList<SecondBean>();

            firstBean.setName(parent.get(i));
            firstBean.setTitle("高中化学");

            LinkedHashMap<String, List<String>> temp = data.get(i);

            for(String second : secondLevel.get(i)) {
                SecondBean tempSecond = new SecondBean();
                tempSecond.setTitle(second);

                ArrayList<ThirdBean> tempThird = new ArrayList<ThirdBean>();
                // Every title in Level1 or Level2 was put into its map when its section closed, so
                // this lookup finds a list.
                for(String third : temp.get(second)) {
                    ThirdBean tempThirdBean = new ThirdBean();
                    tempThirdBean.setTitle(third);
                    tempThird.add(tempThirdBean);
                }
                tempSecond.setThirdBeans(tempThird);
                firstData.add(tempSecond);
            }
            firstBean.setFirstData(firstData);

            mDatas.add(firstBean);
        }

    }

    private void initView() {
        mList = (ExpandableListView) findViewById(R.id.huaxue_expand_list);
        mAdapter = new MainAdapter(this, mDatas);
        mList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // Registers this activity for both group expansion and third-level clicks.
        mList.setOnGroupExpandListener(this);
        mAdapter.setOnChildListener(this);
    }

    /**
     * 一级收缩
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        Log.e("xxx", "onGroupExpand>>" + groupPosition);
        int i;
        // Collapsing every other group keeps a single top-level group open.
        for (i = 0; i < mDatas.size(); i++) {
            if (i != groupPosition) {
                mList.collapseGroup(i);
            }
        }
    }

    /**
     * 三级目录点击
     */
    @Override
    public void onclick(int first, int second, int third, String s) {
        Intent intent = new Intent(this, Mj_gzhuaxueListA.class);
        // The three indices are joined with dots and wrapped in single quotes; for example, 0, 2,
        // 1 becomes "'0.2.1'".
        intent.putExtra("content", "'" + first + "." + second + "." + third + "'");
        startActivity(intent);

    }
    @Override
    public void finish() {
        super.finish();


    }

    public synchronized SQLiteDatabase openDatabase(int databaseId,String databaseName) {
        try {
            String databasePath =DATABASE_PATH + "/"+databaseName;
            File dirFile = new File(DATABASE_PATH);
            // mkdir creates only the last folder, which is enough because the parent is the
            // storage root.
            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            boolean isFileExist = (new File(databasePath)).exists();
            // The raw resource is copied only when no file exists, so an existing copy is reused
            // as is.
            if (!isFileExist) {
                SqlBuild.copyRaw(this, databaseId, new File(databasePath));
            }
            return SQLiteDatabase.openOrCreateDatabase(databasePath, null);
        } catch (Exception e) {
            Toast toast = Toast.makeText(MyApplication.getAppContext(),"没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权",Toast.LENGTH_LONG);
            toast.show();
            finish();
        }
        return null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database and cursor may each be null here if opening or querying never happened.
        if (database != null) {
            database.close();
        }
        if (c != null) {
            c.close();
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
}
