/*
 * Shows a fixed list of name entries and, when one is tapped, opens ZhishidianList with a
 * BookDataBean carrying that name and an SQL query built from it. onCreate builds the list data,
 * hooks the close button to finish, and sets the item listener; onResume and onPause report the
 * activity's lifecycle to MobclickAgent.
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

public class czzzzt extends Activity {

	SimpleAdapter listItemAdapter;
	private AdapterView.OnItemClickListener listclick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_kemu_item);
		TextView title = (TextView) findViewById(R.id.addkemuitemTextView1);
		title.setText("czzzzt");
		Button xx = (Button) findViewById(R.id.add_kemu_xx);
		ListView list = (ListView) findViewById(R.id.addkemuitemListView1);
		// Each entry is a map with a single "name" key, which the SimpleAdapter below binds to
		// ywkebenitemTextView1 in yw_keben_item rows.
		List<Map<String, String>> listItem = new ArrayList<Map<String, String>>();
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("name", "纪念改革开放30周年(建国60周年)");
		listItem.add(map1);
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("name", "构建社会主义和谐社会");
		listItem.add(map2);
		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("name", "以人为本关注民生");
		listItem.add(map3);
		Map<String, String> map4 = new HashMap<String, String>();
		map4.put("name", "建设资源节约型、环境友好型社会");
		listItem.add(map4);
		Map<String, String> map5 = new HashMap<String, String>();
		map5.put("name", "再创航天辉煌");
		listItem.add(map5);
		Map<String, String> map6 = new HashMap<String, String>();
		map6.put("name", "建设创新型国家、城市");
		listItem.add(map6);
		Map<String, String> map7 = new HashMap<String, String>();
		map7.put("name", "青少年创新精神与创新能力培养");
		listItem.add(map7);
		Map<String, String> map8 = new HashMap<String, String>();
		map8.put("name", "建设社会主义新农村");
		listItem.add(map8);

		// The close button only ends this activity, returning to whichever screen started it.
		xx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				czzzzt.this.finish();
			}
		});
		listItemAdapter = new SimpleAdapter(this, listItem, R.layout.yw_keben_item,
				new String[] { "name" }, new int[] { R.id.ywkebenitemTextView1 });

		list.setAdapter(listItemAdapter);
		list.setOnItemClickListener((parent, view, position, id) -> {
			// getItem returns the same map placed in listItem at that position, so the tapped name
			// comes back unchanged.
			Map<String, String> listItem1 = (Map<String, String>) listItemAdapter.getItem(position);
			String name = listItem1.get("name");
			// The query selects rows of chuzhongzhengzhizhuantifuxi whose label1 or label2 equals
			// the tapped name, with the name placed between single quotes.
			String query1 = "select * from chuzhongzhengzhizhuantifuxi where label1='"
					+ name + "'or label2='" + name + "'";

			Intent intent = new Intent(czzzzt.this, ZhishidianList.class);
			BookDataBean dataBean = new BookDataBean(
					"czzzzt", name, R.raw.czzzzt, "czzzzt", query1, 1, 2);
			intent.putExtra("data", dataBean);
			startActivity(intent);
		});

	}
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the onPause call below so MobclickAgent sees each time the screen starts and
		// stops being visible.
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
