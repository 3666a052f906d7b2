/*
 * Shows a hot recipe's web page as rich text. initData reads the serialized HomeRecipeData from
 * the extras and starts a background thread that fetches its URL with Jsoup. That thread keeps
 * chosen sections of the page and posts the joined HTML to the main-thread handler as message 3.
 * The screen reuses the banner detail layout and its content TextView.
 */
package com.syvotix.cookbook.cooker.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.bean.HomeRecipeData;
import com.lib.sun.baselib.base.BaseToolbarActivity;
import com.lib.sun.baselib.imp.BaseFullScreenType;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class HotDetailActivity extends BaseToolbarActivity {

    public static final String INTENT_HOT_DETAIL = "INTENT_HOT_DETAIL";

    private TextView content;

    /**
     * Only message code 3 is handled, and it switches from loading to content before rendering.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    showContent();
                    // The URL click callback returns true for every link, which marks the click as
                    // handled, and it does nothing else with it.
                    RichText.from((String) msg.obj).urlClick(url -> true).into(content);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_banner_detail;
    }

    @Override
    public BaseFullScreenType isFullScreen() {
        return BaseFullScreenType.NONE;
    }

    @Override
    public boolean isLoadStateLayout() {
        return true;
    }

    @Override
    public void initData(Bundle extras) {
        HomeRecipeData homeRecipeData = (HomeRecipeData) extras.getSerializable(INTENT_HOT_DETAIL);
        // The network fetch is kept off the main thread, where Android does not allow it.
        new Thread(() -> parseHtml(homeRecipeData.getUrl())).start();
    }

    @Override
    public void initView() {
        RichText.initCacheDir(this);
        initHomeToolbar("");
        content = findViewById(R.id.banner_detail_content);
        showLoadingState();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void widgetClick(View v) {

    }

    private void parseHtml(String url) {
        Document documentPage;
        try {
            //通过网址
            documentPage = Jsoup.connect(url).get();

            //标签内容
            Elements mainInner = documentPage.select("div.main");
            // Only the first div.main is searched. Sections c_c1, c_c2, c_c3, c_c5, sc_miniw and
            // c_c7 are appended in that order, and each is skipped when absent. All elements
            // matching one class add their combined inner HTML. A page with no div.main is handled
            // like a failed download.
            if (mainInner.size() > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                Elements c_c1 = mainInner.first().select("div.c_c1");
                if (c_c1.size() > 0) {
                    stringBuffer.append(c_c1.html());
                }
                Elements c_c2 = mainInner.first().select("div.c_c2");
                if (c_c2.size() > 0) {
                    stringBuffer.append(c_c2.html());
                }
                Elements c_c3 = mainInner.first().select("div.c_c3");
                if (c_c3.size() > 0) {
                    stringBuffer.append(c_c3.html());
                }
                Elements c_c5 = mainInner.first().select("div.c_c5");
                if (c_c5.size() > 0) {
                    stringBuffer.append(c_c5.html());
                }
                Elements sc_miniw = mainInner.first().select("div.sc_miniw");
                if (sc_miniw.size() > 0) {
                    stringBuffer.append(sc_miniw.html());
                }
                Elements c_c7 = mainInner.first().select("div.c_c7");
                if (c_c7.size() > 0) {
                    stringBuffer.append(c_c7.html());
                }
                Message msg = new Message();
                msg.what = 3;
                msg.obj = stringBuffer.toString();
                handler.sendMessage(msg);
            } else {
                showErrorState();
            }
        } catch (IOException e) {
            e.printStackTrace();
            showErrorState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears RichText's state tied to this activity, which was set up with initCacheDir in
        // initView.
        RichText.clear(this);
    }
}
