/*
 * Binds a list of DataBean rows into the gushici_list row layout for an AdapterView, reusing
 * inflated rows through a ViewHolder kept as each row's tag. Each bind colors the title and
 * content yellow when the item's id equals selectPostion, renders title, content and more through
 * Html.fromHtml, and picks one of three state icons with Picasso. The public flage switch chooses
 * between showing the state icon and showing a checkbox. A checkbox click flips isCheck on the
 * DataBean itself, so selections live in the list items that the caller also holds.
 */
package com.zenrivik.book.Adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zenrivik.book.R;

import java.util.HashMap;
import java.util.List;

public class MyAdapter extends BaseAdapter {


    private Context                  mContext;
    private LayoutInflater           mInflater;
    private List<DataBean>           mDatas;
    /**
     * -1 means no row is highlighted when the one-list constructor is used; the other constructor
     * stores SPosition + 1 here instead.
     */
    private int                      selectPostion = -1;
    /**
     * Static, so it is shared by every instance, and each constructor replaces it with a new empty
     * map.
     */
    private static HashMap<Integer, Boolean> check;
    /**
     * When true, getView hides the state icon and offers a checkbox on rows whose state is 0. It
     * is read only while binding, so a change shows only after the rows are redrawn.
     */
    public boolean flage = false;

    public MyAdapter(Context ctx, List<DataBean> list) {
        // The application context is kept rather than the caller's, so the adapter holds no
        // reference to an Activity; inflation and color lookups both go through it.
        mContext = ctx.getApplicationContext();
        mDatas = list;
        check = new HashMap<Integer, Boolean>();
        mInflater = LayoutInflater.from(mContext);
    }

    public MyAdapter(Context ctx, List<DataBean> list, int SPosition) {
        mContext = ctx.getApplicationContext();
        mDatas = list;
        // The stored value is one more than the argument and is compared with dataBean.id in
        // getView: passing 4 highlights the item whose id is 5.
        selectPostion = SPosition + 1;
        check = new HashMap<Integer, Boolean>();
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay attached to an item when the list is
        // inserted into or shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view; otherwise the holder saved in the
        // tag supplies the child views without another findViewById pass.
        if (convertView == null) {
            // With a null parent, the root layout params from the XML are not applied to the row.
            convertView = mInflater.inflate(R.layout.gushici_list, null);
            holder = new ViewHolder();
            holder.checkboxOperateData = (CheckBox) convertView.findViewById(R.id.gushici_item_choose);
            holder.textTitle = (TextView) convertView.findViewById(R.id.gushici_item_name);
            holder.textContent = (TextView) convertView.findViewById(R.id.gushici_item_context);
            holder.textMore = (TextView) convertView.findViewById(R.id.gushici_item_writer);
            holder.imageView = (ImageView) convertView.findViewById(R.id.gushici_item_ImageView1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DataBean dataBean = mDatas.get(position);
        if (dataBean != null) {
            // Both branches set the color on every bind, because a recycled row may still carry
            // the yellow from an earlier highlighted item.
            if (selectPostion == dataBean.id) {
                holder.textTitle.setTextColor(mContext.getResources()
                                                      .getColor(R.color.yellow));
                holder.textContent.setTextColor(mContext.getResources()
                                                        .getColor(R.color.yellow));
            } else {
                holder.textTitle.setTextColor(mContext.getResources()
                                                      .getColor(R.color.font_black_2));
                holder.textContent.setTextColor(mContext.getResources()
                                                        .getColor(R.color.font_black_2));
            }
            holder.textTitle.setText(Html.fromHtml(dataBean.title));
            // Literal backslash-n sequences become <br> tags for Html.fromHtml, and every
            // occurrence of the text null, even inside a longer word, is replaced with 无.
            String content = dataBean.content
                                     .replace("\\n", "<br>")
                                     .replace("null", "无");
            holder.textContent.setText(Html.fromHtml(content));
            holder.textMore.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dataBean.more)) {
                holder.textMore.setText(Html.fromHtml(dataBean.more));
            }
            // State 0 shows the triangle icon, 1 shows remember_ing and any other value
            // remember_successful; noFade stops Picasso from fading the image in on a recycled
            // row.
            if (dataBean.state == 0) {
                Picasso.with(mContext)
                       .load(R.drawable.triangle)
                       .noFade()
                       .into(holder.imageView);
            } else if (dataBean.state == 1) {
                Picasso.with(mContext)
                       .load(R.drawable.remember_ing)
                       .noFade()
                       .into(holder.imageView);
            } else {
                Picasso.with(mContext)
                       .load(R.drawable.remember_successful)
                       .noFade()
                       .into(holder.imageView);
            }

            // In selection mode the state icon is hidden on every row, so rows whose state is not
            // 0 show neither the icon nor a checkbox.
            if (flage) {
                holder.imageView.setVisibility(View.GONE);
                if (dataBean.state == 0) {
                    holder.checkboxOperateData.setVisibility(View.VISIBLE);
                } else {
                    holder.checkboxOperateData.setVisibility(View.GONE);
                }
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.checkboxOperateData.setVisibility(View.GONE);
            }
            // The tick is reset from the item on every bind so a recycled checkbox does not keep
            // the previous row's state.
            if (dataBean.isCheck) {
                holder.checkboxOperateData.setChecked(true);
            } else {
                holder.checkboxOperateData.setChecked(false);
            }
            // Each bind sets a new listener that captures this row's DataBean, so a recycled
            // checkbox toggles the item it currently shows.
            holder.checkboxOperateData.setOnClickListener(v -> {
                if (dataBean.isCheck) {
                    dataBean.isCheck = false;
                } else {
                    dataBean.isCheck = true;
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row so rebinding skips the lookups.
     */
    class ViewHolder {
        public TextView textTitle;
        public TextView textContent;
        public TextView textMore;
        public ImageView imageView;
        public CheckBox  checkboxOperateData;
    }


}
