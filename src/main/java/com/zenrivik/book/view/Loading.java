package com.zenrivik.book.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small modal "please wait" dialog: an optional picture, a spinner and an optional message.
 * The back key cancels it and reports that to the caller's OnReturnListener.
 */
public class Loading {

    public interface OnReturnListener {
        void back();
    }

    /**
     * True from showLoading until the dialog is dismissed or cancelled.
     */
    public boolean isLoadingShow = false;
    private Dialog dialog;

    /**
     * @param msg      text under the spinner, none when empty
     * @param listener told when the user backs out of the dialog, may be null
     * @param logo     name of a drawable or mipmap shown above the spinner; skipped when the app
     *                 has no picture of that name
     */
    public Dialog showLoading(Context context, String msg, OnReturnListener listener, String logo) {
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(dp(context, 120));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);

        int logoId = TextUtils.isEmpty(logo) ? 0 : findPicture(context, logo);
        if (logoId != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(logoId);
            root.addView(image, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));
        }
        root.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(context);
            text.setText(msg);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, pad / 2, 0, 0);
            root.addView(text);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.back();
            }
        });
        dialog.setOnDismissListener(d -> isLoadingShow = false);
        dialog.show();
        isLoadingShow = true;
        return dialog;
    }

    /**
     * Closes a dialog that showLoading returned, possibly from another Loading object.
     */
    public void dialogDismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the dialog this object showed last.
     */
    public void destroyLoading() {
        dialogDismiss(dialog);
        dialog = null;
        isLoadingShow = false;
    }

    private static int findPicture(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
