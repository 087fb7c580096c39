// Stand-in for Android-PickerView's TimePickerView (not served on Maven Central): a bottom dialog with a spinner DatePicker.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zenrivik.book.R;

import java.util.Calendar;

/**
 * Only year, month and day can be picked here, and returnData sets the time to midnight, while the
 * library's picker also has hour, minute and second wheels that setType can turn on.
 */
public class TimePickerView {
    private final Dialog dialog;
    private final DatePicker datePicker;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar startDate,
                          Calendar endDate, int layoutRes, CustomListener customListener) {
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (layoutRes != 0) {
            View custom = inflater.inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        datePicker = (DatePicker) inflater.inflate(R.layout.stub_pickerview_date, root, false);
        root.addView(datePicker);
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTimeInMillis());
        }
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTimeInMillis());
        }
        Calendar shown = date != null ? date : Calendar.getInstance();
        datePicker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Passes the date on the spinners (at midnight) to the selection listener. */
    public void returnData() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        listener.onTimeSelect(picked.getTime(), datePicker);
    }
}
