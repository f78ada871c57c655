/*
 * Checks the mylibrary utilities under Robolectric: Util_calculate's rounding, Util_Spannable's
 * range checks, and Util_dialog's confirm dialog. It also covers Util_view's popup and its way of
 * finding an Activity behind a view's context.
 */
package com.pelmebex.mylibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ContextWrapper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void calculateRoundsExactlyAndGuardsZero() {
        // Two places turn 3.14159 into 3.14, and a negative input gives 0.
        assertEquals(3.14, Util_calculate.getExpectFloat(3.14159, 2), 0);
        assertEquals(0, Util_calculate.getExpectFloat(-2.5, 2), 0);
        // Delta 0 demands exact results. Plain doubles give 0.30000000000000004,
        // 0.09999999999999998 and 3.3000000000000003 here, so these helpers must compute in
        // decimal.
        assertEquals(0.3, Util_calculate.add(0.1, 0.2), 0);
        assertEquals(0.1, Util_calculate.sub(1.0, 0.9), 0);
        assertEquals(3.3, Util_calculate.multiply(1.1, 3), 0);
        // 2/3 to two places rounds up to 0.67; dividing by zero gives 0 instead of throwing.
        assertEquals(0.67, Util_calculate.div(2, 3, 2), 0);
        assertEquals(0, Util_calculate.div(5, 0, 2), 0);
    }

    @Test
    public void spannableSettersMarkOnlyValidRanges() {
        // Range 1..3 covers "10" in the five-character text.
        SpannableString s = Util_Spannable.setTextSizeAndColor("共10乐币", 1, 3, 20, 0xFFFF0000);
        AbsoluteSizeSpan size = s.getSpans(0, s.length(), AbsoluteSizeSpan.class)[0];
        assertEquals("20 1 3", size.getSize() + " " + s.getSpanStart(size) + " " + s.getSpanEnd(size));
        assertEquals(0xFFFF0000, s.getSpans(0, s.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        // the size setters answer null on a bad range, the others give the text back unmarked
        assertNull(Util_Spannable.setTextSize("abc", 2, 2, 12));
        assertNull(Util_Spannable.setTextSize("abc", 0, 4, 12));
        assertNull(Util_Spannable.setTextSizeAndColor("", 0, 0, 12, 0));
        // End 9 passes the length, so the text comes back with no StyleSpan.
        SpannableString bold = Util_Spannable.setTextBold("abc", 1, 9);
        assertEquals("abc 0", bold + " " + bold.getSpans(0, 3, StyleSpan.class).length);
        // a SpannableString is marked in place, so spans add up
        assertSame(s, Util_Spannable.setTextUnderline(s));
        UnderlineSpan line = s.getSpans(0, s.length(), UnderlineSpan.class)[0];
        // The underline covers the whole text, 0 to 5.
        assertEquals("0 5", s.getSpanStart(line) + " " + s.getSpanEnd(line));
        // Setting a span already attached moves it and sets INCLUSIVE_EXCLUSIVE.
        Util_Spannable.setSpan(s, line, 0, 2);
        assertEquals(Spanned.SPAN_INCLUSIVE_EXCLUSIVE, s.getSpanFlags(line));
    }

    @Test
    public void confirmDialogOrdersCancelThenConfirmAndPopupRowsUseTheLibraryLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] clicked = {-1, -1};
        // The message is empty, so texts() skips its view.
        QMUIDialog dialog = Util_dialog.showConfirmMessageDialog(activity, "提示", "", (d, index) -> clicked[0] = index);
        List<TextView> texts = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), texts);
        assertEquals("[提示, 取消, 确定]", Arrays.toString(texts.stream().map(TextView::getText).toArray()));
        // Confirm is tapped first and records index 1. The later cancel tap is expected not to
        // overwrite it, and the dialog is expected to be closed.
        texts.get(2).performClick();
        texts.get(1).performClick();
        assertEquals(1, clicked[0]);
        assertFalse(dialog.isShowing());

        QMUIListPopup popup = Util_view.getTopDownPopup(activity, Arrays.asList("全部", "抓中"),
                (parent, view, position, id) -> clicked[1] = position);
        ListView list = (ListView) popup.getContentView();
        // Row 1 is built by the popup's adapter and must be a TextView.
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        // The item click reaches the listener with position 1.
        list.performItemClick(row, 1, 1);
        assertEquals("抓中 1", row.getText() + " " + clicked[1]);
        // A ContextWrapper around the activity still leads back to it; the application context
        // gives null.
        assertSame(activity, Util_view.getActivityFromView(new View(new ContextWrapper(activity))));
        assertNull(Util_view.getActivityFromView(new View(RuntimeEnvironment.getApplication())));
    }

    /**
     * Depth first, keeping only TextViews with text, so the list follows view order.
     */
    private static void texts(View v, List<TextView> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
