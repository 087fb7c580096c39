// Stand-in for bilibili socialize-share's PopFullScreenSharePlatformSelector (not served on Maven
// Central): a full-screen dimmed popup with the platform grid at the bottom; tapping the dim area
// closes it.
package com.bilibili.socialize.share.utils.selector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class PopFullScreenSharePlatformSelector extends BaseSharePlatformSelector {
    private final View anchor;
    private PopupWindow popup;

    public PopFullScreenSharePlatformSelector(Context context, View anchor, PopupWindow.OnDismissListener dismissListener,
                                              AdapterView.OnItemClickListener itemClickListener) {
        super(context, dismissListener, itemClickListener);
        this.anchor = anchor;
    }

    @Override
    public void show() {
        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(0x88000000);
        root.setOnClickListener(v -> dismiss());
        root.addView(createShareGrid(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(mDismissListener);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
