/*
 * Shows a fixed list of six titles and, when a row is tapped, opens ZhishidianList with a
 * BookDataBean built from that row's title and per-row constants. onCreateView builds the rows and
 * assigns listItemAdapter. The click listener reads rows back through that same adapter, so clicks
 * only work once the view has been created. onResume and onPause forward the lifecycle to
 * MobclickAgent so that analytics sessions are paired.
 */
package com.zenrivik.book.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class SeniorPoliticsFragment extends BaseFragment {
	
	private View layout;

	/**
	 * Assigned in onCreateView and read by listclick. The listener resolves a tapped row through
	 * this adapter rather than through its own copy of the list.
	 */
	SimpleAdapter listItemAdapter;

	/**
	 * Position indexes follow the insertion order in onCreateView: 0–3 pick bx1–bx4 and 4–5 pick
	 * xx1–xx2. For example, tapping the third row (position 2) sends gz_zhengzhi_bx3 with key
	 * "gzzz_bx3". Any other position builds an Intent but starts nothing.
	 */
	private AdapterView.OnItemClickListener listclick = (parent, view, position, id) -> {
		// The unchecked cast holds because the adapter is backed by a List of Map<String, Object>.
		String tmptext = (String) ((Map<String, Object>) listItemAdapter.getItem(position)).get("name");
		Intent intent = new Intent();
		if (position == 0) {
			intent.setClass(getActivity(),
					ZhishidianList.class);
			intent.putExtra("data", new BookDataBean(tmptext,
					R.raw.gz_zhengzhi_bx1, "gzzz_bx1",
					"select * from dict ", 1, 6));
			startActivity(intent);
		} else if (position == 1) {
			intent.setClass(getActivity(),
					ZhishidianList.class);
			intent.putExtra("data", new BookDataBean(tmptext,
					R.raw.gz_zhengzhi_bx2, "gzzz_bx2",
					"select * from dict ", 1, 6));
			startActivity(intent);
		} else if (position == 2) {
			intent.setClass(getActivity(),
					ZhishidianList.class);
			intent.putExtra("data", new BookDataBean(tmptext,
					R.raw.gz_zhengzhi_bx3, "gzzz_bx3",
					"select * from dict ", 1, 6));
			startActivity(intent);
		} else if (position == 3) {
			intent.setClass(getActivity(),
					ZhishidianList.class);
			intent.putExtra("data", new BookDataBean(tmptext,
					R.raw.gz_zhengzhi_bx4, "gzzz_bx4",
					"select * from dict ", 1, 6));
			startActivity(intent);
		} else if (position == 4) {
			intent.setClass(getActivity(),
					ZhishidianList.class);
			intent.putExtra("data", new BookDataBean(tmptext,
					R.raw.gz_zhengzhi_xx1, "gzzz_xx1",
					"select * from dict ", 1, 6));
			startActivity(intent);
		} else if (position == 5) {
			intent.setClass(getActivity(),
					ZhishidianList.class);
			intent.putExtra("data", new BookDataBean(tmptext,
					R.raw.gz_zhengzhi_xx2, "gzzz_xx2",
					"select * from dict ", 1, 6));
			startActivity(intent);
		}

	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent and handed back to the framework as this fragment's view.
		layout = inflater.inflate(R.layout.add_kemu_item, null);

		RelativeLayout relativeLayout1 = (RelativeLayout) layout
				.findViewById(R.id.addkemuitemRelativeLayout1);
		// Hides the first RelativeLayout in the reused item layout, leaving only the list visible.
		relativeLayout1.setVisibility(View.GONE);
		ListView listView1 = (ListView) layout
				.findViewById(R.id.addkemuitemListView1);

		// The order of these six maps fixes the positions that listclick matches.
		List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("name", "必修1-经济生活");
		listItem.add(item);
		item = new HashMap<String, Object>();
		item.put("name", "必修2-政治生活");
		listItem.add(item);
		item = new HashMap<String, Object>();
		item.put("name", "必修3-文化生活");
		listItem.add(item);
		item = new HashMap<String, Object>();
		item.put("name", "必修4-生活与哲学");
		listItem.add(item);
		item = new HashMap<String, Object>();
		item.put("name", "国家和国际组织常识");
		listItem.add(item);
		item = new HashMap<String, Object>();
		item.put("name", "科学思维常识");
		listItem.add(item);

		// Binds each map's "name" value to the single TextView in yw_keben_item.
		listItemAdapter = new SimpleAdapter(getActivity(), listItem,
				R.layout.yw_keben_item, new String[] { "name" },
				new int[] { R.id.ywkebenitemTextView1, });
		listView1.setAdapter(listItemAdapter);

		listView1.setOnItemClickListener(listclick);
		return layout;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getContext());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getContext());
	}

}
