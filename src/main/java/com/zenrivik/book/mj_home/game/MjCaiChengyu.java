/*
 * An idiom-guessing game screen. Each round picks a random short idiom from a bundled database,
 * shows its explanation, and lays out 24 shuffled tiles: the idiom's characters plus random filler
 * characters. Tapping tiles builds an answer, which is checked once it reaches the idiom's length.
 * The answer, hint and skip buttons open a popup that calls XiugaiXuebi with a cost. A correct
 * answer or a paid skip starts a new round by rerunning initView, GetString, initData and
 * initAdapter in that order, because each step reads fields the one before it wrote.
 */
package com.zenrivik.book.mj_home.game;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zenrivik.book.Adapter.CaiCengyuAdapter;
import com.zenrivik.book.Adapter.CaiCengyuItem;
import com.zenrivik.book.MyApplication;
import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;
import com.zenrivik.book.utils.SqlBuild;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MjCaiChengyu extends BaseActivity {
private static final String TAG = "MjCaiChengyu";
	
	private RecyclerView mRecyclerView;
	
	private LinearLayout main_layout;
	private TextView text_content, text_key, title;
	private Button Daan,Next,Tishi,back;
	
	/**
	 * The current answer, replaced each round by GetString and read by the tile listener and the
	 * popups.
	 */
	private String CHENGYU;
	/**
	 * Tile characters for the round: the idiom's characters first, then random filler.
	 */
	private String[] TITLE;
	private SqlBuild sql;
	/**
	 * Shuffled view over TITLE, read by initData to build the tile list.
	 */
	private List list;

	private ArrayList<CaiCengyuItem> mDataList = null;
	
	private SQLiteDatabase database;
	private PopupWindow popupWindow2;
	private Target backgroundTarget;
	
	public SQLiteDatabase sp;
	 public SQLiteDatabase zm;
	 public SQLiteDatabase ztl;
	 
	/**
	 * Cursor over every row of the cihai table. It stays open until the next round or onDestroy.
	 */
	Cursor c;
	 
	 /**
	  * Counts initView calls so the grid's item decoration is added only once.
	  */
	 private int num = 0;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cai_chengyu);
		
		// initView must run first, since GetString writes into text_content, which is looked up
		// there.
		initView();
		zhixin();
		GetString();
		initData();
		initAdapter();
	}
	
	private void initView(){
		loadAD();
		
		mRecyclerView = (RecyclerView) findViewById(R.id.cai_chengyu_list);
		
		main_layout = (LinearLayout)findViewById(R.id.activity_cai_chengyu);
		
		text_content = (TextView)findViewById(R.id.cai_chengyu_txtContent);
		text_key = (TextView)findViewById(R.id.cai_chengyu_txtChengyu);
		
		back = (Button)findViewById(R.id.main_title_close);
		title = (TextView)findViewById(R.id.main_title_name);
		
		Daan = (Button)findViewById(R.id.cai_chengyu_btDaan);
		Next = (Button)findViewById(R.id.cai_chengyu_btNext);
		Tishi = (Button)findViewById(R.id.cai_chengyu_btTishi);
		
		// Runs on every initView call, so the first open, each correct answer and each paid skip
		// all advance the stored level. A stored 4 becomes 5 and the title shows 第5关.
		spUtils.putInt("CaiChengyuGuan", spUtils.getInt("CaiChengyuGuan", 0) + 1);
		title.setText("第" + spUtils.getInt("CaiChengyuGuan", 0) + "关");
		
		num++;
		
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Daan.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				qiandoPopwindow(v, 1);
				
			}
		});
		Tishi.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				qiandoPopwindow(v, 2);
				
			}
		});
		Next.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				qiandoPopwindow(v, 3);
				
			}
		});
		
		mRecyclerView.setLayoutManager(new GridLayoutManager(MyApplication.getAppContext(), 6));
		// Without this guard, every new round would stack another 40px bottom offset under each
		// tile.
		if (num == 1) {
			mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
				@Override
				public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
					super.getItemOffsets(outRect, view, parent, state);
					outRect.bottom = 40;
				}
			});
		}
		// Tapping the answer field clears it so the player can start the word again.
		text_key.setOnClickListener(view -> {
			text_key.setText("");
		});
	}
	private void initAdapter() {
		// A new adapter is built each round over the fresh mDataList. The listener reads the
		// CHENGYU field, so it always checks the current idiom.
		BaseQuickAdapter<CaiCengyuItem, BaseViewHolder> mAdapter = new CaiCengyuAdapter(R.layout.cai_chengyu_item, mDataList);
		mAdapter.openLoadAnimation();
		
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				String shuzu = text_key.getText().toString();
				TextView textView = (TextView) view.findViewById(R.id.cai_chengyu_list);
				text_key.setText(shuzu+textView.getText().toString());
				// Checking starts only when the length matches. For a 4-character idiom, the
				// fourth tap triggers the check, and a wrong guess clears the field for a fresh
				// try.
				if (text_key.getText().toString().trim().length() == CHENGYU.length()) {
					if (text_key.getText().toString().trim().equals(CHENGYU)) {
						qiandoPopwindow(view, 0);
						Toast.makeText(MjCaiChengyu.this, "回答正确！", Toast.LENGTH_SHORT).show();
					} else {
						text_key.setText("");
						Toast.makeText(MjCaiChengyu.this, "回答错误！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		mRecyclerView.setAdapter(mAdapter);
	}
	
	private void initData() {
		mDataList = new ArrayList<CaiCengyuItem>();
		// TITLE.length and list.size() are both 24, so every tile gets exactly one entry.
		for(int i = 0; i < TITLE.length; i ++) {
			CaiCengyuItem catalogsBean = new CaiCengyuItem();
			catalogsBean.setTitle(list.get(i).toString());
			mDataList.add(catalogsBean);
		}
	}
	
	private void GetString(){
		// 24 tiles fill the 6-column grid as 4 full rows.
		TITLE = new String[4 * 6];
		String i_text;
		
		sql = new SqlBuild();
		// GetString runs again each round, so the previous cursor and database are closed before
		// being reopened.
		if (c != null) {
			c.close();
		}
		if (database != null) {
			database.close();
		}
		database = openDatabase(R.raw.cycd, "cycd");
		c = database.rawQuery("select * from cihai ", null);

		// pick random rows until one has an idiom of at most 5 characters
		while (true) {
			// Five random decimal digits give an index from 0 to 99999. An index past the last row
			// is drawn again, so only the rows that ship are used.
			int index = new Random().nextInt(10) * 100 + new Random().nextInt(10) * 10 + new Random().nextInt(10) + new Random().nextInt(10) * 1000 + new Random().nextInt(10) * 10000;

			if (index >= c.getCount()) continue;
			c.moveToPosition(index);

			// Column 3 is shown as the clue and column 1 is the answer. Capping the answer at 5
			// characters keeps it inside the 24 tiles and leaves at least 19 filler tiles.
			String txtContent = c.getString(3);
			String txtChengyu = c.getString(1);
			if (txtChengyu.length() <= 5) {
				text_content.setText(txtContent);
				CHENGYU = txtChengyu;
				i_text = txtChengyu;
				break;
			}
		}
		
		char[] arr = i_text.toCharArray();

		for (int i = 0; i < arr.length; i++) {
			TITLE[i] = arr[i] + "";
		}

		for (int j = arr.length; j < TITLE.length; j++) {
			TITLE[j] = getRandomChar() + "";
		}
		// Arrays.asList gives a fixed-size view backed by TITLE, so the shuffle also reorders
		// TITLE.
		list = Arrays.asList(TITLE);
		Collections.shuffle(list);
	}
	/**
	 * The mode i selects the popup: 0 is a correct answer, 1 reveals the answer for 3, 2 gives a
	 * hint for 1, and 3 skips the level for 2.
	 */
	private void qiandoPopwindow(View v, int i) {
		View vPopWindow=LayoutInflater.from(this).inflate(R.layout.pop_game_many_use, null, false);
		
		ImageView ggGuide = (ImageView) vPopWindow.findViewById(R.id.game_pop_image);
		TextView gg = (TextView) vPopWindow.findViewById(R.id.game_pop_content);
		Button okBtn=(Button) vPopWindow.findViewById(R.id.pop_many_use_ok);
		Button noBtn=(Button) vPopWindow.findViewById(R.id.pop_many_use_no);
		
		TextView txtKey = (TextView) vPopWindow.findViewById(R.id.qiandao_leixin_gushici);
		
		if (i == 1) {
			gg.setText("花费3个学币获取答案？");
		} else if (i == 2) {
			gg.setText("花费1个学币获取提示？");
		} else if (i == 3) {
			gg.setText("花费2个学币切换到下一关？");
		}
		if (i == 0) {
			gg.setText("恭喜您，回答正确！学币+2");
			
			ggGuide.setVisibility(View.VISIBLE);
			okBtn.setText("下一关");
			noBtn.setVisibility(View.GONE);
			okBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The second argument is true on the reward paths (here and in loadAD) and
					// false on every spending path.
					XiugaiXuebi(2, true);
					
					initView();
					GetString();
					initData();
					initAdapter();
					
					text_key.setText("");

					popupWindow2.dismiss();
				}
			});
		} else if (i == 1) {
			okBtn.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					// When the call returns true, the idiom replaces the prompt and both buttons
					// are hidden, so the popup stays open until the user touches outside it.
					boolean boo = XiugaiXuebi(3, false);
					if (boo) {
						gg.setText(CHENGYU);
					} else {
						popupWindow2.dismiss();
					}
					okBtn.setVisibility(View.GONE);
					noBtn.setVisibility(View.GONE);
				}
			});
			noBtn.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					popupWindow2.dismiss();
				}
			});
		} else if (i == 2) {
			okBtn.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					char[] charArray = CHENGYU.toCharArray();
					// The hint fills in the first two characters. For 一心一意, the answer field
					// becomes 一心 and the player taps the rest.
					String title = charArray[0] + String.valueOf(charArray[1]);
					boolean paid = XiugaiXuebi(1, false);
					if (paid) {
						text_key.setText(title);
					}
					popupWindow2.dismiss();
				}
			});
			noBtn.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					popupWindow2.dismiss();
				}
			});
		} else if (i == 3) {
			okBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean boo = XiugaiXuebi(2, false);
					if (boo) {
						// A new round starts only when the call returns true; the popup is
						// dismissed either way.
						initView();
						GetString();
						initData();
						initAdapter();
						text_key.setText("");
					}
					popupWindow2.dismiss();
				}
			});
			noBtn.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					popupWindow2.dismiss();
				}
			});
		}
		
		// The listeners above refer to popupWindow2, which is assigned here before the popup is
		// shown, so no click can reach them before the field is set.
		popupWindow2 = new PopupWindow(vPopWindow, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow2.setFocusable(true);
		popupWindow2.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup can dismiss it.
		popupWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow2.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	
	// builds a random Chinese character from a two-byte GBK code
	private static char getRandomChar() {
		String str = "";
		int hightPos;
		int lowPos;

		Random random = new Random();

		// nextInt(39) gives 0 to 38, so the high byte is 176 to 214. nextInt(93) gives 0 to 92, so
		// the low byte is 161 to 253.
		hightPos = (176 + Math.abs(random.nextInt(39)));
		lowPos = (161 + Math.abs(random.nextInt(93)));

		byte[] b = new byte[2];
		// byteValue keeps the low 8 bits, so 176 becomes -80 while the bit pattern the decoder
		// reads stays the same.
		b[0] = Integer.valueOf(hightPos).byteValue();
		b[1] = Integer.valueOf(lowPos).byteValue();
		try {
			str = new String(b, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			System.out.printf("随机生成汉字错误");
		}
		// Two bytes decode to one character, so only the first char is returned.
		return str.charAt(0);
	}
	
	/**
	 * Loads a drawable through Picasso with memory and network caching off, then sets it as the
	 * screen background.
	 */
	private void zhixin() {
		Picasso.with(this.getApplicationContext()).load(R.drawable.pick_jianjie_successful).memoryPolicy(MemoryPolicy.NO_CACHE)
				.networkPolicy(NetworkPolicy.NO_CACHE).into(backgroundTarget = new Target() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
						int sdk = Build.VERSION.SDK_INT;
						// API 16 and later use setBackground; older versions fall back to
						// setBackgroundDrawable.
						if (sdk > 15) {
							main_layout.setBackground(new BitmapDrawable(getApplicationContext().getResources(), bitmap));
						} else {
							main_layout.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(), bitmap));
						}
					}
					
					@Override
					public void onBitmapFailed(Drawable arg0) {}

					@Override
					public void onPrepareLoad(Drawable arg0) {}
				});
	}
	
	/**
	 * Called from initView on every round, so the click listener on the ad image is set again each
	 * time.
	 */
	private void loadAD() {
		ImageView imageView = (ImageView) findViewById(R.id.main_tltle_ImageView_ad);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(v -> {
			XiugaiXuebi(1, true);
			Toast.makeText(MyApplication.getAppContext(), "学币+1", Toast.LENGTH_SHORT).show();
			
			InterstitialAD iad = new InterstitialAD(this, "YOUR_APP_ID", "YOUR_POS_ID");
			iad.setADListener(new AbstractInterstitialADListener() {

				@Override
				public void onADReceive() {
					// show is called only after the ad is received, since there is nothing to
					// display before that.
					iad.show();
				}

				@Override
				public void onNoAD(AdError error) {
					Log.i(
						"AD_DEMO",
						String.format("LoadInterstitialAd Fail, error code: %d, "
							+ "error msg: %s", error.getErrorCode(),
							error.getErrorMsg()));
				}
			});
			iad.loadAD();
		});
	}
	
	/**
	 * Closes the database and cursor that the last GetString left open.
	 */
	@Override
		public void onDestroy() {
			super.onDestroy();
			if (database != null) {
				database.close();
			} 
			if (c != null) {
				c.close();
			}
		}
	
}
