package com.zenrivik.book.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.squareup.picasso.Picasso;

/**
 * Item holder for CommonRecyclerAdapter, with the same helpers as the list ViewHolder: it caches
 * child lookups by id and fills them in.
 */
public class CommonRecyclerHolder extends RecyclerView.ViewHolder {

    /**
     * Click listener named for list items; it can be passed wherever a View.OnClickListener goes.
     */
    public interface onRecyclerItemClickListener extends View.OnClickListener {
        void onItemClick(View view);

        @Override
        default void onClick(View v) {
            onItemClick(v);
        }
    }

    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    public CommonRecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context.getApplicationContext();
    }

    /**
     * The view with that id inside the item, typed as the caller needs it.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public CommonRecyclerHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public String getTextString(int viewId) {
        TextView view = getView(viewId);
        return view.getText().toString();
    }

    /**
     * @param color a colour value, not a resource id
     */
    public CommonRecyclerHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public CommonRecyclerHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public CommonRecyclerHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public CommonRecyclerHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Picasso.with(context).load(url).into(view);
        return this;
    }

    public CommonRecyclerHolder setBackground(int viewId, Drawable drawable) {
        getView(viewId).setBackground(drawable);
        return this;
    }

    public CommonRecyclerHolder setTextBackground(int viewId, Drawable drawable) {
        TextView view = getView(viewId);
        view.setBackground(drawable);
        return this;
    }

    public CommonRecyclerHolder setNineGridAdapter(int viewId, NineGridViewClickAdapter adapter) {
        NineGridView view = getView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    /**
     * Puts the drawable, size by size pixels, on the left of the text and clears the other sides.
     */
    public CommonRecyclerHolder drawableTextLeft(int viewId, int resId, int size) {
        TextView view = getView(viewId);
        view.setCompoundDrawables(sized(resId, size), null, null, null);
        return this;
    }

    /**
     * Puts the drawable, size by size pixels, on the right of the text and clears the other sides.
     */
    public CommonRecyclerHolder drawableTextRight(int viewId, int resId, int size) {
        TextView view = getView(viewId);
        view.setCompoundDrawables(null, null, sized(resId, size), null);
        return this;
    }

    public CommonRecyclerHolder setOnRecyclerItemClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Turns taps on that view on or off.
     */
    public CommonRecyclerHolder setOnRecyclerItemClickEnable(int viewId, boolean enable) {
        getView(viewId).setEnabled(enable);
        return this;
    }

    private Drawable sized(int resId, int size) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }
}
