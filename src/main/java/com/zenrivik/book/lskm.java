/*
 * Declares the history subject menu by passing its labels, icons and screen classes to
 * BaseKemuMenu.
 */
package com.zenrivik.book;

import com.zenrivik.book.base.BaseKemuMenu;
import com.zenrivik.book.mj_lishi.Mj_czlishi;
import com.zenrivik.book.mj_lishi.Mj_gzlishi;
import com.zenrivik.book.mj_lishi.Mj_gzlishiListA;
import com.zenrivik.book.mj_lishi.Mj_gzlishiListB;
import com.zenrivik.book.mj_lishi.Mj_gzlishiListC;
import com.zenrivik.book.mj_lishi.Mj_gzlishiListD;
import com.zenrivik.book.mj_lishi.Mj_gzlishiListE;

/** The 历史 menu: the subject's hub, then its screens. */
public class lskm extends BaseKemuMenu {
    public lskm() {
        // The count 7 matches the seven screen classes, while the name and icon arrays each hold
        // eight entries with the hub's first. Adding a screen means growing all three together so
        // they stay aligned.
        super(7, new String[]{"历史", "初中历史", "高中历史", "必修1-政治史", "必修2-经济史", "必修3-思想文化科技史", "选修1-历史上重大改革回眸", "选修4-中外历史人物评说"},
                new int[]{R.drawable.czls, R.drawable.czls, R.drawable.gzls, R.drawable.gzls, R.drawable.gzls, R.drawable.gzls, R.drawable.gzls, R.drawable.gzls},
                Mj_czlishi.class, Mj_gzlishi.class, Mj_gzlishiListA.class, Mj_gzlishiListB.class, Mj_gzlishiListC.class, Mj_gzlishiListD.class, Mj_gzlishiListE.class);
    }
}
