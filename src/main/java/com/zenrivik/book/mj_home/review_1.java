/*
 * Lists studydata rows whose remember column is 1, limited to a date window chosen by the static
 * time value that getInstance sets. getAllData runs the query through LitePal, turns each row into
 * a title, kemu and content map rendered as HTML, and refills the list the SimpleAdapter was built
 * on. onCreateView, onResume and a main-thread EventFloating event all trigger a load, and the
 * last two then notify the adapter.
 */
package com.zenrivik.book.mj_home;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import butterknife.ButterKnife;

import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.event.EventFloating;
import com.zenrivik.book.utils.GetDateUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class review_1 extends BaseFragment {
    View view;
    ListView rememberList;
    SimpleAdapter listItemAdapter;
    ArrayList<HashMap<String,Object>> listData;
    private SQLiteDatabase zm,sp,ztl;
    private AdapterView.OnItemClickListener listclick;
    LinearLayout ll;
    private RelativeLayout main_layout;
    /**
     * Static, so the value from the latest getInstance call applies to every instance of this
     * fragment the next time it reloads.
     */
    private static String time="0";

    /**
     * Runs on the main thread because it changes views; an event whose flag is false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventFloating eventFloating) {
        if (eventFloating.getaBoolean()){
            getAllData();
            listItemAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is kept across onCreateView calls, and ButterKnife.bind then points
        // the fields at that same tree again.
        if(view==null){
            view = inflater.inflate(R.layout.activity_today_remember,null);
        }
        ButterKnife.bind(this,view);
        // ll starts hidden and is shown whenever a load returns no rows.
        ll.setVisibility(View.GONE);
        getAllData();
        listItemAdapter = new SimpleAdapter(getActivity(),listData,R.layout.gushici_list,
                new String[]{"title","kemu","content"},
                new int[]{R.id.gushici_item_name,R.id.gushici_item_writer,R.id.gushici_item_context});
        rememberList.setAdapter(listItemAdapter);
        if (rememberList.getCount()==0){
            ll.setVisibility(View.VISIBLE);
        }
        return view;
    }

    Cursor cursor;
    private void getAllData(){
        // the adapter keeps this list, so it is refilled rather than replaced
        if (listData == null) {
            listData = new ArrayList<>();
        } else {
            listData.clear();
        }
        // time is matched against today's date and the dates 7 and 30 days back: today's date
        // gives that day's rows, the 7-day date gives rows up to but not including today, and the
        // 30-day date gives rows up to but not including the 7-day date; any other value gives
        // every row dated on or after it.
        if(time.equals(GetDateUtil.getDateFormat())){
            cursor = DataSupport.findBySQL("select * from studydata where date = ? and remember = ?",time,"1");
        }else if(time.equals(GetDateUtil.get7daysDateFormat())){                //-7天
            cursor = DataSupport.findBySQL("select * from studydata where date >= ? and date < ? and remember = ?",time,GetDateUtil.getDateFormat(),"1");
        }else if(time.equals(GetDateUtil.get30daysDateFormat())){               //-30天
            cursor = DataSupport.findBySQL("select * from studydata where date >= ? and date < ? and remember = ?",time,GetDateUtil.get7daysDateFormat(),"1");
        }else{
            cursor = DataSupport.findBySQL("select * from studydata where date >= ? and remember = ?",time,"1");
        }

        while (cursor.moveToNext()){
            HashMap<String,Object> item = new HashMap<>();
            // Columns are read by position (3 title, 2 kemu, 4 content), so the studydata column
            // order must stay fixed; stored backslash-n sequences become br tags before
            // Html.fromHtml renders them.
            item.put("title", Html.fromHtml(cursor.getString(3).replace("\\n","<br>")));
            item.put("kemu",cursor.getString(2));
            item.put("content",Html.fromHtml(cursor.getString(4).replace("\\n","<br>")));
            listData.add(item);
        }
        cursor.close();
        ll.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // listItemAdapter must already exist here, and onCreateView creates it before the fragment
        // resumes.
        getAllData();
        listItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static review_1 getInstance(String times){
        review_1 review_1 = new review_1();
        time = times;
        return review_1;
    }
}
