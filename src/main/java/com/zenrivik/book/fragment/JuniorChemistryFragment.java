/*
 * Shows a fixed list of nineteen junior chemistry topics. Tapping one opens ZhishidianList for the
 * rows that match that topic. onCreateView inflates the layout, binds its views through the
 * generated binding and hides one header area. It then wraps each topic name in a single-key map
 * that a SimpleAdapter renders into the list. The click handler reads the tapped map back from the
 * adapter and builds an SQL string plus a BookDataBean for the next screen. onDestroyView releases
 * the bindings, so the bound views must not be used after that.
 */
package com.zenrivik.book.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.politics.BookDataBean;
import com.zenrivik.book.politics.ZhishidianList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JuniorChemistryFragment extends BaseFragment {

    ListView lv;
    @BindView(R.id.add_kemu_AD)
    LinearLayout addKemuAD;
    @BindView(R.id.cadd_kemu_ad_container)
    LinearLayout caddKemuAdContainer;
    @BindView(R.id.add_kemu_relative)
    RelativeLayout addKemuRelative;
    private View layout;
    private AdapterView.OnItemClickListener listclick;
    private SimpleAdapter listItemAdapter;
    @BindView(R.id.addkemuitemTextView1)
    TextView addkemuitemTextView1;
    @BindView(R.id.add_kemu_xx)
    Button addKemuXx;
    @BindView(R.id.addkemuitemRelativeLayout1)
    RelativeLayout addkemuitemRelativeLayout1;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root.
        layout = inflater.inflate(R.layout.add_kemu_item, null);
        // Must come before any use of the bound fields: the next line and lv.setAdapter would fail
        // with null views without it.
        unbinder = ButterKnife.bind(this, layout);
        addkemuitemRelativeLayout1.setVisibility(View.GONE);
        // Each row is its own map holding only the key "name". The list order here is the order on
        // screen and the position i passed to the click handler.
        List<Map<String, String>> listItem = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", "基本概念");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "基本知识、理论");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "物质俗名及其对应的化学式和化学名");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "常见物质的颜色的状态");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "物质的溶解性");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "化学之最");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "解题技巧和说明");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "初中化学中的“三”");
        listItem.add(map);

        map = new HashMap<String, String>();
        map.put("name", "化学中的“一定”与“不一定”");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "化学实验总结");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "化合反应");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "分解反应");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "置换反应");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "复分解反应");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "其他反应");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "化学规律总结");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "基本概念和原理");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "化学元素的单质及化合物");
        listItem.add(map);
        map = new HashMap<String, String>();
        map.put("name", "化学实验综合");
        listItem.add(map);

        // The "name" value of each map is written into ywkebenitemTextView1 of one yw_keben_item
        // row.
        listItemAdapter = new SimpleAdapter(getActivity(), listItem,
                R.layout.yw_keben_item, new String[]{"name"},
                new int[]{R.id.ywkebenitemTextView1});
        lv.setAdapter(listItemAdapter);
        lv.setOnItemClickListener((adapterView, view, i, l) -> {
            String sc = "";
            // getItem(i) returns the same map that was added at position i. For i = 0 it is the
            // first map built above.
            Map<String, String> map1 = (Map<String, String>) listItemAdapter.getItem(i);
            sc = map1.get("name");
            // Matches rows of chuzhonghuaxue whose label1 or label2 equals the tapped name. For
            // the third row the query becomes label1='…' or label2='…', with that row's name in
            // both places.
            String sqld = "select * from chuzhonghuaxue where label1='" + sc + "'or label2='" + sc + "'";
            Intent it = new Intent(getContext(), ZhishidianList.class);
            // Passes a fixed subject label, the tapped topic, the raw resource czhx with its name,
            // the query, and two fixed ints, all inside one parcel-style extra under the key
            // "data".
            it.putExtra("data", new BookDataBean("初中化学", sc, R.raw.czhx, "czhx", sqld, 1, 2));
            startActivity(it);
        });
        return layout;
    }


    /**
     * After this call every bound field is null. Any code that still runs for the view must not
     * touch them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
