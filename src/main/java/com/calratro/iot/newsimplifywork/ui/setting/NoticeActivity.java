/*
 * Shows a paged list of system notices under pull-to-refresh. A pull or refresh loads the first
 * page, and load-more loads the next one; both go through loadNotices. That method sends a GET
 * request with paging parameters and, when known, the user's organisation id. On the response it
 * replaces or appends the adapter's data, toggles the empty-list image and tells RefreshLoadHelper
 * whether more pages remain. startRefresh in initData relies on the listeners and adapter that
 * initCommon installs, so initCommon must have run first. The disposable of the latest request is
 * kept so onDestroy can cancel it.
 */
package com.calratro.iot.newsimplifywork.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import app.di.BeanHolder;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.NotifiesVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.UserVO;
import com.calratro.iot.newsimplifywork.vo.enums.LoadDataType;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.PaginationParams;
import com.calratro.iot.widget.ImprovedSwipeLayout;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.base.adapter.BaseRecyclerAdapter;
import app.http.ApiCallback;
import app.http.ApiRequests;
import com.zhouyou.http.EasyHttp;
import app.notice.list.NoticeAdapter;
import app.widget.refresh.core.helper.OnLoadMoreListener;
import app.widget.refresh.core.helper.RefreshLoadHelper;
import io.reactivex.disposables.Disposable;
import app.util.CachedUserInfoStore;

import java.util.List;

public class NoticeActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {

    private RefreshLoadHelper refreshHelper;

    @BindView(R.id.swipeLayout)
    public ImprovedSwipeLayout swipeLayout;
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.viewDataNull)
    public ImageView viewDataNull;

    /*
     * 通知列表适配器
     */
    private NoticeAdapter noticeAdapter;
    /**
     * Each new load overwrites this, so onDestroy cancels only the most recent request.
     */
    private Disposable requestDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.listview_divider_null_h10_notify;
    }

    @Override
    public void onRefresh() {
        loadNotices(LoadDataType.REFRESH);
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        if(requestDisposable != null){
            EasyHttp.cancelSubscription(requestDisposable);
        }
        super.onDestroy();
    }

    /**
     * 数据初始化
     */
    @Override
    public void initData() {
        super.initData();
        swipeLayout.startRefresh();
    }

    /**
     * 公共部件数据初始化
     */
    @Override
    public void initCommon() {
        super.initCommon();
        // 设置下拉刷新
        swipeLayout.setOnRefreshListener(this);
        // 设置下拉进度的主题颜色
        swipeLayout.setColorSchemeResources(R.color.blue, R.color.nred, R.color.green);

        //　初始化通知适配器
        noticeAdapter = new NoticeAdapter(this);
        listView.setAdapter(noticeAdapter);

        // 初始化刷新、加载助手
        refreshHelper = new RefreshLoadHelper(swipeLayout);
        // 设置刷新监听
        refreshHelper.setOnRefreshListener(new RefreshLoadHelper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                NoticeActivity.this.onRefresh();
            }
        });
        // 设置加载更多监听
        refreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNotices(LoadDataType.LOADMORE);
            }
        });
    }

    /**
     * 通知项点击事件
     * @param view the clicked view.
     * @param position item position.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * 加载通知数据
     * @param loadDataType REFRESH || LOADMORE
     */
    private void loadNotices(final LoadDataType loadDataType){
        int currentPage,pageSize;
        // A refresh starts from the adapter's initial page with its load count. A load-more asks
        // for the next page with the regular page size. The hasLoadMore check below compares
        // against the same size that was requested.
        if(loadDataType == LoadDataType.LOADMORE){
            currentPage = noticeAdapter.nextPage();
            pageSize = noticeAdapter.getPageSize();
        }else{
            currentPage = noticeAdapter.getInitPage();
            pageSize = noticeAdapter.getLoadCount();
        }
        BaseParams params = new PaginationParams(currentPage, pageSize);
        // 系统通知
        String urlNotices = "http://api.example/scaw/system_notices";
        // 用户设置机构ID
        UserVO userVO = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        // The organisation id is added only when cached user info exists and has one; otherwise
        // the request goes out without it.
        if (userVO != null && userVO.getOrgId() != null) {
            params.setOrgId(userVO.getOrgId().toString());
        }
        requestDisposable = ApiRequests.getCached(getContext(), urlNotices, params.toString(), new ApiCallback<ResData>() {

            @Override
            public void onStart() {
                super.onStart();
                // The loading state is reset and the helper is re-enabled as soon as the request
                // starts, before any response arrives.
                refreshHelper.finishLoading();
                refreshHelper.setEnabled(true);
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                // A failed refresh empties the list and shows the empty image. A failed load-more
                // keeps the items already loaded. In both cases further paging is turned off.
                if (loadDataType == LoadDataType.REFRESH){
                    noticeAdapter.clearDatas();
                    viewDataNull.setVisibility(View.VISIBLE);
                }
                refreshHelper.setHasMore(false);
            }

            @Override
            public void onSuccess(final ResData data) {
                // For a non-201 code, a refresh empties the adapter but, unlike onError, does not
                // show the empty image.
                if (data.getCode() != 201) {
                    showToast(data.getMessage());
                    if (loadDataType == LoadDataType.REFRESH){
                        noticeAdapter.clearDatas();
                    }
                    refreshHelper.setHasMore(false);
                    return;
                }
                String dataStr = data.getData();
                List<NotifiesVO> notifiesVOList = parseJsonArray(dataStr, NotifiesVO.class);
                // A null or empty list is treated as no data. On a load-more this leaves the
                // existing items untouched.
                if (notifiesVOList != null && notifiesVOList.size() > 0) {
                    viewDataNull.setVisibility(View.GONE);
                    // clearAndAppendData
                    if (loadDataType == LoadDataType.REFRESH) {
                        noticeAdapter.clearAndAppendData(notifiesVOList);
                    } else {
                        noticeAdapter.appendDatas(notifiesVOList);
                    }
                } else {
                    if (loadDataType == LoadDataType.REFRESH){
                        noticeAdapter.clearDatas();
                        viewDataNull.setVisibility(View.VISIBLE);
                    }
                }
                // 是否可以加载更多分页
                boolean hasLoadMore = loadDataType == LoadDataType.REFRESH
                        ? notifiesVOList != null && noticeAdapter.getLoadCount() <= notifiesVOList.size()
                        : notifiesVOList != null && noticeAdapter.getPageSize() <= notifiesVOList.size();
                // A full page means more may exist. For example, with a page size of 10, a
                // load-more returning 10 items keeps paging on, while one returning 7 (or null)
                // turns it off.
                if (hasLoadMore) {
                    refreshHelper.setHasMore(true);
                } else {
                    refreshHelper.setHasMore(false);
                }
            }
        }, CacheMode.NO_CACHE);
    }

}
