/*
 * Shows a banner's article by downloading the web page at the URL passed in the extras and
 * rendering chosen parts of it as rich text. initData starts a background thread running
 * parseHtml, which fetches and trims the page with Jsoup. It hands the joined HTML to the
 * main-thread handler as message 3. The handler then switches from the loading state to the
 * content and renders it into the TextView found in initView.
 */
package com.syvotix.cookbook.cooker.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.syvotix.cookbook.cooker.R;
import com.lib.sun.baselib.base.BaseToolbarActivity;
import com.lib.sun.baselib.imp.BaseFullScreenType;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class BannerDetailActivity extends BaseToolbarActivity {

    public static final String INTENT_BANNER_DETAIL = "INTENT_BANNER_DETAIL";

    private TextView content;

    /**
     * Built while the activity is created, so handleMessage runs on the main thread, where the
     * rich text can be put into the view. Message codes other than 3 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    showContent();
                    RichText.from((String) msg.obj).into(content);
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
        String url = extras.getString(INTENT_BANNER_DETAIL);
        // The fetch runs off the main thread because Android does not allow network access on it.
        new Thread(() -> parseHtml(url)).start();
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
            Elements mainInner = documentPage.select("div.zt2018_main");
            // Only the first matching container is used. Within it, the header image, title and
            // body sections are appended in that order, and any missing section is skipped, so a
            // page with only a body still renders. A page without the container gets the same
            // error state as a failed download.
            if (mainInner.size() > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                Elements topimgw = mainInner.first().select("div.topimgw");
                if (topimgw.size() > 0) {
                    stringBuffer.append(topimgw.html());
                }
                Elements zttitlew = mainInner.first().select("div.zttitlew");
                if (zttitlew.size() > 0) {
                    stringBuffer.append(zttitlew.html());
                }
                Elements ztcontentw = mainInner.first().select("div.ztcontentw");
                if (ztcontentw.size() > 0) {
                    stringBuffer.append(ztcontentw.html());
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
        RichText.clear(this);
    }
}
