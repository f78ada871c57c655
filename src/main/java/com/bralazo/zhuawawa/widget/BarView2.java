/*
 * Builds a title bar from the view_bar2 layout with an image back button, a title image, and two
 * custom controls, one an image button and one a text view. The three-argument constructor
 * inflates the layout, binds the fields through BarView2$$ViewBinder, then attaches click
 * handlers: back calls backOnClick, and both custom controls call customOnClick on the listener
 * given to setBarOnClickListener, with clicks ignored while none is set. The setters pick the
 * title image, show or hide the custom controls, and show or hide the back button.
 */
package com.bralazo.zhuawawa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bralazo.zhuawawa.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BarView2 extends LinearLayout {

    public static final int SHOW_BACK = 1;
    public static final int HIDE_BACK = 2;

    private BarClickListener clickListener;

    @Bind(R.id.bar_title_back)
    ImageButton backButton;
    @Bind(R.id.bar_title_custom)
    ImageButton customImageButton;
    @Bind(R.id.bar_title_custom_tv)
    TextView customTextView;
    @Bind(R.id.bar_title_name)
    ImageView titleImage;

    public BarView2(Context context) {
        // The one- and two-argument constructors chain to the three-argument one, which does all
        // the setup.
        this(context, null);
    }

    public BarView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setWillNotDraw(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the bar itself, so it is not handed back up to the
        // parent's onTouchEvent.
        return true;
    }


    public BarView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_bar2, this, true);
        // Must follow the inflate, since binding looks the views up among the inflated children;
        // the listeners below need the fields it fills.
        ButterKnife.bind(this);
        setWillNotDraw(false);

        //返回按键事件
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) clickListener.backOnClick();
            }
        });


        //自定义事件
        customImageButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) clickListener.customOnClick();
            }
        });

        //自定义事件
        customTextView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) clickListener.customOnClick();
            }
        });


    }

    /**
     * 设置Bar标题名称
     */
    public void setBarTitleNameImg(int resId) {
        // Sets the title as a drawable resource on the image view.
        titleImage.setImageResource(resId);
    }


    /**
     * 显示Bar自定义按键
     */
    public void setShowBarCustomBtn(int resId, String title) {
        customImageButton.setVisibility(VISIBLE);
        // A resId of 0 keeps the image already on the button.
        if (resId != 0) customImageButton.setImageResource(resId);

    }

    /**
     * 隐藏Bar自定义按键
     */
    public void setInVisbleBarCustomBtn() {
        // Hides both custom controls, keeping their space in the layout.
        customImageButton.setVisibility(INVISIBLE);
        customTextView.setVisibility(INVISIBLE);
    }


    /**
     * 显示Bar自定义TV按键
     */
    public void setBarCustomTvBtn(String str) {
        // Shows the text custom control; the image custom button keeps its own visibility.
        customTextView.setVisibility(VISIBLE);
        customTextView.setText(str);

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
        // Only the image back button is affected, and any other mode value changes nothing.
        switch (mode) {
            case HIDE_BACK:
                backButton.setVisibility(INVISIBLE);
                break;
            case SHOW_BACK:
                backButton.setVisibility(VISIBLE);
                break;
        }
    }

}
