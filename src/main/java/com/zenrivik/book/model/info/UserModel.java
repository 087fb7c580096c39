package com.zenrivik.book.model.info;

import java.io.Serializable;

/**
 * A user as the server shows it next to posts, comments and follow lists (parsed with fastjson).
 * id is the row number the follow and invite lists page by; notifition, floating, lockscreen and ad
 * are the days left of each perk.
 */
public class UserModel implements Serializable {
    public int id;
    public String username;
    public String nickname;
    public String avatar;
    public String motto;
    public char sex;
    public int classid;
    public int experience;
    public boolean isAttention;
    public int attention;
    public int fans;
    public int notifition;
    public int floating;
    public int lockscreen;
    public int ad;
}
