/*
 * Binds DataBean rows into the sp_listview layout, reusing rows through a ViewHolder kept in each
 * row's tag. Each bind renders title and content as HTML, shows the checkbox on every row while
 * flage is true, and shows a sound button only for rows whose kemu matches one of five listed
 * values. The checkbox toggles isCheck on the item itself, and the sound button passes the row's
 * title to MjVoiceService for playback.
 */
package com.zenrivik.book.Adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.mj_service.MjVoiceService;
import com.zenrivik.book.utils.UIUtil;

import java.util.List;

public class TaskAdapter extends BaseAdapter {
    /**
     * Read only during binding, so a change shows once the list redraws its rows.
     */
    public boolean         flage = false;
    private Context        mContext;
    private LayoutInflater mInflater;
    private List<DataBean> mDatas;

    public TaskAdapter(Context ctx, List<DataBean> list) {
        // The application context is kept, so the adapter holds no reference to an Activity.
        mContext = ctx.getApplicationContext();
        mDatas = list;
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
            // With a null parent, the root layout params from the XML are not applied to the row.
            convertView = mInflater.inflate(R.layout.sp_listview, null);
            holder = new ViewHolder();
            holder.checkboxOperateData = (CheckBox) convertView.findViewById(R.id.sp_list_checkBox);
            holder.textTitle = (TextView) convertView.findViewById(R.id.splistviewTextView1);
            holder.textContent = (TextView) convertView.findViewById(R.id.splistviewTextView3);
            holder.sound = (Button) convertView.findViewById(R.id.sp_list_sound);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DataBean dataBean = mDatas.get(position);
        if (dataBean != null) {
            // Literal backslash-n sequences become <br> before HTML parsing, so they show as real
            // line breaks.
            holder.textTitle.setText(Html.fromHtml(dataBean.title
                                                           .replace("\\n", "<br>")));
            holder.textContent.setText(Html.fromHtml(dataBean.content
                                                             .replace("\\n", "<br>")));
            // In this mode every row gets the checkbox, whatever its data.
            if (flage) {
                holder.checkboxOperateData.setVisibility(View.VISIBLE);
            } else {
                holder.checkboxOperateData.setVisibility(View.GONE);
            }
            // Matching is exact and case-sensitive against these five values; kemu must not be
            // null, or equals throws a NullPointerException.
            if (dataBean.kemu.equals("单词") || dataBean.kemu.equals("初一词汇") || dataBean.kemu.equals("初二词汇") || dataBean.kemu.equals("初三词汇") || dataBean.kemu.equals("高中3500")) {
                holder.sound.setVisibility(View.VISIBLE);
            } else {
                holder.sound.setVisibility(View.GONE);
            }
            // Reset from the item on every bind so a recycled checkbox does not keep the previous
            // row's tick.
            if (dataBean.isCheck) {
                holder.checkboxOperateData.setChecked(true);
            } else {
                holder.checkboxOperateData.setChecked(false);
            }
            // A new listener on each bind captures the final dataBean, so a recycled checkbox
            // toggles the item it currently shows.
            holder.checkboxOperateData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View V) {
                    if (dataBean.isCheck) {
                        dataBean.isCheck = false;
                    } else {
                        dataBean.isCheck = true;
                    }
                }
            });
            holder.sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View V) {
                    // A null or empty title stops here and shows a toast instead of starting
                    // playback.
                    if (TextUtils.isEmpty(dataBean.title)) {
                        UIUtil.showToast("单词数据有误");
                        return;
                    }
                    // Playback uses the application context from MyApplication rather than the
                    // adapter's stored one.
                    MjVoiceService.startPlay(MyApplication.getAppContext(),
                                                dataBean.title);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView textTitle;
        TextView textContent;
        CheckBox checkboxOperateData;
        public Button   sound;
    }

}
