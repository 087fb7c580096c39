// Stand-in for cn.qqtheme AndroidPicker's OptionPicker (not served on Maven Central): a bottom dialog listing options, one of which is picked.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(String option);
    }

    private final Activity activity;
    private final String[] options;
    private int offset = 1;
    private int selectedIndex;
    private int textSize = 16;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    /** Number of rows shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /** Row text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Options appear as a checked list in a plain dialog at the bottom of the screen, unlike
        // the library's picker, which shows them on a scrolling wheel.
        final ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                return row;
            }
        });
        final int rowHeight = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        FrameLayout box = new FrameLayout(activity);
        box.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * (2 * offset + 1)));
        if (selectedIndex >= 0 && selectedIndex < options.length) {
            list.setItemChecked(selectedIndex, true);
            list.setSelectionFromTop(selectedIndex, rowHeight * offset);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(box)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        int picked = list.getCheckedItemPosition();
                        if (listener != null && picked != ListView.INVALID_POSITION) {
                            selectedIndex = picked;
                            listener.onOptionPicked(options[picked]);
                        }
                    }
                })
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
