/*
 * Holds boolean switches and string settings as public fields; each switch has a starting value,
 * true or false as written, that a new instance keeps until the field is overwritten.
 */
package com.zenrivik.book.model;

public class SystemInfoModel {
    public boolean check_phone = false;
    public boolean phone_login = false;
    public boolean first_zhiliao = false;
    public boolean book_share_qq = true;
    public boolean article_share_qq = true;
    public boolean open_saygood = false;
    public boolean back_saygood = false;
    public boolean touch_ad = false;
    public boolean page1_ad = true;
    public boolean treehole_open = true;
    public boolean note_open = true;
    public boolean study_group = true;
    public boolean appstart_ad = true;
    public String book_share_tip;
    public String book_ad;
    public String treehole_ad;
    public String community_ad;
}
