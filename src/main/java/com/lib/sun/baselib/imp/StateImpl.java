/*
 * Contract for switching a screen between content, loading, empty, error and network-error views.
 */
package com.lib.sun.baselib.imp;

/**
 * description：状态视图切换
 */
public interface StateImpl {

    void showContent();

    void showLoadingState();

    void showEmptyState();

    void showErrorState();

    void showNetErrorState();
}
