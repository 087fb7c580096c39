/*
 * Holds one notification as public fields, pairing content with a UserModel and integer ids.
 */
package com.zenrivik.book.model;

import com.zenrivik.book.model.info.UserModel;

public class NotificationModel {
    public int id;
    public UserModel userModel;
    public String content;
    public int mainid;
    public int maintype;
    public String time;
    public int type;
}
