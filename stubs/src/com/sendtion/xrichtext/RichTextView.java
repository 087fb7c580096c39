// Stand-in for xrichtext's RichTextView (not served on Maven Central): a vertical list of text blocks and images for showing a note.
package com.sendtion.xrichtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class RichTextView extends LinearLayout {

    public interface OnRtImageClickListener {
        void onRtImageClick(String imagePath);
    }

    private OnRtImageClickListener onRtImageClickListener;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Called with the image's path when one of the images is tapped. */
    public void setOnRtImageClickListener(OnRtImageClickListener listener) {
        this.onRtImageClickListener = listener;
    }

    /** Removes every text block and image. */
    public void clearAllLayout() {
        removeAllViews();
    }

    /** The index just past the last block, for appending. */
    public int getLastIndex() {
        return getChildCount();
    }

    public void addTextViewAtIndex(int index, CharSequence text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextIsSelectable(true);
        textView.setLineSpacing(0, 1.2f);
        addView(textView, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Adds an image loaded from a local path or a URL, full width with its aspect kept. */
    public void addImageViewAtIndex(int index, final String imagePath) {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRtImageClickListener != null) {
                    onRtImageClickListener.onRtImageClick(imagePath);
                }
            }
        });
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int gap = Math.round(8 * getResources().getDisplayMetrics().density);
        lp.setMargins(0, gap, 0, gap);
        addView(imageView, index, lp);
        Glide.with(getContext()).load(imagePath).into(imageView);
    }
}
