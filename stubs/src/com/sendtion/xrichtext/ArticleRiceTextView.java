// Stand-in for the article body view the code imports from xrichtext (no such class is served on Maven Central): shows text blocks and images like RichTextView.
package com.sendtion.xrichtext;

import android.content.Context;
import android.util.AttributeSet;

public class ArticleRiceTextView extends RichTextView {

    public ArticleRiceTextView(Context context) {
        super(context);
    }

    public ArticleRiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
