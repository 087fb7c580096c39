package com.zenrivik.book.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows a layout in a popup window as soon as it is built. The caller's ClickListener sets up the
 * popup's views through a PopBuilder before it appears.
 */
public class PopUtils {
    private final PopupWindow popupWindow;

    public interface ClickListener {
        void setUplistener(PopBuilder builder);
    }

    /** Access to the popup's views, and a way to close it. */
    public class PopBuilder {
        private final View contentView;

        PopBuilder(View contentView) {
            this.contentView = contentView;
        }

        public View getView(int id) {
            return contentView.findViewById(id);
        }

        public void setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }

        public void setVisibility(int id, int visibility) {
            getView(id).setVisibility(visibility);
        }

        public void dismiss() {
            popupWindow.dismiss();
        }
    }

    /**
     * Inflates layoutRes into a width x height popup, lets listener set it up, then shows it in
     * anchor's window at gravity with the offsets x and y. Touching outside closes it.
     */
    public PopUtils(Context context, int layoutRes, int width, int height, View anchor, int gravity, int x, int y, ClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        if (listener != null) {
            listener.setUplistener(new PopBuilder(contentView));
        }
        popupWindow.showAtLocation(anchor, gravity, x, y);
    }
}
