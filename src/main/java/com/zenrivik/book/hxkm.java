/*
 * Declares the chemistry subject menu by passing its labels, icons and screen classes to
 * BaseKemuMenu.
 */
package com.zenrivik.book;

import com.zenrivik.book.base.BaseKemuMenu;
import com.zenrivik.book.mj_huaxue.Mj_czhuaxue;
import com.zenrivik.book.mj_huaxue.Mj_gzhuaxue;
import com.zenrivik.book.mj_huaxue.Mj_gzhuaxueListB;
import com.zenrivik.book.mj_huaxue.huaxuefcs;

/** The 化学 menu: the subject's hub, then its screens. */
public class hxkm extends BaseKemuMenu {
    public hxkm() {
        // The count 4 matches the four screen classes, while the name and icon arrays each hold
        // five entries with the hub's first.
        super(4, new String[]{"化学", "初中化学", "高中化学", "化学方程式", "高中化学必修2"},
                new int[]{R.drawable.czhx, R.drawable.czhx, R.drawable.gzhx, R.drawable.hxfc, R.drawable.gzhx},
                Mj_czhuaxue.class, Mj_gzhuaxue.class, huaxuefcs.class, Mj_gzhuaxueListB.class);
    }
}
