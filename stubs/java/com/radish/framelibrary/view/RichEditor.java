// Stand-in for the app's base framework (com.radish.framelibrary): the rich text editor. The
// original runs a WebView with JavaScript; this one is an EditText whose spans hold the formatting
// (bold, underline, ordered/unordered lists, images) and give the HTML. Undo/redo walk a history of
// snapshots taken after every change.
package com.radish.framelibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class RichEditor extends EditText {

    public enum Type {
        BOLD, UNDERLINE, ORDEREDLIST, UNORDEREDLIST
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    private static final int NONE = 0;
    private static final int ORDERED = 1;
    private static final int UNORDERED = 2;

    private final List<Snapshot> mHistory = new ArrayList<>();
    private int mHistoryIndex;
    private boolean mRestoring;
    private boolean mTypingBold;
    private boolean mTypingUnderline;
    private int mChangeStart;
    private int mChangeCount;
    private OnTextChangeListener mTextChangeListener;
    private OnDecorationStateListener mDecorationStateListener;

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.TOP | Gravity.START);
        mHistory.add(snapshot());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mChangeStart = start;
                mChangeCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mRestoring) {
                    return;
                }
                if (mChangeCount > 0) {
                    setStyle(BoldSpan.class, mChangeStart, mChangeStart + mChangeCount, mTypingBold);
                    setStyle(UnderSpan.class, mChangeStart, mChangeStart + mChangeCount, mTypingUnderline);
                }
                changed();
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        mDecorationStateListener = listener;
    }

    public void setEditorFontSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setEditorFontColor(int color) {
        setTextColor(color);
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    public void focusEditor() {
        requestFocus();
    }

    public void scrollToBottom() {
        Layout layout = getLayout();
        if (layout != null) {
            int y = layout.getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getHeight();
            if (y > 0) {
                scrollTo(0, y);
            }
        }
    }

    public void setBold() {
        toggleStyle(BoldSpan.class);
    }

    public void setUnderline() {
        toggleStyle(UnderSpan.class);
    }

    public void setNumbers() {
        toggleList(ORDERED);
    }

    public void setBullets() {
        toggleList(UNORDERED);
    }

    public void insertImage(String url, String alt) {
        SpannableString image = new SpannableString("\uFFFC");
        image.setSpan(new ImgSpan(imageDrawable(url), url, alt), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int[] sel = selection();
        getText().replace(sel[0], sel[1], image);
    }

    public void undo() {
        if (mHistoryIndex > 0) {
            mHistoryIndex--;
            restore(mHistory.get(mHistoryIndex));
        }
    }

    public void redo() {
        if (mHistoryIndex < mHistory.size() - 1) {
            mHistoryIndex++;
            restore(mHistory.get(mHistoryIndex));
        }
    }

    public String getHtml() {
        Editable text = getText();
        StringBuilder out = new StringBuilder();
        int previous = NONE;
        boolean first = true;
        for (int[] p : paragraphs(text)) {
            int type = listType(text, p[0], p[1]);
            if (type != previous) {
                if (previous != NONE) {
                    out.append(previous == ORDERED ? "</ol>" : "</ul>");
                }
                if (type != NONE) {
                    out.append(type == ORDERED ? "<ol>" : "<ul>");
                }
            } else if (type == NONE && !first) {
                out.append("<br>");
            }
            if (type != NONE) {
                out.append("<li>");
                appendInline(out, text, p[0], p[1]);
                out.append("</li>");
            } else {
                appendInline(out, text, p[0], p[1]);
            }
            previous = type;
            first = false;
        }
        if (previous != NONE) {
            out.append(previous == ORDERED ? "</ol>" : "</ul>");
        }
        return out.toString();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mHistory == null) {
            return;
        }
        Editable text = getText();
        int pos = Math.min(selStart > 0 ? selStart - 1 : 0, text.length());
        mTypingBold = pos < text.length() && isStyled(text, BoldSpan.class, pos, pos + 1);
        mTypingUnderline = pos < text.length() && isStyled(text, UnderSpan.class, pos, pos + 1);
        notifyState();
    }

    private void toggleStyle(Class<?> cls) {
        int[] sel = selection();
        if (sel[0] == sel[1]) {
            if (cls == BoldSpan.class) {
                mTypingBold = !mTypingBold;
            } else {
                mTypingUnderline = !mTypingUnderline;
            }
            notifyState();
            return;
        }
        setStyle(cls, sel[0], sel[1], !isStyled(getText(), cls, sel[0], sel[1]));
        changed();
    }

    private void toggleList(int type) {
        Editable text = getText();
        int[] sel = selection();
        List<int[]> paragraphs = paragraphs(text);
        int[] types = new int[paragraphs.size()];
        boolean all = true;
        for (int i = 0; i < types.length; i++) {
            int[] p = paragraphs.get(i);
            types[i] = listType(text, p[0], p[1]);
            if (p[0] <= sel[1] && p[1] >= sel[0] && types[i] != type) {
                all = false;
            }
        }
        for (Object span : text.getSpans(0, text.length(), ListSpan.class)) {
            text.removeSpan(span);
        }
        for (int i = 0; i < types.length; i++) {
            int[] p = paragraphs.get(i);
            if (p[0] <= sel[1] && p[1] >= sel[0]) {
                types[i] = all ? NONE : type;
            }
            if (types[i] != NONE) {
                text.setSpan(new ListSpan(types[i] == ORDERED, dp(24)), p[0], p[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        changed();
    }

    private void setStyle(Class<?> cls, int start, int end, boolean on) {
        Editable text = getText();
        if (on) {
            int s = start;
            int e = end;
            for (Object span : text.getSpans(Math.max(0, start - 1), Math.min(text.length(), end + 1), cls)) {
                s = Math.min(s, text.getSpanStart(span));
                e = Math.max(e, text.getSpanEnd(span));
                text.removeSpan(span);
            }
            text.setSpan(cls == BoldSpan.class ? new BoldSpan() : new UnderSpan(), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            for (Object span : text.getSpans(start, end, cls)) {
                int s = text.getSpanStart(span);
                int e = text.getSpanEnd(span);
                if (s >= end || e <= start) {
                    continue;
                }
                text.removeSpan(span);
                if (s < start) {
                    text.setSpan(cls == BoldSpan.class ? new BoldSpan() : new UnderSpan(), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (e > end) {
                    text.setSpan(cls == BoldSpan.class ? new BoldSpan() : new UnderSpan(), end, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    private void changed() {
        while (mHistory.size() > mHistoryIndex + 1) {
            mHistory.remove(mHistory.size() - 1);
        }
        mHistory.add(snapshot());
        mHistoryIndex = mHistory.size() - 1;
        notifyText();
        notifyState();
    }

    private void notifyText() {
        if (mTextChangeListener != null) {
            mTextChangeListener.onTextChange(getHtml());
        }
    }

    private void notifyState() {
        if (mDecorationStateListener == null) {
            return;
        }
        Editable text = getText();
        int[] sel = selection();
        List<Type> types = new ArrayList<>();
        boolean range = sel[0] != sel[1];
        if (range ? isStyled(text, BoldSpan.class, sel[0], sel[1]) : mTypingBold) {
            types.add(Type.BOLD);
        }
        if (range ? isStyled(text, UnderSpan.class, sel[0], sel[1]) : mTypingUnderline) {
            types.add(Type.UNDERLINE);
        }
        for (int[] p : paragraphs(text)) {
            if (p[0] <= sel[0] && sel[0] <= p[1]) {
                int type = listType(text, p[0], p[1]);
                if (type == ORDERED) {
                    types.add(Type.ORDEREDLIST);
                } else if (type == UNORDERED) {
                    types.add(Type.UNORDEREDLIST);
                }
                break;
            }
        }
        mDecorationStateListener.onStateChangeListener(TextUtils.join(",", types), types);
    }

    private Snapshot snapshot() {
        Editable text = getText();
        SpannableStringBuilder copy = new SpannableStringBuilder(text.toString());
        for (Class<?> cls : new Class<?>[]{BoldSpan.class, UnderSpan.class, ListSpan.class, ImgSpan.class}) {
            for (Object span : text.getSpans(0, text.length(), cls)) {
                copy.setSpan(span, text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
            }
        }
        return new Snapshot(copy, getSelectionEnd());
    }

    private void restore(Snapshot snapshot) {
        mRestoring = true;
        setText(snapshot.text);
        if (snapshot.selection >= 0) {
            setSelection(Math.min(snapshot.selection, getText().length()));
        }
        mRestoring = false;
        notifyText();
        notifyState();
    }

    private int[] selection() {
        int s = getSelectionStart();
        int e = getSelectionEnd();
        if (s < 0 || e < 0) {
            s = e = getText().length();
        }
        return new int[]{Math.min(s, e), Math.max(s, e)};
    }

    private Drawable imageDrawable(String url) {
        int width = getWidth() - getTotalPaddingLeft() - getTotalPaddingRight();
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels / 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        options.inSampleSize = Math.max(1, options.outWidth / width);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(url, options);
        Drawable drawable;
        if (bitmap != null && bitmap.getWidth() > 0) {
            drawable = new BitmapDrawable(getResources(), bitmap);
            drawable.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
        } else {
            drawable = new ColorDrawable(Color.LTGRAY);
            drawable.setBounds(0, 0, width, width / 2);
        }
        return drawable;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static void appendInline(StringBuilder out, Spanned text, int start, int end) {
        List<String> open = new ArrayList<>();
        int i = start;
        while (i < end) {
            int next = text.nextSpanTransition(i, end, CharacterStyle.class);
            List<String> wanted = new ArrayList<>();
            if (isStyled(text, BoldSpan.class, i, i + 1)) {
                wanted.add("b");
            }
            if (isStyled(text, UnderSpan.class, i, i + 1)) {
                wanted.add("u");
            }
            int keep = 0;
            while (keep < open.size() && keep < wanted.size() && open.get(keep).equals(wanted.get(keep))) {
                keep++;
            }
            for (int j = open.size() - 1; j >= keep; j--) {
                out.append("</").append(open.remove(j)).append(">");
            }
            for (int j = keep; j < wanted.size(); j++) {
                out.append("<").append(wanted.get(j)).append(">");
                open.add(wanted.get(j));
            }
            ImgSpan[] images = text.getSpans(i, i + 1, ImgSpan.class);
            if (images.length > 0) {
                for (int j = i; j < next; j++) {
                    out.append("<img src=\"").append(images[0].getSource()).append("\" alt=\"")
                            .append(images[0].alt).append("\">");
                }
            } else {
                out.append(TextUtils.htmlEncode(text.subSequence(i, next).toString()));
            }
            i = next;
        }
        for (int j = open.size() - 1; j >= 0; j--) {
            out.append("</").append(open.get(j)).append(">");
        }
    }

    private static boolean isStyled(Spanned text, Class<?> cls, int start, int end) {
        int i = start;
        while (i < end) {
            int reach = -1;
            for (Object span : text.getSpans(i, i + 1, cls)) {
                reach = Math.max(reach, text.getSpanEnd(span));
            }
            if (reach <= i) {
                return false;
            }
            i = reach;
        }
        return true;
    }

    private static List<int[]> paragraphs(CharSequence text) {
        List<int[]> list = new ArrayList<>();
        String s = text.toString();
        int start = 0;
        while (true) {
            int nl = s.indexOf('\n', start);
            if (nl < 0) {
                list.add(new int[]{start, s.length()});
                return list;
            }
            list.add(new int[]{start, nl});
            start = nl + 1;
        }
    }

    private static int listType(Spanned text, int start, int end) {
        ListSpan[] spans = text.getSpans(start, end, ListSpan.class);
        if (spans.length == 0) {
            return NONE;
        }
        return spans[0].ordered ? ORDERED : UNORDERED;
    }

    private static class BoldSpan extends StyleSpan {
        BoldSpan() {
            super(Typeface.BOLD);
        }
    }

    private static class UnderSpan extends UnderlineSpan {
    }

    private static class ImgSpan extends ImageSpan {
        final String alt;

        ImgSpan(Drawable drawable, String source, String alt) {
            super(drawable, source);
            this.alt = alt;
        }
    }

    private static class ListSpan implements LeadingMarginSpan {
        final boolean ordered;
        private final int margin;

        ListSpan(boolean ordered, int margin) {
            this.ordered = ordered;
            this.margin = margin;
        }

        @Override
        public int getLeadingMargin(boolean first) {
            return margin;
        }

        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                      CharSequence text, int start, int end, boolean first, Layout layout) {
            if (!first) {
                return;
            }
            String mark = "•";
            if (ordered) {
                Spanned spanned = (Spanned) text;
                int number = 1;
                int pos = start;
                while (pos > 0) {
                    int prevStart = TextUtils.lastIndexOf(text, '\n', pos - 2) + 1;
                    if (listType(spanned, prevStart, pos - 1) != ORDERED) {
                        break;
                    }
                    number++;
                    pos = prevStart;
                }
                mark = number + ".";
            }
            c.drawText(mark, x + dir * (margin - p.measureText(mark)) / 2f, baseline, p);
        }
    }

    private static class Snapshot {
        final CharSequence text;
        final int selection;

        Snapshot(CharSequence text, int selection) {
            this.text = text;
            this.selection = selection;
        }
    }
}
