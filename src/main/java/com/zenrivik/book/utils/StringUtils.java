package com.zenrivik.book.utils;

import android.text.Html;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for the rich-text HTML of articles and drafts, where pictures are &lt;img src="..."/&gt;
 * tags between pieces of text.
 */
public class StringUtils {
    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG_SRC = Pattern.compile("src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /**
     * Splits html into pieces in document order: every img tag is a piece of its own, the text
     * between them another. Empty pieces are left out.
     */
    public static List<String> cutStringByImgTag(String html) {
        List<String> pieces = new ArrayList<>();
        Matcher m = IMG_TAG.matcher(html);
        int last = 0;
        while (m.find()) {
            if (m.start() > last) pieces.add(html.substring(last, m.start()));
            pieces.add(m.group());
            last = m.end();
        }
        if (last < html.length()) pieces.add(html.substring(last));
        return pieces;
    }

    /** The src of the first img tag in html, or null when there is none. */
    public static String getImgSrc(String html) {
        Matcher tag = IMG_TAG.matcher(html);
        if (!tag.find()) return null;
        Matcher src = IMG_SRC.matcher(tag.group());
        return src.find() ? src.group(1) : null;
    }

    /** The last part of a path, after the final '/'. */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The plain text of html. With keepImgSrc, each img tag is replaced by its src, so picture
     * paths can still be found in the text; otherwise pictures are dropped.
     */
    public static String getTextFromHtml(String html, boolean keepImgSrc) {
        StringBuffer sb = new StringBuffer();
        Matcher m = IMG_TAG.matcher(html);
        while (m.find()) {
            String src = keepImgSrc ? getImgSrc(m.group()) : null;
            m.appendReplacement(sb, src == null ? "" : Matcher.quoteReplacement(src));
        }
        m.appendTail(sb);
        return Html.fromHtml(sb.toString()).toString();
    }
}
