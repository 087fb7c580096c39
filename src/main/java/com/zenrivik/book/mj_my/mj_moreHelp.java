/*
 * Shows one help entry whose title, body text and image resource id come from the launching
 * Intent's extras under "title", "text" and "image"; the back image finishes the activity.
 */
package com.zenrivik.book.mj_my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivik.book.R;

public class mj_moreHelp extends Activity{
    private ImageView backImage;
    private ImageView helpImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.help_more_context);

        //返回按钮
        backImage = (ImageView) findViewById(R.id.help_more_ImageViewXX);

        TextView title = (TextView) findViewById(R.id.help_more_contextTextView1);
        TextView text = (TextView) findViewById(R.id.help_more_contextTextView2);
        helpImage = (ImageView) findViewById(R.id.helpmorecontextImageView1);

        // The Intent must carry extras: without them b is null and the next line throws.
        Bundle b=this.getIntent().getExtras();
        String ti= b.getString("title");
        String te= b.getString("text");
        int i= b.getInt("image");

        text.setText(te);
        title.setText(ti);
        try {
            // Any exception from this call is swallowed, which leaves the image view unchanged.
            helpImage.setImageResource(i);
        } catch (Exception e) { }
        backImage.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
