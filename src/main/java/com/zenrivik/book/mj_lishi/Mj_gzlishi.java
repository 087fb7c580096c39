/*
 * Shows a fixed list of five course entries and, when one is tapped, starts ZhishidianList with a
 * BookDataBean under the "data" extra. That bean pairs the tapped entry's name with its own raw
 * resource and string key. The rows are built in onCreate as single-key maps and bound by a
 * SimpleAdapter. The click handler reads the name back from the adapter by position and chooses
 * the resource by that same position. The button closes the screen, and onResume and onPause
 * report to the Umeng analytics agent.
 */
package com.zenrivik.book.mj_lishi;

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

public class Mj_gzlishi extends Activity {
    //声明声明SimpleAdapter对象
    SimpleAdapter listItemAdapter;
    private AdapterView.OnItemClickListener listclick;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_kemu_item);

        TextView tv = (TextView) findViewById(R.id.addkemuitemTextView1);
        // The same layout serves other subject screens, so the header text is set here rather than
        // in the layout.
        tv.setText("高中历史");

        Button btn_xx=(Button) findViewById(R.id.add_kemu_xx);
        ListView lv=(ListView) findViewById(R.id.addkemuitemListView1);
        //下面是静态数据集合
        List<Map<String,String>> listData =new ArrayList<Map<String,String>>();              //用于listview显示中的字符串

        // Each row map holds only the key "name", which the adapter binds to the row's text view
        // and the click handler reads back.
        Map<String,String> map1 = new HashMap<String,String>();
        map1.put("name", "必修1-政治史");
        listData.add(map1);

        Map<String,String> map2 = new HashMap<String,String>();
        map2.put("name", "必修2-经济史");
        listData.add(map2);

        Map<String,String> map3 = new HashMap<String,String>();
        map3.put("name", "必修3-思想文化科技史");
        listData.add(map3);

        Map<String,String> map4 = new HashMap<String,String>();
        map4.put("name", "选修1-历史上重大改革回眸");
        listData.add(map4);

        Map<String,String> map5 = new HashMap<String,String>();
        map5.put("name", "选修4-中外历史人物评说");
        // The insertion order here fixes each entry's position (map1 is 0, map5 is 4), and the
        // click branches below depend on that order.
        listData.add(map5);

        //------------end------------------------

        //按钮点击后关闭页面
        btn_xx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        //--------------ListView----------------------
        listItemAdapter = new SimpleAdapter(this,
                listData,                                       //数据源
                R.layout.yw_keben_item,                              //ListItem的XML实现
                new String[] {"name"},             //动态数组与ListItem对应的子项
                new int[ ] {R.id.ywkebenitemTextView1}
        );
        lv.setAdapter(listItemAdapter);
        //给listview主界面添加点击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView parent, View view, int position,long id) {
                // The adapter item at a position is the same map that was added to listData, so
                // tapping the second row yields the map2 name.
                String name= ((Map<String, String>) listItemAdapter.getItem(position)).get("name");
                //必修1-政治史
                if (position==0){
                    Intent intent=new Intent();
                    intent.setClass(Mj_gzlishi.this, ZhishidianList.class);
                    //2.用intent中的putExtra方法
                    intent.putExtra("data", new BookDataBean(name,R.raw.gz_lishi_bx1,"gzls_bx1","select * from dict ",1,6));
                    startActivity(intent);
                }
                //必修2-经济史
                else if (position==1){
                    Intent intent=new Intent();
                    intent.setClass(Mj_gzlishi.this, ZhishidianList.class);
                    //2.用intent中的putExtra方法
                    intent.putExtra("data", new BookDataBean(name,R.raw.gz_lishi_bx2,"gzls_bx2","select * from dict ",1,6));
                    startActivity(intent);
                }
                //必修3-思想文化科技史
                else if (position==2){
                    Intent intent=new Intent();
                    intent.setClass(Mj_gzlishi.this, ZhishidianList.class);
                    //2.用intent中的putExtra方法
                    intent.putExtra("data", new BookDataBean(name,R.raw.gz_lishi_bx3,"gzls_bx3","select * from dict ",1,6));
                    startActivity(intent);
                }
                //选修1-历史上重大改革回眸
                else if (position==3){
                    Intent intent=new Intent();
                    intent.setClass(Mj_gzlishi.this, ZhishidianList.class);
                    //2.用intent中的putExtra方法
                    intent.putExtra("data", new BookDataBean(name,R.raw.gz_lishi_xx1,"gzls_xx1","select * from dict ",1,6));
                    startActivity(intent);
                }
                //选修4-中外历史人物评说
                else if (position==4){
                    Intent intent=new Intent();
                    intent.setClass(Mj_gzlishi.this, ZhishidianList.class);
                    //2.用intent中的putExtra方法
                    intent.putExtra("data", new BookDataBean(name,R.raw.gz_lishi_xx4,"gzls_xx4","select * from dict ",1,6));
                    startActivity(intent);
                }

            }
        });


    }

    public void onResume() {
        super.onResume();
        // Umeng session tracking expects each onResume call to be matched by the onPause call
        // below.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //重写父类方法，执行finish
    public void finish(){
        // Only delegates to Activity.finish, which the close button calls.
        super.finish();
    }
}
