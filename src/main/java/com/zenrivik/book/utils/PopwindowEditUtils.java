/*
 * Builds a comment box in code, with a text field and a send button in one row. It is shown in a
 * focusable popup at the bottom of the anchor's window, and the keyboard is opened. However the
 * popup closes, the dismiss listener hides the keyboard and passes the text to the
 * liveCommentResult callback.
 */
package com.zenrivik.book.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A comment box that pops up at the bottom of the screen with the keyboard, prefilled with a text
 * (e.g. the "回复 name:" prefix of a reply).
 */
public class PopwindowEditUtils {

    public interface liveCommentResult {
        /** isClickSend is true when closed with the send button; text is what the box held. */
        void onResult(boolean isClickSend, String text);
    }

    public void showCommentEdit(Activity activity, View anchor, String text, liveCommentResult result) {
        int pad = DensityUtil.dip2px(activity, 8);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(pad, pad, pad, pad);
        EditText edit = new EditText(activity);
        edit.setMaxLines(4);
        edit.setText(text);
        // Puts the cursor after the prefilled text, so typing continues a reply prefix.
        edit.setSelection(edit.getText().length());
        // Width 0 with weight 1 lets the field take all the space the send button leaves.
        layout.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(activity);
        send.setText("发送");
        layout.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        PopupWindow pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        pop.setOutsideTouchable(true);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // This is a one-element array because a lambda cannot assign a captured local. It lets the
        // dismiss listener tell a send apart from an outside touch or back.
        final boolean[] sent = {false};
        send.setOnClickListener(v -> {
            sent[0] = true;
            pop.dismiss();
        });
        pop.setOnDismissListener(() -> {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
            result.onResult(sent[0], edit.getText().toString());
        });
        pop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        edit.requestFocus();
        // The delay gives the popup window time to attach before the keyboard is requested, since
        // a request made at once can go unanswered.
        edit.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }, 100);
    }
}
