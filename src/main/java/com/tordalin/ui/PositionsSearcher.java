/*
 * Requests one page of place-search results from the server and delivers the outcome to
 * PositionsActivity's handler. The request starts as soon as the object is built. For page 1 it
 * first detaches the footer and adapter; then it runs a GET for the cached keyword and current
 * page. The nested listener turns the response into either a result message or an error message.
 */
package com.tordalin.ui;

import com.normelor.platform.Logger;
import com.normelor.platform.net.HttpExecutor;
import com.normelor.platform.net.ResponseListener;
import com.tordalin.config.ServerConfig;
import com.tordalin.model.JsonRequest;
import com.tordalin.model.Position;
import com.tordalin.util.cache.AppDataCache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 位置查询
 * 
 */
final class PositionsSearcher {
    final PositionsActivity activity;

    /**
     * Keeps a reference to the activity that started the search. A new search (page 1) takes the
     * previous rows off the list: their stored results were just cleared.
     */
    PositionsSearcher(final PositionsActivity activity) {
        this.activity = activity;
        if (activity.currentPage == 1) {
            activity.listView.removeFooterView(activity.footerView);
            activity.listView.setAdapter(null);
        }
        search(AppDataCache.getInstance().getCityName(), activity.currentPage);
    }

    /**
     * 按关键字查询一页地点，结果经 activity 的 handler 送回界面线程。
     */
    private void search(String keyword, int page) {
        String encoded;
        try {
            // A null keyword is sent as an empty parameter; Java always supports UTF-8, so the
            // catch path can only post the generic failure.
            encoded = URLEncoder.encode(keyword == null ? "" : keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(PositionsActivity.TAG, "search()", e);
            SearchListener.postError(activity, SearchListener.FAILED);
            return;
        }
        // For keyword "park" and page 2 this builds BASE_URL + "position?keyword=park&page=2".
        String url = ServerConfig.BASE_URL + "position?keyword=" + encoded + "&page=" + page;
        Logger.debug(PositionsActivity.TAG, "search() url = " + url);

        JsonRequest request = new JsonRequest();
        request.setMethod("GET");
        request.setUrl(url);
        // The response is parsed as a Position array, which onResponse checks for.
        request.setResponseClass(Position[].class);
        request.setListener(new SearchListener(activity));
        HttpExecutor.getInstance().execute(request);
    }

    /**
     * Runs on a pool thread and only posts: what 0 carries a non-empty List of Position, what 1 an
     * Exception whose message PositionsHandler shows.
     */
    private static final class SearchListener implements ResponseListener {

        static final String NOT_FOUND = "没有找到相关地点";

        static final String FAILED = "地点搜索失败";

        private final PositionsActivity activity;

        SearchListener(PositionsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(int responseCode, Object result) {
            Logger.debug(PositionsActivity.TAG, "search result code = " + responseCode);
            // A non-empty array is copied into an ArrayList so the handler and cache can append to
            // and clear it, which the fixed-size Arrays.asList view would not allow.
            if (result instanceof Position[] && ((Position[]) result).length > 0) {
                List<Position> positions = new ArrayList<Position>(Arrays.asList((Position[]) result));
                activity.handler.obtainMessage(0, positions).sendToTarget();
            } else if (responseCode == 404 || (responseCode == 200 && result instanceof Position[])) {
                // 服务器没有匹配的地点（404，或空数组）
                postError(activity, NOT_FOUND);
            } else {
                // Any other case, such as a non-array result with another status code, reports the
                // generic failure.
                postError(activity, FAILED);
            }
        }

        @Override
        public void onFailure(Object t) {
            // Transport failures show only the generic message; the argument is ignored.
            postError(activity, FAILED);
        }

        static void postError(PositionsActivity activity, String message) {
            // Posting through the activity's handler moves the toast onto the UI thread.
            activity.handler.obtainMessage(1, new Exception(message)).sendToTarget();
        }
    }
}
