/*
 * Builds custom views under Robolectric and checks their observable results. LSettingItem is built
 * from attribute sets and clicked; the two progress bars draw onto Arcs, which records arcs
 * instead of painting. It also covers SpaceItemDecoration offsets in a laid-out RecyclerView,
 * StrokeTextView's default colours, and VerificationCodeView's countdown over real time.
 */
package com.bralazo.zhuawawa.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralazo.zhuawawa.R;
import com.bralazo.zhuawawa.TestSupport;
import com.bralazo.zhuawawa.widget.VerificationCodeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /** Records the arcs drawn on it: oval width, start angle, sweep. */
    static class Arcs extends Canvas {
        /**
         * Each entry is "width start sweep", truncated to ints; only drawArc is overridden, so
         * other drawing goes to Canvas.
         */
        final List<String> arcs = new ArrayList<>();

        @Override
        public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
            arcs.add((int) oval.width() + " " + (int) start + " " + (int) sweep);
        }
    }

    private Activity activity;
    /**
     * Filled by the item's click listener with the boolean each click reports; cleared for each
     * new item.
     */
    private final List<Boolean> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds an item of that click mode, clicks it twice; answers what shows on the right and the clicks heard. */
    private String item(String mode, boolean attachSwitch) {
        // The click mode is passed as the attribute's string value; the assertions hold for the
        // values "arrow", "none", "check" and "switchButton".
        LSettingItem item = new LSettingItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftText, "背景音乐").addAttribute(R.attr.isShowUnderLine, "false")
                .addAttribute(R.attr.isShowRightText, "true").addAttribute(R.attr.rightText, "已开")
                .addAttribute(R.attr.clickMode, mode).build());
        clicks.clear();
        item.setmOnLSettingItemClick(clicks::add);
        if (attachSwitch) item.setClickSwitch(true); // sets the state without a click
        item.getmRootLayout().performClick();
        item.getmRootLayout().performClick();
        String right = "";
        // One letter per view, in this order: rightlayout, right icon, check, switch, underline. v
        // means VISIBLE, g GONE, anything else i.
        for (int id : new int[]{R.id.rightlayout, R.id.iv_righticon, R.id.rightcheck, R.id.rightswitchs, R.id.underline}) {
            right += item.findViewById(id).getVisibility() == View.VISIBLE ? "v" : item.findViewById(id).getVisibility() == View.GONE ? "g" : "i";
        }
        return ((TextView) item.findViewById(R.id.tv_lefttext)).getText() + "/" + ((TextView) item.findViewById(R.id.tv_righttext)).getText()
                + " " + right + " " + clicks;
    }

    @Test
    public void settingItemReadsItsAttributesByIndexAndClicksByMode() {
        // Arrow: the right icon shows and each click reports false.
        assertEquals("背景音乐/已开 vvggg [false, false]", item("arrow", false));
        assertEquals("背景音乐/已开 ivggg [false, false]", item("none", false));
        // Check: the box toggles, so two clicks report true, then false.
        assertEquals("背景音乐/已开 vgvgg [true, false]", item("check", false));
        // A switch item with no switch state set reports no clicks; with setClickSwitch(true)
        // first, its clicks report false, then true.
        assertEquals("背景音乐/已开 vggvg []", item("switchButton", false));
        assertEquals("背景音乐/已开 vggvg [false, true]", item("switchButton", true));
    }

    @Test
    public void progressBarsSweepTheirShareOfTheRingFromTheTop() {
        LuckProgressBar luck = new LuckProgressBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.circleRadius, "40px").addAttribute(R.attr.ringStrokeWidth, "10px").build());
        luck.layout(0, 0, 200, 200);
        // Share 2 of 8 sweeps 360 × 2 / 8 = 90 degrees from -90, the top, after a full 360
        // background ring. Both rings are 90 wide given radius 40 and stroke 10.
        luck.setmTotalProgress(8);
        luck.setProgress(2);
        Arcs canvas = new Arcs();
        luck.onDraw(canvas);
        assertEquals("[90 0 360, 90 -90 90]", canvas.arcs.toString());

        RoundProgressBar round = new RoundProgressBar(activity);
        round.layout(0, 0, 100, 100);
        // In this order of calls (max 0, progress 5, max 4), the progress arc still starts at -90
        // and sweeps 90.
        round.setMax(0);
        round.setProgress(5);
        round.setMax(4);
        canvas = new Arcs();
        round.onDraw(canvas);
        // Entry 1 is the progress arc; its width is dropped, leaving only start and sweep.
        assertEquals("-90 90", canvas.arcs.get(1).substring(canvas.arcs.get(1).indexOf(' ') + 1));
    }

    @Test
    public void spaceDecorationLeavesTheFirstItemBareAndRightSpacesEvenOnes() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = new View(parent.getContext());
                // Every child is 100 by 50, so all three fit in the 800-high list and are laid
                // out.
                v.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(v) { };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 3;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        List<String> offsets = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            Rect r = new Rect();
            // toShortString gives [left,top][right,bottom]. Position 0 gets no space, positions 1
            // and 2 get 6 left and top, and only the even position 2 also gets 6 right.
            new SpaceItemDecoration(6).getItemOffsets(r, list.getChildAt(i), list, new RecyclerView.State());
            offsets.add(r.toShortString());
        }
        assertEquals("[[0,0][0,0], [6,6][0,0], [6,6][6,0]]", offsets.toString());
    }

    @Test
    public void strokeTextWithoutColourAttributesDrawsOpaqueWhite() {
        StrokeTextView text = new StrokeTextView(activity, Robolectric.buildAttributeSet().build());
        // The fields are read directly; with no colour attributes, both are WHITE.
        assertEquals(Color.WHITE, text.fillColor);
        assertEquals(Color.WHITE, text.strokeColor);
    }

    @Test
    public void aQuickSecondTapLeavesOneCountdownThatStopsOnce() {
        VerificationCodeView code = new VerificationCodeView(activity);
        activity.setContentView(code);
        final List<String> heard = new ArrayList<>();
        code.setOnCountDownListener(new VerificationCodeView.Countdown() {
            public boolean beforeStart() { return true; }
            public void timeCountdown(int seconds) { }
            public void stop() { heard.add("stop"); }
        });
        // Two taps follow at once, before the countdown's first tick can disable the view.
        code.start(activity, 2);
        code.performClick();
        code.performClick(); // before the first tick has disabled the button
        final long end = System.currentTimeMillis() + 4500;
        // Waits 4.5 s of real time. Only one stop must be heard, and the view must be enabled
        // again.
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("[stop]", heard.toString());
        assertEquals(true, code.isEnabled());
    }
}
