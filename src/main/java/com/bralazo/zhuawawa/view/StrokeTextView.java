/*
 * Draws outlined text by painting the same text twice per frame with the TextView's own paint:
 * first thick, bold and in the stroke colour, then thin and in the fill colour on top of it.
 * Colours come from the constructor arguments or from the StrokeTextView XML attributes, and each
 * pass sets the colour through TextView's private current-colour field before the normal TextView
 * drawing runs.
 */
package com.bralazo.zhuawawa.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bralazo.zhuawawa.R;

import java.lang.reflect.Field;

public class StrokeTextView extends TextView {

	int strokeColor;
	int fillColor;
	TextPaint strokePaint;
	private boolean strokeEnabled = true;

	public StrokeTextView(Context context,int strokeColor, int fillColor) {
		super(context);
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
		// This is the TextView's own paint, so the changes made in onDraw reach super.onDraw.
		strokePaint = this.getPaint();
	}


	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokePaint = this.getPaint();
		TypedArray a = context.obtainStyledAttributes(
				attrs, R.styleable.StrokeTextView);
			// Both default to opaque white.
			fillColor = a.getColor(R.styleable.StrokeTextView_textFillColor, Color.WHITE);
		strokeColor = a.getColor(R.styleable.StrokeTextView_textStrokeColor, Color.WHITE);
		a.recycle();
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle, int strokeColor, int fillColor) {
		super(context, attrs, defStyle);
		strokePaint = this.getPaint();
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
	}




	@Override
	protected void onDraw(Canvas canvas) {

		if(strokeEnabled) {
			setTextColorUseReflection(strokeColor);

				// Width 5 with FILL_AND_STROKE widens every glyph, and the unstroked second pass
				// leaves that widened edge showing as the outline.
				strokePaint.setStrokeWidth(5);
				strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
				strokePaint.setFakeBoldText(true);
				strokePaint.setShadowLayer(1, 0, 0, 0);

				super.onDraw(canvas);

			setTextColorUseReflection(fillColor);

				// Resets the paint so the second pass draws plain glyphs; a shadow radius of 0
				// removes the shadow layer.
				strokePaint.setStrokeWidth(0);
				strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
				strokePaint.setFakeBoldText(false);
				strokePaint.setShadowLayer(0, 0, 0, 0);
		}
			super.onDraw(canvas);

	}

	private void setTextColorUseReflection(int color) {
		Field textColor;
		try {
			// TextView's drawing takes its text colour from this field, so writing it here changes
			// the colour of the next super.onDraw without calling setTextColor.
			textColor = TextView.class.getDeclaredField("mCurTextColor");
			textColor.setAccessible(true);
			textColor.set(this,color);
			textColor.setAccessible(false);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Reflection failures are only printed, and the paint colour is still set here.
		strokePaint.setColor(color);
	}
}
