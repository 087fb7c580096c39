/*
 * Shows the activity_ad layout and does nothing else.
 */
package com.zenrivik.book.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenrivik.book.R;

public class AdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
    }
}
