/*
 * Holds the single Application instance for static access, plus a list of activities that can be
 * finished together. getInstance returns null until onCreate has run.
 */
package com.evnenex.jingruicenterpark.widget;

import android.app.Activity;
import android.app.Application;

import com.taldera.cloudtalksdk.newsdk.api.CloudTalkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的 Application：记录打开的 activity，启动时初始化云对讲 SDK。
 */
public class ApplicationContext extends Application {
    private static ApplicationContext instance;
    /**
     * These are strong references: a registered activity stays in the list until removeActivity
     * clears it.
     */
    private final List<Activity> activityList = new ArrayList<Activity>();

    public static ApplicationContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CloudTalkManager.getInstance().init(this);
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭所有记录的 activity。
     */
    public void removeActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // The list is cleared after finishing, so no activity is finished twice.
        activityList.clear();
    }
}
