/*
 * Shows a fixed menu of three senior-high geography volumes and, when a row is tapped, opens
 * ZhishidianList. It passes that screen a BookDataBean holding the row's label, a raw resource, a
 * name, the query "select * from dict " and the numbers 1 and 6. The button closes the screen, and
 * the lifecycle methods report to MobclickAgent.
 */
package com.zenrivik.book.mj_dili;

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

public class Mj_gzdili extends Activity {
	SimpleAdapter listItemAdapter;
	private AdapterView.OnItemClickListener listclick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_kemu_item);
		TextView tv = (TextView) findViewById(R.id.addkemuitemTextView1);
		tv.setText("高中地理");
		Button b = (Button) findViewById(R.id.add_kemu_xx);
		ListView listView = (ListView) findViewById(R.id.addkemuitemListView1);

		// 生成动态数组，并且转载数据
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			// The click handler chooses the raw resource by row position, so these three entries
			// must stay in this order.
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("name", "必修1-自然地理");
			list.add(map1);
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("name", "必修2-人文地理");
			list.add(map2);
			Map<String, String> map3 = new HashMap<String, String>();
			map3.put("name", "必修3-区域地理");
			list.add(map3);

		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Mj_gzdili.this.finish();
			}
		});
		// Only the "name" key is bound, to the first text view; the item layout's other views keep
		// their layout defaults.
		listItemAdapter = new SimpleAdapter(Mj_gzdili.this,list,			R.layout.yw_keben_item,			new String[] { "name" },
				new int[] { R.id.ywkebenitemTextView1 });
		listView.setAdapter(listItemAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("rawtypes")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
				// The row's label is read back from its map and becomes the first BookDataBean
				// argument.
				Map item = (Map) listItemAdapter.getItem(position);// 获取
				String name=(String) item.get("name");
				// The branches differ only in the raw resource and name. For example, tapping row
				// 1 sends gz_dili_bx2 and "gzdl_bx2". A position above 2 matches no branch and
				// does nothing.
				if(position==0){
					Intent select = new Intent();
					select.setClass(Mj_gzdili.this, ZhishidianList.class);
					select.putExtra("data", new BookDataBean(name,R.raw.gz_dili_bx1,"gzdl_bx1",
							"select * from dict ",1,6));
					startActivity(select);
				}
				else if (position == 1) {
					Intent select = new Intent();
					select.setClass(Mj_gzdili.this, ZhishidianList.class);
					select.putExtra("data", new BookDataBean(name,R.raw.gz_dili_bx2,"gzdl_bx2",
							"select * from dict ",1,6));
					startActivity(select);
				}
				else if (position == 2) {
					Intent select = new Intent();
					select.setClass(Mj_gzdili.this, ZhishidianList.class);
					select.putExtra("data", new BookDataBean(name,R.raw.gz_dili_bx3,"gzdl_bx3",
							"select * from dict ",1,6));
					startActivity(select);
				}

			}

		});
		
	}
	@Override
	public void finish() {
		super.finish();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below, so MobclickAgent sees this screen start and stop
		// with the activity.
		MobclickAgent.onResume(this);	
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	
}
