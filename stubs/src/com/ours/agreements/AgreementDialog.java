// Stand-in for the agreements library's AgreementDialog (not served on Maven Central): asks the
// user to agree to the user agreement and privacy policy, remembers the answer through
// AgreementCheck, then runs the matching click listener with the pressed button.
package com.ours.agreements;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ours.agreements.utils.AgreementCheck;

public final class AgreementDialog {
    private AgreementDialog() {
    }

    public static class Builder {
        private final AppCompatActivity activity;
        private View.OnClickListener agreeClick;
        private View.OnClickListener noAgreeClick;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public Builder setAgreeClick(View.OnClickListener listener) {
            agreeClick = listener;
            return this;
        }

        public Builder setNoAgreeClick(View.OnClickListener listener) {
            noAgreeClick = listener;
            return this;
        }

        public AlertDialog show() {
            return new AlertDialog.Builder(activity)
                    .setTitle("用户协议与隐私政策")
                    .setMessage("请阅读并同意《用户协议》和《隐私政策》后继续使用。")
                    .setCancelable(false)
                    .setPositiveButton("同意", (d, which) -> answer(true, agreeClick, ((AlertDialog) d).getButton(which)))
                    .setNegativeButton("不同意", (d, which) -> answer(false, noAgreeClick, ((AlertDialog) d).getButton(which)))
                    .show();
        }

        private void answer(boolean agreed, View.OnClickListener listener, View button) {
            AgreementCheck.setAgree(activity, agreed);
            if (listener != null) listener.onClick(button);
        }
    }
}
