/*
 * View contract, generic in its presenter type P, receiving the presenter and data-load outcomes.
 */
package com.lib.sun.baselib.base.mvp;

public interface BaseView<P> {

    void setPresenter(P presenter);

    void getDataError(String msg);

    void getDataEmpty();

    void getDatafinish();
}
