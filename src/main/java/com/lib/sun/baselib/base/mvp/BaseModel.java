/*
 * Model-side contract: implementations expose one call that halts their network work.
 */
package com.lib.sun.baselib.base.mvp;

public interface BaseModel {

    /**
     * description：停止请求
     */
    void StopHttp();
}
