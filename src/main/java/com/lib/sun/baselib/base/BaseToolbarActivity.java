/*
 * Base activity that wraps each screen in a shared layout: a HomeToolbar on top, with the subclass
 * layout placed below it in a ConstraintLayout. onCreate applies the mode from isFullScreen(),
 * builds the layout, and sets the status-bar color and toolbar visibility. In NONE mode it also
 * prepares a window overlay tip that is shown while the network is down, driven by a connectivity
 * broadcast receiver and an event-bus listener. When isLoadStateLayout() is true, a state-view
 * controller wraps the content for loading, empty and error views, and then initView, initData
 * with the intent extras, and loadData run in that order.
 */
package com.lib.sun.baselib.base;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lib.sun.baselib.R;
import com.lib.sun.baselib.imp.BaseFullScreenType;
import com.lib.sun.baselib.imp.EventConsumer;
import com.lib.sun.baselib.imp.EventMessage;
import com.lib.sun.baselib.imp.NetworkChangeEvent;
import com.lib.sun.baselib.imp.StateImpl;
import com.lib.sun.baselib.imp.ViewImpl;
import com.lib.sun.baselib.receiver.NetworkConnectChangedReceiver;
import com.lib.sun.baselib.util.BaseUsefulUtil;
import com.lib.sun.baselib.util.DensityUtil;
import com.lib.sun.baselib.util.EventUtil;
import com.lib.sun.baselib.util.LogUtils;
import com.lib.sun.baselib.util.StatusBarUtil;
import com.lib.sun.baselib.weight.HomeToolbar;
import com.lib.sun.baselib.weight.statelayout.network.NetChangeObserver;
import com.lib.sun.baselib.weight.statelayout.network.NetStateReceiver;
import com.lib.sun.baselib.weight.statelayout.network.NetUtils;
import com.lib.sun.baselib.weight.statelayout.statelayout.StateViewHelperController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 标题栏存在，状体栏相关属性需要在setContent之前去设置；
 */

public abstract class BaseToolbarActivity extends BaseActivity implements ViewImpl, StateImpl, View.OnClickListener {
    /**
     * Self reference returned by getContext(); set at the start of onCreate, so it is null before
     * that.
     */
    private BaseToolbarActivity activity;
    private HomeToolbar homeToolbar;
    private View itemView;
    /**
     * Inflated only in NONE mode by initTipView and null otherwise, which is why the removal paths
     * check it for null.
     */
    private View networkTipView;     //联网提示
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Read through isCheckNetWork() on each connectivity event, so switching it with
     * setCheckNetWork takes effect at the next event.
     */
    protected boolean mCheckNetWork = true;// 是否检查网络状态
    private NetworkConnectChangedReceiver netChangeReceiver;

    /**
     * Non-null only when isLoadStateLayout() is true; onDestroy passes it to unregisterObserver
     * either way.
     */
    protected NetChangeObserver mNetChangeObserver = null;
    private StateViewHelperController mStateViewHelperController;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // FULL_WITH_BAR and FULL_NO_BAR only change window flags here; below, they get no
        // status-bar color, toolbar change, tip view or network listener.
        if (isFullScreen() == BaseFullScreenType.FULL_WITH_BAR) {   //设置全屏不显示状态栏
            StatusBarUtil.fullScreen(this);
        } else if (isFullScreen() == BaseFullScreenType.FULL_NO_BAR) {     //全屏并隐藏底部导航栏
            StatusBarUtil.setFullScreen(this);
        }
        // The shared layout must be set first, because setBaseView looks up R.id.base_view and the
        // toolbar inside it.
        setContentView(R.layout.activity_base);
        setBaseView(getLayoutId());
        // setTopBarVisibility(false) shows the toolbar and true hides it, so NONE keeps the
        // toolbar while NONE_NO_BAR hides it; only NONE sets up the tip view and the network
        // listener.
        if (isFullScreen() == BaseFullScreenType.NONE) {
            setStateBarColor(R.color.baseColorTitleBg);
            setTopBarVisibility(false);
            initTipView();
            addNetworkListener();           //添加网络监听
        } else if (isFullScreen() == BaseFullScreenType.NONE_NO_BAR) {
            setStateBarColor(R.color.baseColorTitleBg);
            setTopBarVisibility(true);
        }
        if (isLoadStateLayout()) {
            // Wraps itemView, so it must come after setBaseView has inflated that view.
            mStateViewHelperController = new StateViewHelperController(itemView);
            mNetChangeObserver = new NetChangeObserver() {
                @Override
                public void onNetConnected(NetUtils.NetType type) {
                    //网络改变
                    LogUtils.e(type.name());
                }

                @Override
                public void onNetDisConnect() {
                    //网络断开
                    LogUtils.e("当前网络不可用");
                }
            };
            NetStateReceiver.registerObserver(mNetChangeObserver);
        }
        // Runs last so subclass hooks find the toolbar, content view and state controller ready;
        // getExtras() is null when the intent carries no extras, and initData receives that null.
        initView();
        Bundle bundle = getIntent().getExtras();
        initData(bundle);
        loadData();
    }


    protected void setBaseView(int layoutID) {
        ConstraintLayout constraintLayout = findViewById(R.id.base_view);
        homeToolbar = findViewById(R.id.base_top_homeToolbar);
        // Inflated without a parent, so the root's layout_ attributes are not applied. It gets a
        // generated id because ConstraintSet links views by id.
        itemView = LayoutInflater.from(this).inflate(layoutID, null);
        itemView.setId(View.generateViewId());
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloned before addView so the existing constraints are kept. applyTo then pins the new
        // view to full width, its bottom to the parent and its top to the toolbar's bottom.
        constraintSet.clone(constraintLayout);
        constraintLayout.addView(itemView);
        constraintSet.connect(itemView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(itemView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(itemView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(itemView.getId(), ConstraintSet.TOP, homeToolbar.getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * description：设置标题栏是否隐藏
     *
     * @param visibility
     */
    private void setTopBarVisibility(boolean visibility) {
        // Each branch only changes a toolbar that is in the opposite state, so a toolbar set to
        // INVISIBLE is left unchanged by both.
        if (visibility) {               //若设置隐藏
            if (homeToolbar.getVisibility() == View.VISIBLE) {       //若控件显示
                homeToolbar.setVisibility(View.GONE);
            }
        } else {
            if (homeToolbar.getVisibility() == View.GONE) {       //若未显示
                homeToolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化HomeToolbar：redIv,title,rightIv
     */
    public void initHomeToolbar(String titleString) {
        // Does nothing if called before onCreate has set homeToolbar; it applies the DARK style
        // with a back click that finishes this activity.
        if (homeToolbar != null) {
            homeToolbar.setHomeToolbarVisibility(true);
            homeToolbar.setHomeToolbarShowStyle(this, HomeToolbar.HomeToolbarType.DARK, 0, R.color.baseColorTitleBg);
            homeToolbar.setTitleContent(titleString);
            homeToolbar.setOnBackClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseToolbarActivity.this.finish();
                }
            });
        }
    }

    /**
     * description：自定义其他的样式
     *
     * @param isShow    是否显示
     * @param styleType 图标样式
     * @param redType   返回键样式
     * @param iconType  右边图标样式
     * @param titleStr  中间标题
     */
    public void initHomeToolbar(boolean isShow, HomeToolbar.HomeToolbarType styleType,
                                int redType, int iconType, String titleStr) {
        if (homeToolbar != null) {
            homeToolbar.setHomeToolbarVisibility(isShow);
            // When isShow is false, only the visibility changes; the style, title and back
            // listener keep whatever was set before.
            if (isShow) {
                homeToolbar.setHomeToolbarShowStyle(this, styleType, redType, iconType);
                homeToolbar.setTitleContent(titleStr);
                homeToolbar.setOnBackClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseToolbarActivity.this.finish();
                    }
                });
            }
        }
    }

    /**
     * description：在标题栏右边增加图标按钮
     */
    public void addHomeToolbarItem(Context mContext, HomeToolbar.HomeToolbarEndItemType itemTag, Drawable image,
                                   String btnText, View.OnClickListener clickListener) {
        // homeToolbar is not null-checked here, so this needs onCreate to have run.
        homeToolbar.addEndItemView(mContext, itemTag, image, btnText, clickListener);
    }

    /**
     * description：获取homeToolbar
     */
    public HomeToolbar getHomeToolbar() {
        return homeToolbar;
    }

    /**
     * Returns the instance stored in onCreate, which is null if called earlier.
     */
    protected Context getContext() {
        return activity;
    }


    /**
     * description：视图点击方法
     */
    public abstract void widgetClick(View v);


    @Override
    public void onClick(View v) {
        // Forwards to widgetClick only when BaseUsefulUtil.isFastClick returns true for this
        // view's id.
        if (BaseUsefulUtil.isFastClick(v.getId())) {
            widgetClick(v);
        }
    }

    private void addNetworkListener() {
        // Registered only in NONE mode, so netChangeReceiver stays null in other modes and
        // onDestroy skips unregistering it.
        netChangeReceiver = new NetworkConnectChangedReceiver();
        registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        EventUtil.eventRegister(new EventConsumer<EventMessage>() {
            @Override
            public void eventAccept(EventMessage eventMessage) throws Exception {
                // Only request code 1001 is handled; its data is cast to NetworkChangeEvent, and
                // the event's isConnected flag decides whether the tip is shown.
                if (eventMessage.getRequest() == 1001) {   //网络改变
                    NetworkChangeEvent networkChangeEvent = (NetworkChangeEvent) eventMessage.getData();    //获取数据
                    hasNetWork(networkChangeEvent.isConnected);      //是否包含底网络
                }
            }
        });
    }

    //是否有网络
    private void hasNetWork(boolean isConnected) {
        // With checking turned off the tip is neither added nor removed, so a tip already shown
        // stays until finish() or onDestroy.
        if (isCheckNetWork()) { //未屏蔽
            if (isConnected == true) {  //有网络
                // getParent() is non-null only while the tip is attached through the window
                // manager, so this avoids removing a view it does not hold, which WindowManager
                // rejects.
                if (networkTipView != null && networkTipView.getParent() != null) {
                    mWindowManager.removeView(networkTipView);
                }

            } else {    //无网络
                // No null check is needed on this path: listener events come only in NONE mode,
                // where initTipView ran before the listener was registered. The parent check
                // prevents adding the tip twice.
                if (networkTipView.getParent() == null) {
                    mWindowManager.addView(networkTipView, mLayoutParams);
                }
            }
        }
    }

    /**
     * Takes effect at the next connectivity event handled by hasNetWork.
     */
    public void setCheckNetWork(boolean check) {
        mCheckNetWork = check;
    }

    public boolean isCheckNetWork() {
        return mCheckNetWork;
    }

    //初始化网络提示控件
    private void initTipView() {
        networkTipView = getLayoutInflater().inflate(R.layout.layout_network_tip, null);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Tip window spanning the full width and 30dp tall. It is neither focusable nor touchable,
        // so taps pass through to the screen underneath.
        mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(this, 30),
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        mLayoutParams.gravity = Gravity.TOP;
        mLayoutParams.x = 0;
        // With gravity TOP, y offsets the tip 48dp down from the top of the window.
        mLayoutParams.y = DensityUtil.dp2px(this, 48) ;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null outside NONE mode, because the receiver is only registered there.
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
        }
        EventUtil.eventUnSubscribe(this);
        // mNetChangeObserver is null unless isLoadStateLayout() was true; it is passed here either
        // way.
        NetStateReceiver.unregisterObserver(mNetChangeObserver);
        // A screen destroyed without finish() (rotation, the system) takes its tip view with it.
        if (networkTipView != null && networkTipView.getParent() != null) {
            mWindowManager.removeView(networkTipView);
        }
    }

    @Override
    public void finish() {
        super.finish();
        //解决再当前界面没有点击关闭按钮提示框依然存在的问题
        if (networkTipView != null && networkTipView.getParent() != null) {
            mWindowManager.removeView(networkTipView);
        }
    }

    /**
     * description：设置标题
     */
    public void setTitleText(String str) {
        if (homeToolbar != null) {
            homeToolbar.setTitleContent(str);
        }
    }

    /**
     * description：状态视图切换
     */
    @Override
    public void showContent() {
        // Each state method does nothing unless isLoadStateLayout() created the controller in
        // onCreate.
        if (mStateViewHelperController != null) {
            mStateViewHelperController.restore();
        }
    }

    @Override
    public void showLoadingState() {
        if (mStateViewHelperController != null) {
            mStateViewHelperController.showStateLoading("正在加载...");
        }

    }

    @Override
    public void showEmptyState() {
        if (mStateViewHelperController != null) {
            mStateViewHelperController.showStateEmpty("什么都没有", null);
        }
    }

    @Override
    public void showErrorState() {
        if (mStateViewHelperController != null) {
            mStateViewHelperController.showStateError("加载出错了", null);
        }
    }

    @Override
    public void showNetErrorState() {
        if (mStateViewHelperController != null) {
            mStateViewHelperController.showStateNetworkError(null);
        }
    }


    /**
     * 设置状态栏颜色（包含沉浸式状态栏和非沉浸式状态栏）版本 >=5.0
     *
     * @param colorId：状态栏颜色
     */
    public void setStateBarColor(int colorId) {
        Window window = getWindow();
        // On API 23 and up, the translucent-status flag is cleared first so the color can show. On
        // 21–22 only the draw flag is added, and below 21 no color is set at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(BaseToolbarActivity.this, colorId));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(BaseToolbarActivity.this, colorId));
        }
        //状态栏文字、图标颜色
        MIUISetStatusBarLightMode(getWindow(), true);
        // Both vendor calls always ask for dark status-bar text and icons, whatever color was set.
        // Each returns false and changes nothing when its vendor class or fields are absent.
        FlymeSetStatusBarLightMode(getWindow(), true);
    }

    /**
     * 设置miui（小米）状态栏文字颜色及图标，满足条件：MIUI6+
     *
     * @param window
     * @param dark    文字及图标是否是深色，true:深色
     * @return boolean 成功执行返回true
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (null != window) {
            Class clazz = window.getClass();
            try {
                // Loads the vendor layout-params class and its dark-mode flag by reflection, then
                // calls setExtraFlags(value, mask). Passing the flag as the value sets it, and
                // passing 0 with the same mask clears it.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    //状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                // Reached only if every reflective step succeeded; any exception leaves result
                // false.
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置flyme（魅族）状态栏文字颜色及图标，满足条件：Flyme4+
     *
     * @param window
     * @param dark   文字及图标是否是深色，true：深色
     * @return boolean 成功执行返回true
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Reads the static flag bit and the window's current flag word. With bit b, dark
                // gives value | b and light gives value & ~b, so other bits are kept.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The modified LayoutParams only take effect once written back through
                // setAttributes.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * @return 判断是否是全屏
     */
    public abstract BaseFullScreenType isFullScreen();

    /**
     * @return 盘判断是否加载状态布局
     */
    public abstract boolean isLoadStateLayout();
}
