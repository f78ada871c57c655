/*
 * Detects the soft keyboard appearing or disappearing in an Activity by checking the decor view's
 * visible frame height on every global layout pass. Height jumps over 200 pixels against the
 * stored baseline are reported through the callback, and the baseline then moves to the new
 * height. The layout listener is registered in the constructor, before a callback is attached, so
 * early passes may only update lastHeight.
 */
package com.bralazo.zhuawawa.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {
    private View rootView;//activity的根视图
    int lastHeight;//记录上一次视图的变化的高度
    private OnSoftKeyBoardChangeListener changeListener;//监听器对象

    public SoftKeyBoardListener(Activity activity){
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();

                System.out.println(height+"");
                if(lastHeight == 0){//如果lastHeight为0，则记录当前的高度，用来跟后面视图改变后的高度做对比
                    lastHeight = height;
                }else{
                    if(lastHeight != height){//如果两次的高度不一样，触发回调
                        // Changes of 200 or less leave lastHeight unchanged, so they are always
                        // measured against the old baseline. For example, a baseline of 1800 and a
                        // new height of 1000 calls keyBoardShow(800).
                        if(lastHeight-height>200){//可见区域变化超过200视为键盘状态变化
                            //说明虚拟键盘出现了，总可见区域少了很多
                            if(changeListener!=null){//触发回调
                                changeListener.keyBoardShow(lastHeight-height);
                            }
                            lastHeight = height;
                        }else if(height-lastHeight >200){
                            if(changeListener!=null){
                                //虚拟键盘隐藏了
                                changeListener.keyBoardHide(height-lastHeight);
                            }
                            lastHeight = height;
                        }
                    }
                }
            }
        });

    }
    /**
     * 设置监听
     */
    private void setChangeListener(OnSoftKeyBoardChangeListener listener){
        changeListener = listener;
    }

    /**
     * The new instance is not returned; only the layout listener references it, and this class
     * never removes that listener.
     */
    public static void setListener(Activity activity,OnSoftKeyBoardChangeListener listener){
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setChangeListener(listener);
    }

    public interface OnSoftKeyBoardChangeListener{
        void keyBoardShow(int height);
        void keyBoardHide(int height);
    }

}
