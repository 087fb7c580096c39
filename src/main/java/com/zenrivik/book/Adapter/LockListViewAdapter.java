/*
 * Lists lock-screen study entries, each a map in which textview1 holds the HTML title, textview2
 * the text and textview3 the subject label. getView binds the three texts and shows the sound
 * button only for the five subject labels it lists. Each row's buttons use a lvButtonListener that
 * remembers the row position. The remember icon marks the entry in the local StudyData store,
 * removes the row, posts an EventBus event and reports the task to the server when a username is
 * set. The sound button plays the word aloud.
 */
package com.zenrivik.book.Adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.zenrivik.book.AppService;
import com.zenrivik.book.Litepal.StudyData;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.event.EventLockscreen;
import com.zenrivik.book.event.EventLoginSucessful;
import com.zenrivik.book.mj_service.MjVoiceService;
import com.zenrivik.book.model.User;
import com.zenrivik.book.net.okgo.JsonCallback;
import com.zenrivik.book.net.okgo.LslResponse;
import com.zenrivik.book.utils.GetDateUtil;
import com.zenrivik.book.utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LockListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private buttonViewHolder holder;
	private Context context;
	/**
	 * Public and changed in place by removeItem, so the caller's list also loses removed rows.
	 */
	public ArrayList<HashMap<String, Object>> listData;
	
	public LockListViewAdapter(Context context, ArrayList<HashMap<String, Object>> data) {  
		this.context = context.getApplicationContext();    
		mInflater = LayoutInflater.from(context);    
		this.listData = data;      
		
	}
	
	@Override
	public int getCount() {
		return listData.size();    
	}

	/**
	 * getItem and getItemId return fixed values, so rows can only be reached through listData.
	 */
	@Override    
	public Object getItem(int position) {
		return null;     
	}

	@Override   
	public long getItemId(int position) {
		return 0;     
	}
	/**
	 * Removing a row shifts later positions down; notifyDataSetChanged rebinds the rows so their
	 * listeners get the new positions.
	 */
	public  void removeItem(int position){

		listData.remove(position);
		notifyDataSetChanged();
	}
	@Override     
	public View getView(int position, View convertView, ViewGroup parent) {
		// holder is a field overwritten on every call, so it is valid only within this getView.
		if(convertView != null){  
		   holder = (buttonViewHolder)convertView.getTag();  
         }else{ 
    	 convertView = mInflater.inflate(R.layout.lock_listview, null);
    	 holder = new  buttonViewHolder();
     	 holder.title = (TextView)convertView.findViewById(R.id.locklistviewTextView1);
     	 holder.kemu = (TextView)convertView.findViewById(R.id.locklistviewTextView2);
    	 holder.text = (TextView)convertView.findViewById(R.id.locklistviewTextView3);
    	 holder.remember = (ImageView)convertView.findViewById(R.id.locklistviewImageView_remember);
    	 holder.sound = (Button)convertView.findViewById(R.id.lock_list_sound);
    	 convertView.setTag(holder);
		}
		HashMap<String,Object> data = new HashMap<>();

		data = listData.get(position);  

		// Replaces the two-character sequence of backslash and n, not a real newline, with <br> so
		// that Html.fromHtml shows a line break.
		holder.title.setText(Html.fromHtml(data.get("textview1").toString().replace("\\n","<br>")));
		holder.kemu.setText(data.get("textview3").toString());
		holder.text.setText(data.get("textview2").toString());
		if (data.get("textview3").toString().equals("单词")||
				data.get("textview3").toString().equals("初一词汇")||
				data.get("textview3").toString().equals("初二词汇")||
				data.get("textview3").toString().equals("初三词汇")||
				data.get("textview3").toString().equals("高中3500")){
			holder.sound.setVisibility(View.VISIBLE);
		}else{
			holder.sound.setVisibility(View.GONE);
		}
		// New listeners per bind carry this row's position and replace those left by the row the
		// recycled view showed before.
		holder.remember.setOnClickListener(new lvButtonListener(position));
		holder.sound.setOnClickListener(new lvButtonListener(position));
		return convertView;
	}

	class lvButtonListener implements View.OnClickListener {

		private int position;
		private MediaPlayer mp;

		lvButtonListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
          // Guards against a position left over after rows were removed.
          if (listData == null || listData.size() == 0)
			   return;
		   if (position >= listData.size())
		     	return;
           String time = GetDateUtil.getDateFormat();
           HashMap<String,Object> data = new HashMap<>();
			data = listData.get(position);
			String words = data.get("textview1").toString();
			String kemu = data.get("textview3").toString().trim();
		    String text = data.get("textview2").toString().trim();
			switch (v.getId()) {
			case R.id.locklistviewImageView_remember:
				StudyData studyData = new StudyData();
				studyData.setDate(time);
				studyData.setRemember(true);
				// Writes the date and the remembered flag to every StudyData row whose name equals
				// the word and whose type is 2.
				studyData.updateAll("name = ? and type = ?", words,"2");
				removeItem(position);
				EventBus.getDefault().post(new EventLockscreen(true));
				// The server call runs only when the username is non-empty; on response code 0 the
				// returned user replaces the cached one and EventLoginSucessful is posted.
				if (!TextUtils.isEmpty(MyApplication.getUserInfo().username))
				{
					AppService.getInstance().updateStudyTaskInfoAsync(MyApplication.getUserInfo().username, new JsonCallback<LslResponse<User>>() {
						@Override
						public void onSuccess(Response<LslResponse<User>> response) {
							if (response.body().code == 0)
							{
								UIUtil.showToast("学习任务完成，学币+10，经验+5");
								MyApplication.userInfo = response.body().data;
								EventBus.getDefault().post(new EventLoginSucessful(true));
							}
						}
					});
				}
				break;
			case R.id.lock_list_sound:
				if (kemu.equals("单词")||kemu.equals("初一词汇")||kemu.equals("初二词汇")||kemu.equals("初三词汇")||kemu.equals("高中3500"))
					MjVoiceService.startPlay(MyApplication.getAppContext(), words);
				break;
			}
		}
	}
	    
	 private class buttonViewHolder {
		 TextView title;
		 TextView kemu;
		 TextView text;
		 ImageView remember;
		 Button sound;
	 }
}
