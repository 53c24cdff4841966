/*
 * Exit button handler that releases the map activity's resources through its static helper and
 * then ends the whole process.
 */
package com.tordalin.ui;

import android.view.View;

/**
 * 运用系统层 完全退出
 * 
 */
final class ExitClickListener implements View.OnClickListener {


    final ParkingsMapActivity activity;


    ExitClickListener(final ParkingsMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        ParkingsMapActivity.releaseResources(this.activity);
        System.exit(0);

    }


}
