/*
 * Screen that only shows the activity_mine_collect layout, with no further setup beyond
 * AppCompatActivity.
 */
package com.zenrivik.book.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenrivik.book.R;

public class MineCollectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collect);
    }
}
