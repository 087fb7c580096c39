package com.zenrivik.book;

import com.zenrivik.book.base.BaseKemuMenu;
import com.zenrivik.book.mj_wuli.MjCzwl;

/** The 物理 menu: the subject's hub, then its screens. */
public class wlkm extends BaseKemuMenu {
    public wlkm() {
        super(3, new String[]{"物理", "初中物理"},
                new int[]{R.drawable.czwl, R.drawable.czwl},
                MjCzwl.class);
    }
}
