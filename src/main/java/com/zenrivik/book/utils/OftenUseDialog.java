package com.zenrivik.book.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A two-button prompt (确定 / 取消). The buttons do not close it by themselves: they call the
 * listeners set with setOnOkButtonClickListener and setOnNoButtonClickListener, which may be set
 * after the dialog was made.
 */
public class OftenUseDialog {
    private View.OnClickListener okListener;
    private View.OnClickListener noListener;

    /** The prompt, not yet shown; cancelable says whether back and outside touches close it. */
    public Dialog promptDialog(Context context, boolean cancelable, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (okListener != null) okListener.onClick(v);
            });
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (noListener != null) noListener.onClick(v);
            });
        });
        return dialog;
    }

    public void setOnOkButtonClickListener(View.OnClickListener listener) {
        okListener = listener;
    }

    public void setOnNoButtonClickListener(View.OnClickListener listener) {
        noListener = listener;
    }
}
