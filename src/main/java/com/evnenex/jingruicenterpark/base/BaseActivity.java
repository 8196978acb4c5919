/*
 * Base for the app's screens: onCreate sets the layout from viewId(), registers the activity with
 * ApplicationContext, injects views with ButterKnife and builds a PopDialog, then calls onView,
 * onEvent and onData in that order. A static isForegrounds flag is set true in onResume and false
 * in onPause. Touches on the activity itself hide the soft keyboard while a view holds focus.
 */
package com.evnenex.jingruicenterpark.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.evnenex.jingruicenterpark.dialog.PopDialog;
import com.evnenex.jingruicenterpark.widget.ApplicationContext;

/**
 * 父activity类
 *
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate before onView runs, so subclasses can use it from onView onward; it is
     * null before onCreate.
     */
    public PopDialog popDialog;
    /**
     * Static, so every subclass shares one flag; it reflects whichever activity last resumed or
     * paused.
     */
    public static boolean isForegrounds = false;//程序是否在前台运行
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because injection looks up views in
        // the current content view.
        setContentView(viewId());
        //将此activity加入Application所有activity队列
        ApplicationContext.getInstance().addActivity(this);
        //前端注解管理框架集成
        ButterKnife.inject(this);

        // Built before the subclass hooks run so that onView, onEvent and onData can show it.
        popDialog = new PopDialog(this);
        popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //初始化控件
        onView();
        // Events are bound after onView, so the views they use are already set up.
        onEvent();
        onData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Cleared before the superclass call, so the flag is already false while the rest of the
        // pause runs.
        isForegrounds = false;
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isIntercept;
        // With a focused view, the return value is whatever hideSoftInputFromWindow reports, and
        // the superclass handler is not called.
        if(this.getCurrentFocus()!= null){
            InputMethodManager mInputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            isIntercept = mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken() ,0);
        }else{
            isIntercept = super.onTouchEvent(event);
        }
        return isIntercept;
    }

    //当程序第一次创建的时候，会先调用onCreat()，然后调用onStart，最后调用onResume
    // 。第一次后程序重新回到前台的时候，会先调用onRestart()----再调用onStart()----最后调用onResume(); 
    //程序从前台进入到后台的时候，只会调用onPause()。
    @Override
    protected void onResume() {
        isForegrounds = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置资源xml
     */
    protected abstract int viewId();

    /**
     * 控件初始化
     */
    protected abstract void onView();

    /**
     * 事件响应
     */
    protected abstract void onEvent();

    /**
     * 获取数据
     */
    protected abstract void onData();

}
