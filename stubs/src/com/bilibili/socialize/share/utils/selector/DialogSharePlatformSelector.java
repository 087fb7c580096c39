// Stand-in for bilibili socialize-share's DialogSharePlatformSelector (not served on Maven
// Central): the platform grid in a dialog.
package com.bilibili.socialize.share.utils.selector;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.PopupWindow;

public class DialogSharePlatformSelector extends BaseSharePlatformSelector {
    private Dialog dialog;

    public DialogSharePlatformSelector(Context context, PopupWindow.OnDismissListener dismissListener,
                                       AdapterView.OnItemClickListener itemClickListener) {
        super(context, dismissListener, itemClickListener);
    }

    @Override
    public void show() {
        dialog = new Dialog(mContext);
        dialog.setTitle("分享到");
        dialog.setContentView(createShareGrid());
        dialog.setOnDismissListener(d -> {
            if (mDismissListener != null) mDismissListener.onDismiss();
        });
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
