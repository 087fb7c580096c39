/*
 * Shows a contact screen whose back image closes the activity and whose three buttons each call
 * joinQQGroup with their own fixed key. joinQQGroup builds a deep-link URI from that key and hands
 * it to startActivity, returning true on success; if no installed app accepts the URI it shows a
 * short Toast and returns false. onResume and onPause pass each lifecycle change on to
 * MobclickAgent for usage statistics.
 */
package com.zenrivik.book.mj_my;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.R;

//加入联系讨论界面
public class LxWm extends Activity {
    Button groupButton1,groupButton2,groupButton3,groupButton4;
    TextView tipView;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactway);

        ImageView backImage=(ImageView)findViewById(R.id.contactway_ImageViewXX);
        backImage.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        finish();
                    }
                }
        );

        groupButton1=(Button)findViewById(R.id.contactwayButton1);
        groupButton1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The buttons differ only in the key they pass; the scheme and the
                        // percent-encoded URL prefix are added in joinQQGroup.
                        joinQQGroup("3I8ZtCxeA5P_incl6ksXUzOL0MSZsCZN");
                    }
                }
        );
        groupButton2=(Button)findViewById(R.id.contactwayButton2);
        groupButton2.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        joinQQGroup("c25sdNkpFCu82lcbvanoIrP2RwIeZSYx");
                    }
                }
        );
        groupButton3=(Button)findViewById(R.id.contactwayButton3);
        groupButton3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        joinQQGroup("piu2wmEs7qziUHc6jTJRkltyfBiqr6l2");
                    }
                }
        );

    }

    //加入xx讨论群
    public boolean joinQQGroup(String key) {
        Intent intent=new Intent();
        // The key is appended unescaped after the already-encoded k= parameter, so a key may
        // contain only characters that need no URL encoding.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // startActivity throws when no activity resolves the URI; the catch gives that and any
            // other failure the same Toast and a false result.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(getApplicationContext(),"您未安装手机QQ或安装的版本不支持",Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    //友盟
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
    }

}
