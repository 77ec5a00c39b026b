/*
 * Fixes the setup order that every screen follows in onCreate: layout, then views, then listeners,
 * then data. Each hook can therefore rely on what the previous one built, for example views
 * existing before listeners attach.
 */
package com.jalralio.hengtaibaoxian.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 页面基类: 依次设置布局、初始化控件、监听和数据
 */
public abstract class BaseActivity extends Activity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the hooks run, so all four can use it.
        context = this;
        setContentView();
        initViews();
        initListeners();
        initData();
    }

    public abstract void setContentView();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();
}
