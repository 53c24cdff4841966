package com.tordalin.ui;

/**
 * 位置查询
 * 
 */
final class PositionsSearcher {
    final PositionsActivity activity;

    /**
     * Keeps a reference to the activity that started the search.
     */
    PositionsSearcher(final PositionsActivity activity) {
        this.activity = activity;

    }
}
