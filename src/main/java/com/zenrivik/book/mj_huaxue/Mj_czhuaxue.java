/*
 * Shows a fixed list of nineteen junior-high chemistry topic headings and opens ZhishidianList for
 * whichever heading is tapped. Each heading is a one-entry map stored under the key "name", and
 * the SimpleAdapter binds that key to a text view in each row. The click listener reads the tapped
 * row's map back from the adapter by position. It turns the heading into a query and passes both,
 * packed in a BookDataBean, to the next screen.
 */
package com.zenrivik.book.mj_huaxue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.R;
import com.zenrivik.book.politics.BookDataBean;
import com.zenrivik.book.politics.ZhishidianList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mj_czhuaxue extends Activity {
    private AdapterView.OnItemClickListener listclick;
    /**
     * Kept as a field so the click lambda can fetch the tapped row's map by position.
     */
    SimpleAdapter listItemAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_kemu_item);
        TextView textview = (TextView) findViewById(R.id.addkemuitemTextView1);
        textview.setText("初中化学");
        // The back button only finishes this activity, returning to whatever screen started it.
        Button fh = (Button) findViewById(R.id.add_kemu_xx);
        ListView listView = (ListView) findViewById(R.id.addkemuitemListView1);

        /** 数据源 */
        List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();

        // The order of the adds below is the display order, so a row's position in the list equals
        // its index in listItems.
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("name", "基本概念");
        listItems.add(map1);


        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("name", "基本知识、理论");
        listItems.add(map2);

        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("name", "物质俗名及其对应的化学式和化学名");
        listItems.add(map3);

        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("name", "常见物质的颜色的状态");
        listItems.add(map4);

        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("name", "物质的溶解性");
        listItems.add(map5);

        Map<String, String> map6 = new HashMap<String, String>();
        map6.put("name", "化学之最");
        listItems.add(map6);

        Map<String, String> map7 = new HashMap<String, String>();
        map7.put("name", "解题技巧和说明");
        listItems.add(map7);

        Map<String, String> map8 = new HashMap<String, String>();
        map8.put("name", "初中化学中的“三”");
        listItems.add(map8);



        Map<String, String> map9 = new HashMap<String, String>();
        map9.put("name", "化学中的“一定”与“不一定”");
        listItems.add(map9);

        Map<String, String> map10 = new HashMap<String, String>();
        map10.put("name", "化学实验总结");
        listItems.add(map10);

        Map<String, String> map11 = new HashMap<String, String>();
        map11.put("name", "化合反应");
        listItems.add(map11);



        Map<String, String> map12 = new HashMap<String, String>();
        map12.put("name", "分解反应");
        listItems.add(map12);

        Map<String, String> map13 = new HashMap<String, String>();
        map13.put("name", "置换反应");
        listItems.add(map13);

        Map<String, String> map14 = new HashMap<String, String>();
        map14.put("name", "复分解反应");
        listItems.add(map14);

        Map<String, String> map15 = new HashMap<String, String>();
        map15.put("name", "其他反应");
        listItems.add(map15);

        Map<String, String> map16 = new HashMap<String, String>();
        map16.put("name", "化学规律总结");
        listItems.add(map16);


        Map<String, String> map17 = new HashMap<String, String>();
        map17.put("name", "基本概念和原理");
        listItems.add(map17);

        Map<String, String> map18 = new HashMap<String, String>();
        map18.put("name", "化学元素的单质及化合物");
        listItems.add(map18);

        Map<String, String> map19 = new HashMap<String, String>();
        map19.put("name", "化学实验综合");
        listItems.add(map19);

        fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


        //生成适配器的Item和动态数组对应的元素
        listItemAdapter = new SimpleAdapter(this,listItems,R.layout.yw_keben_item,new String[] {"name" },
                new int[] {R.id.ywkebenitemTextView1} );
        listView.setAdapter(listItemAdapter);
        // The position given here indexes the same list passed to the adapter, so getItem returns
        // the map added for that row.
        listView.setOnItemClickListener((parent, view,position , id) -> {
            @SuppressWarnings("unchecked")
            Map<String, String> entry = (Map<String, String>) listItemAdapter.getItem(position);
            String data = entry.get("name");
            // Selects rows whose label1 or label2 equals the heading text; for example, tapping
            // "化合反应" matches rows where either column holds exactly that string.
            String sql ="select * from chuzhonghuaxue where label1='"+data+"'or label2='"+data+"'";
            Intent intent = new Intent(this, ZhishidianList.class);
            // The bean bundles the subject title, the tapped heading, the raw resource with its
            // name, the query and two integer arguments for ZhishidianList to read from the "data"
            // extra.
            intent.putExtra("data", new BookDataBean("初中化学",data, R.raw.czhx,"czhx",sql, 1,2));
            startActivity(intent);
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics needs onResume and onPause called in pairs to measure time spent on this
        // page.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public void finish() {
        super.finish();
    }
}
