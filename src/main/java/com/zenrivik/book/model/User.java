/*
 * Holds one user's profile and account numbers as public fields, marked IJsonModel and
 * Serializable; its only behavior is a toString for readable output.
 */
package com.zenrivik.book.model;

import java.io.Serializable;

public class User implements IJsonModel, Serializable {
    public String username;
    public int fans;
    public int attention;
    public String avatar;
    public String code;
    public String nickname;
    public int state;
    public int time;
    public int classid;
    public String notpost;
    public String motto;
    public int money;
    public int experience;
    public int notifition;
    public int floating;
    public int lockscreen;
    public char sex;
    public String treehole_nickname;
    public int treehole;
    public String phone;
    public String invitecode;
    public int ad;

    /**
     * Builds text from a subset of fields: attention, treehole_nickname, treehole, phone and
     * invitecode are left out. Most values are wrapped in single quotes, but time, classid and
     * notpost are not, so username "a" and time 5 come out as username='a' and time=5.
     */
    @Override
    public String toString() {
        return "User{" +
                "username='" + username + '\'' +
                ", fans='" + fans + '\'' +
                ", avatar='" + avatar + '\'' +
                ", code='" + code + '\'' +
                ", nickname='" + nickname + '\'' +
                ", state='" + state + '\'' +
                ", time=" + time +
                ", classid=" + classid +
                ", notpost=" + notpost +
                ", motto='" + motto + '\'' +
                ", money='" + money + '\'' +
                ", experience='" + experience + '\'' +
                ", notifition='" + notifition + '\'' +
                ", floating='" + floating + '\'' +
                ", lockscreen='" + lockscreen + '\'' +
                ", ad='" + ad + '\'' +
                ", sex='" + sex + '\'' +
                '}';
    }
}
