/*
 * Activity shown as a dialog that pages through study items passed in its intent, rendering each
 * item's name and content as HTML and showing a sound button only for items whose kemu is 单词. pos
 * indexes the shown item in data. The previous and next handlers move pos one step and undo the
 * move at either end. The remember image reports the current item through EventBus and, for a
 * logged-in user, to the server, then removes it and shows the next one, wrapping to the first.
 * Once the last item is removed it stops NotificationService and closes.
 */
package com.zenrivik.book.mj_service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.zenrivik.book.AppService;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.event.EventInt;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.model.User;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NotificationDialog extends Activity{
	
    /**
     * Text and subject of the item on screen; each navigation step overwrites them, so the sound
     * button speaks the current item's title.
     */
    String title,content;
    private String kemu;
    TextView titleview,content_view;
    ImageButton sound;
    Button dismissbutton;
    ImageView imageButton1;
   /**
    * Index into data of the shown item, starting from the intent's pos extra.
    */
   private int pos=0;
    
    
    public NotificationDialog() {
    }
    
    /**
     * Pending items received through the intent; the remember action removes from this list, so
     * its size shrinks as items are cleared.
     */
    private ArrayList<StudyData> data;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notification_dialog);
		
		// The intent must carry extras named title, content, kemu, pos and list, the last being a
		// serializable ArrayList of StudyData.
		Bundle b=getIntent().getExtras();
		title=b.getString("title");
		content=b.getString("content");
		kemu=b.getString("kemu");
		pos=b.getInt("pos");
		data=(ArrayList<StudyData>) b.getSerializable("list");
		titleview=(TextView) findViewById(R.id.notificationdialogTextView1);
		content_view=(TextView) findViewById(R.id.notificationdialogTextView2);
		imageButton1=(ImageView) findViewById(R.id.notificationdialog_ImageView1);
		sound=(ImageButton) findViewById(R.id.notificationdialog_sound);
		// Title and content are parsed as HTML, so tags in them render as styling rather than as
		// text.
		titleview.setText(Html.fromHtml(title));
		content_view.setText(Html.fromHtml(content));
		
		// Lets long content scroll inside the TextView instead of being cut off.
		content_view.setMovementMethod(ScrollingMovementMethod.getInstance());
		dismissbutton=(Button) findViewById(R.id.notificationdialogbtxx);
		
		// onCreate only ever shows the button here; the navigation code later hides it for other
		// subjects.
		if(!TextUtils.isEmpty(kemu) && kemu.equals("单词")){
			sound.setVisibility(View.VISIBLE);
		}
		imageButton1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The remember message is posted first, whether or not a user is logged in.
				EventBus.getDefault().post(new EventInt(NotificationService.MSG_REMEMBER));
				
				// The server update runs only when the cached username is non-empty; on a response
				// code of 0 the returned User replaces MyApplication.userInfo and
				// EventLoginSucessful(true) is posted.
				if (!TextUtils.isEmpty(MyApplication.getUserInfo().username)){
					AppService.getInstance().updateStudyTaskInfoAsync(MyApplication.getUserInfo().username, new JsonCallback<LslResponse<User>>() {
	
						@Override
						public void onSuccess(Response<LslResponse<User>> response) {
							if(response.body().code == 0){
								UIUtil.showToast("学习任务完成，学币+20");
								MyApplication.userInfo = response.body().data;
								EventBus.getDefault().post(new EventLoginSucessful(true));
							}
						}
					});
				}
				
				// Removing shifts later items down one index, so pos then indexes the next item.
				// Example: size 3 and pos 2 leaves size 2 and pos 2, which wraps to item 0.
				if(data.size()>pos){
					data.remove(pos);
				}else{
					// Reached when pos is already past the end, as with an empty list and pos 0:
					// pos becomes 1, no item fits, and the empty-list branch below closes the
					// dialog.
					pos=pos+1;
				}
				if(pos<data.size()){
					title=data.get(pos).getName();
					content=data.get(pos).getNeirong();
					kemu=data.get(pos).getKemu();
					titleview.setText(Html.fromHtml(title));
					content_view.setText(Html.fromHtml(content));
					if(kemu.equals("单词")){
						sound.setVisibility(View.VISIBLE);
					}else{
						sound.setVisibility(View.GONE);
					}
					
				}else{
					// Items remain but pos ran off the end, so the display wraps to index 0 and a
					// toast reports the end.
					if(data.size()>0){
						pos=0;
						title=data.get(pos).getName();
						content=data.get(pos).getNeirong();
						kemu=data.get(pos).getKemu();
						titleview.setText(Html.fromHtml(title));
						content_view.setText(Html.fromHtml(content));
						if(kemu.equals("单词")){
							sound.setVisibility(View.VISIBLE);
						}else{
							sound.setVisibility(View.GONE);
						}
						Toast.makeText(NotificationDialog.this.getApplicationContext(), "到顶啦，没有更多了",Toast.LENGTH_SHORT).show();
					}else{
						// The list is empty, so NotificationService is stopped before the activity
						// finishes.
						Toast.makeText(NotificationDialog.this.getApplicationContext(), "恭喜！状态栏任务清空啦！",Toast.LENGTH_SHORT).show();
						stopService(new Intent(NotificationDialog.this, NotificationService.class));
						finish();
					}
						
				}
			}
		});
		
		dismissbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only finishes this activity and leaves NotificationService untouched.
				finish();
			}
		});
		sound.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the raw title string, not the HTML-rendered text, with the application
				// context.
				MjVoiceService.startPlay(MyApplication.getAppContext(), title);
				
			}
		});
		
		
		
			
	}

	
	/**
	 * Steps back one item; the View argument is unused.
	 */
	public void nd_pre(View v){
		pos=pos-1;
		if(pos>=0){
			title=data.get(pos).getName();
			content=data.get(pos).getNeirong();
			kemu=data.get(pos).getKemu();
			titleview.setText(Html.fromHtml(title));
			content_view.setText(Html.fromHtml(content));
			if(kemu.equals("单词")){
				sound.setVisibility(View.VISIBLE);
			}else{
				sound.setVisibility(View.GONE);
			}
		}else{
			// pos stays on the first item, which is still shown.
			pos=pos+1;
			Toast.makeText(NotificationDialog.this, "到底啦，没有更多了", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Steps forward one item, bounded by data.size(); the View argument is unused.
	 */
	public void nd_next(View v){
		pos=pos+1;
		if(pos<data.size()){
			title=data.get(pos).getName();
			content=data.get(pos).getNeirong();
			kemu=data.get(pos).getKemu();
			titleview.setText(Html.fromHtml(title));
			content_view.setText(Html.fromHtml(content));
			if(kemu.equals("单词")){
				sound.setVisibility(View.VISIBLE);
			}else{
				sound.setVisibility(View.GONE);
			}
		}else{
			// pos stays on the last item, which is still shown.
			pos=pos-1;
			Toast.makeText(NotificationDialog.this.getApplicationContext(), "到顶啦，没有更多了",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
}
