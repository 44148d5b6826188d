/*
 * Each time a view is created, the subclass's bound fields are already set when initView runs, and
 * initData and initListener run after it. The Unbinder is kept from onCreateView to onDestroyView
 * and released there, so bound view fields are cleared whenever the view is torn down while the
 * fragment itself may live on.
 */
package com.jalberen.jdb.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基类Fragment：inflate 布局、绑定 ButterKnife，然后依次调用 initView、initData、initListener。
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private Unbinder unbinder;

    protected abstract int getRootViewLayout();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initListener();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here because subclasses use mContext before calling super.onCreateView.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager; container only supplies layout
        // params.
        View view = inflater.inflate(getRootViewLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting to null means a second onDestroyView without a new onCreateView skips
        // unbinding, which would otherwise throw on an already cleared binding.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
