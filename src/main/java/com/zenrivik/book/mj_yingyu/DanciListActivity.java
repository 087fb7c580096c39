/*
 * Shows the activity_danci_list layout as its content when created and sets up nothing else.
 */
package com.zenrivik.book.mj_yingyu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenrivik.book.R;

public class DanciListActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_danci_list);
	}

}
