/*
 * Drives a paged list on a SwipeMenuRecyclerView with pull-to-refresh, automatic load-more and
 * swipe menus, leaving fetching, adapter creation and item clicks to subclasses. biuList stores
 * the views, builds the adapter over the shared mDataList, wires the listeners and can start a
 * refresh. A refresh resets mPageIndex to 1 and load-more increments it before calling getData.
 * The subclass then hands each page back through fillData, which on page 1 clears the list before
 * appending. loadMoreEnable must be called before biuList to decide whether load-more is wired at
 * all.
 */
package com.lorvomex.databoard.widgets;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvomex.databoard.R;
import com.lorvomex.databoard.constants.Constants;
import com.seltefen.base.ui.SFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <des>SwipeMenuRecyclerView通用实现，具备侧滑菜单，尾部加载更多，下拉刷新，动画</des>
 */
public abstract class BaseSwipeListFragment<T> extends SFragment {
    private CoordinatorLayout mContainer;
    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page numbering starts at 1, and fillData treats page 1 as a refresh that replaces the list.
     */
    private int mPageIndex = 1;
    private int mPageSize = Constants.PAGE_COUNT;
    /**
     * The same instance is passed to getAdapter; it is cleared and appended in place and never
     * reassigned here, so the adapter sees each change after notifyDataSetChanged.
     */
    private ArrayList<T> mDataList = new ArrayList<>();
    /**
     * Read once by initView to decide whether load-more is wired, and on each fillData call to
     * report load-more state.
     */
    private boolean mHasLoadMore = true;

    /**
     * Overrides the current page; loadMore increments from this value, so setting 3 makes the next
     * load-more request page 4.
     */
    public void setmPageIndex(int mPageIndex) {
        this.mPageIndex = mPageIndex;
    }

    public void biuList(CoordinatorLayout container,
                        SwipeMenuRecyclerView recyclerView,
                        SwipeRefreshLayout refreshLayout) {
        biuList(container, recyclerView, refreshLayout, true);
    }


    public void biuList(CoordinatorLayout container,
                        SwipeMenuRecyclerView recyclerView,
                        SwipeRefreshLayout refreshLayout,
                        boolean isNeedRefresh) {
        mContainer = container;
        mSwipeRefreshLayout = refreshLayout;
        mSwipeMenuRecyclerView = recyclerView;
        // The adapter must exist before initView, which attaches it only when it is non-null.
        mAdapter = getAdapter(mDataList);
        initView();
        if (isNeedRefresh) {
            refresh();
        }
    }

    /**
     * @description fillData and notify
     */
    public void fillData(List<T> data) {
        //loadmore
        if (mHasLoadMore) {
            // The first flag reports an empty page and the second whether more may follow: with a
            // page size of 10, a 10-item page keeps load-more on, while a 7-item or null page ends
            // it.
            mSwipeMenuRecyclerView.loadMoreFinish(data == null || data.isEmpty(), data != null && mPageSize == data.size());
        }
        //refresh
        if (mPageIndex == 1) {
            // Page 1 comes from a refresh, so the spinner stops and old rows are dropped before
            // the new page is added.
            stopRefresh();
            mDataList.clear();
        }
        //add
        if (data != null) {
            mDataList.addAll(data);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadMore() {
        // The pre-increment advances the page before the request, so after a refresh at page 1 the
        // first load-more asks for page 2.
        getData(++mPageIndex, mPageSize);
    }

    private void refresh() {
        mPageIndex = 1;
        getData(mPageIndex, mPageSize);
    }

    private void initView() {
        //set swiperefresh
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent
                    , R.color.colorPrimary, R.color.colorPrimaryDark);
            mSwipeRefreshLayout.setOnRefreshListener(() ->
                refresh());
        }
        //set recyclerview
        if (mSwipeMenuRecyclerView != null) {
            mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            if (mHasLoadMore) {
                mSwipeMenuRecyclerView.setLoadMoreListener(() ->
                    loadMore());
                mSwipeMenuRecyclerView.setAutoLoadMore(true);
                mSwipeMenuRecyclerView.useDefaultLoadMore();
            }
            //条目点击监听
            mSwipeMenuRecyclerView.setSwipeItemClickListener((itemView, position) ->
                onSwipeItemClickListener(itemView, position));
            //菜单监听
            mSwipeMenuRecyclerView.setSwipeMenuItemClickListener(menuBridge -> {
                // Closes the opened swipe menu before the subclass handles the click.
                menuBridge.closeMenu();
                onSwipeMenuItemClickListener(menuBridge.getDirection(), menuBridge.getAdapterPosition(), menuBridge.getPosition());
            });
            if (mAdapter != null) {
                mSwipeMenuRecyclerView.setAdapter(mAdapter);
            }
        }
    }

    /**
     * @description 获取adapter
     */
    protected abstract RecyclerView.Adapter getAdapter(ArrayList<T> datas);

    /**
     * @description 加载更多刷新的监听处理逻辑
     */
    public abstract void getData(final int pageIndex, final int pageSize);

    /**
     * @description list中每条item的点击事件的处理事件
     */
    public abstract void onSwipeItemClickListener(View itemView, int position);

    /**
     * @description 侧滑菜单点击后进行处理
     */
    public void onSwipeMenuItemClickListener(int direction, int adapterPosition, int position) {
    }

    public T getEntity(int position) {
        // Positions at or past the list size yield null instead of an exception.
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }

    public void clearList() {
        if (mDataList != null) {
            mDataList.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void stopRefresh() {
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    public void loadMoreEnable(boolean enable) {
        // Changes wiring only if called before biuList, since initView checks this flag once.
        mHasLoadMore = enable;
    }

    public void performOnRefresh() {
        // Shows the spinner directly, since setRefreshing does not fire the refresh listener;
        // requires biuList to have been given a non-null refresh layout.
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
    }
}
