/*
 * A settings row view that inflates R.layout.settingitem into itself, applies XML attributes to
 * the left text and icon and to the right text, then shows one right-side control chosen by
 * clickMode. Construction order matters: initView must find the child views before getCustomStyle
 * writes to them, and updateRightView must run afterwards to see the clickMode read from XML.
 * Clicks on the root layout go to clickOn, which reports the stored checked flag to the listener
 * in modes 0 and 1, or toggles the checkbox or switch in modes 2 and 3. The checkbox reports
 * changes through its own listener. The switch gets a listener only when setClickSwitch is called.
 */
package com.bralazo.zhuawawa.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralazo.zhuawawa.R;

public class LSettingItem extends RelativeLayout {

    //下划线
    private View underline;

    //最外层视图
    private View mView;
    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView leftIconView;
    private ImageView rightIconView;

    //custom style
    private String leftText;
    private Drawable leftIcon;
    private int leftIconSize;
    private float leftTextSize;
    private int textColor;
    private Drawable rightIcon;
    private float rightTextSize;
    private int rightTextColor;
    //0显示右侧Icon,1隐藏,2显示checkbox,3,显示switchButton
    private int clickMode = 0;
    private int styleFlag;
    private RelativeLayout rootLayout;
    private FrameLayout rightLayout;
    private AppCompatCheckBox rightCheckBox;
    /**
     * Updated after each toggle in modes 2 and 3 and by setClickSwitch. In modes 0 and 1 clicks
     * never change it, so the listener receives false unless setClickSwitch set it.
     */
    private boolean checked;
    private SwitchCompat rightSwitch;
    private OnLSettingItemClick listener;

    public LSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children must be found first, because getCustomStyle writes straight into them.
        initView(context);
        getCustomStyle(context, attrs);
        // Runs after the attributes are read, so the mode given in XML decides which right control
        // is visible.
        updateRightView(clickMode);
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOn();
            }
        });

        // Fires on every checked change, including the toggles that clickOn makes in mode 2, and
        // passes the new state.
        rightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                listener.click(isChecked);
            }
        });
    }

    public LSettingItem(Context context) {
        // With null attributes the loop in getCustomStyle visits nothing, so only the layout
        // defaults and mode 0 apply.
        this(context, null);
    }

    public LSettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setmOnLSettingItemClick(OnLSettingItemClick listener){
        this.listener=listener;
    }

    public void getCustomStyle(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LSettingItem);
        int indexCount = attributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = attributes.getIndex(i);
            // Only attributes present in XML are visited.
            if (attr == R.styleable.LSettingItem_leftText) {
                leftText = attributes.getString(attr);
                leftTextView.setText(leftText);
            } else if (attr == R.styleable.LSettingItem_leftIcon) {
                leftIcon = attributes.getDrawable(attr);
                if (leftIcon != null) {
                    leftIconView.setImageDrawable(leftIcon);
                    leftIconView.setVisibility(VISIBLE);
                }
            } else if (attr == R.styleable.LSettingItem_leftIconSize) {
                int defaultSize = 16;
                // getDimension converts dp or sp values to pixels; the cast truncates any
                // fraction, and the fallback 16 is taken as raw pixels.
                leftIconSize = (int) attributes.getDimension(attr, defaultSize);
                // The cast requires the icon's parent in the layout to be a RelativeLayout.
                RelativeLayout.LayoutParams lParams = (LayoutParams) leftIconView.getLayoutParams();
                lParams.width = leftIconSize;
                lParams.height = leftIconSize;
                leftIconView.setLayoutParams(lParams);
            } else if (attr == R.styleable.LSettingItem_leftTextMarginLeft) {
                int defaultMargin = 8;
                int margin = (int) attributes.getDimension(attr, defaultMargin);
                RelativeLayout.LayoutParams lParams = (LayoutParams) leftTextView.getLayoutParams();
                lParams.leftMargin = margin;
                leftTextView.setLayoutParams(lParams);
            } else if (attr == R.styleable.LSettingItem_rightIcon) {
                rightIcon = attributes.getDrawable(attr);
                rightIconView.setImageDrawable(rightIcon);
            } else if (attr == R.styleable.LSettingItem_leftTextSize) {
                float defaultTextSize = 16;
                // Read as a plain float and passed to setTextSize, which treats it as sp.
                float textSize = attributes.getFloat(attr, defaultTextSize);
                leftTextView.setTextSize(textSize);
            } else if (attr == R.styleable.LSettingItem_leftTextColor) {
                int defaultTextColor = Color.LTGRAY;
                textColor = attributes.getColor(attr, defaultTextColor);
                leftTextView.setTextColor(textColor);
            } else if (attr == R.styleable.LSettingItem_clickMode) {
                int defaultClickMode = 0;
                // Only stored here; it takes effect when updateRightView runs after the loop.
                clickMode = attributes.getInt(attr, defaultClickMode);
            } else if (attr == R.styleable.LSettingItem_isShowUnderLine) {
                // The underline keeps its layout visibility unless the attribute is explicitly
                // false.
                boolean need_underline = attributes.getBoolean(attr, true);
                if (!need_underline) {
                    underline.setVisibility(GONE);
                }

            } else if (attr == R.styleable.LSettingItem_isShowRightText) {
                // The right text becomes visible only when this is true; otherwise it keeps its
                // layout visibility.
                if (attributes.getBoolean(attr, false))
                    rightTextView.setVisibility(VISIBLE);
            } else if (attr == R.styleable.LSettingItem_rightText) {
                rightTextView.setText(attributes.getString(attr));
            } else if (attr == R.styleable.LSettingItem_rightTextSize) {
                rightTextSize = attributes.getFloat(attr, 14f);
                rightTextView.setTextSize(rightTextSize);
            } else if (attr == R.styleable.LSettingItem_rightTextColor) {
                rightTextColor = attributes.getColor(attr, Color.GRAY);
                rightTextView.setTextColor(rightTextColor);
            }
        }
        // Releases the TypedArray, so no attribute may be read after this point.
        attributes.recycle();
    }

    private void updateRightView(int clickMode) {

        switch (clickMode) {
            case 0:
                rightIconView.setVisibility(VISIBLE);
                rightCheckBox.setVisibility(GONE);
                rightSwitch.setVisibility(GONE);
                break;
            case 1:
                // INVISIBLE hides the whole right container but keeps its space; the other modes
                // switch the individual children instead.
                rightLayout.setVisibility(INVISIBLE);
                break;
            case 2:
                rightIconView.setVisibility(GONE);
                rightCheckBox.setVisibility(VISIBLE);
                rightSwitch.setVisibility(GONE);
                break;
            case 3:
                rightIconView.setVisibility(GONE);
                rightCheckBox.setVisibility(GONE);
                rightSwitch.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children to it and returns the
        // root, so mView is this view.
        mView = View.inflate(context, R.layout.settingitem, this);
        rootLayout = (RelativeLayout) mView.findViewById(R.id.rootLayout);
        underline = mView.findViewById(R.id.underline);
        leftTextView = (TextView) mView.findViewById(R.id.tv_lefttext);
        rightTextView = (TextView) mView.findViewById(R.id.tv_righttext);
        leftIconView = (ImageView) mView.findViewById(R.id.iv_lefticon);
        rightIconView = (ImageView) mView.findViewById(R.id.iv_righticon);
        rightLayout = (FrameLayout) mView.findViewById(R.id.rightlayout);
        rightCheckBox = (AppCompatCheckBox) mView.findViewById(R.id.rightcheck);
        rightSwitch = (SwitchCompat) mView.findViewById(R.id.rightswitchs);
    }

    /**
     * Public, so code can trigger the same behaviour as a tap on the row.
     */
    public void clickOn() {

        switch (clickMode) {
            case 0:
            case 1:
                if (listener != null) {
                    listener.click(checked);
                }
                break;
            case 2:
                // setChecked fires the checkbox listener set in the constructor, which reports the
                // new state; checked is then synced to it.
                rightCheckBox.setChecked(!rightCheckBox.isChecked());
                checked = rightCheckBox.isChecked();
                break;
            case 3:
                // The listener hears this toggle only if setClickSwitch has attached one to the
                // switch.
                rightSwitch.setChecked(!rightSwitch.isChecked());
                checked = rightSwitch.isChecked();
                break;
            default:
                break;
        }
    }


    /**
     * Replacing this layout's click listener would bypass clickOn.
     */
    public RelativeLayout getmRootLayout() {
        return rootLayout;
    }

    public interface OnLSettingItemClick {
         void click(boolean isChecked);
    }


    public void setLeftText(String leftText) {
        leftTextView.setText(leftText);
    }

    public void setClickSwitch(boolean isChecked) {
        checked = isChecked;
        // On the first call the state is set before any listener exists, so the initial value does
        // not trigger click; later toggles do.
        rightSwitch.setChecked(checked);
        rightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                listener.click(isChecked);
            }
        });
    }

    public void setRightText(String rightText) {
        rightTextView.setText(rightText);
    }
}
