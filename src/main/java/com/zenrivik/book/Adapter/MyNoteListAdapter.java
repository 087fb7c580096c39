/*
 * Shows Note records in a RecyclerView using the list_item_note card layout and reports taps to
 * optional listeners. The adapter itself is the click and long-click listener on every row root.
 * onBindViewHolder stores the bound Note as that row's tag, so the handlers can hand it back
 * without looking up a position. The delete text view gets its own lambda on each bind, which
 * passes the same Note to the delete listener. setmNotes replaces the whole list, and getItemCount
 * treats a null list as empty.
 */
package com.zenrivik.book.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrivik.book.Litepal.Note;
import com.zenrivik.book.R;

import java.util.ArrayList;
import java.util.List;

public class MyNoteListAdapter extends RecyclerView.Adapter<MyNoteListAdapter.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The Note comes from the tag that onBindViewHolder put on the row root, so the listener
     * always gets the note the row currently shows.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Note) v.getTag());
        }
    }

    /**
     * Returns true even when no listener is set, so every long press is consumed and never also
     * fires a normal click.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mOnItemLongClickListener != null) {
            mOnItemLongClickListener.onItemLongClick(v, (Note) v.getTag());
        }
        return true;
    }

    /**
     * The view passed to this callback is the delete text view, not the row root.
     */
    public interface OnRecyclerViewItemDeleteListener {
        void onClick(View view, Note note);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Note note);
    }

    public interface OnRecyclerViewItemLongClickListener {
        void onItemLongClick(View view, Note note);
    }

    private OnRecyclerViewItemClickListener      mOnItemClickListener;
    private OnRecyclerViewItemLongClickListener  mOnItemLongClickListener;
    private OnRecyclerViewItemDeleteListener     onRecyclerViewItemDeleteListener;
    private Context                              mContext;
    /**
     * Starts as an empty list; setmNotes may replace it with null, and getItemCount copes with
     * that.
     */
    private List<Note> mNotes = new ArrayList<>();

    public void setmNotes(List<Note> mNotes) {
        this.mNotes = mNotes;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public void setOnRecyclerViewItemDeleteListener(OnRecyclerViewItemDeleteListener listener) {
        this.onRecyclerViewItemDeleteListener = listener;
    }

    //创建新View，被LayoutManager 所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The context is refreshed from the parent each time a holder is created, in its
        // application form.
        mContext = viewGroup.getContext()
                            .getApplicationContext();
        // Inflating against viewGroup with attachToRoot false applies the parent's layout params
        // and leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(mContext)
                                  .inflate(R.layout.list_item_note,
                                              viewGroup,
                                              false);
        // One listener object serves all rows; the note is identified by the view's tag, not by a
        // captured position.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Note note = mNotes.get(position);
        // The click handlers cast this tag to Note, so it has to be set on every bind, before the
        // row can be tapped.
        viewHolder.itemView.setTag(note);
        viewHolder.tv_list_title.setText(note.getTitle());
        viewHolder.tv_list_summary.setText(note.getContent());
        viewHolder.tv_list_time.setText(note.getCreateTime());
        // Group and key names are joined by two tabs; by string concatenation a null name shows as
        // the text null.
        viewHolder.tv_list_group.setText(note.getGroupName() + "\t\t" + note.getKeyName());
        // A new lambda per bind captures this note and holder, so a recycled row reports the note
        // it now shows.
        viewHolder.tv_list_delete.setOnClickListener(view -> {
            if (null != onRecyclerViewItemDeleteListener) {
                onRecyclerViewItemDeleteListener.onClick(viewHolder.tv_list_delete,note);
            }
        });
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (mNotes != null && mNotes.size() > 0) {
            return mNotes.size();
        }
        return 0;
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView card_view_note;
        public TextView tv_list_group;
        public TextView tv_list_title;
        public TextView tv_list_summary;
        public TextView tv_list_time;
        public TextView tv_list_delete;

        public ViewHolder(View view) {
            super(view);
            card_view_note = view.findViewById(R.id.card_view_note);
            tv_list_title = view.findViewById(R.id.tv_list_title);
            tv_list_summary = view.findViewById(R.id.tv_list_summary);
            tv_list_time = view.findViewById(R.id.tv_list_time);
            tv_list_group = view.findViewById(R.id.tv_list_group);
            tv_list_delete = view.findViewById(R.id.tv_list_delete);
        }
    }
}
