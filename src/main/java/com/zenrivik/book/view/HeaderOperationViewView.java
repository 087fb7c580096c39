/*
 * Builds a list header that shows hot articles in a grid, each cell a cover picture over a title
 * of at most two lines. getView inflates the layout, copies the given list into the header's own
 * operations list and adds the header to the ListView. updateTheView later swaps that list's
 * content and refreshes the adapter, which reads operations on every call. Taps are passed on as
 * grid positions to the listener set with SetOnItemClickListner, if there is one.
 */
package com.zenrivik.book.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrivik.book.R;
import com.zenrivik.book.manager.ImageManager;
import com.zenrivik.book.model.OperationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * List header with the hot articles, two per row: cover picture and title. A tap reports the
 * article's grid position to the OnItemClickListner.
 */
public class HeaderOperationViewView extends HeaderViewInterface<List<OperationEntity>> {

    public interface OnItemClickListner {
        void thePostion(int position);
    }

    FixedGridView gvOperation;
    /**
     * Owned by this header. The adapter reads it, and getView and updateTheView change only its
     * content, never the list object itself.
     */
    private final List<OperationEntity> operations = new ArrayList<>();
    private OperationAdapter adapter;
    private OnItemClickListner listener;

    public HeaderOperationViewView(Activity mContext) {
        super(mContext);
    }

    @Override
    protected void getView(List<OperationEntity> entity, ListView listview) {
        View inflate = mInflate.inflate(R.layout.view_header_operation, listview, false);
        ButterKnife.bind(this, inflate);
        // addAll appends, so any articles already held (for example from an earlier updateTheView)
        // stay in front of the given ones.
        operations.addAll(entity);
        adapter = new OperationAdapter();
        gvOperation.setAdapter(adapter);
        gvOperation.setOnItemClickListener((parent, view, position, id) -> {
            // The listener is looked up at tap time, so one set after getView still gets the taps.
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.thePostion(position);
            }
        });
        listview.addHeaderView(inflate);
    }

    /**
     * Shows a new list of hot articles, e.g. the server's.
     */
    public void updateTheView(List<OperationEntity> list) {
        operations.clear();
        operations.addAll(list);
        // Before getView there is no adapter yet; the new list is kept and is shown once getView
        // builds the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void SetOnItemClickListner(OnItemClickListner listener) {
        this.listener = listener;
    }

    private class OperationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return operations.size();
        }

        @Override
        public Object getItem(int position) {
            return operations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is built with the cover at child 0 and the title at child 1. Recycled
            // cells keep that order, and the lookups below depend on it.
            LinearLayout cell = (LinearLayout) convertView;
            if (cell == null) {
                cell = new LinearLayout(mContext);
                cell.setOrientation(LinearLayout.VERTICAL);
                ImageView cover = new ImageView(mContext);
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The cover is 90 dp high (270 px at density 3), and its width fills the cell.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, mContext.getResources().getDisplayMetrics());
                cell.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                TextView title = new TextView(mContext);
                title.setMaxLines(2);
                title.setTextColor(mContext.getResources().getColor(R.color.font_black_1));
                cell.addView(title);
            }
            OperationEntity operation = operations.get(position);
            // The cover is loaded again on every bind, because a recycled cell still shows the
            // previous article's cover.
            ImageManager.getInstance().loadUrlImage(mContext, operation.getImgurl(), (ImageView) cell.getChildAt(0));
            ((TextView) cell.getChildAt(1)).setText(operation.getTitle());
            return cell;
        }
    }
}
