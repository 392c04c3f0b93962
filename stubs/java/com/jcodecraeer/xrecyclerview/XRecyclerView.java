// Stand-in for XRecyclerView (not served by any registry): a small working RecyclerView with header views,
// a load-more callback at the list's end and a pull-to-refresh callback (a downward drag from the top).
// It draws no refresh arrow and no progress footer; the style and arrow settings are accepted and ignored.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    /** Header rows use view types HEADER_TYPE + index, far from the small types apps use. */
    private static final int HEADER_TYPE = 1 << 30;
    /** How far (in dp) a drag that starts at the top must go down to ask for a refresh. */
    private static final float PULL_DP = 80;

    private final List<View> headers = new ArrayList<>();
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, loadingMore, refreshing;
    private float downY = -1;
    private Adapter appAdapter;
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override public void onChanged() { wrapAdapter.notifyDataSetChanged(); }
        @Override public void onItemRangeChanged(int start, int count) { wrapAdapter.notifyItemRangeChanged(start + headers.size(), count); }
        @Override public void onItemRangeChanged(int start, int count, Object payload) { wrapAdapter.notifyItemRangeChanged(start + headers.size(), count, payload); }
        @Override public void onItemRangeInserted(int start, int count) { wrapAdapter.notifyItemRangeInserted(start + headers.size(), count); }
        @Override public void onItemRangeRemoved(int start, int count) { wrapAdapter.notifyItemRangeRemoved(start + headers.size(), count); }
        @Override public void onItemRangeMoved(int from, int to, int count) { wrapAdapter.notifyDataSetChanged(); }
    };

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) { loadingListener = listener; }

    public void setPullRefreshEnabled(boolean enabled) { pullRefreshEnabled = enabled; }

    public void setLoadingMoreEnabled(boolean enabled) { loadingMoreEnabled = enabled; }

    public void setLoadingMoreProgressStyle(int style) {}

    public void setRefreshProgressStyle(int style) {}

    public void setArrowImageView(int resId) {}

    public void refreshComplete() { refreshing = false; }

    public void loadMoreComplete() { loadingMore = false; }

    public void addHeaderView(View view) {
        headers.add(view);
        wrapAdapter.notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        headers.clear();
        wrapAdapter.notifyDataSetChanged();
    }

    public void destroy() {
        removeAllHeaderView();
        if (appAdapter != null) appAdapter.unregisterAdapterDataObserver(observer);
        loadingListener = null;
    }

    /** Shows the adapter's rows below the header views. */
    @Override
    public void setAdapter(Adapter adapter) {
        if (appAdapter != null) appAdapter.unregisterAdapterDataObserver(observer);
        appAdapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        super.setAdapter(adapter == null ? null : wrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) checkLoadMore();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) checkLoadMore();
    }

    /** Asks for more once the last row shows, then not again until loadMoreComplete(). */
    private void checkLoadMore() {
        if (loadingListener == null || !loadingMoreEnabled || loadingMore || refreshing || appAdapter == null) return;
        if (!(getLayoutManager() instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        int total = wrapAdapter.getItemCount();
        if (total > 0 && last >= total - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    /** A downward drag of PULL_DP that starts with the list at its top asks for a refresh. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = canScrollVertically(-1) ? -1 : event.getY();
        } else if (action == MotionEvent.ACTION_UP && downY >= 0) {
            float pulled = event.getY() - downY;
            downY = -1;
            if (pullRefreshEnabled && !refreshing && loadingListener != null
                    && pulled > PULL_DP * getResources().getDisplayMetrics().density) {
                refreshing = true;
                loadingListener.onRefresh();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            downY = -1;
        }
        return super.dispatchTouchEvent(event);
    }

    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return appAdapter == null ? 0 : headers.size() + appAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            int n = headers.size();
            return position < n ? HEADER_TYPE + position : appAdapter.getItemViewType(position - n);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int index = viewType - HEADER_TYPE;
            if (index < 0 || index >= headers.size()) return appAdapter.onCreateViewHolder(parent, viewType);
            ViewHolder holder = new ViewHolder(headers.get(index)) {};
            holder.setIsRecyclable(false); // a replaced header must never come back from the pool
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headers.size()) appAdapter.onBindViewHolder(holder, position - headers.size());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (position >= headers.size()) appAdapter.onBindViewHolder(holder, position - headers.size(), payloads);
        }
    }
}
