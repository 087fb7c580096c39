/*
 * Butter Knife binding for the nrxs activity itself. It assigns the activity's view fields by id
 * and loads four drawables from resources. unbind() clears the view fields again and throws if it
 * is called a second time.
 */
package com.zenrivik.book;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivik.book.view.IcomoonTextView;

public class nrxs_ViewBinding implements Unbinder
{
  private nrxs target;
  
  /**
   * This constructor uses the window's decor view as the lookup root. The activity's content must
   * therefore already be set before it runs, or the required lookups throw.
   */
  public nrxs_ViewBinding(nrxs activity)
  {
    this(activity, activity.getWindow().getDecorView());
  }
  
  /**
   * Every view is looked up under view with findRequiredViewAsType, which throws when an id is
   * absent or belongs to a view of another class.
   */
  public nrxs_ViewBinding(nrxs activity, View view)
  {
    this.target = activity;
    activity.drawerLayoutMain = Utils.findRequiredViewAsType(view, R.id.drawerLayout_main, "field 'drawerLayoutMain'", DrawerLayout.class);
    // Field names and ids differ here: bar_title maps to add_text_title, rightPageTip to
    // menu_right_page, and btnClose to addtext_finish.
    activity.bar_title = Utils.findRequiredViewAsType(view, R.id.add_text_title, "field 'bar_title'", TextView.class);
    activity.rightPageTip = Utils.findRequiredViewAsType(view, R.id.menu_right_page, "field 'rightPageTip'", TextView.class);
    activity.btnClose = Utils.findRequiredViewAsType(view, R.id.addtext_finish, "field 'btnClose'", Button.class);
    activity.btnShare = Utils.findRequiredViewAsType(view, R.id.addtext_ImageView_share, "field 'btnShare'", ImageView.class);
    activity.btnMore = Utils.findRequiredViewAsType(view, R.id.addtext_ImageView_more, "field 'btnMore'", ImageView.class);
    activity.listview = Utils.findRequiredViewAsType(view, R.id.addtext_listview, "field 'listview'", ListView.class);
    activity.lvRight = Utils.findRequiredViewAsType(view, R.id.lv_right, "field 'lvRight'", ListView.class);
    activity.rl_right_ll = Utils.findRequiredViewAsType(view, R.id.rl_right_ll, "field 'rl_right_ll'", LinearLayout.class);
    activity.addtextCommentBottom = Utils.findRequiredViewAsType(view, R.id.addtext_comment_bottom, "field 'addtextCommentBottom'", RelativeLayout.class);
    activity.addtextCommentSend = Utils.findRequiredViewAsType(view, R.id.addtext_comment_send, "field 'addtextCommentSend'", IcomoonTextView.class);
    activity.addtextCommentEdit = Utils.findRequiredViewAsType(view, R.id.addtext_comment_edit, "field 'addtextCommentEdit'", EditText.class);
    activity.addtextCommentSelectImg = Utils.findRequiredViewAsType(view, R.id.addtext_comment_select_img, "field 'addtextCommentSelectImg'", IcomoonTextView.class);
    activity.addtextCommentDetailRecycler = Utils.findRequiredViewAsType(view, R.id.addtext_comment_detail_recycler, "field 'addtextCommentDetailRecycler'", RecyclerView.class);
    // The drawables are loaded with the root view's Context. Two come from mipmap resources and
    // two from drawable resources.
    Context context = view.getContext();
    activity.closeComment = ContextCompat.getDrawable(context, R.mipmap.close_black);
    activity.expandComment = ContextCompat.getDrawable(context, R.mipmap.message_plus);
    activity.blueDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_blue);
    activity.redDrawable = ContextCompat.getDrawable(context, R.drawable.btn_background_red);
  }
  
  @Override
  public void unbind()
  {
    nrxs boundActivity = this.target;
    if (boundActivity != null)
    {
      // Only the fourteen view fields set in the constructor are cleared below. The four drawable
      // fields keep their values.
      this.target = null;
      boundActivity.drawerLayoutMain = null;
      boundActivity.bar_title = null;
      boundActivity.rightPageTip = null;
      boundActivity.btnClose = null;
      boundActivity.btnShare = null;
      boundActivity.btnMore = null;
      boundActivity.listview = null;
      boundActivity.lvRight = null;
      boundActivity.rl_right_ll = null;
      boundActivity.addtextCommentBottom = null;
      boundActivity.addtextCommentSend = null;
      boundActivity.addtextCommentEdit = null;
      boundActivity.addtextCommentSelectImg = null;
      boundActivity.addtextCommentDetailRecycler = null;
      return;
    }
    // A second unbind() finds target null and ends here.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
