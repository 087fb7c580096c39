/*
 * Provides a general holder for AdapterView rows. get either inflates a new row with a new holder
 * attached as its tag or returns the holder already stored on a recycled row. getView finds each
 * child view once by id and caches it in a SparseArray. Each setter fetches its view through
 * getView, applies one change and returns the holder so calls can be chained. The view's actual
 * class is never checked; each setter casts it to the type it needs.
 */
package com.zenrivik.book.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.squareup.picasso.Picasso;

public class ViewHolder {

    private final SparseArray<View> views;
    private View                    convertView;
    private Context                 context;

    /**
     * attachToRoot false applies the parent's layout params and leaves attaching the row to the
     * list; the tag links the row back to this holder for reuse.
     */
    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context.getApplicationContext();
        this.views = new SparseArray<View>();
        convertView = LayoutInflater.from(context)
                                    .inflate(layoutId,
                                                parent,
                                                false);
        convertView.setTag(this);
    }

    /**
     * A non-null convertView must come from this class, because its tag is cast to ViewHolder;
     * layoutId and position are used only when a new row is built, so a recycled row keeps the
     * layout it was inflated with.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context,
                                     parent,
                                     layoutId,
                                     position);
        }
        return (ViewHolder) convertView.getTag();
    }

    /**
     * An id that finds no view caches null, which the next call treats as a miss and searches
     * again. The cast to T is unchecked, so asking for the wrong type fails where the caller uses
     * the result.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public ViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int value) {
        View view = getView(viewId);
        view.setVisibility(value);
        return this;
    }

    public ViewHolder setTextBackground(int viewId, Drawable d) {
        TextView view = getView(viewId);
        view.setBackground(d);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Picasso loads the URL asynchronously into the view, using the application context held by
     * this holder.
     */
    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        Picasso.with(context)
               .load(url)
               .into(imageView);
        return this;
    }

    public ViewHolder setNineGridAdapter(int viewId, NineGridViewClickAdapter nineGridAdapter) {
        NineGridView nineGridView = getView(viewId);
        nineGridView.setAdapter(nineGridAdapter);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        // color goes straight to setTextColor, so it must be a resolved color value, not a
        // resource id.
        textView.setTextColor(color);
        return this;
    }

    public ViewHolder setOnItemClickListener(int viewId, View.OnClickListener onClickListener) {
        View v = getView(viewId);
        v.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * setCompoundDrawables draws with the bounds as given, so they are set first: size 40 gives a
     * 40 by 40 pixel square. Passing null for the other three sides clears any drawables already
     * there.
     */
    public ViewHolder drawableTextRight(int viewId, int resId, int size) {
        TextView textView = getView(viewId);
        Drawable drawable = context.getResources()
                                   .getDrawable(resId);
        drawable.setBounds(0, 0, size, size);
        textView.setCompoundDrawables(null, null, drawable, null);//画在右边
        return this;
    }


    /**
     * Same sizing and clearing as drawableTextRight, with the drawable placed on the left.
     */
    public ViewHolder drawableTextLeft(int viewId, int resId, int size) {
        TextView textView = getView(viewId);
        Drawable drawable = context.getResources()
                                   .getDrawable(resId);
        drawable.setBounds(0, 0, size, size);
        textView.setCompoundDrawables(drawable, null, null, null);//画在左边
        return this;
    }
}
