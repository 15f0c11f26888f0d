/*
 * Helpers shared by the tests for reading what a screen shows and for tapping it under
 * Robolectric. Clicks go through later, which advances the main looper two seconds and resets the
 * static debounce fields of NoDoubleClickUtils and ButterKnife, so repeated clicks in a test are
 * not dropped. Views are found by id, by exact text (visible views only, depth first), or by row
 * position after a forced layout of the RecyclerView. Dialog helpers act on the latest shown
 * dialog, and pick answers the last picker intent with files as ClipData. Posted counts EventBus
 * events of one type.
 */
package com.callevo.starch.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.utils.NoDoubleClickUtils;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import butterknife.internal.DebouncingOnClickListener;

/** Finding what a screen shows and tapping it, shared by the tests. */
public final class Ui {
    private Ui() {
    }

    /** Accepts the next click: clears NoDoubleClickUtils' and ButterKnife's guards. */
    public static void resetClicks() {
        // Both guards are static fields set through reflection; -1 makes the last click appear
        // long past.
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", -1L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Lets two seconds pass on the main looper, then accepts the next click. */
    public static void later() {
        // Advances the looper clock by two seconds, which runs due callbacks and lets any debounce
        // interval based on that clock expire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        resetClicks();
    }

    /** Clicks the view after {@link #later()}. */
    public static void click(Activity activity, int id) {
        later();
        activity.findViewById(id).performClick();
    }

    public static TextView find(View view, String text) {
        return (TextView) first(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private static View first(View view, Predicate<View> match) {
        // Hidden views (INVISIBLE or GONE) and all of their children are skipped, so they are
        // never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first in child order: the first match found wins.
                View found = first(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void tap(View root, String text) {
        TextView view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        // Idles the main looper so that the click's posted effects run before the caller checks
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static int count(RecyclerView list) {
        // No adapter counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out tall enough, scrolled to the row, and returns the row. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A fixed 1080x4000 measure and layout makes the RecyclerView bind the rows that fit;
        // without a layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tapRow(RecyclerView list, int position) {
        later();
        row(list, position).performClick();
    }

    /** The rows' data of a BaseRecyclerViewAdapter. */
    public static <T> List<T> items(RecyclerView list) {
        // Reads a field named list through reflection, so this works only with adapters that have
        // that field.
        return ReflectionHelpers.getField(list.getAdapter(), "list");
    }

    public static <T> T item(RecyclerView list, int position) {
        return Ui.<T>items(list).get(position);
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // null when no dialog has shown yet or the latest one is dismissed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static View dialogView() {
        // Needs a showing dialog; with none, dialog() is null and this throws.
        return dialog().getWindow().getDecorView();
    }

    public static void tapDialog(String text) {
        tap(dialogView(), text);
    }

    /** The text of the shown dialog's part tagged so ("title", "content", "sure", "cure"). */
    public static String part(String tag) {
        return ((TextView) dialogView().findViewWithTag(tag)).getText().toString();
    }

    public static void press(String tag) {
        dialogView().findViewWithTag(tag).performClick();
    }

    /** Picks the row at this position of the list in the shown dialog, then 确定. */
    public static void pickInDialog(int position) {
        // Waits until a dialog shows and its list holds the position, because the items may load
        // from the server.
        Backend.waitFor(() -> dialog() != null && list().getAdapter().getCount() > position);
        AbsListView list = list();
        // Builds the row view from the adapter so the click carries the view, position and id that
        // an item listener would get.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        tapDialog("确定");
    }

    private static AbsListView list() {
        return (AbsListView) first(dialogView(), v -> v instanceof AbsListView);
    }

    /** An 8x8 PNG in the cache directory. */
    public static File picture(String name) {
        try {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // An all-black 8x8 RGB image written as PNG, whatever the file name says.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
            return file;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the picker the activity started last with these files. */
    public static void pick(Activity activity, File... files) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Needs at least one file: the first one starts the ClipData and the rest are added after
        // it.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Delivered as RESULT_OK with the files in ClipData only; the intent has no data URI.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
    }

    /** Counts the events of one type posted on the EventBus it is registered with. */
    public static class Posted {
        private final Class<?> type;
        public int count;

        public Posted(Class<?> type) {
            this.type = type;
        }

        /**
         * Taking Object receives every event posted to the bus; only instances of the given type
         * are counted.
         */
        @Subscribe
        public void onEvent(Object event) {
            if (type.isInstance(event)) {
                count++;
            }
        }
    }
}
