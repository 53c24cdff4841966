/*
 * Downloads the service's url on its own thread into an APK under sdcard/MapParkings/download,
 * writing fileLength, readLength and apkFile straight into the shared VersionService fields.
 * Progress goes to the service handler as message 48, carrying total and read bytes; failures go
 * as message 49 with a text. A set cancelled flag ends the loop and deletes the file. When
 * installWhenDone is set, reaching the full length calls finishInstall.
 */
package com.tordalin.service;

import android.os.Message;

import com.normelor.platform.Logger;
import com.tordalin.ui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class VersionDownloadTask extends Thread {
	private final VersionService service;

	VersionDownloadTask(VersionService versionService) {
		this.service = versionService;
	}

	public final void run() {
		Logger.debug(this.service.TAG,  "into taskThread run()!");
		HttpURLConnection connection = null;
		FileOutputStream fos = null;
		try {
		URL url = new URL(service.url);
		connection = (HttpURLConnection)url.openConnection();
		// Only the connect phase is limited, to 2 seconds.
		connection.setConnectTimeout(2 * 1000);
		InputStream downloadStream = connection.getInputStream();
		service.fileLength = connection.getContentLength();
		service.readLength = 0;
		
		Logger.debug(this.service.TAG,  "into taskThread run()! filelength = " + this.service.fileLength);
		/*
		 * 设置标志位 startDownload 超过大小时进行判断，到做到100%时，开始下载安装
		 */
		if (service.fileLength<=0){
			service.handler.obtainMessage(49, service.getString(R.string.update_dialog_loading_error)).sendToTarget();
			return ;
		}
		int len = downloadStream.available();
		// available() can be 0 before data arrives, so an 8 KB buffer is used then.
		if(len==0){
			len = 8 * 1024;
		}
		byte[] buffer = new byte[len];
		int byteread = 0;
		File downloadPath = new File("sdcard/MapParkings/download/");
		if(!downloadPath.exists()){
			downloadPath.mkdirs();
		}
		service.apkFile = new File(downloadPath,"MapParkings.apk");
		fos = new FileOutputStream(service.apkFile);
		// The loop ends at end of stream or at the first check after cancelled is set.
		while (((byteread = downloadStream.read(buffer)) != -1)&&!service.cancelled) {
			fos.write(buffer, 0, byteread);
			Logger.debug(service.TAG,  "into taskThread run()! read length = " + service.readLength);
			service.readLength = service.readLength + byteread;
			Message message = service.handler.obtainMessage(48, service.fileLength, service.readLength, byteread);
			service.handler.sendMessageDelayed(message,5);
			// With fileLength 1000 read as 600 and then 400 bytes, finishInstall runs after the
			// second write.
			if(service.readLength >= service.fileLength
					&&service.installWhenDone){
				service.finishInstall();
			}
		}
		// 取消时删除已下载的文件，包括取消后才建立的文件
		if(service.cancelled){
			service.apkFile.delete();
		}
		}
		catch (MalformedURLException e) {
			Logger.debug(service.TAG,"MalformedURLException e ");
			service.handler.obtainMessage(49, e.getMessage()).sendToTarget();
			e.printStackTrace();
		} catch (IOException e) {
			Logger.debug(service.TAG,"IOException e ");
			service.handler.obtainMessage(49, service.getString(R.string.update_dialog_loading_error)).sendToTarget();
			e.printStackTrace();
		}finally{
			if(connection!=null){
				connection.disconnect();
			}
			try {
				if(fos!=null){
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
