// Stand-in for StatusLayoutManager (me.bakumon.statuslayoutmanager.library): a click listener where only the
// empty layout's click matters.
package me.bakumon.statuslayoutmanager.library;

public abstract class OnEmptyClick implements OnStatusChildClickListener {
}
