// Stand-in for NiftyDialogEffects' NiftyDialogBuilder (not served on Maven Central): the code only holds one and cancels it, so it is a plain Dialog.
package com.gitonway.lee.niftymodaldialogeffects.lib;

import android.app.Dialog;
import android.content.Context;

public class NiftyDialogBuilder extends Dialog {

    public NiftyDialogBuilder(Context context) {
        super(context);
    }
}
