/*
 * Shows the game menu layout and wires a back button plus three buttons, each of which starts one
 * game activity.
 */
package com.zenrivik.book.mj_home.game;

import android.content.Intent;
import android.os.Bundle;

import com.zenrivik.book.R;
import com.zenrivik.book.base.BaseActivity;

/**
 * Game menu: each entry opens one of the three study games.
 */
public class MjChooseGame extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mj_choose_game);
        // Back only finishes this screen. The game buttons start their activity without finishing
        // this one, so leaving a game returns here.
        findViewById(R.id.choose_game_back).setOnClickListener(v -> finish());
        findViewById(R.id.choose_game_caichengyu).setOnClickListener(v -> startActivity(new Intent(this, MjCaiChengyu.class)));
        findViewById(R.id.choose_game_quickresult).setOnClickListener(v -> startActivity(new Intent(this, MjQuickResult.class)));
        findViewById(R.id.choose_game_raokouling).setOnClickListener(v -> startActivity(new Intent(this, MjRaoKouling.class)));
    }
}
