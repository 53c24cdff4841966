/*
 * Runs an app-update download as a bound service. A client gets the instance from BinderData,
 * calls setHandler and then setUrl, which starts a VersionDownloadTask that uses the
 * package-private fields from its own thread. startDownload shows an ongoing progress
 * notification, starts a NotificationUpdater thread and sets installWhenDone, so the task calls
 * finishInstall once all bytes are read. finishInstall turns the notification into a dismissible
 * one whose tap opens the APK installer, then stops the service.
 */
package com.tordalin.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.normelor.platform.Logger;
import com.tordalin.ui.R;

import java.io.File;

public class VersionService extends Service
{
	String TAG = "VersionService";
	private Context context = this;
	private BinderData binder;
	boolean cancelled;
	boolean installed;
	/**
	 * Receives the task's progress (48) and error (49) messages; it must be set before setUrl,
	 * because the task posts to it right away.
	 */
	Handler handler;
	int fileLength;
	int  readLength;
	String url;
	File apkFile;
	private Thread downloadThread;
	private Notification notification = null;
	private NotificationManager notificationManager = null;
	boolean installWhenDone;
	
	public final File getApkFile() {
		return apkFile;
	}
	
	/**
	 * Redraws the progress bar of notification 18; this needs startDownload to have created the
	 * notification and its manager.
	 */
	public final void updateProgress(int fileLen,int readLen)
	{
		Logger.debug(TAG,"into initNotifyCationfileLength ="+fileLength+"readLength ="+readLength);
		notification.contentView.setProgressBar(R.id.file_process,fileLen,readLen, false); 
		notificationManager.notify(18,notification);
		Logger.debug (TAG,"into initNotifyCationfileLength ="+fileLength+"readLength ="+readLength);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void setUrl(String url)
	{
		Logger.debug (TAG,"into setUrl");
		this.url = url;
		VersionDownloadTask taskThread = new VersionDownloadTask(this);
		taskThread.start();
		Logger.debug(TAG,"out setUrl url="+url);
	}

	public final void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
		// Deletes a file the task has already created; if the task creates the file after this
		// call, it deletes it itself once its loop ends.
		if(this.cancelled && apkFile != null)
		{
			apkFile.delete();
		}
	}
	
	public final void startDownload()
	{
		Logger.debug(TAG,"into initNotifyCationfileLength ="+fileLength+"readLength ="+readLength);
		// Makes the task call finishInstall when readLength reaches fileLength; without it, the
		// download only reports progress.
		installWhenDone = true;
		notification = new Notification(R.drawable.icon_small,"找车位 下载",System.currentTimeMillis());  
		// Ongoing and no-clear keep the progress notification from being dismissed during the
		// download.
		notification.flags = Notification.FLAG_ONGOING_EVENT; 
		notification.flags |= Notification.FLAG_NO_CLEAR; 
		RemoteViews views = new RemoteViews(getApplication().getPackageName(), R.layout.custom_progress_notification);
		notification.contentView = views;
		notification.contentView.setProgressBar(R.id.file_process,fileLength,readLength, false); 
		notification.contentView.setTextViewText(R.id.progress_info, "mapParkings.apk"); 
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		downloadThread = new Thread(new NotificationUpdater(this));
		downloadThread.start();
		Logger.debug(TAG,"out initNotifyCationfileLength ="+fileLength+"readLength ="+readLength);
	}
	
	public final void finishInstall()
	{
		Logger.debug(TAG,"into finishInstall()fileLength ="+fileLength+"readLength ="+readLength);
		// Creates the notification and its manager when startDownload has not, so finishInstall
		// can also run on its own.
		if(notification==null) {
			notification = new Notification(R.drawable.icon_small,"找车位 下载",System.currentTimeMillis());  
			notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		}
		// Replaces the ongoing and no-clear flags, so the finished notification goes away when
		// tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		RemoteViews views = new RemoteViews(getApplication().getPackageName(), R.layout.custom_progress_notification);
		views.setTextViewText(R.id.progress_info, "找车位下载完成");
		views.setProgressBar(R.id.file_process,fileLength,readLength, false); 
		notification.contentView = views; 
		notification.contentIntent = installFileIntent(context,notification.contentIntent);
		installed = true;
		notificationManager.notify(18,notification);
		stopSelf();
		Logger.debug(TAG,"into finishInstall()fileLength ="+fileLength+"readLength ="+readLength);
	}

	/**
	 * 创建打开apk安装包的Intent
	 */
	private PendingIntent installFileIntent(Context context,PendingIntent sender) { 
		Logger.debug(TAG,"into installFileIntent()fileLength ="+fileLength+"readLength ="+readLength);
		// Builds a view intent for the downloaded file with the APK MIME type and wraps it as an
		// activity PendingIntent with request code 0.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);  
		intent.setAction(Intent.ACTION_VIEW); 
		intent.setDataAndType(Uri.fromFile(getApkFile()),"application/vnd.android.package-archive");
		Logger.debug(TAG,"into installFileIntent()fileLength ="+fileLength+"readLength ="+readLength);
		return PendingIntent.getActivity(context, 0, intent, 0);
	}

	@Override 
	public void onCreate() 
	{ 
		super.onCreate();
	}

	@Override 
	public void onDestroy() 
	{ 
		super.onDestroy(); 
	} 
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		Logger.debug(TAG,"onRebind");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		Logger.debug (TAG,"into bind()");
		// One binder is made on the first bind and returned to every later client.
		if(binder==null)
		{
			binder = new BinderData(this);
		}
		Logger.debug (TAG,"out bind()");
		return binder;
	}

	/** 绑定时交给连接者的 Binder */
	public static final class BinderData extends Binder {
		private final VersionService service;

		BinderData(VersionService service) {
			this.service = service;
		}

		/**
		 * Gives a bound client direct access to the running service instance.
		 */
		public VersionService getService() {
			return service;
		}
	}
}
