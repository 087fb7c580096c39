/*
 * A title bar that inflates its own layout into itself, shows a title through setTitle and closes
 * the hosting activity when the close button is tapped.
 */
package com.zenrivik.book.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrivik.book.R;


public class MainActionBarLayout extends LinearLayout {
    private Activity context;
    @BindView(R.id.main_title_name)
    TextView mainTitleName;
    @BindView(R.id.main_tltle_image_view_ad)
    ImageView mainTltleImageViewAd;
    @BindView(R.id.main_title_close)
    Button mainTitleClose;

    public MainActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast means this view can only be inflated with an Activity as its context; any other
        // context throws ClassCastException here.
        this.context = (Activity) context;
        // Inflating with this as the root makes the layout's views children of this LinearLayout,
        // and they exist before ButterKnife looks them up.
        LayoutInflater.from(context).inflate(R.layout.main_title_layout, this);
        ButterKnife.bind(this);
    }

    public void setTitle(String text) {
        mainTitleName.setText(text);
    }


    @OnClick(R.id.main_title_close)
    public void btnOnclick(Button click) {
        // Tapping close finishes the activity that was captured in the constructor.
        if (click.getId() == R.id.main_title_close) {
            context.finish();
        }


    }


}
