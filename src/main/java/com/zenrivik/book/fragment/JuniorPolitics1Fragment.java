/*
 * Shows a fixed list of eight politics review topics and, when one is tapped, opens ZhishidianList
 * with a query for that topic against the czzzzt database. The list data is rebuilt in code on
 * every onCreateView and bound through a SimpleAdapter. The click handler reads the title back
 * from the adapter row.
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
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.politics.BookDataBean;
import com.zenrivik.book.politics.ZhishidianList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JuniorPolitics1Fragment extends BaseFragment {
    private AdapterView.OnItemClickListener listclick;
    SimpleAdapter listItemAdapter;
    private View layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.add_kemu_item, null);
        TextView tv = layout.findViewById(R.id.addkemuitemTextView1);
        tv.setText("czzzzt");

        RelativeLayout rl = (RelativeLayout) layout
                .findViewById(R.id.addkemuitemRelativeLayout1);
        rl.setVisibility(View.GONE);
        ListView lv = (ListView) layout
                .findViewById(R.id.addkemuitemListView1);
        // Each row is a map with the single key name, which the adapter binds to the item's text
        // view. Each title must equal a label1 or label2 value in the table for the query to
        // return rows.
        List<Map<String, String>> listItemData = new ArrayList<Map<String, String>>();
        Map<String, String> item1 = new HashMap<String, String>();
        item1.put("name", "纪念改革开放30周年(建国60周年)");
        listItemData.add(item1);

        item1 = new HashMap<String, String>();
        item1.put("name", "构建社会主义和谐社会");
        listItemData.add(item1);

        item1 = new HashMap<String, String>();
        item1.put("name", "以人为本关注民生");
        listItemData.add(item1);

        item1 = new HashMap<String, String>();
        item1.put("name", "建设资源节约型、环境友好型社会");
        listItemData.add(item1);

        item1 = new HashMap<String, String>();
        item1.put("name", "再创航天辉煌");
        listItemData.add(item1);

        item1 = new HashMap<String, String>();
        item1.put("name", "建设创新型国家、城市");
        listItemData.add(item1);

        item1 = new HashMap<String, String>();
        item1.put("name", "青少年创新精神与创新能力培养");
        listItemData.add(item1);

        item1 = new HashMap<String, String>();
        item1.put("name", "建设社会主义新农村");
        listItemData.add(item1);

        listItemAdapter = new SimpleAdapter(getActivity(), listItemData, // listItems数据源
                R.layout.yw_keben_item, // ListItem的XML实现

                // 动态数组与ListItem对应的子项
                new String[]{"name"},

                // ListItem的XML文件里面的TextView ID
                new int[]{R.id.ywkebenitemTextView1});

        // The tapped row's map is fetched from the adapter by position, so the title in the query
        // is exactly the displayed text.
        listclick = (parent, view, position, id) -> {
            Map<String, String> titlemap = (Map<String, String>) listItemAdapter
                    .getItem(position);
            String title = titlemap.get("name");
            // Matches the topic in either label column, with the title placed between single
            // quotes as it is.
            String sql = "select * from chuzhongzhengzhizhuantifuxi where label1="+"'"+title+"'or label2="+"'"+title+"'";
            Intent intent = new Intent(getActivity(), ZhishidianList.class);
            // Pairs raw resource czzzzt with the database file name czzzzt, along with the
            // heading, title and query, in the data extra.
            intent.putExtra("data", new BookDataBean("初中政治专题", title, R.raw.czzzzt, "czzzzt", sql, 1,2));
            startActivity(intent);

        };
        lv.setAdapter(listItemAdapter);
        lv.setOnItemClickListener(listclick);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause are paired so the analytics agent sees when this page is shown and
        // hidden.
        MobclickAgent.onResume(getContext());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }
}
