/*
 * Lists three senior-high geography book titles and, on a tap, opens ZhishidianList with a
 * BookDataBean. The bean names the tapped title, a bundled raw database, a database name and the
 * query "select * from dict ". onCreateView builds the rows and the click handler, and onResume
 * and onPause report the page to MobclickAgent.
 */
package com.zenrivik.book.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.politics.BookDataBean;
import com.zenrivik.book.politics.ZhishidianList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class SeniorGeographyFragment extends BaseFragment {
    private View layout;
    SimpleAdapter listItemAdapter;
    private AdapterView.OnItemClickListener listclick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent; the fragment manager attaches the view that
        // onCreateView returns.
        layout = inflater.inflate(R.layout.add_kemu_item, null);
        RelativeLayout addkemuitemRelativeLayout1 = layout.findViewById(R.id.addkemuitemRelativeLayout1);
        // The shared layout's header bar is hidden, so only the list is shown.
        addkemuitemRelativeLayout1.setVisibility(View.GONE);
        ListView addkemuitemListView1 = (ListView) layout.findViewById(R.id.addkemuitemListView1);
        // Each row is a map with one "name" key, and the order of insertion gives positions 0, 1
        // and 2.
        List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", "必修1-自然地理");
        listItems.add(map);
        Map<String, String> map2= new HashMap<String, String>();
        map2.put("name", "必修2-人文地理");
        listItems.add(map2);
        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("name", "必修3-区域地理");
        listItems.add(map3);
        // SimpleAdapter copies each "name" value into the row's text view.
        listItemAdapter = new SimpleAdapter(getActivity(), listItems, R.layout.yw_keben_item,
                new String[]{"name"}, new int[]{R.id.ywkebenitemTextView1});
        addkemuitemListView1.setAdapter(listItemAdapter);
        addkemuitemListView1.setOnItemClickListener((parent, view, position, id) -> {
            //动态的改变数据库的名称 和分册和 表的名称
            Map<String, String> item = (Map<String, String>) listItemAdapter.getItem(position); //key value的map
            String name = item.get("name");

            // Each branch changes only the raw resource and the database name, while 1 and 6 stay
            // fixed. A row added without a branch here ignores taps.
            if (position == 0) {//必修1
//用来提交查询的数据
                Intent intent = new Intent();
                intent.setClass(getActivity(), ZhishidianList.class);
                BookDataBean dataBean = new BookDataBean(name, R.raw.gz_dili_bx1, "gzdl_bx1", "select * from dict ", 1, 6); //默认书籍
                intent.putExtra("data", dataBean);//把书籍的数据信息放进去
                startActivity(intent);
            } else if (position == 1) {//必修2
//用来提交查询的数据
                Intent intent = new Intent();
                intent.setClass(getActivity(), ZhishidianList.class);
                BookDataBean dataBean = new BookDataBean(name, R.raw.gz_dili_bx2, "gzdl_bx2", "select * from dict ", 1, 6); //默认书籍
                intent.putExtra("data", dataBean);//把书籍的数据信息放进去
                startActivity(intent);
            } else if (position == 2) {//必修3
//用来提交查询的数据
                Intent intent = new Intent();
                intent.setClass(getActivity(), ZhishidianList.class);
                BookDataBean dataBean = new BookDataBean(name, R.raw.gz_dili_bx3, "gzdl_bx3", "select * from dict ", 1, 6); //默认书籍
                intent.putExtra("data", dataBean);//把书籍的数据信息放进去
                startActivity(intent);
            }
        });


        return layout;
    }


    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called as a pair around the page being visible.
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }
}
