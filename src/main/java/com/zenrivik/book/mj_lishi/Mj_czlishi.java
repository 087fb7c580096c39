/*
 * Shows the rows of a bundled SQLite database as a three-level expandable list and opens a detail
 * list for a chosen entry. onCreate copies the raw database to external storage if no copy exists
 * yet and opens it. getAllData then reads every row of chuzhonglishizhishidian and folds columns
 * 3, 4 and 5 into the parent, secondLevel and data lists, which become FirstBean, SecondBean and
 * ThirdBean objects for MainAdapter. Expanding a group collapses the others, and the adapter's
 * onclick callback starts ZhishidianList with a query filtered on the title it passes. The
 * database and the cursor stay open until onDestroy.
 */
package com.zenrivik.book.mj_lishi;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import com.zenrivik.book.politics.BookDataBean;
import com.zenrivik.book.politics.ZhishidianList;
import com.zenrivik.book.utils.SqlBuild;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Mj_czlishi extends AppCompatActivity implements
		ExpandableListView.OnGroupExpandListener, MainAdapter.OnExpandClickListener{
	SimpleAdapter listIteadapter;
	private ExpandableListView mList;
    private MainAdapter mAdapter;
    
    Cursor cursor;
    private SQLiteDatabase database;
    //数据库保存的路径
    public final String DATABASE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/dangxueba";
    private AdapterView.OnItemClickListener listclick;
   
    private ArrayList<FirstBean> mDatas;
    {
    	mDatas = new ArrayList<>();
    }
    //创建三级目录的数据
    LinkedHashMap<String, List<String>> thirdLevel1 = new LinkedHashMap<String, List<String>>();
	LinkedHashMap<String, List<String>> thirdLevel2 = new LinkedHashMap<String, List<String>>();
   List<String> Level1 = new ArrayList<String>();
   List<String> Level2 = new ArrayList<String>();
   List<List<String>> secondLevel = new ArrayList<List<String>>();
   List<LinkedHashMap<String, List<String>>> data = new ArrayList<LinkedHashMap<String, List<String>>>();
         List<String> parent = new ArrayList<String>();
             Boolean state=true;
             String section1 = "";
 			String section2 = "";
 			String section3 = "";
             
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_item);

        // On failure openDatabase has already shown a message and called finish(), so an early
        // return is all that is needed here.
        database=openDatabase(R.raw.czls, "czls_ab");
        if (database == null) {
            return;
        }
        
                TextView textView=(TextView) findViewById(R.id.kebentitleText);
                textView.setText("初中历史");
                
                getAllData();
                initView();
                
    }
    private void getAllData() {

    	// The cursor is kept in a field so onDestroy can close it.
    	cursor = database.rawQuery("select * from chuzhonglishizhishidian ", null);

		List<String> ff = new ArrayList<String>();
		// Grouping compares each row only with the one before it, so rows sharing label1 and
		// label2 must be adjacent. For example, rows (A,x,p), (A,x,q), (A,y,r), (B,z,s) give
		// parent [A,B], secondLevel [[x,y],[z]] and data [{x:[p,q], y:[r]}, {z:[s]}].
		while (cursor.moveToNext()) {
			String label1 = cursor.getString(3);
			String label2 = cursor.getString(4);
			String label3 = cursor.getString(5);
			if (TextUtils.isEmpty(label3)) {
				label3 = "总结";
			}
			// A new top-level label closes the previous group: its open third-level list is
			// stored, its map and label list are pushed, and fresh ones are started. section2 is
			// reset so that the next check opens a new second level.
			if (!label1.equals(section1)) {
				if (parent.size() != 0) {
					thirdLevel1.put(section2, ff);
					data.add(thirdLevel1);
					secondLevel.add(Level1);
					Level1 = new ArrayList<String>();
					thirdLevel1 = new LinkedHashMap<String, List<String>>();
					section2 = "";
				}

				parent.add(label1);
				section1 = label1;

			}
			if (!label2.equals(section2)) {
				// Stores the finished third-level list under the previous second-level label; this
				// is skipped right after a new top-level group, where section2 was reset and the
				// list was already stored.
				if (!(TextUtils.isEmpty(section2)) && !(section2.equals(""))) {
					thirdLevel1.put(section2, ff);
				}
				ff = new ArrayList<String>();
				section3 = "";
				Level1.add(label2);
				section2 = label2;

			}
			// A label3 is dropped only when it equals the previous row's value, so duplicates that
			// are not adjacent are kept.
			if(!section3.equals(label3)){
				ff.add(label3);
				section3=label3;
				}

		}
		// The loop never closes the last group, so it is stored here. With no rows this adds an
		// entry with an empty key while parent stays empty, and the bean loop below does nothing.
		thirdLevel1.put(section2, ff);
		secondLevel.add(Level1);
		data.add(thirdLevel1);
		// 添加数据
		for (int i = 0; i < parent.size(); i++) {
			FirstBean bean = new FirstBean();
			ArrayList<SecondBean> secondBeans = new ArrayList<SecondBean>();
			bean.setName(parent.get(i));
            bean.setTitle("");
            LinkedHashMap<String, List<String>> map=data.get(i);
           for(String s:secondLevel.get(i)){
        	   SecondBean secondBean =new SecondBean();
        	   secondBean.setTitle(s);
        	   ArrayList<ThirdBean> thirdBeans= new ArrayList<ThirdBean>();
        	   // Every label in secondLevel.get(i) was put as a key into data.get(i), so this
        	   // lookup finds a list.
        	   List<String> thirdData=map.get(s);
        	   for(String t:thirdData){
        		  ThirdBean thirdBean=new ThirdBean();
        		  thirdBean.setTitle(t);
        		  thirdBeans.add(thirdBean);
        	   }
        	   secondBean.setThirdBeans(thirdBeans);
        	   secondBeans.add(secondBean);
           }
            
            bean.setFirstData(secondBeans);
            mDatas.add(bean);
		}

        
    }
   

    private void initView() {
        mList = (ExpandableListView) findViewById(R.id.huaxue_expand_list);
        mAdapter = new MainAdapter(this, mDatas);
        mList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mList.setOnGroupExpandListener(this);
        mAdapter.setOnChildListener(this);
    }

    /**
     * 展开时候的监听
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        Log.e("xxx", "onGroupExpand>>" + groupPosition);
        //将其他展开的二级列表收起来
        for (int i = 0; i < mDatas.size(); i++) {
            if (i != groupPosition) {
                mList.collapseGroup(i);
            }
        }
    }

    /**
     * child点击事件
     */
    @Override
    public void onclick(int groupPosition, int childPosition, int thirdLev, String title) {

        // 转义单引号，避免标题破坏SQL语句
        String sql = "select * from chuzhonglishizhishidian where label3='"+String.valueOf(title).replace("'", "''")+"'";

        // The query travels as a string inside BookDataBean, so ZhishidianList applies the filter.
        Intent intent=new Intent(Mj_czlishi.this,ZhishidianList.class);
        intent.putExtra("data",new BookDataBean("初中历史",title,R.raw.czls,"czls_ab",sql,1,2));
        startActivity(intent);
    }

    


    @Override
    public void finish() {
    super.finish();
    }

    
    /**
     * Copies the raw resource only when the target file is missing, so an existing copy is reused
     * unchanged, and mkdir creates only the last directory level. Any exception shows a permission
     * hint, finishes the activity and returns null, which callers must check.
     */
    public synchronized SQLiteDatabase openDatabase(int raw, String databaseName) {
       try {
     String databaseFilename = DATABASE_PATH + "/" + databaseName;
     File dir = new File(DATABASE_PATH);
     if (!dir.exists())// 判断文件夹是否存在,若不存在则执行if语句
      dir.mkdir();

     if (!(new File(databaseFilename)).exists())// 判断文件是否存在，若不存在执行if语句
     {
      SqlBuild.copyRaw(this, raw, new File(databaseFilename));
     }

     SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
     return database;
    }catch (Exception e) {
    	Toast.makeText(MyApplication.getAppContext(), "没有更改储存的权限，请去:设置-应用管理-初中高中知识点-权限管理，为该应用授权", Toast.LENGTH_LONG).show();
		finish();
		
    }
    return null;
    }



    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are checked for null because onCreate can return before either one is assigned.
        if(database!=null){
            database.close();
        }
        if(cursor!=null){
            cursor.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so that Umeng analytics records this page's sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

	
}
