// Stand-in for bilibili socialize-share's PopWrapSharePlatformSelector (not served on Maven
// Central): the platform grid in a small popup under the anchor.
package com.bilibili.socialize.share.utils.selector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

public class PopWrapSharePlatformSelector extends BaseSharePlatformSelector {
    private final View anchor;
    private PopupWindow popup;

    public PopWrapSharePlatformSelector(Context context, View anchor, PopupWindow.OnDismissListener dismissListener,
                                        AdapterView.OnItemClickListener itemClickListener) {
        super(context, dismissListener, itemClickListener);
        this.anchor = anchor;
    }

    @Override
    public void show() {
        popup = new PopupWindow(createShareGrid(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(mDismissListener);
        popup.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
