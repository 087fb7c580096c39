/*
 * Declares the 英语 menu by handing BaseKemuMenu its titles, icons and screen classes.
 */
package com.zenrivik.book;

import com.zenrivik.book.base.BaseKemuMenu;
import com.zenrivik.book.mj_yingyu.DanciListActivity;
import com.zenrivik.book.mj_yingyu.Mj_Ceyy;
import com.zenrivik.book.mj_yingyu.Mj_Csyy;
import com.zenrivik.book.mj_yingyu.Mj_Cyyy;
import com.zenrivik.book.mj_yingyu.Mj_Gzyy;

/** The 英语 menu: the subject's hub, then its screens. */
public class yyku extends BaseKemuMenu {
    public yyku() {
        // Titles and icons pair by index. After the hub title 英语, the five classes follow the five
        // later titles in order, so 单词列表 opens DanciListActivity.
        super(2, new String[]{"英语", "初一词汇", "初二词汇", "初三词汇", "高中3500", "单词列表"},
                new int[]{R.drawable.czyy, R.drawable.czyy, R.drawable.czyy, R.drawable.czyy, R.drawable.gzyy, R.drawable.czyy},
                Mj_Cyyy.class, Mj_Ceyy.class, Mj_Csyy.class, Mj_Gzyy.class, DanciListActivity.class);
    }
}
