/*
 * Shows a fixed list of ten topic names and opens ZhishidianList for the one tapped. onCreate
 * builds one map per topic under the key "name" and gives the list to a SimpleAdapter that fills
 * each row's text view. It also wires the close button to finish. A tap reads the name back from
 * the adapter, builds a query matching it against label1 or label2, and sends it in a BookDataBean
 * with the raw resource and fixed values. onResume and onPause report the activity to
 * MobclickAgent.
 */
package com.zenrivik.book.politics;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Czzztg extends Activity {
    private AdapterView.OnItemClickListener listclick;
    SimpleAdapter listItemAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_kemu_item);
        TextView title = findViewById(R.id.addkemuitemTextView1);
        title.setText("Czzztg");
        Button xx = findViewById(R.id.add_kemu_xx);
        ListView list = findViewById(R.id.addkemuitemListView1);
        // Each row needs its own map, which is why item is reassigned to a new HashMap before
        // every put; reusing one map would make every row show the last name.
        ArrayList<Map<String,Object>> listData = new ArrayList<Map<String,Object>>();
        Map<String,Object> item = new HashMap<>();
        item.put("name","坚持党的基本路线不动摇");
        listData.add(item);
        item = new HashMap<>();
        item.put("name","中国与科教创新");
        listData.add(item);
        item = new HashMap<>();
        item.put("name","中国与世界毕业选择");
        listData.add(item);
        item = new HashMap<>();
        item.put("name","法律");
        listData.add(item);
        item = new HashMap<>();
        item.put("name","公民依法享有的权利");
        listData.add(item);
        item = new HashMap<>();
        item.put("name","违法犯罪");
        listData.add(item);
        item = new HashMap<>();
        item.put("name","宪法是治国安邦的总章程");
        listData.add(item);
        item = new HashMap<>();
        item.put("name","依法治国是党领导人民治理国家的基本方略");
        listData.add(item);
        item = new HashMap<>();
        item.put("name","道德品质");
        listData.add(item);
        item = new HashMap<>();
        item.put("name","心理品质");
        listData.add(item);
        xx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keys and view ids pair up by position, so "name" fills ywkebenitemTextView1.
        listItemAdapter = new SimpleAdapter(this,
                listData,
                R.layout.yw_keben_item,
                new String[]{"name",},
                new int[]{R.id.ywkebenitemTextView1}
        );
        list.setAdapter(listItemAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // getItem returns the same map that was added to listData, so the cast holds and
            // position indexes listData directly.
            Map<String, Object> item1 = (Map<String, Object>) listItemAdapter.getItem(position);
            String itemName = (String) item1.get("name");
            // For example, a tap on the fourth row yields where label1='法律'or label2='法律'.
            String sql = "select * from chuzhongzhengzhifuxitigang where label1='"+itemName+"'"+"or label2='"+itemName+"'";
            Intent intent = new Intent(Czzztg.this,ZhishidianList.class);
            // Arguments follow the seven-argument constructor order: kemu, title, dataRes,
            // dataName, sqlString, name, content.
            intent.putExtra("data",new BookDataBean("Czzztg",itemName,R.raw.czzztg,"czzztg",sql,1,2));
            startActivity(intent);
        });//添加单击选项的事件

    }
    @Override
    public void onResume() {
        super.onResume();
        // Kept paired with the MobclickAgent.onPause call in onPause.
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
