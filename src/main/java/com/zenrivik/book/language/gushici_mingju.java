/*
 * Shows a fixed list of five category names and opens gushiciListview for the one tapped, passing
 * 4 and the tapped text. Unlike the other list fragments it uses no database and no thread pool:
 * getAllData fills listData synchronously, and main wraps the list in a SimpleAdapter and sets it
 * before returning. As a result the list is complete as soon as onCreateView returns.
 */
package com.zenrivik.book.language;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;

//古诗词名句列表
public class gushici_mingju extends BaseFragment {
    //复合万能列表
    ArrayList<HashMap<String, Object>> listData;
    private SimpleAdapter listItemAdapter;//适配器
    private ListView lv;
    private View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment attaches it, and onDestroyView removes it again.
        view = inflater.inflate(R.layout.list_listview_layout, null);
        main();
        return view;
    }

    private void main() {
        lv = view.findViewById(R.id.list_listview_layout_ListView1);
        // Must run before the adapter is built, because the adapter wraps listData and the list is
        // null until this call.
        getAllData();
        //使用SimpleAdapter，指定布局文件
        listItemAdapter = new SimpleAdapter(getActivity(),
                listData,// listItems数据源
                R.layout.yuwen_gushici_item, //ListItem的XML布局实现
                new String[]{"textview1"},                         //Map中的属性key
                new int[]{R.id.yuwen_gushici_item_title}                  //ListItem布局中对应的控件
        );

        // Set synchronously on the calling thread, so the rows are visible as soon as the view is
        // shown.
        lv.setAdapter(listItemAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private String shuju;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The category is taken from the tapped row's displayed text, not looked up by
                // position.
                shuju = ((TextView) view.findViewById(R.id.yuwen_gushici_item_title)).getText().toString().trim();
                Intent m = new Intent(getActivity(), gushiciListview.class);
                Bundle b = new Bundle();
                // The other list fragments pass 0 to 3; this one passes 4, paired with the
                // category text below.
                b.putInt("leixing", 4);
                b.putString("xuanzhong", shuju);
                m.putExtras(b);
                startActivity(m);
            }
        });
    }


    //填充固定的名句分类
    private void getAllData() {
        // The rows appear in the order they are added here, five in all.
        listData = new ArrayList<HashMap<String, Object>>();//复合数列
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Each map holds a single entry under textview1, the key the adapter maps to the item's
        // title view.
        map.put("textview1", "爱情");
        listData.add(map);

        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("textview1", "离别");
        listData.add(map2);

        HashMap<String, Object> map3 = new HashMap<String, Object>();
        map3.put("textview1", "人生");
        listData.add(map3);

        HashMap<String, Object> map4 = new HashMap<String, Object>();
        map4.put("textview1", "生活");
        listData.add(map4);

        HashMap<String, Object> map5 = new HashMap<String, Object>();
        map5.put("textview1", "四季");
        listData.add(map5);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Takes the view out of the container it was attached to.
        if (null != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        super.onDestroyView();
    }
}
