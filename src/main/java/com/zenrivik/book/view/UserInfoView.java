/*
 * Builds a horizontal row in code: a text label that takes all the width the picture leaves, and a
 * 40dp head picture on the right, both centred vertically inside 14dp side padding. The setters
 * convert their dp arguments to pixels through dp() and change the row height, the picture size,
 * the background, the text and the picture. The picture comes either from a URL through
 * ImageManager's circle loader or from a bitmap cut to a circle. A click listener on the whole row
 * passes each tap on to an OnItemClickListener.
 */
package com.zenrivik.book.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivik.book.R;
import com.zenrivik.book.manager.ImageManager;

/**
 * Profile row: a name or label on the left and the round head picture on the right. A tap on the
 * row goes to its OnItemClickListener.
 */
public class UserInfoView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick();
    }

    private final TextView nameText;
    private final ImageView headImage;

    public UserInfoView(Context context) {
        this(context, null);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(14);
        setPadding(pad, 0, pad, 0);

        nameText = new TextView(context);
        nameText.setTextColor(getResources().getColor(R.color.font_black_1));
        // Zero width with weight 1 makes the label fill whatever width the fixed-size picture
        // leaves, so a long name is squeezed rather than pushing the picture out of the row.
        addView(nameText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        headImage = new ImageView(context);
        headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headImage.setImageResource(R.mipmap.header_img);
        addView(headImage, new LayoutParams(dp(40), dp(40)));
    }

    /**
     * Row height in dp.
     */
    public void setHeight(int height) {
        // The minimum height works at any time. The layout params are null until the row has been
        // added to a parent or given params, and then only the minimum height takes effect.
        setMinimumHeight(dp(height));
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = dp(height);
            setLayoutParams(params);
        }
    }

    /**
     * Head picture width and height in dp.
     */
    public void setHeadImageSize(int size) {
        // No null check is needed here, because the constructor added headImage with its own
        // LayoutParams.
        ViewGroup.LayoutParams params = headImage.getLayoutParams();
        params.width = dp(size);
        params.height = dp(size);
        headImage.setLayoutParams(params);
    }

    public void setBackgroundImage(int resId) {
        setBackgroundResource(resId);
    }

    public void setUserNameText(String text) {
        nameText.setText(text);
    }

    public void setHeadImage(String url) {
        ImageManager.getInstance().loadCircleImage(getContext(), url, headImage);
    }

    public void setHeadImage(Bitmap bitmap) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        drawable.setCircular(true);
        headImage.setImageDrawable(drawable);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // A later call replaces the earlier listener, because the row holds a single click
        // listener.
        setOnClickListener(v -> listener.onItemClick());
    }

    private int dp(int dp) {
        // applyDimension multiplies by the screen density, and the cast truncates the result. For
        // example, 14dp at a density of 2.625 gives 36.75, which becomes 36px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
