/*
 * Lists five senior-high history book titles and, on a tap, opens ZhishidianList with a
 * BookDataBean. The bean carries the tapped title, a bundled raw database, a database name and the
 * query "select * from dict ". onCreateView builds the rows into a SimpleAdapter and attaches a
 * click handler that maps each position to its book. onResume and onPause report the page to
 * MobclickAgent.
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
public class SeniorHistoryFragment extends BaseFragment {
    private View layout;
    SimpleAdapter listItemAdapter;
    private AdapterView.OnItemClickListener listclick;


    /**
     * This override only delegates to the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the fragment manager attaches the view that
        // is returned.
        layout = inflater.inflate(R.layout.add_kemu_item, null);
        RelativeLayout addkemuitemRelativeLayout1 = layout.findViewById(R.id.addkemuitemRelativeLayout1);
        // The shared layout's header bar is hidden, so only the list is visible.
        addkemuitemRelativeLayout1.setVisibility(View.GONE);
        ListView addkemuitemListView1 = (ListView) layout.findViewById(R.id.addkemuitemListView1);
        // Rows are single-key maps under "name", and the order of insertion gives positions 0 to
        // 4.
        List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", "必修1-政治史");
        listItems.add(map);
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("name", "必修2-经济史");
        listItems.add(map2);
        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("name", "必修3-思想文化科技史");
        listItems.add(map3);
        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("name", "选修1-历史上重大改革回眸");
        listItems.add(map4);
        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("name", "选修4-中外历史人物评说");
        listItems.add(map5);
        // SimpleAdapter copies each row's "name" into ywkebenitemTextView1.
        listItemAdapter = new SimpleAdapter(getActivity(), listItems, R.layout.yw_keben_item,
                new String[]{"name"}, new int[]{R.id.ywkebenitemTextView1});
        addkemuitemListView1.setAdapter(listItemAdapter);
        addkemuitemListView1.setOnItemClickListener((parent, view, position, id) -> {
            //动态的改变数据库的名称 和分册和 表的名称
            Map<String, String> item = (Map<String, String>) listItemAdapter.getItem(position); //key value的map
            String name = item.get("name");

            // Each branch differs only in the raw resource and the database name, with 1 and 6
            // fixed. A row added to listItems without a matching branch does nothing when tapped.
            if (position == 0) {//必修1
//用来提交查询的数据
                Intent intent = new Intent();
                intent.setClass(getActivity(), ZhishidianList.class);
                BookDataBean dataBean = new BookDataBean(name, R.raw.gz_lishi_bx1, "gzls_bx1", "select * from dict ", 1, 6); //默认书籍
                intent.putExtra("data", dataBean);//把书籍的数据信息放进去
                startActivity(intent);
            } else if (position == 1) {//必修2
//用来提交查询的数据
                Intent intent = new Intent();
                intent.setClass(getActivity(), ZhishidianList.class);
                BookDataBean dataBean = new BookDataBean(name, R.raw.gz_lishi_bx2, "gzls_bx2", "select * from dict ", 1, 6); //默认书籍
                intent.putExtra("data", dataBean);//把书籍的数据信息放进去
                startActivity(intent);
            } else if (position == 2) {//必修3
//用来提交查询的数据
                Intent intent = new Intent();
                intent.setClass(getActivity(), ZhishidianList.class);
                BookDataBean dataBean = new BookDataBean(name, R.raw.gz_lishi_bx3, "gzls_bx3", "select * from dict ", 1, 6); //默认书籍
                intent.putExtra("data", dataBean);//把书籍的数据信息放进去
                startActivity(intent);
            } else if (position == 3) {//选修1
//用来提交查询的数据

                Intent intent = new Intent();
                intent.setClass(getActivity(), ZhishidianList.class);
                BookDataBean dataBean = new BookDataBean(name, R.raw.gz_lishi_xx1, "gzls_xx1", "select * from dict ", 1, 6); //默认书籍
                intent.putExtra("data", dataBean);//把书籍的数据信息放进去
                startActivity(intent);
            } else if (position == 4) {//选修4
                // The target class is set before the bean is built here; the order does not
                // matter, because the bean is only attached on the next line.
                Intent intent = new Intent();
                intent.setClass(getActivity(), ZhishidianList.class);
//用来提交查询的数据
                BookDataBean dataBean = new BookDataBean(name, R.raw.gz_lishi_xx4, "gzls_xx4", "select * from dict ", 1, 6); //默认书籍
                intent.putExtra("data", dataBean);//把书籍的数据信息放进去
                startActivity(intent);
            }
        });


        return layout;
    }


    @Override
    public void onResume() {
        // MobclickAgent.onResume and onPause bracket the time this page is visible.
        super.onResume();
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }
}
