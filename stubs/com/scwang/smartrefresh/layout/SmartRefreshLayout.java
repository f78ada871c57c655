/*
 * Stands in for SmartRefreshLayout (com.scwang.smartrefresh, not served on Maven Central):
 * a ViewGroup around its one content child. Pulling down at the content's top refreshes,
 * pulling up at its bottom loads more; a spinner shows while either runs. Only the called members.
 * autoRefresh() reaches the refresh listener on a later pass of the main looper, so a listener
 * set just after the call still gets it.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The library draws its own header and footer views and animates them in and out, but here a bare
 * ProgressBar takes their place, and the content jumps straight to a fixed offset through
 * setTranslationY with no animation.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProgressBar indicator;
    private final int touchSlop;
    private final int indicatorSpace;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean refreshPending;
    private boolean indicatorAtTop = true;
    private float downY;
    private int dragDirection; // 0 none, 1 pulling down, -1 pulling up

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorSpace = (int) (56 * context.getResources().getDisplayMetrics().density);
        indicator = new ProgressBar(context);
        indicator.setVisibility(View.GONE);
        // 放在最底层，内容下移/上移时露出
        addView(indicator, 0, new LayoutParams(indicatorSpace * 2 / 3, indicatorSpace * 2 / 3));
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != indicator) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int cw = 0, ch = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            cw = content.getMeasuredWidth();
            ch = content.getMeasuredHeight();
        }
        measureChild(indicator, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(cw + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(ch + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContent();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
        int iw = indicator.getMeasuredWidth(), ih = indicator.getMeasuredHeight();
        int left = (r - l - iw) / 2;
        int top = indicatorAtTop ? (indicatorSpace - ih) / 2 : (b - t) - indicatorSpace + (indicatorSpace - ih) / 2;
        indicator.layout(left, top, left + iw, top + ih);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    @Override
    public void autoRefresh() {
        if (refreshing || refreshPending) {
            return;
        }
        refreshPending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshPending = false;
                if (!refreshing) {
                    startRefresh();
                }
            }
        });
    }

    /** 上拉加载：上拉手势松手时调用（也可直接调用） */
    public void autoLoadmore() {
        if (!enableLoadmore || loading || refreshing) {
            return;
        }
        loading = true;
        showIndicator(false);
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private void startRefresh() {
        refreshing = true;
        showIndicator(true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * The refresh ends at once and the content snaps back, whereas the library's finishRefresh
     * animates the header closed.
     */
    @Override
    public void finishRefresh() {
        refreshing = false;
        hideIndicatorIfIdle();
    }

    @Override
    public void finishLoadmore() {
        loading = false;
        hideIndicatorIfIdle();
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    private void showIndicator(boolean top) {
        indicatorAtTop = top;
        indicator.setVisibility(View.VISIBLE);
        moveContent(top ? indicatorSpace : -indicatorSpace);
        requestLayout();
    }

    private void hideIndicatorIfIdle() {
        if (refreshing) {
            showIndicator(true);
        } else if (loading) {
            showIndicator(false);
        } else {
            indicator.setVisibility(View.GONE);
            moveContent(0);
        }
    }

    private void moveContent(float y) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    private boolean startDrag(float dy) {
        View content = getContent();
        if (content == null || refreshing || loading) {
            return false;
        }
        if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && enableLoadmore && loadmoreListener != null && !content.canScrollVertically(1)) {
            dragDirection = -1;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    startDrag(ev.getY() - downY);
                }
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !startDrag(dy)) {
                    return true;
                }
                // 阻尼：手指移动一半的距离
                float offset = dragDirection > 0 ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2;
                moveContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragDirection;
                dragDirection = 0;
                boolean reached = Math.abs(dy) / 2 >= indicatorSpace && ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (direction > 0 && reached && dy > 0) {
                    startRefresh();
                } else if (direction < 0 && reached && dy < 0) {
                    autoLoadmore();
                } else {
                    hideIndicatorIfIdle();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        refreshPending = false;
    }
}
