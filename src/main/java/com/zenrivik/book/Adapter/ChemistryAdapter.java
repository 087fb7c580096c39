/*
 * Shows a list of DataBean entries as ListView rows, each with a title, content, a state icon and
 * a checkbox. getView recycles rows through a ViewHolder kept in the view's tag. It colours the
 * row whose id matches firstPostion and picks the icon from the entry's state. The public flage
 * field switches rows into a selection mode where icons are hidden and checkboxes appear for
 * entries with state 0. Ticking a box flips isCheck on the entry itself, so the selection lives in
 * the list that was passed in.
 */
package com.zenrivik.book.Adapter;

import android.content.Context;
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

public class ChemistryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<DataBean> mDatas;
    private Context mContext;
    private static HashMap<Integer,Boolean> check;
    /**
     * Compared against DataBean.id, not against the list position; -1 highlights nothing unless an
     * entry has id -1.
     */
    private int firstPostion = -1;

    public boolean flage = false;
    /**
     * Keeps the application context for resource lookups and Picasso loads; datas is stored as
     * given, not copied.
     */
    public ChemistryAdapter(Context context,List<DataBean> datas,int firstPostion){
        mContext = context.getApplicationContext();
        mDatas = datas;
        this.firstPostion = firstPostion;
        check = new HashMap<>();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hxfc_list, null);
            holder = new ViewHolder();
            holder.checkboxOperateData = (CheckBox)convertView.findViewById(R.id.hxfclist_choose);
            holder.textTitle = (TextView) convertView.findViewById(R.id.hxfclistTextView1);
            holder.textContent = (TextView) convertView.findViewById(R.id.hxfclistTextView2);
            holder.imageView = (ImageView) convertView.findViewById(R.id.hxfclist_ImageView1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DataBean dataBean = mDatas.get(position);
        if(dataBean != null){
            // Colour is set in both branches because a recycled view keeps whatever colour its
            // previous row had.
            if (dataBean.id == firstPostion){
                holder.textTitle.setTextColor(mContext.getResources().getColor(R.color.yellow));
                holder.textContent.setTextColor(mContext.getResources().getColor(R.color.yellow));
            }else {
                holder.textTitle.setTextColor(mContext.getResources().getColor(R.color.font_black_2));
                holder.textContent.setTextColor(mContext.getResources().getColor(R.color.font_black_2));
            }
            holder.textTitle.setText(dataBean.title);
            holder.textContent.setText(dataBean.content);
            // State 0 shows the triangle drawable, 1 shows remember_ing and any other value shows
            // remember_successful; noFade skips Picasso's fade-in on each rebind.
            if (dataBean.state == 0) {
                Picasso.with(mContext)
                    .load(R.drawable.triangle)
                    .noFade()
                    .into(holder.imageView);
            }else if (dataBean.state == 1){
                Picasso.with(mContext)
                        .load(R.drawable.remember_ing)
                        .noFade()
                        .into(holder.imageView);
            }else {
                Picasso.with(mContext)
                        .load(R.drawable.remember_successful)
                        .noFade()
                        .into(holder.imageView);
            }
            // In selection mode only state-0 entries can be ticked; for example, an entry with
            // state 2 shows neither icon nor checkbox.
            if(flage){
                holder.imageView.setVisibility(View.GONE);
                if (dataBean.state == 0) {
                    holder.checkboxOperateData.setVisibility(View.VISIBLE);
                }else {
                    holder.checkboxOperateData.setVisibility(View.GONE);
                }
            }else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.checkboxOperateData.setVisibility(View.GONE);
            }

            // The tick is reset from the model on every bind, since a recycled view would
            // otherwise keep the previous row's tick.
            if (dataBean.isCheck)
                holder.checkboxOperateData.setChecked(true);
            else
                holder.checkboxOperateData.setChecked(false);

            // A new listener per bind closes over this row's entry and replaces the one left by
            // the entry the view showed before; it only toggles the model and does not redraw the
            // list.
            holder.checkboxOperateData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataBean.isCheck) {
                        dataBean.isCheck = false;
                    } else {
                        dataBean.isCheck = true;
                    }
                }
            });
        }
        return convertView;
    }
    /**
     * Child views looked up once per inflated row.
     */
    class ViewHolder {
        public TextView textTitle;
        public TextView textContent;
        public ImageView imageView;
        public CheckBox checkboxOperateData;
    }
}
