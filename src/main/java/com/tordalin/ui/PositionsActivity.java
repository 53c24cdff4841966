/*
 * Screen for searching places by keyword and picking one to return to the map. A search stores the
 * keyword in AppDataCache, and PositionsSearcher requests one page. PositionsHandler then appends
 * the results and advances the paging counters, which startSearch resets for a new search. The
 * footer asks for the next page, and onResume rebuilds the list from the cache.
 */
package com.tordalin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.normelor.platform.Logger;
import com.tordalin.R;
import com.tordalin.model.Position;
import com.tordalin.ui.adapter.PositionsAdapter;
import com.tordalin.ui.view.ProgressBarView;
import com.tordalin.ui.wiget.ListViewFooter;
import com.tordalin.util.NetworkGpsUtil;
import com.tordalin.util.StringUtil;
import com.tordalin.util.cache.AppDataCache;

import java.util.List;

/**
 * 查询位置管理
 * 
 */
public class PositionsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    static String TAG = "AddrListActivity";

    // 定位头页面
    private EditText searchInput;

    private String searchKeyword;

    private ImageView searchButton;

    /**
     * Set when the search button starts a new query; startSearch reads it once to reset paging and
     * clears it, so footer loads continue from the current page.
     */
    private boolean searching;

    // 地址列表
    ListView listView;

    ListViewFooter footerView;

    ProgressBarView progressView;

    // 分页页数
    private final int firstIndex = 0;

    private final int pageSize = 1;

    /**
     * Next page to request, starting at 1; PositionsHandler increments it after each page, and
     * PositionsSearcher treats 1 as a fresh search that clears the list.
     */
    int currentPage = 1;

    // 第一次加载开始
    private int initialCount = 0;

    // 已经加载的位置总数
    int loadedCount = 0;

    /**
     * Created on the first result page or in onResume. It is set to null when a new search clears
     * the cached results, so the next page builds a fresh adapter.
     */
    PositionsAdapter adapter;

    /**
     * Created on the main thread, so results posted from PositionsSearcher's network callback are
     * applied on the UI thread.
     */
    PositionsHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.positions_activity);

        progressView = new ProgressBarView(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        addContentView(progressView, layoutParams);

        footerView = new ListViewFooter(this);

        // 搜索地址列表
        listView = (ListView) findViewById(R.id.listview);
        // 搜索输入框
        searchInput = (EditText) findViewById(R.id.search_input);
        // 搜索按钮
        searchButton = (ImageView) findViewById(R.id.address_button);
        handler = new PositionsHandler(this);

        // The activity handles both the search button and footer clicks itself; onClick tells them
        // apart by view id.
        searchButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        footerView.setOnClickListener(this);

    }

    /**
     * 视图点击处理
     * 
     * @param v
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
        // 确认搜索事件
            case R.id.address_button:
                // 输入的关键字
                searchKeyword = searchInput.getText().toString();
                if (StringUtil.isNotEmpty(searchKeyword)) {
                    // 保存城市名称;
                    AppDataCache.getInstance().setCityName(searchKeyword);
                    searching = true;
                    // 上次搜索的结果
                    if (AppDataCache.getInstance().getPositions() != null && adapter != null) {
                        // The cached list is cleared in place rather than replaced, so the handler
                        // appends the new results to that same list.
                        AppDataCache.getInstance().getPositions().clear();
                        // 清除原来的结果集
                        adapter = null;
                    }
                    startSearch();
                } else {
                    Toast.makeText(this, "输入搜索的目标地点", Toast.LENGTH_LONG).show();
                }
                break;
            // Only the footer reaches this branch, as the only other view with this listener;
            // paging is left as is.
            default:
                // 点击底部加载更多
                footerView.hide();
                startSearch();
                break;
        }
    }

    /**
     * 搜索地址信息
     * 
     */
    private void startSearch()
    {
        // Without a network nothing happens, no toast is shown, and for a new search the searching
        // flag stays set.
        if (NetworkGpsUtil.isNetworkAvailable(this)) {
            if (searching) {
                // 确认搜索进度显示
                progressView.show();
                // 是否在搜索中
                searching = false;
                currentPage = 1;
                loadedCount = 0;
            }
            // 搜索位置地址
            new PositionsSearcher(this);
        }
    }

    /**
     * 点击搜索的地址返回到地图页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 返回地图页面
        returnToMapActivity(position);

    }

    /**
     * 返回地图页面
     * 
     * @param position
     */
    private void returnToMapActivity(int position)
    {
        Intent intent = new Intent();
        intent.putExtra("index", position);
        this.setResult(RESULT_OK, intent);
        // 调用系统的销毁方法
        this.finish();
        Logger.debug(TAG, "returnToMapActivity()-------------------------");
    }

    /**
     * 物理键返回键的处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key's down action is consumed, ending the screen with RESULT_CANCELED;
        // every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.debug(TAG, "into LoginActivity onBackPressed");
            this.setResult(RESULT_CANCELED);
            this.finish();
            Logger.debug(TAG, "out LoginActivity onBackPressed");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 恢复时从缓存同步搜索关键字和结果列表
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        String name = AppDataCache.getInstance().getCityName();
        if (StringUtil.isNotEmpty(name)) {
            searchInput.setText(name);
        }
        List<Position> lp = AppDataCache.getInstance().getPositions();
        // Skipped when no search has cached results, leaving the list as onCreate set it up.
        if (lp != null) {
            Logger.debug(TAG, "refreshListViewItem() lp= " + lp);
            // An existing adapter is given the cached list itself as its items, so the rows match
            // the cache after returning to this screen.
            if (adapter != null) {
                adapter.setItems(lp);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new PositionsAdapter(lp, this, this.getLayoutInflater());
                listView.setAdapter(adapter);
            }
            Logger.debug(TAG, "refreshListViewItem() listLP= " + adapter.getItems());
        }
    }

}
