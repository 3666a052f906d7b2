// Stand-in for BGABanner: a ViewPager with one ImageView per model, filled by an Adapter, tap callbacks and timed auto-play.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends ViewPager {

    private static final long AUTO_PLAY_INTERVAL = 3000;

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private final List<View> itemViews = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Adapter adapter;
    private Delegate delegate;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (itemViews.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % itemViews.size());
            }
            handler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        super(context);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter<? extends View, ?> adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate<? extends View, ?> delegate) {
        this.delegate = delegate;
    }

    /** Builds one ImageView per model and fills each through the adapter; a tip becomes its content description. */
    @SuppressWarnings("unchecked")
    public <M> void setData(List<M> models, List<String> tips) {
        itemViews.clear();
        for (int i = 0; i < models.size(); i++) {
            final int position = i;
            final M model = models.get(i);
            final ImageView itemView = new ImageView(getContext());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (tips != null && i < tips.size()) {
                // The library shows each tip as text on the banner; this stub only sets it as the
                // page's content description.
                itemView.setContentDescription(tips.get(i));
            }
            itemView.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onBannerItemClick(BGABanner.this, itemView, model, position);
                }
            });
            if (adapter != null) {
                // Pages are filled only here, so an adapter set after setData fills nothing; the
                // library fills each page in instantiateItem as it is shown.
                adapter.fillBannerItem(this, itemView, model, i);
            }
            itemViews.add(itemView);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return itemViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = itemViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Moves on one page every 3 s, wrapping around, until stopAutoPlay; pages set later are played too. */
    public void startAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }
}
