/*
 * Presenter contract: binding, error, empty and finish callbacks for loaded data, plus teardown.
 */
package com.lib.sun.baselib.base.mvp;

public interface BasePresenter {

    void bindPresenter();

    void getDataError(String error);

    void getDataEmpty();

    void getDataFinish();

    void onDestroy();
}
