package com.zenrivik.book.manager;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenrivik.book.R;

/**
 * 图片加载管理类 内部采用Glide实现
 */
public class ImageManager {
    public static final String ANDROID_RESOURCE = "android.resource://";
    public static final String FOREWARD_SLASH = "/";

    private ImageManager(){}

    /**
     * Holder idiom: the JVM runs this class's initializer once, on the first getInstance call, so
     * the single instance is created lazily without explicit locking.
     */
    private static class ImageManagerHolder{
        private static ImageManager instance = new ImageManager();
    }

    public static ImageManager getInstance(){
        return ImageManagerHolder.instance;
    }

    /**
     * 转化图片id为uri
     */
    public Uri resourceIdToUri(Context context, int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + context.getPackageName() + FOREWARD_SLASH + resourceId);
    }
    /**
     * 加载url图片
     *
     * @param mContext  上下文
     * @param url       图片路径
     * @param imageView 图片view
     */
    public void loadUrlImage(Context mContext, String url, ImageView imageView) {
        // Glide.with ties the request to the lifecycle of mContext; the placeholder shows while
        // loading and the error image replaces it if the load fails.
        Glide.with(mContext)
                .load(url)
                .placeholder(R.color.font_black)
                .error(R.color.font_black)
                .into(imageView);
    }

    /**
     * 加载resource图片
     *
     * @param mContext  上下文
     * @param resourceId       资源id
     * @param imageView 图片view
     */
    public void loadResImage(Context mContext, int resourceId, ImageView imageView) {
        Glide.with(mContext)
                .load(resourceIdToUri(mContext,resourceId))
                .placeholder(R.color.font_black)
                .error(R.color.font_black)
                .into(imageView);
    }
    /**
     * 加载本地图片
     *
     * @param mContext  上下文
     * @param url       本地图片路径
     * @param imageView 图片view
     */
    public void loadLocalImage(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext)
                .load("file://" + url)
                .placeholder(R.color.font_black)
                .error(R.color.font_black)
                .into(imageView);
    }
    /**
     * 加载圆形图片
     *
     * @param mContext  上下文
     * @param url       图片路径
     * @param imageView 图片view
     */
    public void loadCircleImage(Context mContext, String url, ImageView imageView) {

        // Unlike the other methods, this one shows the img_load_fail drawable rather than a colour
        // while loading and on failure.
        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.img_load_fail)
                .error(R.drawable.img_load_fail)
                .transform(new GlideCircleTransform())
                .into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param mContext  上下文
     * @param resId       资源id
     * @param imageView 图片view
     */
    public void loadCircleResImage(Context mContext, int resId, ImageView imageView) {

        Glide.with(mContext)
                .load(resourceIdToUri(mContext,resId))
                .placeholder(R.color.font_black)
                .error(R.color.font_black)
                .transform(new GlideCircleTransform())
                .into(imageView);
    }

    /**
     * 加载本地圆形图片
     *
     * @param mContext  上下文
     * @param url       本地图片路径
     * @param imageView 图片view
     */
    public void loadCircleLocalImage(Context mContext, String url, ImageView imageView) {

        Glide.with(mContext)
                .load("file://" + url)
                .placeholder(R.color.font_black)
                .error(R.color.font_black)
                .transform(new GlideCircleTransform())
                .into(imageView);
    }
}
