/*
 * Subclasses supply a layout id and three hooks; all of them run inside onCreateView, so they
 * repeat each time the fragment's view is rebuilt.
 */
package com.pelvino.www.moneysteward.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有Fragment的基类: 加载布局后依次查找控件、初始化、设置监听
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to its container.
        View view = inflater.inflate(getLayoutId(), container, false);
        findViews(view);
        initViews();
        setListeners();
        return view;
    }

    public abstract int getLayoutId();

    public abstract void findViews(View view);

    public abstract void initViews();

    public abstract void setListeners();
}
