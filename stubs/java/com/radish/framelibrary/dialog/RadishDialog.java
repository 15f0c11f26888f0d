// Stand-in for the app's base framework (com.radish.framelibrary): the framework's Dialog type.
package com.radish.framelibrary.dialog;

import android.app.Dialog;
import android.content.Context;

public class RadishDialog extends Dialog {

    public RadishDialog(Context context) {
        super(context);
    }
}
