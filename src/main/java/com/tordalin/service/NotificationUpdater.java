/*
 * Polls the VersionService every 500 ms and pushes its file and read lengths to the progress
 * display. It stops once the service reports installed or cancelled, or when the thread is
 * interrupted.
 */
package com.tordalin.service;

/**
 * 后台下载时每半秒刷新一次通知栏进度，直到下载完成或取消
 */
final class NotificationUpdater implements Runnable {

	private final VersionService service;

	NotificationUpdater(VersionService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (!service.installed && !service.cancelled) {
			service.updateProgress(service.fileLength, service.readLength);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
