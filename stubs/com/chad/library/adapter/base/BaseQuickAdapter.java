package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by a package registry; 3.x has another
 * API), written from this app's callers. Rows are the items bound by convert, after one optional
 * header row (a vertical layout holding the added header views) and before a load-more footer; while
 * the list is empty only the empty view is shown. Click positions are item indexes (header not
 * counted). In a grid the header, empty and footer rows span the full width.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** Row types of the header, load-more footer and empty rows; item types are 0 or more. */
    private static final int HEADER_VIEW = -1;
    private static final int LOADING_VIEW = -2;
    private static final int EMPTY_VIEW = -3;

    /** Load-more footer states: idle, page requested, request failed (tap to retry), no more pages. */
    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    private List<T> data;
    private final int layoutResId;
    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private int loadMoreStatus = STATUS_DEFAULT;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        this.layoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one item to its row. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** Replaces the list; paging starts over. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        loadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    /** Appends a page of items. */
    public void addData(Collection<? extends T> newData) {
        int oldSize = data.size();
        data.addAll(newData);
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(headerCount() + oldSize, newData.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * This returns nothing; the real 2.x adapter returns the header's index within the header
     * layout.
     */
    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** The view shown, filling the list, while there are no items. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** The listener is asked for the next page when the footer comes into view. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreStatus = STATUS_DEFAULT;
    }

    /** The requested page arrived; the next one may be asked for. */
    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_DEFAULT);
    }

    /** There are no more pages. */
    public void loadMoreEnd() {
        setLoadMoreStatus(STATUS_END);
    }

    /** The requested page failed; tapping the footer asks again. */
    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        if (getLoadMoreViewCount() > 0) {
            notifyItemChanged(headerCount() + data.size());
        }
    }

    private int getEmptyViewCount() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty() ? 1 : 0;
    }

    private int getLoadMoreViewCount() {
        return loadMoreListener != null && !data.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        return headerCount() + data.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        int index = position - headerCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        return index < data.size() ? itemViewType(index) : LOADING_VIEW;
    }

    /** Row type of the item at this index. */
    protected int itemViewType(int index) {
        return 0;
    }

    /** Row layout for an item row type. */
    protected int itemLayout(int viewType) {
        return layoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                return holder(headerLayout);
            case EMPTY_VIEW:
                return holder(emptyLayout);
            case LOADING_VIEW:
                return holder(createLoadMoreView(parent.getContext()));
            default:
                K holder = holder(LayoutInflater.from(parent.getContext())
                        .inflate(itemLayout(viewType), parent, false));
                holder.itemView.setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(this, v, position - headerCount());
                    }
                });
                return holder;
        }
    }

    @SuppressWarnings("unchecked")
    private K holder(View view) {
        // This always builds a plain BaseViewHolder, even when K is a subclass; the real 2.x
        // adapter creates an instance of K itself by reflection.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMoreView(holder.itemView);
                break;
            default:
                convert(holder, data.get(position - headerCount()));
        }
    }

    /** Footer: a small spinner and a status line, centred. */
    private View createLoadMoreView(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        int height = Math.round(48 * context.getResources().getDisplayMetrics().density);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        footer.addView(new TextView(context));
        footer.setOnClickListener(v -> {
            if (loadMoreStatus == STATUS_FAIL) {
                setLoadMoreStatus(STATUS_DEFAULT);
            }
        });
        return footer;
    }

    /** Shows the footer's state; an idle footer coming into view asks for the next page. */
    private void bindLoadMoreView(View footer) {
        if (loadMoreStatus == STATUS_DEFAULT) {
            loadMoreStatus = STATUS_LOADING;
            // Posted: the listener changes the adapter, which is not allowed while binding.
            RequestLoadMoreListener listener = loadMoreListener;
            if (recyclerView != null) {
                recyclerView.post(listener::onLoadMoreRequested);
            } else {
                listener.onLoadMoreRequested();
            }
        }
        ViewGroup group = (ViewGroup) footer;
        group.getChildAt(0).setVisibility(loadMoreStatus == STATUS_LOADING ? View.VISIBLE : View.GONE);
        TextView text = (TextView) group.getChildAt(1);
        if (loadMoreStatus == STATUS_FAIL) {
            text.setText("加载失败，点击重试");
        } else if (loadMoreStatus == STATUS_END) {
            text.setText("没有更多了");
        } else {
            text.setText("正在加载...");
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    boolean fullRow = type == HEADER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
                    return fullRow ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
