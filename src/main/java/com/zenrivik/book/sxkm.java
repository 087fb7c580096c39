package com.zenrivik.book;

import com.zenrivik.book.base.BaseKemuMenu;
import com.zenrivik.book.mj_shuxue.MjShuXue;

/** The 数学 menu: the subject's hub, then its screens. */
public class sxkm extends BaseKemuMenu {
    public sxkm() {
        super(1, new String[]{"数学", "初中数学公式公理"},
                new int[]{R.drawable.czsxgl, R.drawable.czsxgl},
                MjShuXue.class);
    }
}
