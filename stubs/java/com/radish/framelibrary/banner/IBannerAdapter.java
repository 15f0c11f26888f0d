// Stand-in for the app's base framework (com.radish.framelibrary): the page source of a BannerView.
package com.radish.framelibrary.banner;

import android.view.View;

public interface IBannerAdapter {

    int getCount();

    View getView(int position, View convertView);
}
