/*
 * Runs as an IntentService that fills one of three study books with randomly drawn entries. On
 * ACTION_BAZ it starts a background thread that makes ten passes. Each pass reopens a bundled
 * source database chosen by kemu and draws a random row. It redraws any row already present in six
 * tables spread over the ZTL, XFC and SP databases, then inserts a fresh row into the destination
 * table chosen by targetBook. The thread and the add* helpers share the ztl, zm, sp, database and
 * sql fields. After the passes it closes those handles and refreshes or starts the service that
 * shows the chosen book.
 */
package com.zenrivik.book.mj_service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.zenrivik.book.R;
import com.zenrivik.book.event.EventInt;
import com.zenrivik.book.floating.ZmDatabaseHelper;
import com.zenrivik.book.lock.SpDatabaseHelper;
import com.zenrivik.book.notifition.ZtlDatabaseHelper;
import com.zenrivik.book.utils.GetDateUtil;
import com.zenrivik.book.utils.SqlBuild;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class addWordService extends IntentService {
	public static final String ACTION_FOO = "com.zenrivik.book.service.action.FOO";
	public static final String ACTION_BAZ = "com.zenrivik.book.service.action.BAZ";

	/**
	 * For both actions, EXTRA_PARAM1 carries targetBook, EXTRA_PARAM2 carries maxRow and
	 * EXTRA_PARAM3 carries kemu.
	 */
	public static final String EXTRA_PARAM1 = "com.zenrivik.book.service.extra.PARAM1";
	public static final String EXTRA_PARAM2 = "com.zenrivik.book.service.extra.PARAM2";
	public static final String EXTRA_PARAM3 = "com.zenrivik.book.service.extra.PARAM3";

	
	/**
	 * Handles shared by the worker thread and addztl, addzm and addsp. An add* call replaces the
	 * handle stored here, so later duplicate checks and the final close use whichever handle was
	 * assigned last.
	 */
	public SQLiteDatabase ztl;
	public SQLiteDatabase zm;
	public SQLiteDatabase sp;
	private SQLiteDatabase database; 
	private SqlBuild sql;
	
	/**
	 * Passed as the folder argument to SqlBuild.openDatabase, together with a file name and a raw
	 * resource id, for every source database opened here.
	 */
	private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/qsdxb";
	
    private final String DATABASE_FILENAME_POEM = "poem";
    private final String DATABASE_QIANDAO_NAME = "QianDao";			//签到
    private final String DATABASE_FILENAME_WORD = "gz3500";			//中学3500单词
    private final String DATABASE_FILENAME_CHENGYU = "cycd";		//所有成语
	private final int DANCI_NUM = 3826;
	private final int CHENGYU_NUM = 30847;
	private final int GUSHICI_NUM = 65530;
	   private static Handler NotificationServiceHandler;



    private TextView yuwen;
    private TextView shuxue;
    private TextView dili;
    private TextView huaxue;
    private TextView shengwu;
    private TextView yingyu;
    private TextView lishi;
    private TextView wuli;
    private TextView zhengzhi;

	GetDateUtil getdate = new GetDateUtil();
	private final String Taday = getdate.getDateFormat();


	public addWordService() {
		super("addWordService");
	}

	/**
	 * IntentService calls this on its worker thread. A null intent or an unrecognised action does
	 * nothing. For ACTION_BAZ, EXTRA_PARAM3 must be present, because addDanci calls kemu.equals
	 * without a null check.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_FOO.equals(action)) {
				// Both int extras default to 1 when absent, so a bare ACTION_BAZ targets the
				// notification book with maxRow = 1, which allows only row indexes 0 and 1.
				final int targetBook = intent.getIntExtra(EXTRA_PARAM1,1);
				final int maxRow = intent.getIntExtra(EXTRA_PARAM2,1);
				final String kemu = intent.getStringExtra(EXTRA_PARAM3);
				handleActionFoo(targetBook, maxRow ,kemu );
			} else if (ACTION_BAZ.equals(action)) {
				final int targetBook = intent.getIntExtra(EXTRA_PARAM1,1);
				final int maxRow = intent.getIntExtra(EXTRA_PARAM2,1);
				final String kemu = intent.getStringExtra(EXTRA_PARAM3);
				handleActionBaz(targetBook, maxRow, kemu);
			}
		}
	}

	/**
	 * Action Foo is not implemented.
	 */
	private void handleActionFoo(int targetBook, int maxRow,String kemu) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	/**
	 * Handle action Baz in the provided background thread with the provided
	 * parameters.
	 */
	private void handleActionBaz(final int targetBook, int maxRow, String kemu) {
		   // addDanci starts its own thread and returns at once. This method therefore finishes
		   // before any row is inserted, so callers cannot rely on the book being filled when the
		   // intent has been handled.
		   addDanci(targetBook,maxRow,kemu);
	}
	
	/**
	 * targetBook picks the destination, maxRow caps the random row index, and kemu picks the
	 * source table, the duplicate key format and the tag written with each insert.
	 */
	private void addDanci(final int targetBook, final int maxRow, final String kemu) {
        new Thread(new Runnable() {
            @Override
            public void run() {   	
            // Locking on the service instance stops two threads started by this instance from
            // interleaving their use of the shared database fields.
            synchronized (addWordService.this) {

        	// The names and version, ZTL, XFC and SP at version 2, match those used by addztl,
        	// addzm and addsp, so reads and inserts reach the same databases.
        	ZtlDatabaseHelper dbHelperztl = new ZtlDatabaseHelper(getApplicationContext(),
                    "ZTL", 2);
            ztl = dbHelperztl.getReadableDatabase();
            ZmDatabaseHelper dbHelperzm = new ZmDatabaseHelper(getApplicationContext(),
                    "XFC", 2);
            zm = dbHelperzm.getReadableDatabase();
            SpDatabaseHelper dbHelpersp = new SpDatabaseHelper(getApplicationContext(),
                    "SP", 2);
            sp = dbHelpersp.getReadableDatabase();
        	
        	// Ten passes, each adding at most one entry, so one call adds between zero and ten
        	// entries. The source database and cursor are reopened on every pass and closed at its
        	// end.
        	for(int j = 0; j< 10 ; j++){
            Cursor cursor ;
            // Any kemu other than the three known values reads the word source, like "单词". For
            // such a value, though, none of the duplicate conditions match, so no row counts as
            // already present, and the insert uses the word format with the tag "单词".
            if(kemu.equals("单词")){
            sql = new SqlBuild();
            database = sql.openDatabase(getApplicationContext(),
            		DATABASE_PATH, DATABASE_FILENAME_WORD,
					  R.raw.gz3500);
            String sql_query = "select * from word ";
            cursor = database.rawQuery(sql_query, null);
            }
            else if (kemu.equals("成语")){
            sql = new SqlBuild();
            	database = sql.openDatabase(getApplicationContext(),
                		DATABASE_PATH, DATABASE_FILENAME_CHENGYU,
    					  R.raw.cycd);
                String sql_query = "select * from cihai ";
                cursor = database.rawQuery(sql_query, null);
            }
            else if (kemu.equals("古诗词")){
            sql = new SqlBuild();
            	database = sql.openDatabase(getApplicationContext(),
                		DATABASE_PATH, DATABASE_FILENAME_POEM,
    					  R.raw.poem);
                String sql_query = "select * from poem ";
                cursor = database.rawQuery(sql_query, null);
            }
            else{
            sql = new SqlBuild();
            	database = sql.openDatabase(getApplicationContext(),
                		DATABASE_PATH, DATABASE_FILENAME_WORD,
    					  R.raw.gz3500);
                String sql_query = "select * from word ";
                cursor = database.rawQuery(sql_query, null);
            }
        	// Up to 2000 draws per entry. The loop only ends early through the break in the final
        	// check. If no draw is ever at or below maxRow, the cursor is never moved, and nothing
        	// is added.
        	boolean found = false;
        	for (int i = 0; i < 2000; i++){
        		// Five independent digits 0-9 give a uniform index from 0 to 99999; digits
        		// 4,2,7,0,3 for the hundreds, tens, units, thousands and ten-thousands places give
        		// 30724. Draws above maxRow are skipped, so maxRow is the highest row index that
        		// can be picked and should not exceed the source row count minus one.
        		int suiji =new Random().nextInt(10)*100 +new Random().nextInt(10)*10 +new Random().nextInt(10) +new Random().nextInt(10)*1000 + new Random().nextInt(10)*10000;
        		if(suiji > maxRow){
        			continue;
        		}
        		else{
        			Log.i("suiji",""+suiji);
        			// The cursor stays on this row after the draw loop breaks, and the insert step
        			// below reads it from there.
        			cursor.moveToPosition(suiji);
        			  boolean sign = false;
        			  Cursor cursor1 = null;
        			  // An entry already present in any of the six books is redrawn, whichever
        			  // book targetBook names. A query that throws is ignored and does not block the
        			  // row.
        			  try {       				  
        	            	// The key built from the drawn row is compared with column 0 of every
        	            	// book row, using the same format as the name inserted later, so
        	            	// entries added by earlier runs are recognised. For a word row with
        	            	// column 0 "abc" and column 3 "x", the key is "abc\t[x]". The break
        	            	// only leaves the while loop. The continue below then moves to the
        	            	// next draw of the for loop, because the while has already ended.
        	            	cursor1 = zm.query("FloatBook", null,
        	   	                    null, null, null, null, null);
        	   	            int col_lenth = cursor1.getColumnCount();
        	   				while (cursor1.moveToNext()) {	
        	   					if((kemu.equals("单词")&&cursor1.getString(0).equals(cursor.getString(0)+ "\t" + "["+ cursor.getString(3) + "]"))
        	   	   				||(kemu.equals("成语")&&cursor1.getString(0).equals(cursor.getString(1)+ "\t" + "["+ cursor.getString(2) + "]"))
        	   	   				||(kemu.equals("古诗词")&&cursor1.getString(0).equals(cursor.getString(1)))){
        	   	        				sign = true;
        	   	        				break;
        	   	        			}
        	   				}cursor1.close();
        	   				if(sign){
        	   					continue;
        	   				}
        	            }catch(Exception ex){
        	            	if(cursor1 != null) cursor1.close();
        	            }
       			  try {       				  
        	            	// Same check against RememberBook in the XFC database. Every check
        	            	// scans the whole table, so each draw costs one full read of up to six
        	            	// tables.
        	            	cursor1 = zm.query("RememberBook", null,
        	   	                    null, null, null, null, null);
        	   	            int col_lenth = cursor1.getColumnCount();
        	   				while (cursor1.moveToNext()) {	
        	   					if((kemu.equals("单词")&&cursor1.getString(0).equals(cursor.getString(0)+ "\t" + "["+ cursor.getString(3) + "]"))
        	   	   				||(kemu.equals("成语")&&cursor1.getString(0).equals(cursor.getString(1)+ "\t" + "["+ cursor.getString(2) + "]"))
        	   	   				||(kemu.equals("古诗词")&&cursor1.getString(0).equals(cursor.getString(1)))){
        	   	        				sign = true;
        	   	        				break;
        	   	        			}
        	   				}cursor1.close();
        	   				if(sign){
        	   					continue;
        	   				}
        	            }catch(Exception ex){
        	            	if(cursor1 != null) cursor1.close();
        	            }
       			  try {       				  
           	            	// The NotificationBook and RememberBook tables of ZTL are read through
           	            	// the ztl field, which addztl may have replaced with a writable handle
           	            	// during an earlier pass.
           	            	cursor1 = ztl.query("NotificationBook", null,
           	   	                    null, null, null, null, null);
           	   	            int col_lenth = cursor1.getColumnCount();
           	   				while (cursor1.moveToNext()) {	
           	   					if((kemu.equals("单词")&&cursor1.getString(0).equals(cursor.getString(0)+ "\t" + "["+ cursor.getString(3) + "]"))
           	   	   				||(kemu.equals("成语")&&cursor1.getString(0).equals(cursor.getString(1)+ "\t" + "["+ cursor.getString(2) + "]"))
           	   	   				||(kemu.equals("古诗词")&&cursor1.getString(0).equals(cursor.getString(1)))){
           	   	        				sign = true;
           	   	        				break;
           	   	        			}
           	   				}cursor1.close();
           	   				if(sign){
           	   	       			 continue;
           	   				}
           	            }catch(Exception ex){
           	            	if(cursor1 != null) cursor1.close();
           	            }
       			  try {       				  
          	            	cursor1 = ztl.query("RememberBook", null,
          	   	                    null, null, null, null, null);
          	   	            int col_lenth = cursor1.getColumnCount();
          	   				while (cursor1.moveToNext()) {	
          	   					if((kemu.equals("单词")&&cursor1.getString(0).equals(cursor.getString(0)+ "\t" + "["+ cursor.getString(3) + "]"))
          	   	   				||(kemu.equals("成语")&&cursor1.getString(0).equals(cursor.getString(1)+ "\t" + "["+ cursor.getString(2) + "]"))
          	   	   				||(kemu.equals("古诗词")&&cursor1.getString(0).equals(cursor.getString(1)))){
          	   	        				sign = true;
          	   	        				break;
          	   	        			}
          	   				}cursor1.close();
          	   				if(sign){
          	   					continue;
          	   				}
          	            }catch(Exception ex){
          	            	if(cursor1 != null) cursor1.close();
          	            }
        			  try {       				  
        	            	// The LockBook and RememberBook tables of SP are checked last. A draw
        	            	// that survives all six checks goes on to the content check.
        	            	cursor1 = sp.query("LockBook", null,
        	   	                    null, null, null, null, null);
        	   	            int col_lenth = cursor1.getColumnCount();
        	   				while (cursor1.moveToNext()) {	
        	   					if((kemu.equals("单词")&&cursor1.getString(0).equals(cursor.getString(0)+ "\t" + "["+ cursor.getString(3) + "]"))
        	   	   				||(kemu.equals("成语")&&cursor1.getString(0).equals(cursor.getString(1)+ "\t" + "["+ cursor.getString(2) + "]"))
        	   	   				||(kemu.equals("古诗词")&&cursor1.getString(0).equals(cursor.getString(1)))){
        	   	        				sign = true;
        	   	        				break;
        	   	        			}
        	   				}cursor1.close();
        	   				if(sign){
        	   					continue;
        	   				}
        	            }catch(Exception ex){
        	            	if(cursor1 != null) cursor1.close();
        	            }
       			  try {       				  
        	            	cursor1 = sp.query("RememberBook", null,
        	   	                    null, null, null, null, null);
        	   	            int col_lenth = cursor1.getColumnCount();
        	   				while (cursor1.moveToNext()) {	
        	   					if((kemu.equals("单词")&&cursor1.getString(0).equals(cursor.getString(0)+ "\t" + "["+ cursor.getString(3) + "]"))
        	   	   				||(kemu.equals("成语")&&cursor1.getString(0).equals(cursor.getString(1)+ "\t" + "["+ cursor.getString(2) + "]"))
        	   	   				||(kemu.equals("古诗词")&&cursor1.getString(0).equals(cursor.getString(1)))){
        	   	        				sign = true;
        	   	        				break;
        	   	        			}
        	   				}cursor1.close();
        	   				if(sign){
        	   					continue;
        	   				}
        	            }catch(Exception ex){
        	            	if(cursor1 != null) cursor1.close();
        	            }
        			  try{
        				  // Only poems are checked for empty text in column 13. Short-circuiting
        				  // means other subjects never read that column. If reading it throws, the
        				  // row still counts as found.
        				  if(kemu.equals("古诗词")&&(cursor.getString(13) == null||cursor.getString(13).equals(""))){//古诗词内容为空时重新抽取
        					  continue;
        				  }else{
        					  found = true;
        					  break;
        				  }
        			  }catch(Exception ex){
        				  found = true;
        				  break;
        			  }
  			                        }
        	}
                    // Every insert sits inside this try. An exception, for example from getString
                    // on a row the cursor could not reach, drops this pass's entry without notice,
                    // and the next pass still runs.
                    try{//数据库出现问题
                    if(found){
        		// targetBook picks the destination: 1 is NotificationBook in ZTL, 2 is FloatBook in
        		// XFC, 3 is LockBook in SP. Other values insert nothing. Idioms and poems are
        		// tagged 语文, and everything else is tagged 单词.
        		if(targetBook == 1 ){
        			if(kemu.equals("成语")){
        				
        				// For an idiom row whose column 1 is "A" and column 2 is "B", the name is
        				// "A\tB" with brackets around B, that is "A\t[B]", and the content is
        				// column 3.
        				String beikao = cursor.getString(1) + "\t" + "["+ cursor.getString(2) + "]";
        				String neirong  = cursor.getString(3);
        				addztl(beikao,neirong,"语文");
        			}else if(kemu.equals("古诗词")){
        				String beikao = cursor.getString(1);
        				// The poem content joins column 2, a slash, column 5, an HTML line break
        				// and column 13. For example "A", "B" and "C" give "A/B<br>C".
        				String neirong = cursor.getString(2) + "/"+ cursor.getString(5) + "<br>" + cursor.getString(13);
        				addztl(beikao,neirong,"语文");

        			}else{
        				String beikao = cursor.getString(0) + "\t" + "["+ cursor.getString(3) + "]";//单词
        				String neirong = cursor.getString(1);
        				addztl(beikao,neirong,"单词");
        			}
        		}
        		if(targetBook == 2 ){
        			if(kemu.equals("成语")){
        				
        				String beikao = cursor.getString(1) + "\t" + "["+ cursor.getString(2) + "]";
        				String neirong  = cursor.getString(3);
        				addzm(beikao,neirong,"语文");
        			}else if(kemu.equals("古诗词")){
        				String beikao = cursor.getString(1);
        				String neirong = cursor.getString(2) + "/"+ cursor.getString(5) + "<br>" + cursor.getString(13);
        				addzm(beikao,neirong,"语文");

        			}else{
        				String beikao = cursor.getString(0) + "\t" + "["+ cursor.getString(3) + "]";//单词
        				String neirong = cursor.getString(1);
        				addzm(beikao,neirong,"单词");
        			}
        		}
        		if(targetBook == 3 ){
        			if(kemu.equals("成语")){
        				
        				String beikao = cursor.getString(1) + "\t" + "["+ cursor.getString(2) + "]";
        				String neirong  = cursor.getString(3);
        				addsp(beikao,neirong,"语文");
        			}else if(kemu.equals("古诗词")){

        				String beikao = cursor.getString(1);
        				String neirong = cursor.getString(2) + "/"+ cursor.getString(5) + "<br>" + cursor.getString(13);
        				addsp(beikao,neirong,"语文");

        			}else{
        				String beikao = cursor.getString(0) + "\t" + "["+ cursor.getString(3) + "]";//单词
        				String neirong = cursor.getString(1);
        				addsp(beikao,neirong,"单词");
        			}
        		}
                    }
                    }catch(Exception ex){
                    }
            // Both are closed on every pass because the next pass opens a new SqlBuild database
            // and cursor.
            cursor.close();
            database.close();
		}
        	// These close whatever handles the fields hold at this point, which may be writable
        	// handles assigned by the add* calls. The helpers are closed only after their
        	// databases.
        	zm.close();
            ztl.close();
            sp.close();
        	dbHelperztl.close();
            dbHelperzm.close();
            dbHelpersp.close();
                // Runs even when no entry was inserted. For 1 it posts EventInt with MSG_SHUAXIN
                // when NotificationService reports it is running, and otherwise starts that
                // service. For 2 it stops FolatService and then starts it again. For 3 it starts
                // LockService. Any other value notifies nothing.
                switch (targetBook){
      			case 1:
      				if(NotificationService.isRuning){
    					EventBus.getDefault().post(new EventInt(NotificationService.MSG_SHUAXIN));
      				}else{
      					Intent zhitongintent = new Intent();
      		      		zhitongintent.setClass(getApplicationContext(),
      		      				 NotificationService.class);
      		      		startService(zhitongintent);
      				}
      				break;
      			case 2:
      		        Intent stopfloat = new Intent();
      		        stopfloat.setClass(getApplication(),
      		         FolatService.class);
      		        stopService(stopfloat);
      				Intent floatintent = new Intent();
      		        floatintent.setClass(getApplication(),
      		         FolatService.class);
      		        startService(floatintent);
      				break;
      			case 3:
      		        Intent jiesuoaaIntent = new Intent();
      		        jiesuoaaIntent.setClass(getApplication(),
      		         LockService.class);
      		        startService(jiesuoaaIntent);
      		     break;
      			}
            }
            }
        }).start();
	}

	/**
	 * Writes one row into LockBook of SP. name holds the key that the duplicate checks compare,
	 * and the kemu parameter here is the subject tag, not the source subject. The new writable
	 * handle is stored in the shared sp field.
	 */
	private void addsp(String beikao, String neirong,String kemu) {
		SpDatabaseHelper dbHelpersp = new SpDatabaseHelper(getApplicationContext(),
                "SP", 2);
        sp = dbHelpersp.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", beikao);
		values.put("neirong", neirong);
		values.put("kemu", kemu);
		sp.insert("LockBook", null, values);
	}

	/**
	 * Same as addsp, but for NotificationBook in ZTL. The new handle replaces the shared ztl field
	 * used by later duplicate checks.
	 */
	private void addztl(String beikao, String neirong,String kemu) {
		ZtlDatabaseHelper dbHelperztl = new ZtlDatabaseHelper(getApplicationContext(),
                "ZTL", 2);
        ztl = dbHelperztl.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", beikao);
		values.put("neirong", neirong);
		values.put("kemu", kemu);
		ztl.insert("NotificationBook", null, values);
	}

	/**
	 * Same as addsp, but for FloatBook in XFC. The new handle replaces the shared zm field used by
	 * later duplicate checks.
	 */
	private void addzm(String beikao, String neirong,String kemu) {
		ZmDatabaseHelper dbHelperzm = new ZmDatabaseHelper(getApplicationContext(),
                "XFC", 2);
        zm = dbHelperzm.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", beikao);
		values.put("neirong", neirong);
		values.put("kemu", kemu);
		zm.insert("FloatBook", null, values);
	}
}
