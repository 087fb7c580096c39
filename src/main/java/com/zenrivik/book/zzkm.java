/*
 * Declares the 政治 menu by handing BaseKemuMenu its titles, icons and screen classes, with junior
 * and senior material together.
 */
package com.zenrivik.book;

import com.zenrivik.book.base.BaseKemuMenu;
import com.zenrivik.book.mj_zhengzhi.GzzzBx1;
import com.zenrivik.book.mj_zhengzhi.GzzzBx2;
import com.zenrivik.book.mj_zhengzhi.GzzzBx3;
import com.zenrivik.book.mj_zhengzhi.GzzzBx4;
import com.zenrivik.book.mj_zhengzhi.GzzzXx1;
import com.zenrivik.book.mj_zhengzhi.GzzzXx2;
import com.zenrivik.book.politics.Czzztg;
import com.zenrivik.book.politics.Gzzz;
import com.zenrivik.book.politics.czzzzt;

/** The 政治 menu: the subject's hub, then its screens. */
public class zzkm extends BaseKemuMenu {
    public zzkm() {
        // Ten titles and ten icons pair by index. After the hub title 政治, the nine classes follow
        // the nine later titles in order, so 必修1-经济生活 opens GzzzBx1 and 科学思维常识 opens GzzzXx2.
        super(6, new String[]{"政治", "初中政治专题", "初中政治提纲", "高中政治", "必修1-经济生活", "必修2-政治生活", "必修3-文化生活", "必修4-生活与哲学", "国家和国际组织常识", "科学思维常识"},
                new int[]{R.drawable.gzzz, R.drawable.czzzzt, R.drawable.czzztg, R.drawable.gzzz, R.drawable.gzzz, R.drawable.gzzz, R.drawable.gzzz, R.drawable.gzzz, R.drawable.gzzz, R.drawable.gzzz},
                czzzzt.class, Czzztg.class, Gzzz.class, GzzzBx1.class, GzzzBx2.class, GzzzBx3.class, GzzzBx4.class, GzzzXx1.class, GzzzXx2.class);
    }
}
