/*
 * Turns a list of FirstBean into an ExpandableListView whose child rows are either a single text
 * row or a nested ExpandableListView built from one SecondBean. Every text row is a TextView made
 * in code by row, with indent and text size marking the level, and dp turns those sizes into
 * pixels. For each child, getChildView picks which kind of view to return and reuses a recycled
 * view only when it is of that kind. Tap handlers are attached on every bind and read the listener
 * fields at tap time, so listeners may be set before or after the list is shown.
 */
package com.zenrivik.book.Adapter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenrivik.book.Adapter.bean.FirstBean;
import com.zenrivik.book.Adapter.bean.SecondBean;
import com.zenrivik.book.Adapter.bean.ThirdBean;
import com.zenrivik.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-level table of contents for an ExpandableListView. Each FirstBean is a group; each of its
 * SecondBeans is a child row. A SecondBean with ThirdBeans is drawn as a small list of its own that
 * opens into them; one without is a plain row.
 * <p>
 * A tap on a third-level row goes to OnExpandClickListener with the three positions counted from
 * 1; a tap on a plain second-level row goes to OnTwoExpandClickListener with the two positions
 * counted from 0.
 */
public class MainAdapter extends BaseExpandableListAdapter {

    /**
     * Receives the outer group, the chapter and the section, each counted from 1, with the
     * section's title; for example the first section of the third chapter in the first group
     * arrives as 1, 3, 1.
     */
    public interface OnExpandClickListener {
        void onclick(int groupPosition, int childPosition, int thirdPosition, String title);
    }

    /**
     * Called only for chapters that have no sections, with plain 0-based indexes into groups and
     * into that group's children.
     */
    public interface OnTwoExpandClickListener {
        void onclick(int groupPosition, int childPosition);
    }

    /**
     * For screens that react to a first-level entry (position, title).
     */
    public interface OnFirstClickListener {
        void onclick(int groupPosition, String title);
    }

    private final Context context;
    private final ArrayList<FirstBean> groups;
    /**
     * Both listener fields start null; a tap while the matching one is unset does nothing.
     */
    private OnExpandClickListener expandClickListener;
    private OnTwoExpandClickListener twoExpandClickListener;

    /**
     * The list is used as it is, so changes to it show after notifyDataSetChanged.
     */
    public MainAdapter(Context context, ArrayList<FirstBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnChildListener(OnExpandClickListener listener) {
        expandClickListener = listener;
    }

    public void setOnTwoChildListener(OnTwoExpandClickListener listener) {
        twoExpandClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A FirstBean with no child list counts as having no children, so its group expands to
        // nothing instead of failing.
        List<SecondBean> children = groups.get(groupPosition).getFirstData();
        return children == null ? 0 : children.size();
    }

    @Override
    public FirstBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public SecondBean getChild(int groupPosition, int childPosition) {
        // Reads the child list without a null check; the list only asks for children after
        // getChildrenCount reported more than zero.
        return groups.get(groupPosition).getFirstData().get(childPosition);
    }

    /**
     * An overload, not an override: the list itself never calls it; it reaches a section by three
     * 0-based indexes.
     */
    public ThirdBean getChild(int groupPosition, int childPosition, int thirdPosition) {
        return getChild(groupPosition, childPosition).getThirdBeans().get(thirdPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group; hasStableIds returning false tells the list not
        // to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FirstBean group = getGroup(groupPosition);
        String text = group.getName();
        // A null or empty subject leaves the name alone; otherwise a name Book 1 with subject Math
        // reads "Book 1  (Math)", with two spaces before the bracket.
        if (!TextUtils.isEmpty(group.getTitle())) {
            text = text + "  (" + group.getTitle() + ")";
        }
        // Group rows use a 40 dp indent and 16 sp text, shallower and larger than the 56 dp
        // chapter rows.
        return row(convertView, text, 40, 16);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SecondBean child = getChild(groupPosition, childPosition);
        // A null or empty section list makes the chapter a leaf row; only a non-empty one gets the
        // nested list.
        if (child.getThirdBeans() == null || child.getThirdBeans().isEmpty()) {
            // Leaf rows and nested lists come back through the same recycler, so a recycled
            // ThirdLevelList is dropped here; handing it to row would fail the cast to TextView.
            View row = row(convertView instanceof TextView ? convertView : null, child.getTitle(), 56, 15);
            // The row's own click listener handles the tap and captures this bind's positions, so
            // it is set again on every bind.
            row.setOnClickListener(v -> {
                if (twoExpandClickListener != null) {
                    twoExpandClickListener.onclick(groupPosition, childPosition);
                }
            });
            return row;
        }
        // A reused nested list still gets a fresh adapter, so it shows this chapter and not the
        // one it held last.
        ThirdLevelList list = convertView instanceof ThirdLevelList ? (ThirdLevelList) convertView : new ThirdLevelList(context);
        list.setAdapter(new ThirdLevelAdapter(child));
        // innerGroup is always 0 because the inner adapter has one group, so only thirdPosition
        // tells sections apart.
        list.setOnChildClickListener((p, v, innerGroup, thirdPosition, id) -> {
            if (expandClickListener != null) {
                // Positions are shifted to 1-based here: group 0, chapter 2, section 0 are
                // reported as 1, 3, 1.
                expandClickListener.onclick(groupPosition + 1, childPosition + 1, thirdPosition + 1,
                        child.getThirdBeans().get(thirdPosition).getTitle());
            }
            // Returning true marks the click as handled even when no listener is set.
            return true;
        });
        return list;
    }

    /**
     * A text row indented by indentDp.
     */
    private TextView row(View convertView, String text, int indentDp, int textSp) {
        // convertView must be null or a TextView built here; getChildView filters out nested lists
        // before calling.
        TextView row = (TextView) convertView;
        // Only a new row gets the layout size, minimum height, gravity and colour, since those are
        // the same at every level.
        if (row == null) {
            row = new TextView(context);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            row.setMinHeight(dp(44));
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.setTextColor(context.getResources().getColor(R.color.font_black_1));
        }
        // Padding, size and text are set on every call because a recycled row may come from
        // another level with a different indent.
        row.setPadding(dp(indentDp), dp(8), dp(12), dp(8));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        row.setText(text);
        return row;
    }

    private int dp(int dp) {
        // The result is truncated to int: 44 dp at density 2.625 is 115.5 pixels and becomes 115.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A second-level entry with its sections: one group (the chapter) whose children are the
     * sections.
     */
    private class ThirdLevelAdapter extends BaseExpandableListAdapter {
        /**
         * The chapter shown as this inner list's only group; its section list must be non-empty,
         * which getChildView checks before building this adapter.
         */
        private final SecondBean chapter;

        ThirdLevelAdapter(SecondBean chapter) {
            this.chapter = chapter;
        }

        @Override
        public int getGroupCount() {
            // Exactly one group, so the inner list opens and closes as a single block under the
            // chapter title.
            return 1;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return chapter.getThirdBeans().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return chapter;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return chapter.getThirdBeans().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The chapter header uses the same 56 dp indent and 15 sp text as a leaf chapter, so
            // both kinds line up.
            return row(convertView, chapter.getTitle(), 56, 15);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Sections sit one step deeper, at 72 dp, with smaller 14 sp text.
            return row(convertView, chapter.getThirdBeans().get(childPosition).getTitle(), 72, 14);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true keeps section rows enabled, so taps on them reach the inner
            // OnChildClickListener.
            return true;
        }
    }

    /**
     * An ExpandableListView as tall as all its rows, so it can sit inside the outer list's row.
     */
    private static class ThirdLevelList extends ExpandableListView {
        ThirdLevelList(Context context) {
            super(context);
            // AbsListView parameters because this view sits as a row of the outer list.
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // MeasureSpec keeps its mode in the top two bits, so MAX_VALUE shifted right by two is
            // a size that still fits; AT_MOST with so large a limit makes the list measure all its
            // rows and take their total height instead of scrolling inside the row.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
