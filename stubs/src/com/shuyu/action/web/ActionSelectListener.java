// Stand-in for shuyu's ActionSelectListener (not served on Maven Central): told which selection action was tapped and on what text.
package com.shuyu.action.web;

public interface ActionSelectListener {
    void onClick(String title, String selectText);
}
