package com.elriren.a1986.binary.mvvm.ui.common;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

/**
 * A BaseActivity whose layout is a data-binding layout: its binding is in the field binding from
 * initView on.
 */
public abstract class BaseBindingActivity<VM, B extends ViewDataBinding> extends BaseActivity<VM> {

    protected B binding;

    @Override
    public void setContentView(int layoutResID) {
        // BaseActivity calls setContentView(getLayoutId()), so the binding is set here before
        // initView runs.
        binding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        super.setContentView(binding.getRoot());
    }
}
