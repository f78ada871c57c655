/*
 * Checks the touch handling that BaseEditActivity adds for its text fields. A subclass supplies
 * the question layout, a field is focused and the soft keyboard is shown. ACTION_DOWN events are
 * then dispatched first inside the field and then just below it. The keyboard must stay up after
 * the inside touch and be hidden after the outside one.
 */
package com.bralazo.zhuawawa.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bralazo.zhuawawa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class BaseEditActivityTest {

    /** A screen with text fields on the base class. */
    public static class EditScreen extends BaseEditActivity {
        @Override
        public int getLayoutResource() {
            return R.layout.activity_question;
        }
    }

    private static void touch(EditScreen screen, float x, float y) {
        // Only a down event is sent, with down time and event time both now. Its x and y are
        // window coordinates, matching getLocationInWindow.
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void touchOutsideTheFocusedFieldHidesTheKeyboard() {
        EditScreen screen = Robolectric.buildActivity(EditScreen.class).setup().get();
        EditText field = (EditText) screen.findViewById(R.id.edtContent);
        InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        ShadowInputMethodManager keyboard = shadowOf(imm);
        int[] at = new int[2];
        field.getLocationInWindow(at);

        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field); // Robolectric keeps the activity's focus apart
        imm.showSoftInput(field, 0);
        // The field's centre: its window origin plus half its width and height.
        touch(screen, at[0] + field.getWidth() / 2f, at[1] + field.getHeight() / 2f);
        assertTrue(keyboard.isSoftInputVisible());

        // Same x, but five pixels below the field's bottom edge, so the point lies outside its
        // bounds.
        touch(screen, at[0] + field.getWidth() / 2f, at[1] + field.getHeight() + 5);
        assertFalse(keyboard.isSoftInputVisible());
    }
}
