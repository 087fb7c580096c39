/*
 * Binds HeaderAdViewView's slider field to the page1_book_slider view under the given root and
 * reads the white color from resources. If the slider view is missing or has the wrong type, the
 * bind fails. unbind clears only the slider reference, and a second unbind throws
 * IllegalStateException.
 */
package com.zenrivik.book.view;

import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.zenrivik.book.R;

public class HeaderAdViewView_ViewBinding implements Unbinder {
  private HeaderAdViewView target;

  @UiThread
  public HeaderAdViewView_ViewBinding(HeaderAdViewView target, View source) {
    this.target = target;

    target.mSliderLayout = Utils.findRequiredViewAsType(source, R.id.page1_book_slider, "field 'mSliderLayout'", SliderLayout.class);
    target.white = ContextCompat.getColor(source.getContext(), R.color.white);
  }

  @Override
  public void unbind() {
    HeaderAdViewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSliderLayout = null;
  }
}
