package com.zenrivik.book.view.SmoothListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and load-more.
 * <p>
 * Its own refresh header is always list row 0, so headers added by the caller start at row 1.
 * Pulling down at the top stretches that header; letting go once it is fully open calls
 * onRefresh and keeps it open until stopRefresh. While load-more is on, a footer row offers
 * "加载更多": a tap on it, or scrolling to the end, calls onLoadMore until stopLoadMore.
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {

    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Scroll listener that is also told each time the refresh header stretches or shrinks.
     */
    public interface OnSmoothScrollListener extends AbsListView.OnScrollListener {
        void onSmoothScrolling(View view);
    }

    private final LinearLayout headerContent;
    private final TextView headerText;
    private final TextView timeText;
    private final TextView footerText;
    private final int refreshHeight;

    private ISmoothListViewListener listener;
    private OnScrollListener scrollListener;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;

    public SmoothListView(Context context) {
        this(context, null);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = dp(60);

        LinearLayout header = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerText = grayText(context);
        timeText = grayText(context);
        timeText.setVisibility(GONE);
        headerContent.addView(headerText);
        headerContent.addView(timeText);
        header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = grayText(context);
        footerText.setPadding(0, dp(14), 0, dp(14));
        footerText.setText("加载更多");
        footerText.setOnClickListener(v -> startLoadMore());
        footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);

        super.setOnScrollListener(this);
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        footerText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerText.setText("加载更多");
    }

    /**
     * Shown under the refresh text, e.g. "刚刚".
     */
    public void setRefreshTime(String time) {
        timeText.setText("最后更新: " + time);
        timeText.setVisibility(VISIBLE);
    }

    /**
     * The list keeps listening itself, and passes every scroll on to this listener.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerHeight();
                if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || height > 0)) {
                    // Moves at a bit over half the finger's speed.
                    setHeaderHeight(height + (int) (dy / 1.8f));
                    if (headerHeight() > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && headerHeight() > 0) {
                    if (headerHeight() >= refreshHeight && listener != null) {
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void startLoadMore() {
        if (loadMoreEnable && !loadingMore && !refreshing && listener != null) {
            loadingMore = true;
            footerText.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    private int headerHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        height = Math.max(0, height);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        params.height = height;
        headerContent.setLayoutParams(params);
        headerText.setText(refreshing ? "正在刷新..." : height >= refreshHeight ? "松开刷新数据" : "下拉刷新");
        if (scrollListener instanceof OnSmoothScrollListener) {
            ((OnSmoothScrollListener) scrollListener).onSmoothScrolling(this);
        }
    }

    private TextView grayText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.GRAY);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
