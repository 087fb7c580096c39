/*
 * Shows a fixed list of ten junior politics outline topics and opens ZhishidianList with a query
 * for the tapped topic against the czzztg database. Rows are built in code on each onCreateView
 * and bound through a SimpleAdapter. A button in the layout closes the host activity.
 */
package com.zenrivik.book.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseFragment;
import com.zenrivik.book.politics.BookDataBean;
import com.zenrivik.book.politics.ZhishidianList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JunoirPolitics2Fragment extends BaseFragment {
	private AdapterView.OnItemClickListener listclick;
	SimpleAdapter listItemAdapter;
	private View layout;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.add_kemu_item, null);
		RelativeLayout rl = (RelativeLayout) layout
				.findViewById(R.id.addkemuitemRelativeLayout1);
		rl.setVisibility(View.GONE);
		// Button from the add_kemu_item layout; its click finishes the whole activity, not just
		// this fragment.
		Button bt = (Button) layout
				.findViewById(R.id.add_kemu_xx);
		ListView lv = (ListView) layout
				.findViewById(R.id.addkemuitemListView1);
		// One map per row under the key name. The titles double as the label1 or label2 values the
		// query looks for, so they must match the table exactly.
		List<Map<String, String>> listItemData = new ArrayList<Map<String, String>>();
		Map<String, String> item1 = new HashMap<String, String>();
		item1.put("name", "坚持党的基本路线不动摇");
		listItemData.add(item1);

		item1 = new HashMap<String, String>();
		item1.put("name", "中国与科教创新");
		listItemData.add(item1);

		item1 = new HashMap<String, String>();
		item1.put("name", "中国与世界毕业选择");
		listItemData.add(item1);

		item1 = new HashMap<String, String>();
		item1.put("name", "法律");
		listItemData.add(item1);

		item1 = new HashMap<String, String>();
		item1.put("name", "公民依法享有的权利");
		listItemData.add(item1);

		item1 = new HashMap<String, String>();
		item1.put("name", "违法犯罪");
		listItemData.add(item1);

		item1 = new HashMap<String, String>();
		item1.put("name", "宪法是治国安邦的总章程");
		listItemData.add(item1);

		item1 = new HashMap<String, String>();
		item1.put("name", "依法治国是党领导人民治理国家的基本方略");
		listItemData.add(item1);

		item1 = new HashMap<String, String>();
		item1.put("name", "道德品质");
		listItemData.add(item1);

		item1 = new HashMap<String, String>();
		item1.put("name", "心理品质");
		listItemData.add(item1);

		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		listItemAdapter = new SimpleAdapter(getActivity(), listItemData, // listItems数据源
				R.layout.yw_keben_item, // ListItem的XML实现

				// 动态数组与ListItem对应的子项
				new String[]{"name"},

				// ListItem的XML文件里面的TextView ID
				new int[]{R.id.ywkebenitemTextView1});

		// Reads the title back from the tapped adapter row, so the query uses exactly the
		// displayed text.
		listclick = (parent, view, position, id) -> {
			Map<String, String> titlemap = (Map<String, String>) listItemAdapter
					.getItem(position);
			String title = titlemap.get("name");
			// Selects rows whose label1 or label2 equals the title, which is inserted between
			// single quotes unchanged.
			String sql = "select * from chuzhongzhengzhifuxitigang where label1="+"'"+title+"'or label2="+"'"+title+"'";
			Intent intent = new Intent(getActivity(), ZhishidianList.class);
			// Passes raw resource czzztg and file name czzztg, with the heading, title and query,
			// as the data extra.
			intent.putExtra("data", new BookDataBean("初中政治提纲", title, R.raw.czzztg,"czzztg", sql, 1,2));
			startActivity(intent);

		};
		lv.setAdapter(listItemAdapter);
		lv.setOnItemClickListener(listclick);
		return layout;
	}

	@Override
	public void onResume() {
		// Paired with onPause so the analytics agent records when this page is visible.
		super.onResume();
		MobclickAgent.onResume(getContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getContext());
	}
}
