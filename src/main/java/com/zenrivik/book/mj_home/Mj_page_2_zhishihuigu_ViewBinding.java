/*
 * Assigns the fragment's BannerAd field from the page_2_adview_container LinearLayout, and clears
 * it again on unbind.
 */
package com.zenrivik.book.mj_home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.R;

public class Mj_page_2_zhishihuigu_ViewBinding implements Unbinder {
  private Mj_page_2_zhishihuigu target;

  public Mj_page_2_zhishihuigu_ViewBinding(Mj_page_2_zhishihuigu target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a LinearLayout.
    target.BannerAd = Utils.findRequiredViewAsType(source, R.id.page_2_adview_container, "field 'BannerAd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Mj_page_2_zhishihuigu target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BannerAd = null;
  }
}
