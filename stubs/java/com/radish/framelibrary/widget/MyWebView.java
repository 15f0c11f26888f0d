// Stand-in for the app's base framework (com.radish.framelibrary): the framework's WebView type.
package com.radish.framelibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
