/*
 * Stands in for NewbieGuide's model.HighLight (com.app.hubert.guide, not served): a view to leave
 * uncovered by the guide's mask, its shape and the padding (dp) around it.
 */
package com.app.hubert.guide.model;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class HighLight {

    /**
     * Lists no ROUND_RECTANGLE, which the library's HighLight.Shape also offers for rounded
     * highlights.
     */
    public enum Shape {
        RECTANGLE, CIRCLE, OVAL
    }

    private final View view;
    private final Shape shape;
    private final int padding;

    HighLight(View view, Shape shape, int padding) {
        this.view = view;
        this.shape = shape;
        this.padding = padding;
    }

    /** 把高亮区域加到 path（坐标相对 host） */
    public void addTo(Path path, View host) {
        if (view == null || view.getWidth() == 0) {
            return;
        }
        int[] own = new int[2];
        int[] loc = new int[2];
        host.getLocationInWindow(own);
        view.getLocationInWindow(loc);
        float pad = padding * host.getResources().getDisplayMetrics().density;
        RectF rect = new RectF(loc[0] - own[0] - pad, loc[1] - own[1] - pad,
                loc[0] - own[0] + view.getWidth() + pad, loc[1] - own[1] + view.getHeight() + pad);
        switch (shape) {
            case CIRCLE:
                path.addCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, Path.Direction.CW);
                break;
            case OVAL:
                path.addOval(rect, Path.Direction.CW);
                break;
            default:
                path.addRect(rect, Path.Direction.CW);
                break;
        }
    }
}
