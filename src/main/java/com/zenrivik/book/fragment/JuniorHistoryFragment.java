/*
 * Shows a three-level expandable outline of knowledge points read from a bundled SQLite database.
 * onCreate copies the database out of a raw resource onto external storage once and opens it.
 * onCreateView builds the FirstBean/SecondBean/ThirdBean tree from one full-table query, but only
 * while mDatas is still empty, and hands it to MainAdapter. Expanding a group collapses all
 * others, and tapping a third-level entry opens ZhishidianList with a query on that entry's label.
 * The database and the last cursor stay open until onDestroy.
 */
package com.zenrivik.book.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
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
import com.zenrivik.book.politics.BookDataBean;
import com.zenrivik.book.politics.ZhishidianList;
import com.zenrivik.book.utils.SqlBuild;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

//备注：此界面用的是数据库。
public class JuniorHistoryFragment extends BaseFragment implements ExpandableListView.OnGroupExpandListener, MainAdapter.OnExpandClickListener {

    /**
     * Folder that holds the copied database; openDatabase creates it if it is absent and puts the
     * file under it by name.
     */
    public final String DATABASE_PATH=Environment.getExternalStorageDirectory().getAbsolutePath()+ "/dangxueba";
    Cursor cursor;
    private SQLiteDatabase database;

    private AdapterView.OnItemClickListener listclick;

    SimpleAdapter listIteadapter;
    private View layout;
    private ExpandableListView mList;
    private MainAdapter mAdapter;
    private ArrayList<FirstBean> mDatas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when copying or opening fails; getAllData checks for that and leaves the list
        // empty.
        database= openDatabase(R.raw.czls,"czls_ab");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.lesson_item, null);
        RelativeLayout rl = layout.findViewById(R.id.lesson_item_rl);
        rl.setVisibility(View.GONE);
        // mDatas outlives a recreated view, so the tree is built once and not appended to again
        // when the view returns.
        if (mDatas.isEmpty()) getAllData();
        initView();
        return layout;
    }


    //备注：根据标签把同一所以数据摘取出来
    LinkedHashMap<String,List<String>> thirdLevel1 = new LinkedHashMap<>();
    /**
     * Working state for getAllData: parent holds each label1 in order, and at the same index
     * secondLevel holds its label2 list and data holds a map from each label2 to its label3 list;
     * Level1 and thirdLevel1 collect the group in progress.
     */
    LinkedHashMap<String,List<String>> thirdLevel2 = new LinkedHashMap<>();
    List<String> Level1 = new ArrayList<>();
    List<String> Level2 = new ArrayList<>();
    List<List<String>> secondLevel = new ArrayList<>();
    List<LinkedHashMap<String,List<String>>> data = new ArrayList<>();
    List<String> parent = new ArrayList<>();
    Boolean state = true;
    //备注：临时的一级/二级/三级标签
    String section1="";
    /**
     * section1 to section3 hold the previous row's labels so getAllData can tell where a new group
     * starts.
     */
    String section2="";
    String section3="";
    /**
     * Rows must arrive grouped by label1 and then by label2, because a new group starts whenever a
     * label differs from the previous row's. Example: rows (A,x,p), (A,x,q), (A,y,p), (B,z,empty)
     * give parent [A,B], with A holding x→[p,q] and y→[p], and B holding z→[总结].
     */
    private void getAllData() {
        //备注：根据条件查询数据库，该方法返回查询数据的结果集
        String sql_same="select * from chuzhonglishizhishidian ";
        if (database == null) {
            return;
        }
        cursor = database.rawQuery(sql_same, null);
        List<String> childs = new ArrayList<>();
        while(cursor.moveToNext()){
            // Columns are read by index, so the table's column order decides which values become
            // the three levels.
            String label1 = cursor.getString(3);
            String label2 = cursor.getString(4);
            String label3 = cursor.getString(5);
            // A row with no third label is listed under the fixed entry 总结 rather than as an empty
            // child.
            if (TextUtils.isEmpty(label3)){
                label3="总结";
            }
            if (!label1.equals(section1)){
                // Skipped on the first row, when nothing is pending; otherwise it stores the open
                // label2 group, pushes the finished label1 group and starts fresh containers.
                if (parent.size()!=0){
                    thirdLevel1.put(section2,childs);
                    data.add(thirdLevel1);
                    secondLevel.add(Level1);
                    Level1 = new ArrayList<>();
                    thirdLevel1 = new LinkedHashMap<>();
                    // Cleared so the next row's label2 always counts as new, even if it equals the
                    // last label2 of the previous group.
                    section2="";
                }
                parent.add(label1);
                section1=label1;
            }
            if (!label2.equals(section2)){
                // Stores the pending child list only if a label2 was open; right after a label1
                // change section2 is empty and that list was already saved.
                if (!TextUtils.isEmpty(section2) && !section2.equals("")){
                    thirdLevel1.put(section2,childs);
                }
                childs = new ArrayList<>();
                Level1.add(label2);
                section2=label2;
                section3="";
            }
            // Compares only with the previous row, so consecutive repeats of a label3 become one
            // child, while a repeat after a different label3 is listed twice.
            if (!section3.equals(label3)){
                childs.add(label3);
                section3=label3;
            }
        }
        // Flushes the last group, which no label change inside the loop saves. With an empty table
        // this adds an empty entry, but parent stays empty, so no bean is built.
        thirdLevel1.put(section2,childs);
        secondLevel.add(Level1);
        data.add(thirdLevel1);
        // Index i ties parent, data and secondLevel together; second-level order comes from
        // secondLevel, not from the map.
        for (int i = 0; i < parent.size(); i++) {
            FirstBean firstBean = new FirstBean();
            ArrayList<SecondBean> seconds = new ArrayList<>();
            firstBean.setName(parent.get(i));
            firstBean.setTitle("");
            LinkedHashMap<String,List<String>> second_test1 = data.get(i);
            List<String> strings = secondLevel.get(i);
            for (String second : strings) {
                SecondBean secondBean = new SecondBean();
                secondBean.setTitle(second);
                List<String> thirds = second_test1.get(second);
                ArrayList<ThirdBean> thirdBeans = new ArrayList<>();
                for (String third : thirds) {
                    ThirdBean thirdBean = new ThirdBean();
                    thirdBean.setTitle(third);
                    thirdBeans.add(thirdBean);
                }
                secondBean.setThirdBeans(thirdBeans);
                seconds.add(secondBean);
            }
            firstBean.setFirstData(seconds);
            mDatas.add(firstBean);
        }

    }



    private void initView() {
        mList = (ExpandableListView) layout.findViewById(R.id.huaxue_expand_list);
        mAdapter = new MainAdapter(getContext(), mDatas);
        mList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mList.setOnGroupExpandListener(this);
        mAdapter.setOnChildListener(this);
    }

    //只展开一条
    @Override
    public void onGroupExpand(int groupPosition) {
        Log.e("xxx", "onGroupExpand>>" + groupPosition);
        // Collapses every other index so at most one group stays open.
        for (int i = 0; i < mDatas.size(); i++) {
            if (i != groupPosition) {
                mList.collapseGroup(i);
            }
        }
    }

    @Override
    public void onclick(int position, int groupPosition, int childPosition,String data) {
        // Doubles single quotes in the label so it can sit inside the SQL string literal.
        String sql = "select * from chuzhonglishizhishidian where label3='"+data.replace("'", "''")+"'";
        Intent intent = new Intent(getActivity(), ZhishidianList.class);
        // Uses the same raw resource and database file name as onCreate, together with the label
        // and the query.
        intent.putExtra("data", new BookDataBean("初中历史", data, R.raw.czls, "czls_ab", sql, 1,2));
        startActivity(intent);
    }

    @Override
    public synchronized SQLiteDatabase openDatabase(int resid, String name) {
        try {
            String filepath=DATABASE_PATH+"/"+name;
            File dir=new File(DATABASE_PATH);
            if(!dir.exists())
                dir.mkdir();
            //数据库文件是否存在，若不存在则执行导入，否则直接打开数据库
            File dbf=new File(filepath);
            if(!dbf.exists())
            { //若不存在，则执行拷贝
                File tmp=new File(filepath+".tmp");
                SqlBuild.copyRaw(getContext(), resid, tmp);
                if(!tmp.renameTo(dbf))
                    throw new IOException("rename failed");
            }
            return SQLiteDatabase.openOrCreateDatabase(filepath, null);
        }catch (Exception e){
            Toast.makeText(MyApplication.getAppContext(), "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG).show();
            return null;
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are null-checked because a failed open leaves database null, and getAllData then
        // never creates a cursor.
        if (database != null) {
            database.close();
        }
        if (cursor!=null){
            cursor.close();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent sees when this page is shown and hidden.
        MobclickAgent.onResume(getContext());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }
}
