/*
 * Builds the biology subject menu by passing fixed titles, icons and screen classes to the shared
 * menu base class.
 */
package com.zenrivik.book;

import com.zenrivik.book.base.BaseKemuMenu;
import com.zenrivik.book.mj_shengwu.GzBx1;
import com.zenrivik.book.mj_shengwu.GzBx2;
import com.zenrivik.book.mj_shengwu.GzBx3;
import com.zenrivik.book.mj_shengwu.GzSw;
import com.zenrivik.book.mj_shengwu.GzXx1;
import com.zenrivik.book.mj_shengwu.GzXx3;
import com.zenrivik.book.mj_shengwu.czsw;

/** The 生物 menu: the subject's hub, then its screens. */
public class swkm extends BaseKemuMenu {
    public swkm() {
        // The titles and icons match by position, eight of each. The first pair is the hub, and
        // the seven classes follow the remaining seven entries in order, so a new screen needs one
        // item added to all three lists.
        super(5, new String[]{"生物", "初中生物", "高中生物", "高中生物必修一", "高中生物必修二", "高中生物必修三", "高中生物选修一", "高中生物选修三"},
                new int[]{R.drawable.czsw, R.drawable.czsw, R.drawable.gzsw, R.drawable.gzsw, R.drawable.gzsw, R.drawable.gzsw, R.drawable.gzsw, R.drawable.gzsw},
                czsw.class, GzSw.class, GzBx1.class, GzBx2.class, GzBx3.class, GzXx1.class, GzXx3.class);
    }
}
