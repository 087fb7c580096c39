/*
 * Shows a feature-description screen of three rows, each paired with an image. Tapping row one or
 * row two reveals its image and hides the rows below it. Tapping either image hides both images
 * and shows all three rows again, so the screen switches between a list state and a detail state.
 * The close image finishes the activity, and onResume and onPause report to MobclickAgent.
 */
package com.zenrivik.book.mj_my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.zenrivik.book.R;

public class gnjs extends Activity {
    ImageView functionImage1,functionImage2,functionImage3,closeImage;
    LinearLayout functionLayout1,functionLayout2,functionLayout3;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_function);

        // Views are kept in fields because each listener changes the visibility of views other
        // than the one tapped.
        functionLayout1=(LinearLayout)findViewById(R.id.about_function_layout1);
        functionLayout2=(LinearLayout)findViewById(R.id.about_function_layout2);
        functionLayout3=(LinearLayout)findViewById(R.id.about_function_layout3);
        functionImage1=(ImageView)findViewById(R.id.about_function_ImageView1);
        functionImage2=(ImageView)findViewById(R.id.about_function_ImageView2);
        functionImage3=(ImageView)findViewById(R.id.about_function_ImageView3);
        closeImage=(ImageView)findViewById(R.id.about_function_ImageViewXX);


        functionLayout1.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        // Row one stays visible above its image while rows two and three are
                        // removed from the layout.
                        functionImage1.setVisibility(View.VISIBLE);
                        functionLayout2.setVisibility(View.GONE);
                        functionLayout3.setVisibility(View.GONE);
                    }
                }
        );
        functionLayout2.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        // Row two's detail hides only row three; row one keeps whatever visibility
                        // it had.
                        functionImage2.setVisibility(View.VISIBLE);
                        functionLayout3.setVisibility(View.GONE);
                    }
                }
        );
        functionLayout3.setOnClickListener(
                new View.OnClickListener(){
                    // Row three's handler has an empty body, so tapping it changes nothing.
                    public void onClick(View v){
                    }
                }
        );
        functionImage1.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        // Both images are hidden whichever one was tapped, so either detail view
                        // returns to the same list state.
                        functionImage1.setVisibility(View.GONE);functionImage2.setVisibility(View.GONE);
                        functionLayout1.setVisibility(View.VISIBLE);
                        functionLayout2.setVisibility(View.VISIBLE);
                        functionLayout3.setVisibility(View.VISIBLE);
                    }
                }
        );
        functionImage2.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        // This reset matches the first image's handler, so changing one without
                        // the other makes the two details close differently.
                        functionImage1.setVisibility(View.GONE);functionImage2.setVisibility(View.GONE);
                        functionLayout1.setVisibility(View.VISIBLE);
                        functionLayout2.setVisibility(View.VISIBLE);
                        functionLayout3.setVisibility(View.VISIBLE);
                    }
                }
        );
        closeImage.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        finish();
                    }
                }
        );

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
