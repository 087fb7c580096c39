/*
 * Builds the 地理 menu by handing BaseKemuMenu subject 8 and its three parallel lists.
 */
package com.zenrivik.book;

import com.zenrivik.book.base.BaseKemuMenu;
import com.zenrivik.book.mj_dili.Mj_czdili;
import com.zenrivik.book.mj_dili.Mj_czdilikj;
import com.zenrivik.book.mj_dili.Mj_gzdili;
import com.zenrivik.book.mj_dili.Mj_gzdiliListA;
import com.zenrivik.book.mj_dili.Mj_gzdiliListB;
import com.zenrivik.book.mj_dili.Mj_gzdiliListC;

/** The 地理 menu: the subject's hub, then its screens. */
public class dlkm extends BaseKemuMenu {
    public dlkm() {
        // Seven names and icons against six screens: row 0 is the hub, row 1 opens Mj_czdili, and
        // row 6 opens Mj_gzdiliListC.
        super(8, new String[]{"地理", "初中地理", "地理口诀", "高中地理", "必修1-自然地理", "必修2-人文地理", "必修3-区域地理"},
                new int[]{R.drawable.czdl, R.drawable.czdl, R.drawable.czdlkj, R.drawable.gzdl, R.drawable.gzdl, R.drawable.gzdl, R.drawable.gzdl},
                Mj_czdili.class, Mj_czdilikj.class, Mj_gzdili.class, Mj_gzdiliListA.class, Mj_gzdiliListB.class, Mj_gzdiliListC.class);
    }
}
