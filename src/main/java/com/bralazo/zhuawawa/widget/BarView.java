/*
 * Builds a title bar from the view_bar layout with an image back button, a text back button, a
 * custom button and a title text. The three-argument constructor inflates the layout into this
 * view, binds the fields through BarView$$ViewBinder, then attaches click handlers that forward to
 * the BarClickListener given to setBarOnClickListener; until one is set, clicks do nothing. The
 * setters change the title text and colour, the custom button's look and visibility, and whether
 * the back controls show.
 */
package com.bralazo.zhuawawa.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BarView extends LinearLayout {

    public static final int SHOW_BACK = 1;
    public static final int HIDE_BACK = 2;

    private BarClickListener clickListener;

    @Bind(R.id.bar_title_back)
    ImageButton backButton;
    @Bind(R.id.bar_title_back2)
    TextView backTextButton;
    @Bind(R.id.bar_title_custom)
    Button customButton;
    @Bind(R.id.bar_title_name)
    TextView titleText;

    public BarView(Context context) {
        // The one- and two-argument constructors chain to the three-argument one, which does all
        // the setup.
        this(context, null);
    }

    public BarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setWillNotDraw(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the bar itself, so it is not handed back up to the
        // parent's onTouchEvent.
        return true;
    }


    public BarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_bar, this, true);
        // Must follow the inflate, since binding looks the views up among the inflated children;
        // the listener setup below needs the fields it fills.
        ButterKnife.bind(this);
        // Clears the skip-drawing flag that LinearLayout sets, so this view's onDraw is called.
        setWillNotDraw(false);

        //返回按键事件
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) clickListener.backOnClick();
            }
        });

        backTextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) clickListener.backOnClick();
            }
        });

        //自定义事件
        customButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) clickListener.customOnClick();
            }
        });


    }

    /**
     * 设置Bar标题名称
     */
    public void setBarTitleName(String title) {
        titleText.setText(title);
    }


    /**
     * 设置bar标签颜色
     */
    public void setBarTitleNameColor(int color) {
        titleText.setTextColor(color);
    }


    /**
     * 显示Bar自定义按键
     */
    public void setShowBarCustomBtn(int resId, String title) {
        customButton.setVisibility(VISIBLE);
        // A resId of 0 keeps the current background, and a null or empty title keeps the current
        // text.
        if (resId != 0) customButton.setBackgroundResource(resId);
        if (!TextUtils.isEmpty(title)) customButton.setText(title);

    }

    /**
     * 隐藏Bar自定义按键
     */
    public void setInVisbleBarCustomBtn() {
        // INVISIBLE hides the button but keeps its space in the layout.
        customButton.setVisibility(INVISIBLE);
    }


    /**
     * 设置Bar按键的回调监听事件
     */
    public void setBarOnClickListener(BarClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Has no values and is kept only in source, so it marks the mode parameter without checking
     * it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    /**
     * set bar mode
     *
     * @param mode 显示模式
     */
    public void setBackMode(@Mode int mode) {
        // Any mode other than SHOW_BACK or HIDE_BACK leaves both back controls as they are.
        switch (mode) {
            case HIDE_BACK:
                backButton.setVisibility(INVISIBLE);
                backTextButton.setVisibility(INVISIBLE);
                break;
            case SHOW_BACK:
                backButton.setVisibility(VISIBLE);
                backTextButton.setVisibility(VISIBLE);
                break;
        }
    }

}
