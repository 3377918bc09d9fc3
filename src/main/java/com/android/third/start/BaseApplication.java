/*
 * Abstract Application base that keeps a process-wide static stack of activities and a component
 * factory. onCreate stores the singleton, builds the DBFactory from the application context,
 * registers it with BeanHolder and adds a PreferUtil component; addBean and getBean delegate to
 * that factory, so they need onCreate to have run first. Callers push and remove activities;
 * emptying the stack through remove, or clearing it, calls removeCaches, an empty hook for
 * subclasses.
 */
package com.android.third.start;

import android.app.Activity;
import android.app.Application;

import app.di.BeanHolder;
import com.android.third.bcache.DBFactory;
import com.android.third.util.PreferUtil;

import java.util.Iterator;
import java.util.Stack;

/**
 * 基本应用
 */
public abstract class BaseApplication extends Application {
    /**
     * 核心组件。
     */
    private static BaseApplication instance;
    /**
     * Activity的堆栈。
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    
    /**
     * Null until onCreate, so addBean or getBean called earlier throws NullPointerException.
     */
    private DBFactory dbFactory = null;

    public static BaseApplication getInstance() {
        return instance;
    }
    
    /**
     * 向工厂添加组件。
     */
    public final void addBean(Class<?> clazz, Object pojo) {
        dbFactory.addBean(clazz, pojo);
    }

    /**
     * 清除指定活动之外的所有其他活动。<br/>
     * 全部清除，该属性为空即可。
     */
    public final void cleanActivitiesWithout(Class<?> clazz) {
        // Removing through the iterator lets the stack shrink during the walk without
        // ConcurrentModificationException; with a null clazz every activity is finished, otherwise
        // only exact class matches (not subclasses) are kept.
        Iterator<Activity> iterator = activityStack.iterator();
        Activity activity = null;
        while (iterator.hasNext()) {
            activity = iterator.next();
            if (clazz != null) {
                if (activity.getClass().equals(clazz)) {
                    continue;
                }
            }
            activity.finish();
            iterator.remove();
        }
    }

    /**
     * 清除所有的Activity。
     */
    public void clearActivitiesFromStack() {
        Activity activity;
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            activity = iterator.next();
            activity.finish();
            iterator.remove();
        }
        // Unlike cleanActivitiesWithout, clearing here also runs the removeCaches hook.
        removeCaches();
    }

    /**
     * 获取活动堆栈对象。
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public int getActivityStackSize() {
        return activityStack.size();
    }

    /**
     * 从工厂获取组件。
     */
    public <T> T getBean(Class<T> clazz) {
        return dbFactory.getBean(clazz);
    }

    /**
     * 活动堆栈是否为空。
     */
    public boolean isEmptyStack() {
        return activityStack.empty();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        dbFactory = new DBFactory(this.getApplicationContext());
        //设置Factory
        BeanHolder.setProvider(dbFactory);
        //初始化工具类
        PreferUtil prefer = new PreferUtil();
        prefer.setContext(this.getApplicationContext());
        //添加核心组件
        this.addBean(PreferUtil.class, prefer);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        clearActivitiesFromStack();
        super.onTerminate();
    }

    /**
     * 查看，返回堆栈顶部的对象，但不会移除该对象。
     */
    public Activity peek() {
        // Stack.peek throws EmptyStackException when empty, hence the explicit null result.
        return isEmptyStack() ? null : activityStack.peek();
    }

    /**
     * 活动入栈。
     */
    public void push(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * 移除指定活动。
     */
    public void remove(Activity activity) {
        // Removes the first equal element; an activity not in the stack is ignored, yet
        // removeCaches still runs if the stack is empty.
        activityStack.remove(activity);
        if (isEmptyStack()) {
            removeCaches();
        }
    }

    /**
     * 清除缓存，由子类实现。
     */
    public void removeCaches() {
    }

    /**
     * 关闭所有的Activities。
     */
    public final void shutdownActivities() {
        clearActivitiesFromStack();
    }
}
