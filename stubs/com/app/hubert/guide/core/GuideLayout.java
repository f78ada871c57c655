/*
 * Stands in for NewbieGuide's guide overlay (com.app.hubert.guide, not served): a FrameLayout over
 * the activity's content showing one GuidePage at a time (a dark mask with the highlights cut out,
 * then the page's layout); a tap shows the next page, after the last it removes itself.
 */
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.List;

public class GuideLayout extends FrameLayout {

    private final List<GuidePage> pages;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private int index;

    public GuideLayout(Context context, List<GuidePage> pages) {
        super(context);
        this.pages = pages;
        maskPaint.setColor(0xB3000000);
        setWillNotDraw(false);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(index + 1);
            }
        });
        showPage(0);
    }

    private void showPage(int i) {
        if (i >= pages.size()) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            return;
        }
        index = i;
        removeAllViews();
        int layoutRes = pages.get(i).getLayoutRes();
        if (layoutRes != 0) {
            LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (index < pages.size()) {
            for (HighLight highLight : pages.get(index).getHighLights()) {
                highLight.addTo(maskPath, this);
            }
        }
        canvas.drawPath(maskPath, maskPaint);
        super.dispatchDraw(canvas);
    }
}
