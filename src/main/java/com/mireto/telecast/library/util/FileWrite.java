/*
 * Makes sure the file from FileUtils.getSpeedFile holds at least 1 MiB, filling it on a background
 * thread when it is short. getFileStatus reports ready, not ready or writing. When it starts a
 * WriteThread, the thread posts its result to the handler, which clears isWriting and passes the
 * status to the listener. One shared instance comes from getInstance.
 */
package com.mireto.telecast.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.application.QikeApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** 写文件工具类 */
public class FileWrite {
	public static final int FILE_READY = 1;
	public static final int FILE_NOT_READY = -1;
	public static final int FILE_WRITING = 2;

	private OnUpdateFileWriteStatusListener onUpdateFileWriteStatusListener;

	private long FILE_MIN_SIZE = 1024 * 1024;// 确保文件最小为1M

	/**
	 * Built without a Looper argument, so it uses the Looper of the thread that first calls
	 * getInstance, and that thread must have one.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (onUpdateFileWriteStatusListener != null)
				onUpdateFileWriteStatusListener.onUpdateFileWriteStatus(msg.what);
			// Clearing the flag here lets the next getFileStatus check the file again instead of
			// reporting writing.
			isWriting = false;
			return false;
		}
	});

	public void setOnUpdateFileWriteStatusListener(OnUpdateFileWriteStatusListener onUpdateFileWriteStatusListener) {
		this.onUpdateFileWriteStatusListener = onUpdateFileWriteStatusListener;
	}

	private FileWrite() {
	}

	private static FileWrite instance;

	private boolean isWriting = false;

	private Context context = QikeApplication.getApplication();

	public static boolean isNull() {
		return instance == null;
	}

	public static FileWrite getInstance() {
		if (instance == null) {
			instance = new FileWrite();
		}
		return instance;
	}

	public int getFileStatus() {
		if (isWriting) {
			return FILE_WRITING;
		}
		File file = FileUtils.getSpeedFile(context);
		if (file == null) {
			return FILE_NOT_READY;
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				return FILE_NOT_READY;
			}
		}
		// The threshold is 1,048,576 bytes; a file at or above it is ready, and anything smaller
		// is rewritten.
		if (FileUtils.getFileSize(file) >= FILE_MIN_SIZE) {
			return FILE_READY;
		} else {
			// Set before starting the thread so a call made during the write returns FILE_WRITING
			// rather than starting another writer.
			isWriting = true;
			new WriteThread(file, handler).start();
			return FILE_WRITING;
		}
	}

	public void destoryData(){
		onUpdateFileWriteStatusListener = null;
		handler = null;
		context = null;
	}
	
	class WriteThread extends Thread {
		File file;
		Handler handler;
		Bitmap bitmap;

		public WriteThread(File file, Handler handler) {
			try {
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.landscaple_loading);
			} catch (Exception e) {
				if (handler != null)
					handler.sendEmptyMessage(FILE_NOT_READY);
				return;
			}
			this.file = file;
			this.handler = handler;
		}

		public void run() {
			try {

				// 将Bitmap 图片转成字节数组
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
				bitmap.recycle();
				byte[] datas = baos.toByteArray();
				baos.close();
				// Opening without append truncates the file, so the new content replaces the
				// shorter old content.
				FileOutputStream out = new FileOutputStream(file);

				long count = 0;
				// Whole copies of the compressed image are written until the total reaches 1 MiB;
				// for example, 300,000 bytes of data are written four times, for 1,200,000 bytes.
				while (count < FILE_MIN_SIZE) {
					out.write(datas);
					out.flush();
					count += datas.length;
				}
				out.close();
				handler.sendEmptyMessage(FILE_READY);
			} catch (Exception e) {
				e.printStackTrace();
				if (handler != null)
					handler.sendEmptyMessage(FILE_NOT_READY);
			}
		}
	}

	public interface OnUpdateFileWriteStatusListener {
		/** -1 表示未准备好，1表示已经准备好 */
		public void onUpdateFileWriteStatus(int status);
	}
}
