/*
 * Builds a list header holding a grid of channels. getView inflates the header layout, gives the
 * grid a ChannelAdapter over the entity list and adds the header to the ListView. Each cell is one
 * TextView with the channel's icon above its title. A tap starts the activity class that the
 * tapped channel names as its target. The adapter and the click listener both read the same list,
 * so a position means the same channel to both.
 */
package com.zenrivik.book.view;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrivik.book.R;
import com.zenrivik.book.model.ChannelEntity;

import java.util.List;

/**
 * List header with the channel grid: an icon and a title per channel; a tap opens the channel's
 * screen.
 */
public class HeaderChannelViewView extends HeaderViewInterface<List<ChannelEntity>> {

    FixedGridView gvChannel;

    public HeaderChannelViewView(Activity mContext) {
        super(mContext);
    }

    @Override
    protected void getView(List<ChannelEntity> entity, ListView listview) {
        // Inflated with the ListView as parent but not attached (false), so the layout gets
        // list-child parameters and addHeaderView can add it below.
        View inflate = mInflate.inflate(R.layout.view_header_channel, listview, false);
        ButterKnife.bind(this, inflate);
        gvChannel.setAdapter(new ChannelAdapter(entity));
        // position indexes entity directly, which matches the cells because the adapter serves
        // that same list.
        gvChannel.setOnItemClickListener((parent, view, position, id) ->
                mContext.startActivity(new Intent(mContext, entity.get(position).getTarget())));
        listview.addHeaderView(inflate);
    }

    private class ChannelAdapter extends BaseAdapter {
        private final List<ChannelEntity> channels;

        ChannelAdapter(List<ChannelEntity> channels) {
            this.channels = channels;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is a cell this adapter built, so the cast holds. Only a new
            // cell needs the fixed style; the text and icon are set again for every position.
            TextView cell = (TextView) convertView;
            if (cell == null) {
                cell = new TextView(mContext);
                cell.setGravity(Gravity.CENTER);
                cell.setTextColor(mContext.getResources().getColor(R.color.font_black_2));
                // 4 dp between the icon and the title, converted to pixels: 12 px at density 3.
                cell.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics()));
            }
            ChannelEntity channel = channels.get(position);
            cell.setText(channel.getTitle());
            // The icon goes in the top slot (second argument), which places it above the title,
            // and is drawn at its own intrinsic size.
            cell.setCompoundDrawablesWithIntrinsicBounds(0, channel.getIconRes(), 0, 0);
            return cell;
        }
    }
}
