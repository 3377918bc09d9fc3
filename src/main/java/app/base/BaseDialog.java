/*
 * Base for dialogs whose layout comes from the subclass. Each constructor builds the window at
 * once: it drops the title, installs the view from createView, applies getGravity and makes the
 * background transparent. Subclasses supply the view and may override the gravity. show() hides
 * the status and navigation bars and keeps the window unfocusable until it has been added.
 * hideSoftInput closes the keyboard for a given view.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 描述: dialog基类.
 */

public abstract class BaseDialog extends Dialog {

    //----------------------------------------------------------------------------
    //  region 成员变量

    private Context context;

    //  endregion


    //----------------------------------------------------------------------------
    //  region 构造函数


    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // createView is called from inside the constructor, before any field of a subclass has
        // been assigned, so the view must be built from the context argument alone.
        initFrameDialog(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initFrameDialog(context);
    }

    /**
     * 初始化dialog
     */
    private void initFrameDialog(Context context) {
        // The title feature must be requested before setContentView; the framework throws if
        // content is added first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //1.设置自定义布局
        setContentView(createView(context));
        //2.设置对话框位置
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // This writes straight into the window's current attribute object. The default CENTER puts
        // the dialog in the middle of the screen.
        params.gravity = getGravity();
        //3.设置背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    //  endregion


    //----------------------------------------------------------------------------
    //  region 方法

    /**
     * 创建dialog视图
     * @param context
     * @return rootView
     */
    public abstract View createView(Context context);

    /**
     * 默认宽度比例
     * @return
     */
    public float getWidthScale() {
        return 1.0f;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     *  用于隐藏软键盘
     * @param view
     */
    public void hideSoftInput(View view) {
        if (view != null) {
            // The view's window token tells the input method which window's keyboard to close; a
            // null view does nothing.
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示时暂时设为不可获取焦点，显示后再恢复
     */
    @Override
    public void show() {
        if (getWindow() != null) {
            // The flag is set first so the window is added without taking focus, and the immersive
            // flags set on the decor view then hold while it appears. Focus is given back right
            // after super.show(). When getWindow() is null the dialog is not shown at all.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // 隐藏状态栏和导航栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            super.show();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    //  endregion
}
