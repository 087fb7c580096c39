/*
 * Feeds a list widget with DataBean rows, each shown as its id number and HTML-rendered title. The
 * row whose id equals the stored selection is painted in the yellow color, and every other row in
 * font_black_2. getView reuses recycled row views through a ViewHolder kept in the view tag. It
 * reads rows straight from the list the caller passed, so changes to that list show after the next
 * redraw.
 */
package com.zenrivik.book.Adapter.bean;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrivik.book.Adapter.DataBean;
import com.zenrivik.book.R;

import java.util.HashMap;
import java.util.List;

public class MenuAdapter extends BaseAdapter {
    /**
     * Stays -1 when the two-argument constructor is used, which matches no row unless some
     * DataBean has id -1.
     */
    private int selectPostion = -1;
    public boolean flage = false;
    private List<DataBean> mDatas;
    private Context mContext;
    //布局加载器
    private LayoutInflater mInflater;
    /**
     * Static, so each constructor call replaces the one map seen by every MenuAdapter instance.
     */
    private static HashMap<Integer, Boolean> check;

    public MenuAdapter(Context context, List<DataBean> mDatas) {
        //为避免内存泄漏的方法
        mContext = context.getApplicationContext();
        this.mDatas = mDatas;
        check = new HashMap<Integer, Boolean>();
        mInflater = LayoutInflater.from(mContext);
    }

    public MenuAdapter(Context context, List<DataBean> mDatas, int selectPostion) {
        //为避免内存泄漏的方法
        mContext = context.getApplicationContext();
        this.mDatas = mDatas;
        // Stored one higher than passed: a caller passing 4 gets the row whose id is 5
        // highlighted.
        this.selectPostion = selectPostion + 1;
        check = new HashMap<Integer, Boolean>();
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * 返回当前位置对应的条目数据
     */
    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    /**
     * 返回当前条目对应的id
     */
    @Override
    public long getItemId(int i) {
        // The id is the row position, not the DataBean id.
        return i;
    }

    /**
     * 返回当前条目对应的视图
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (view == null) {
            // Inflated with a null parent, so meun_item's root layout parameters are not resolved
            // against any parent here.
            view = mInflater.inflate(R.layout.meun_item, null);
            holder = new ViewHolder();
            holder.num = (TextView) view.findViewById(R.id.meun_iten_num);
            holder.text = (TextView) view.findViewById(R.id.meun_item_textview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A position past the end of the list returns the view as inflated or recycled, with no
        // text or color set.
        if(i>=mDatas.size()){
            return view;
        }
        DataBean dataBean = mDatas.get(i);

        // Compares the stored selection with the DataBean id, not with the position i.
        if ( dataBean.id == selectPostion) {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.yellow));
            holder.num.setTextColor(mContext.getResources().getColor(R.color.yellow));
        } else {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.font_black_2));
            holder.num.setTextColor(mContext.getResources().getColor(R.color.font_black_2));
        }
        if (dataBean != null) {
            // Html.fromHtml turns any markup in the title into styled text.
            holder.text.setText(Html.fromHtml(dataBean.title));
            holder.num.setText(String.valueOf(dataBean.id));
        }
        return view;
    }


    class ViewHolder {
        public TextView num, text;
    }
}
