// Stand-in for bilibili socialize-share's BaseSharePlatformSelector (not served on Maven Central):
// a grid of share platforms; tapping one calls the item click listener, whose
// parent.getItemAtPosition(position) is the picked ShareTarget.
package com.bilibili.socialize.share.utils.selector;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

public abstract class BaseSharePlatformSelector {
    /**
     * Only these four platforms are offered, shown as plain text with no icons, while the
     * library's own selector also lists WeChat and Weibo and draws an icon for each.
     */
    private static final ShareTarget[] TARGETS = {
            new ShareTarget(SocializeMedia.QQ, "QQ"),
            new ShareTarget(SocializeMedia.QZONE, "QQ空间"),
            new ShareTarget(SocializeMedia.COPY, "复制链接"),
            new ShareTarget(SocializeMedia.GENERIC, "更多"),
    };

    protected final Context mContext;
    protected final PopupWindow.OnDismissListener mDismissListener;
    protected final AdapterView.OnItemClickListener mItemClickListener;

    public BaseSharePlatformSelector(Context context, PopupWindow.OnDismissListener dismissListener,
                                     AdapterView.OnItemClickListener itemClickListener) {
        mContext = context;
        mDismissListener = dismissListener;
        mItemClickListener = itemClickListener;
    }

    public abstract void show();

    public abstract void dismiss();

    protected GridView createShareGrid() {
        GridView grid = new GridView(mContext);
        grid.setNumColumns(TARGETS.length);
        grid.setBackgroundColor(Color.WHITE);
        grid.setAdapter(new ArrayAdapter<ShareTarget>(mContext, android.R.layout.simple_list_item_1, TARGETS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setGravity(Gravity.CENTER);
                return item;
            }
        });
        grid.setOnItemClickListener(mItemClickListener);
        return grid;
    }

    public static class ShareTarget {
        public final SocializeMedia media;
        public final String title;

        private ShareTarget(SocializeMedia media, String title) {
            this.media = media;
            this.title = title;
        }

        @Override
        public String toString() {
            return title;
        }
    }
}
