// Stand-in for shuyu's CustomActionWebView (not served on Maven Central): a WebView whose text-selection menu shows the caller's actions.
package com.shuyu.action.web;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CustomActionWebView extends WebView {
    private static final String JS_NAME = "ActionSelectBridge";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<String> actionList = new ArrayList<>();
    private ActionSelectListener actionSelectListener;
    private ActionMode actionMode;

    public CustomActionWebView(Context context) {
        super(context);
    }

    public CustomActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomActionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Titles shown, in order, in place of the default selection menu. */
    public void setActionList(List<String> actionList) {
        this.actionList = actionList;
    }

    public void setActionSelectListener(ActionSelectListener listener) {
        this.actionSelectListener = listener;
    }

    /** Adds the page bridge that hands the selected text back to Java. */
    public void linkJSInterface() {
        addJavascriptInterface(new Bridge(), JS_NAME);
    }

    /** Closes the selection menu if it is open. */
    public void dismissAction() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        actionMode = super.startActionMode(wrap(callback));
        return actionMode;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        actionMode = super.startActionMode(wrap(callback), type);
        return actionMode;
    }

    private void fillMenu(Menu menu) {
        menu.clear();
        for (int i = 0; i < actionList.size(); i++) {
            menu.add(Menu.NONE, i, i, actionList.get(i));
        }
    }

    private ActionMode.Callback wrap(final ActionMode.Callback callback) {
        return new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                callback.onCreateActionMode(mode, menu);
                fillMenu(menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                callback.onPrepareActionMode(mode, menu);
                fillMenu(menu);
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                requestSelection(item.getTitle().toString());
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                callback.onDestroyActionMode(mode);
                if (actionMode == mode) {
                    actionMode = null;
                }
            }

            @Override
            public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                if (callback instanceof ActionMode.Callback2) {
                    ((ActionMode.Callback2) callback).onGetContentRect(mode, view, outRect);
                } else {
                    super.onGetContentRect(mode, view, outRect);
                }
            }
        };
    }

    /** Asks the page for the selected text; the bridge answers with it and the action title. */
    private void requestSelection(String title) {
        evaluateJavascript("window." + JS_NAME + ".callback(window.getSelection().toString(), "
                + JSONObject.quote(title) + ");", null);
    }

    public class Bridge {
        @JavascriptInterface
        public void callback(final String selectText, final String title) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (actionSelectListener != null) {
                        actionSelectListener.onClick(title, selectText);
                    }
                    dismissAction();
                }
            });
        }
    }
}
