// Stand-in for StatusLayoutManager (me.bakumon.statuslayoutmanager.library): a click listener where only the
// empty layout's click matters.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public abstract class OnEmptyClick implements OnStatusChildClickListener {

    @Override
    public abstract void onEmptyChildClick(View view);

    @Override
    public void onErrorChildClick(View view) {
    }

    @Override
    public void onCustomerChildClick(View view) {
    }
}
