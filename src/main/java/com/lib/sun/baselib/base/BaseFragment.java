/*
 * Base fragment that inflates the layout id from setContentView(), then registers an event-bus
 * listener and calls initView() once the view exists. Lazy loading is driven by the user-visible
 * hint. Both onCreateView and setUserVisibleHint go through isCanLoadData, which does nothing
 * until the view is inflated, calls lazyLoad while the fragment is visible, and calls stopLoad
 * when it is hidden after a load. Clicks reach widgetClick only when BaseUsefulUtil.isFastClick
 * lets them through, and the bus subscription for this fragment is dropped in onDestroyView.
 */
package com.lib.sun.baselib.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.sun.baselib.imp.EventConsumer;
import com.lib.sun.baselib.imp.EventMessage;
import com.lib.sun.baselib.util.BaseUsefulUtil;
import com.lib.sun.baselib.util.EventUtil;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private View inflaterView;
    /**
     * isInit becomes true only after inflation; isLoad records that lazyLoad ran at least once, so
     * stopLoad is only called after a load.
     */
    protected boolean isInit = false;
    protected boolean isVisible;
    protected boolean isLoad = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflaterView = inflater.inflate(setContentView(), container, false);
        isInit = true;
        firstLoad();
        // Covers a visible hint set before the view existed: setUserVisibleHint returned early
        // then, so the check is repeated here.
        isCanLoadData();
        return inflaterView;
    }

    /**
     * 可见性变化时检查是否需要加载
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * 视图初始化后，根据是否对用户可见决定加载或停止加载
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        // lazyLoad runs on every visible check, not just the first; showing the fragment twice
        // calls it twice, because isLoad is not consulted on this branch.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
            isLoad = true;
        } else {
            isVisible = false;
            if (isLoad) {
                stopLoad();
            }
        }
    }

    /**
     * 第一次缓加载
     */
    protected void firstLoad() {
        setRxBusRegister();
        initView();
    }

    /**
     * description：或取初始view视图
     */
    protected View getContentView() {
        return inflaterView;
    }

    /**
     * description：fragment 中使用这个方法绑定视图，或去控件
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        // Needs onCreateView to have run, since getContentView() returns null before inflation.
        return getContentView().findViewById(id);
    }

    /**
     * description：视图点击方法
     */
    public abstract void widgetClick(View view);

    @Override
    public void onClick(View v) {
        if (BaseUsefulUtil.isFastClick(v.getId())) {
            widgetClick(v);
        }
    }

    /**
     * description：总线注册
     */
    private void setRxBusRegister() {
        EventUtil.eventRegister(new EventConsumer<EventMessage>() {
            @Override
            public void eventAccept(EventMessage eventMessage) throws Exception {
                // Only messages with request code 1002 reach setRxBusMessageDo; every other code
                // is ignored here.
                if (eventMessage.getRequest() == 1002) {
                    setRxBusMessageDo(eventMessage);
                }
            }
        });
    }

    /**
     * description：总线事件处理
     */
    public void setRxBusMessageDo(EventMessage busMessage) {

    }

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();


    /**
     * description：停止加载
     */
    protected void stopLoad() {

    }

    /**
     * description：设置初始view视图
     */
    protected abstract int setContentView();

    /**
     * description：初始化控件
     */
    protected abstract void initView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventUtil.eventUnSubscribe(this);
    }
}
