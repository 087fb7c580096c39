// Stand-in for NineGridView (not served on Maven Central): up to nine thumbnails laid out in a grid.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows the adapter's first nine thumbnails (loaded with Glide) as square cells: one row of up
 * to three, a 2x2 block for four, otherwise rows of three. Each cell is a third of the width
 * minus gaps. Tapping a cell calls the adapter's onImageItemClick.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private final int mGap;
    private int mColumns = 3;
    private int mCellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(final NineGridViewAdapter adapter) {
        removeAllViews();
        final List<ImageInfo> images = adapter.getImageInfo();
        int count = Math.min(images.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, images));
            addView(cell);
            Glide.with(getContext()).load(images.get(i).getThumbnailUrl()).into(cell);
        }
        mColumns = count == 4 ? 2 : Math.max(1, Math.min(count, 3));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int count = getChildCount();
        mCellSize = (width - getPaddingLeft() - getPaddingRight() - 2 * mGap) / 3;
        int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int rows = (count + mColumns - 1) / mColumns;
        int columns = Math.min(count, mColumns);
        int w = count == 0 ? 0 : columns * mCellSize + (columns - 1) * mGap;
        int h = rows == 0 ? 0 : rows * mCellSize + (rows - 1) * mGap;
        setMeasuredDimension(w + getPaddingLeft() + getPaddingRight(), h + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % mColumns) * (mCellSize + mGap);
            int top = getPaddingTop() + (i / mColumns) * (mCellSize + mGap);
            child.layout(left, top, left + mCellSize, top + mCellSize);
        }
    }
}
