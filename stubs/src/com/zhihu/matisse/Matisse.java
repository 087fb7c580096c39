// Stand-in for Matisse (not served on Maven Central): image picking through the system picker.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Matisse.from(activity).choose(types)...forResult(code) opens the system image picker; in
 * onActivityResult, obtainResult(data) gives the picked Uris.
 */
public final class Matisse {
    /** Most images the latest picker may return; extra picks are dropped by obtainResult. */
    static int sMaxSelectable = Integer.MAX_VALUE;

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(mActivity, mimeTypes);
    }

    /** The picked Uris, at most the requested number, from the result's clip data or data. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris.size() > sMaxSelectable ? new ArrayList<>(uris.subList(0, sMaxSelectable)) : uris;
    }
}
