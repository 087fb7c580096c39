/*
 * Shows the usage agreement screen: after binding its views it sets the title to "使用协议", and the
 * close button finishes the activity.
 */
package com.zenrivik.book.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrivik.book.R;

public class NoDutyActivity extends AppCompatActivity {

    @BindView(R.id.webview_act_title)
    TextView webviewActTitle;
    @BindView(R.id.webview_act_xx)
    Button webviewActXx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_duty);
        ButterKnife.bind(this);
        // Works only because ButterKnife.bind has already filled webviewActTitle; before it the
        // field is null.
        webviewActTitle.setText("使用协议");
    }

    @OnClick(R.id.webview_act_xx)
    public void onViewClicked() {
        finish();
    }
}
