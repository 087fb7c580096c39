package com.zenrivik.book.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.zenrivik.book.R;

/**
 * Suggestion list for a search box (AutoCompleteTextView): one row per cursor row showing its
 * "_id" column, which is also the text a picked suggestion puts into the box. Rows use
 * word_list_item, whose root is the TextView.
 */
public class DictionaryAdapter extends CursorAdapter {

    private final LayoutInflater layoutInflater;

    public DictionaryAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        return cursor == null ? "" : cursor.getString(cursor.getColumnIndex("_id"));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.word_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(cursor.getString(cursor.getColumnIndex("_id")));
    }
}
