/*
 * Applies one page of search results on the UI thread. Each result's coordinates are converted to
 * Baidu coordinates in place, the page is appended to the cached positions, and the paging
 * counters advance. The footer is then added or removed depending on whether more results remain,
 * and the adapter is extended or created. Error messages only show the exception text in a toast.
 */
package com.tordalin.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.normelor.platform.Logger;
import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.tordalin.model.Position;
import com.tordalin.ui.adapter.PositionsAdapter;
import com.tordalin.util.cache.AppDataCache;

import java.util.ArrayList;
import java.util.List;

/**
 * GUI多线程
 * 
 */
final class PositionsHandler extends Handler {

    final PositionsActivity activity;

    PositionsHandler(final PositionsActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理位置查询结果和错误
     */
    @Override
    public final void handleMessage(final Message msg) {

        // 隐藏进度条
        this.activity.progressView.hide();

        switch (msg.what) {
        // 搜索结果处理
            case 0:

                Logger.debug(PositionsActivity.TAG, " into ParkingHandler----------------search");

                List<Position> listValue = (List<Position>) msg.obj;

                for (int i = 0; i < listValue.size(); i++) {

                    // Degree strings become integer micro-degrees; for example "39.5" gives
                    // 39500000, and the int cast drops any further fraction.
                    int gMapX = (int) (1000000 * Double.valueOf(listValue.get(i).getgMapX()));
                    int gMapY = (int) (1000000 * Double.valueOf(listValue.get(i).getgMapY()));

                    // 坐标转换：国测局坐标转为百度坐标
                    GeoPoint pointTransform = CoordinateConvert
                            .bundleDecode(CoordinateConvert.fromGcjToBaidu(new GeoPoint(
                            gMapY, gMapX)));

                    // The converted micro-degrees are divided back to degrees and stored as
                    // strings, overwriting the originals in the same Position objects.
                    listValue.get(i).setgMapX(pointTransform.getLongitudeE6() / 1E6 + "");
                    listValue.get(i).setgMapY(pointTransform.getLatitudeE6() / 1E6 + "");
                }

                // 保存搜索结果
                if (AppDataCache.getInstance().getPositions() == null) {
                    AppDataCache.getInstance().setPositions(listValue);
                } else {
                    // 保存数据
                    AppDataCache.getInstance().getPositions().addAll(listValue);
                }

                for (int i = 0; i < listValue.size(); i++) {
                    Logger.debug(PositionsActivity.TAG, this.activity.currentPage + "  :" + listValue.get(i).getName());
                }

                // 加载页数
                this.activity.loadedCount = this.activity.loadedCount + listValue.size();
                this.activity.currentPage = this.activity.currentPage + 1;

                Logger.debug(PositionsActivity.TAG, "page =" + this.activity.currentPage + " totalPositions ="
                        + listValue.get(0).getAddressItenNumbers()
                        + "currentPositions =" + this.activity.loadedCount);

                // The first result carries the total match count, and the footer stays while fewer
                // rows are loaded: a total of 25 with 20 loaded keeps it. The count check avoids
                // adding the footer twice.
                if (listValue.get(0).getAddressItenNumbers() > this.activity.loadedCount) {
                    if (this.activity.listView.getFooterViewsCount() == 0) {
                        this.activity.listView.addFooterView(this.activity.footerView);
                    }
                    this.activity.footerView.show();
                } else {
                    if (this.activity.listView.getFooterViewsCount() != 0) {
                        this.activity.listView.removeFooterView(this.activity.footerView);
                    }
                }

                if (this.activity.adapter != null) {
                    Logger.debug(PositionsActivity.TAG, "into refreshPositionsAdapter()");
                    // A new list is built from the adapter's items plus this page and handed to
                    // setItems, instead of adding to the returned list.
                    List<Position> list = new ArrayList<Position>();
                    list.addAll(this.activity.adapter.getItems());
                    list.addAll(listValue);
                    this.activity.adapter.setItems(list);

                    for (int i = 0; i < list.size(); i++) {
                        Logger.debug(PositionsActivity.TAG, "in refreshPositionsAdapter()" + i

                        + list.get(i).getName());
                    }
                    // 位置信息同步

                    this.activity.adapter.notifyDataSetChanged();

                    Logger.debug(PositionsActivity.TAG, "out refreshPositionsAdapter()");
                } else {
                    // The page list itself becomes the adapter's data; when nothing was cached
                    // before, this is the same object just stored in the cache.
                    this.activity.adapter = new PositionsAdapter(listValue,
                            this.activity, this.activity.getLayoutInflater());
                    this.activity.listView.setAdapter(this.activity.adapter);
                }

                Logger.debug(PositionsActivity.TAG, "out ParkingHandler----------------search");

                break;
            // 请求出错
            case 1:

                Logger.debug(PositionsActivity.TAG, " into ParkingHandler----------------error");

                // The exception only carries the message for the toast; PositionsSearcher builds
                // it from fixed texts.
                Exception ex = (Exception) msg.obj;

                // 提示错误信息
                Toast.makeText(this.activity, ex.getMessage(), Toast.LENGTH_LONG).show();

                Logger.debug(PositionsActivity.TAG, " into ParkingHandler----------------error");

                break;
            default:
                break;

        }
    }

}
