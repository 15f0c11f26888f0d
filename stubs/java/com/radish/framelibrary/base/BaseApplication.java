// Stand-in for the app's base framework (com.radish.framelibrary): the Application base class that
// keeps the running instance.
package com.radish.framelibrary.base;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
