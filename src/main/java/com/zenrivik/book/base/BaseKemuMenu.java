/*
 * Shows one subject's menu from three lists that a subclass hands to the constructor, and routes
 * each tap to a screen. The names and icons lists feed a SimpleAdapter row for row. A tap on row 0
 * goes through ywkm with the stored subject. A tap on any later row uses the screens list, shifted
 * down by one, and records that row in shared preferences before starting it.
 */
package com.zenrivik.book.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenrivik.book.R;
import com.zenrivik.book.ywkm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A subject's menu, opened by its tile on the study tab. Entry 0 is the subject's hub (ywkm with
 * the subject's "v"); entry i after it opens screens[i - 1] and saves it as the study tab's
 * last-opened tile (before_open_name, before_open_icon and before_open_activity in "peizhixinxi").
 */
public abstract class BaseKemuMenu extends BaseActivity {
    /**
     * Sent to ywkm.start only when row 0 is tapped; no other row reads it.
     */
    private final int subject;
    private final String[] names;
    private final int[] icons;
    private final Class<?>[] screens;

    /**
     * names and icons must be the same length and screens exactly one shorter, since row i reads
     * names[i] and icons[i] but screens[i - 1]; with 7 names, row 6 opens screens[5], and a
     * shorter icons array throws while the list is built.
     */
    protected BaseKemuMenu(int subject, String[] names, int[] icons, Class<?>... screens) {
        this.subject = subject;
        this.names = names;
        this.icons = icons;
        this.screens = screens;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_kemu_item);
        ((TextView) findViewById(R.id.addkemuitemTextView1)).setText(names[0]);
        findViewById(R.id.add_kemu_xx).setOnClickListener(v -> finish());
        List<Map<String, Object>> items = new ArrayList<>();
        // The keys "name" and "icon" must match the from-array given to the SimpleAdapter below,
        // or those views stay blank.
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("name", names[i]);
            item.put("icon", icons[i]);
            items.add(item);
        }
        ListView list = findViewById(R.id.addkemuitemListView1);
        list.setAdapter(new SimpleAdapter(this, items, R.layout.yw_keben_item, new String[]{"name", "icon"},
                new int[]{R.id.ywkebenitemTextView1, R.id.ywkebenitem_ImageView1}));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The hub row starts ywkm and returns early, so it is never stored as the last-opened
            // tile.
            if (position == 0) {
                ywkm.start(this, subject);
                return;
            }
            Class<?> screen = screens[position - 1];
            // The three values are written in one apply() before the screen starts; the screen is
            // kept as its full class name string, and its name and icon are taken from the same
            // row index.
            getSharedPreferences("peizhixinxi", Context.MODE_PRIVATE).edit()
                    .putString("before_open_name", names[position])
                    .putInt("before_open_icon", icons[position])
                    .putString("before_open_activity", screen.getName())
                    .apply();
            startActivity(new Intent(this, screen));
        });
    }
}
