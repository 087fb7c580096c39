/*
 * Shows each TravelingEntity as one centred TextView built in code, with no layout file. The row
 * height is chosen on every bind: the entity's own height for a no-data placeholder, otherwise a
 * fixed 48 dp row showing the rank.
 */
package com.zenrivik.book.Adapter.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrivik.book.R;
import com.zenrivik.book.model.TravelingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the home page's list under its headers. A no-data entity is drawn as a "暂无数据"
 * placeholder of its own height.
 */
public class TravelingAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Never null after construction or setData, so getCount and getItem need no null check.
     */
    private List<TravelingEntity> entities;

    public TravelingAdapter(Activity activity, List<TravelingEntity> entities) {
        this.activity = activity;
        // A null list becomes an empty one, so the adapter starts with zero rows instead of
        // failing.
        this.entities = entities == null ? new ArrayList<>() : entities;
    }

    /**
     * Shows this list instead of the current one.
     */
    public void setData(List<TravelingEntity> entities) {
        // Replaces the reference rather than copying, then refreshes the list at once.
        this.entities = entities == null ? new ArrayList<>() : entities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public TravelingEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is always a TextView made below, so the cast holds.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(activity);
            row.setGravity(Gravity.CENTER);
            row.setTextColor(activity.getResources().getColor(R.color.font_black_4));
        }
        TravelingEntity entity = getItem(position);
        if (entity.isNoData()) {
            // getNoDataHeight is used directly as pixels; the layout parameters are set on every
            // bind because a recycled row may carry the other height.
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, entity.getNoDataHeight()));
            row.setText("暂无数据");
        } else {
            // 48 dp converted for this screen, e.g. 144 pixels at density 3.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, activity.getResources().getDisplayMetrics());
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            // The rank is an int shown as its decimal text.
            row.setText(String.valueOf(entity.getRank()));
        }
        return row;
    }
}
