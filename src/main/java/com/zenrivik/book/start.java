/*
 * Walks the user through four layouts inside one activity by swapping the content view on each
 * tap. A button on the last layout launches HomeActivity and closes this activity.
 */
package com.zenrivik.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

// Introduction pages shown one after another; the last one opens HomeActivity.
public class start extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局文件与Activity之间的关联
        setContentView(R.layout.start1);
        // 跳转方法，跳转到第二个界面
        LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.start1LinearLayout1);
        // Tapping anywhere in the first layout's root LinearLayout advances to the second layout.
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToLayout2();
            }
        });
    }

    public void jumpToLayout2() {
        // setContentView replaces the whole view tree, so the new layout's views must be looked up
        // after it. The old listener goes away with the old views.
        setContentView(R.layout.start2);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.start2LinearLayout1);
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToLayout3();
            }
        });
    }

    public void jumpToLayout3() {
        setContentView(R.layout.start3);
        LinearLayout linearLayout3 = (LinearLayout) findViewById(R.id.start3LinearLayout1);
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToLayout4();
            }
        });

    }

    public void jumpToLayout4() {
        setContentView(R.layout.start4);
        // Only the last page advances through a Button; the earlier pages advance on a tap of a
        // LinearLayout.
        Button button4=findViewById(R.id.start4Button1);
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(start.this,HomeActivity.class);
                startActivity(intent);
                // finish() removes this activity, so pressing Back in HomeActivity does not return
                // to these pages.
                finish();
            }
        });
    }
}
