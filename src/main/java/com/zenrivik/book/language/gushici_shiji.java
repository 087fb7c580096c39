/*
 * Lists the names in the congshu table and opens gushiciListview for the tapped row, passing 1 and
 * the row's text. getInstance stores the database and takes a reference on it. main queues a pool
 * task that reads the table into listData and posts adapter creation to the UI thread. The task
 * and onDestroy synchronize on the fragment, so the reference is never released during a query.
 * Unlike its siblings, this fragment closes the pool proxy in onDestroyView rather than in
 * onDestroy.
 */
package com.zenrivik.book.language;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.threadPool.ThreadPoolProxyFactory;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;

//古诗词丛书列表
public class gushici_shiji extends BaseFragment {
    /**
     * Only getInstance sets it; when it is null, onCreateView shows a toast and loads nothing.
     */
    private SQLiteDatabase database;

    //复合万能列表
    ArrayList<HashMap<String, Object>> listData;
    /**
     * Null until the UI-thread step creates it; the loader posts that step only while it is null.
     */
    private SimpleAdapter listItemAdapter;//适配器
    private ListView lv;
    private View view;
    private Runnable runnable;


    /**
     * The only place the database is set; a fragment created any other way shows the error toast
     * and an empty list. The fragment takes a reference of its own to the shared handle, so the
     * file stays open for it until its onDestroy, whichever sibling or gushici closes first.
     */
    public static gushici_shiji getInstance(SQLiteDatabase database) {
        gushici_shiji frame = new gushici_shiji();
        frame.database = database;
        if (database != null) database.acquireReference();
        return frame;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view has no parent at inflation; the fragment attaches it after this method returns.
        view = inflater.inflate(R.layout.list_listview_layout, null);
        // Skipping main leaves the list empty and without a click listener.
        if (database == null) {
            UIUtil.showToast("数据有误，请稍后重试");
            return view;
        }

        main();
        return view;
    }

    private void main() {
        lv = view.findViewById(R.id.list_listview_layout_ListView1);
        getAllData();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private String shuju;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is the trimmed text of the tapped row's title view.
                shuju = ((TextView) view.findViewById(R.id.yuwen_gushici_item_title)).getText().toString().trim();
                Intent m = new Intent(getActivity(), gushiciListview.class);
                Bundle b = new Bundle();
                // Sibling lists pass 0, 2, 3 and 4; this list passes 1.
                b.putInt("leixing", 1);
                b.putString("xuanzhong", shuju);
                m.putExtras(b);
                startActivity(m);
            }
        });
    }

    //查询数据并添加到列表
    private void getAllData() {
        // Replaced on every call. The adapter wraps this same object, so all rows are added before
        // the adapter is posted.
        listData = new ArrayList<>();//复合数列
        runnable = () -> {
            // Holds the same lock as onDestroy, so the database cannot be released while the
            // cursor is open.
            synchronized (gushici_shiji.this) {
            // A handle that closed before the task ran means no rows are loaded.
            if (!database.isOpen()) {
                return;
            }
            HashMap<String, Object> map;
            Cursor cursor = database.rawQuery("select * from congshu ", null);
            while (cursor.moveToNext()) {
                map = new HashMap<>();
                // Only column index 1 of each row is shown.
                map.put("textview1", cursor.getString(1));
                listData.add(map);
            }
            Activity activity = getActivity();
            // The activity is read once and checked together with the adapter and the ListView; if
            // any check fails, the rows are loaded but never displayed.
            if (listItemAdapter == null && lv != null && activity != null) {
                // The adapter is created on the UI thread after listData is complete.
                activity.runOnUiThread(() -> {
                    listItemAdapter = new SimpleAdapter(activity,
                            listData,
                            R.layout.yuwen_gushici_item,
                            new String[]{"textview1"},
                            new int[]{R.id.yuwen_gushici_item_title});
                    lv.setAdapter(listItemAdapter);
                });
            }
            // The cursor is no longer needed after the loop, because the UI step reads listData.
            cursor.close();
            }
        };
        // The query runs on the pool; main goes on to set the click listener before any rows
        // exist.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(runnable);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the reference taken in getInstance; the file closes with the last one released.
        synchronized (this) {
            // Only the database reference is released here; the pool proxy was already closed in
            // onDestroyView.
            if (database != null) {
                database.close();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes the factory's pool proxy when the view is torn down, before the view is detached
        // below.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().close();

        if (null != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        super.onDestroyView();
    }
}
