package com.zenrivik.book.mj_my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;

/**
 * Help page: usage answers from the layout and a feedback button that opens the contact groups.
 */
public class mj_help extends BaseActivity {

    @BindView(R.id.help_feedback)
    Button helpFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mj_help);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.help_feedback)
    public void onViewClicked() {
        startActivity(new Intent(this, LxWm.class));
    }
}
