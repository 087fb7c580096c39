/*
 * Shows a fixed menu of five textbook titles and opens ZhishidianList for the one tapped. Each
 * list position maps to its own raw database resource and name, passed inside a BookDataBean
 * together with the title read back from the adapter and a query over the dict table. The order of
 * entries in listItem must stay in step with the position branches in the click handler. For
 * example, position 3 is the fourth entry and maps to the xx1 resource, and position 4 maps to
 * xx3.
 */
package com.zenrivik.book.mj_shengwu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.R;
import com.zenrivik.book.politics.BookDataBean;
import com.zenrivik.book.politics.ZhishidianList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GzSw extends Activity{
	/**
	 * Kept as a field so the click handler can read the title of the tapped row.
	 */
	SimpleAdapter listItemAdapter;
	private AdapterView.OnItemClickListener listclick;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_kemu_item);
		// The back button only closes this screen.
		Button back=(Button)findViewById(R.id.add_kemu_xx);
		ListView list=(ListView)findViewById(R.id.addkemuitemListView1);
		List<Map<String, String>> listItem=new ArrayList<>();
		Map<String, String> map0 = new HashMap<>();
		map0.put("name", "高中生物必修一");
		listItem.add(map0);
		map0 = new HashMap<>();
		map0.put("name", "高中生物必修二");
		listItem.add(map0);
		map0 = new HashMap<>();
		map0.put("name", "高中生物必修三");
		listItem.add(map0);
		map0 = new HashMap<>();
		map0.put("name", "高中生物选修一");
		listItem.add(map0);

		map0 = new HashMap<>();
		map0.put("name", "高中生物选修三");
		listItem.add(map0);

		back.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				GzSw.this.finish();
			}
		});

		// Each map's name value fills ywkebenitemTextView1 in one yw_keben_item row.
		listItemAdapter = new SimpleAdapter(this, listItem,
				R.layout.yw_keben_item, new String[] { "name" },
				new int[] { R.id.ywkebenitemTextView1 });
		list.setAdapter(listItemAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The title comes from the adapter item at the tapped position, so it always
				// matches the row that was tapped.
				String title=(String)((Map) listItemAdapter.getItem(position)).get("name");
				if (position==0){
					Intent intent = new Intent();
					intent.setClass(GzSw.this, ZhishidianList.class);
					// Every branch passes the same query and the numbers 1 and 6; GzBx3 reads
					// columns 1 and 6 of the same dict table.
					intent.putExtra("data"
							, new BookDataBean(title,R.raw.gz_shengwu_bx1,"gzsw_bx1"
							,"select * from dict ", 1,6));
					startActivity(intent);
				}else if (position==1){

					Intent intent = new Intent();
					intent.setClass(GzSw.this,ZhishidianList.class);
					intent.putExtra("data"
							, new BookDataBean(title,R.raw.gz_shengwu_bx2,"gzsw_bx2"
							,"select * from dict ", 1,6));
					startActivity(intent);
				}else if (position==2){

					Intent intent = new Intent();
					intent.setClass(GzSw.this, ZhishidianList.class);
					// This is the same resource and name that GzBx3 opens directly.
					intent.putExtra("data"
							, new BookDataBean(title,R.raw.gz_shengwu_bx3,"gzsw_bx3"
							,"select * from dict ", 1,6));
					startActivity(intent);
				}else if (position==3){
					Intent intent = new Intent();
					intent.setClass(GzSw.this, ZhishidianList.class);
					intent.putExtra("data"
							, new BookDataBean(title,R.raw.gz_shengwu_xx1,"gzsw_xx1"
							,"select * from dict ", 1,6));
					startActivity(intent);
				}else if (position==4){

					Intent intent = new Intent();
					intent.setClass(GzSw.this, ZhishidianList.class);
					intent.putExtra("data"
							, new BookDataBean(title,R.raw.gz_shengwu_xx3,"gzsw_xx3"
							,"select * from dict ", 1,6));
					startActivity(intent);
				}
			}

		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics session, paired with MobclickAgent.onPause below.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void finish() {
		// Only forwards to Activity.finish.
		super.finish();
	}
}
