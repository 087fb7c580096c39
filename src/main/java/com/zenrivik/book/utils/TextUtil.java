package com.zenrivik.book.utils;

import android.text.TextUtils;

public class TextUtil {

    /** A mainland China mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }
}
