package com.zenrivik.book.utils;

import net.arvin.socialhelper.SocialHelper;

/**
 * The one SocialHelper (QQ sign-in and share) the screens share.
 */
public enum SocialUtil {
    INSTANCE;

    public SocialHelper socialHelper = new SocialHelper();
}
