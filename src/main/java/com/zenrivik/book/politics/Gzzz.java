/*
 * Shows a fixed menu of six high-school politics books and opens ZhishidianList for the one
 * tapped. The tapped row's position picks the raw database resource and key packed into a
 * BookDataBean, which travels as the "data" extra. The button closes the screen, and
 * onResume/onPause report to Umeng analytics.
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
import java.util.List;
import java.util.Map;

public class Gzzz extends Activity{
	 SimpleAdapter listItemAdapter;
		private AdapterView.OnItemClickListener listclick;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.add_kemu_item);
			TextView titletext = (TextView) findViewById(R.id.addkemuitemTextView1);
			// Fixed literal title; the text is not loaded from resources.
			titletext.setText("Gzzz");
			Button b = (Button) findViewById(R.id.add_kemu_xx);
			ListView lv2 = (ListView) findViewById(R.id.addkemuitemListView1);
			// The order these maps are added sets each row's position, and the click handler maps
			// positions 0–5 onto books by that order; the variable names skip 4 and 5, but the
			// list is contiguous.
			List<Map<String, Object>> listData2 = new ArrayList<Map<String, Object>>();
			Map<String, Object> map0 = new HashMap<String, Object>();
			map0.put("name", "必修1-经济生活");
			listData2.add(map0);
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("name", "必修2-政治生活");
			listData2.add(map1);
			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("name", "必修3-文化生活");
			listData2.add(map2);
			Map<String, Object> map3 = new HashMap<String, Object>();
			map3.put("name", "必修4-生活与哲学");
			listData2.add(map3);
			Map<String, Object> map6 = new HashMap<String, Object>();
			map6.put("name", "国家和国际组织常识");
			listData2.add(map6);
			Map<String, Object> map7 = new HashMap<String, Object>();
			map7.put("name", "科学思维常识");
			listData2.add(map7);

			b.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			// Only the "name" key is bound, to the first text view of the shared row layout.
			listItemAdapter = new SimpleAdapter(this, listData2,
					R.layout.yw_keben_item, new String[] { "name" },
					new int[] { R.id.ywkebenitemTextView1 });
			lv2.setAdapter(listItemAdapter);


			lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					Map<String, Object> map1 = (Map<String, Object>) listItemAdapter
							.getItem(position);
					// The displayed name becomes the BookDataBean's first argument, so the next
					// screen receives the same text.
					String name = (String) map1.get("name");
					if (position == 0) {
						// 必修1 经济生活
						Intent intent = new Intent();
						intent.setClass(Gzzz.this, ZhishidianList.class);
						// The six branches differ only in the raw resource and the string key; the
						// query "select * from dict " and the trailing 1 and 6 are identical in
						// every one.
						BookDataBean dataBean=new BookDataBean(name,R.raw.gz_zhengzhi_bx1,"gzzz_bx1","select * from dict ",1,6);
						intent.putExtra("data", dataBean);
						startActivity(intent);
					} else if (position == 1) {
						// 必修2 政治生活
						Intent intent = new Intent();
						intent.setClass(Gzzz.this, ZhishidianList.class);
						BookDataBean dataBean=new BookDataBean(name,R.raw.gz_zhengzhi_bx2,"gzzz_bx2","select * from dict ",1,6);
						intent.putExtra("data", dataBean);
						startActivity(intent);
					} else if (position == 2) {
						// 必修3 文化生活
						Intent intent = new Intent();
						intent.setClass(Gzzz.this, ZhishidianList.class);
						BookDataBean dataBean=new BookDataBean(name,R.raw.gz_zhengzhi_bx3,"gzzz_bx3","select * from dict ",1,6);
						intent.putExtra("data", dataBean);
						startActivity(intent);
					}else if(position == 3) {
							// 必修4 哲学
							Intent intent = new Intent();
							intent.setClass(Gzzz.this, ZhishidianList.class);
							BookDataBean dataBean=new BookDataBean(name,R.raw.gz_zhengzhi_bx4,"gzzz_bx4","select * from dict ",1,6);
							intent.putExtra("data", dataBean);
							startActivity(intent);
					}else if(position == 4) {
						// 国家和国际组织常识
						Intent intent = new Intent();
						intent.setClass(Gzzz.this, ZhishidianList.class);
						BookDataBean dataBean=new BookDataBean(name,R.raw.gz_zhengzhi_xx1,"gzzz_xx1","select * from dict ",1,6);
						intent.putExtra("data", dataBean);
						startActivity(intent);
					}else if(position == 5) {
						// 科学思维常识
						Intent intent = new Intent();
						intent.setClass(Gzzz.this, ZhishidianList.class);
						BookDataBean dataBean=new BookDataBean(name,R.raw.gz_zhengzhi_xx2,"gzzz_xx2","select * from dict ",1,6);
						intent.putExtra("data", dataBean);
						startActivity(intent);
					}
				}
			});
		}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below so Umeng can time this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * Only delegates to the superclass; the back button and the system paths behave identically.
	 */
	@Override
	public void finish() {

		super.finish();
	}
}
