// Stand-in for xrichtext's RichTextEditor (not served on Maven Central): a vertical editor of text blocks and images.
package com.sendtion.xrichtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichTextEditor extends LinearLayout {

    /** One block of the note: either text (inputStr) or an image (imagePath). */
    public static class EditData {
        public String inputStr;
        public String imagePath;
    }

    private EditText lastFocusEdit;
    /** Each image block's path (not kept in the view's tag, which Glide uses). */
    private final Map<View, String> imagePaths = new HashMap<>();

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addEditTextAtIndex(0, "");
    }

    public void clearAllLayout() {
        removeAllViews();
        imagePaths.clear();
        lastFocusEdit = null;
    }

    public int getLastIndex() {
        return getChildCount();
    }

    public void addEditTextAtIndex(int index, CharSequence text) {
        final EditText edit = new EditText(getContext());
        edit.setBackground(null);
        edit.setText(text);
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = edit;
                }
            }
        });
        addView(edit, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (lastFocusEdit == null) {
            lastFocusEdit = edit;
        }
    }

    /** Adds an image from a local path or URL; a long press removes it again. */
    public void addImageViewAtIndex(int index, String imagePath) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imagePaths.put(image, imagePath);
        image.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                removeView(v);
                imagePaths.remove(v);
                return true;
            }
        });
        addView(image, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(getContext()).load(imagePath).into(image);
    }

    /**
     * Inserts an image at the cursor of the last focused text block: the text after the cursor
     * moves into a new block below the image, which takes the focus.
     */
    public void insertImage(String imagePath) {
        if (lastFocusEdit == null || indexOfChild(lastFocusEdit) < 0) {
            addImageViewAtIndex(getLastIndex(), imagePath);
            addEditTextAtIndex(getLastIndex(), "");
            return;
        }
        String text = lastFocusEdit.getText().toString();
        int cursor = Math.max(0, lastFocusEdit.getSelectionStart());
        int index = indexOfChild(lastFocusEdit);
        lastFocusEdit.setText(text.substring(0, cursor));
        addImageViewAtIndex(index + 1, imagePath);
        addEditTextAtIndex(index + 2, text.substring(cursor));
        getChildAt(index + 2).requestFocus();
    }

    /** The blocks in order; empty text blocks are left out. */
    public List<EditData> buildEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
                if (data.inputStr.isEmpty()) {
                    continue;
                }
            } else if (child instanceof ImageView) {
                data.imagePath = imagePaths.get(child);
            }
            list.add(data);
        }
        return list;
    }
}
