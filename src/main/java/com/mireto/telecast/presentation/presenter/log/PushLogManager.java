/*
 * Buffers log lines in memory, appends them to one .log file in the "fyl" folder under the app's
 * files directory, and on request zips every .log file there, sends the zip through ftppush and
 * then deletes the zip and the logs. The singleton creates the folder on construction. The log
 * file is named on the first flush and reused for the life of the instance. Uploading runs on a
 * background thread while push_* calls may come from others; StringBuffer makes each buffer call
 * synchronized but not the append-then-flush sequences.
 */
package com.mireto.telecast.presentation.presenter.log;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mediamaster.pushflip.ftp.ZipUtils;
import com.mediamaster.pushflip.ftp.ftppush;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 上报日志信息管理器
 */

public class PushLogManager {
    private static PushLogManager manager = null;

    /**
     * Holds text not yet written; emptied only after a successful write.
     */
    private StringBuffer mLogBuffer = null;
    private String mFileDir = "";
    private String mLogDir = "";
    private String mLogPath = "";

    private File mLogFile = null;
    private String TAG = "PushLogManager";
    private boolean isUploadFile = false;
    /**
     * Built once by getUid and cached afterwards.
     */
    private String mUid = "";
    private boolean isForceLog = false;

    private PushLogManager() {
        initData();
    }

    public static synchronized PushLogManager getManager() {
        if(manager == null) {
            manager = new PushLogManager();
        }
        return manager;
    }

    private void initData() {
        mLogBuffer = new StringBuffer();
        mFileDir = QikeApplication.getApplication().getFilesDir().toString();
        // A plain file with the folder's name is deleted and replaced by a directory.
        mLogDir = mFileDir + "/fyl";
        File file = new File(mLogDir);
        if(!file.exists()) {
            file.mkdir();
        }else if(!file.isDirectory()) {
            file.delete();
            file.mkdir();
        }
    }

    private String getUid(){
        // Builds "<userId>_<SDK_INT>_<BRAND>" with spaces, backslashes and slashes changed to "x"
        // so it fits in a file name; user "42", SDK 28 and brand "Acme Phone" give
        // "42_28_AcmexPhone". Without a user it starts with "_" and is still cached.
        if(TextUtils.isEmpty(mUid)){
            String userid = "";
            if(AccountManager.getInstance(QikeApplication.getApplication()).getUser() != null){
                userid = AccountManager.getInstance(QikeApplication.getApplication()).getUser().getUser_id();
            }
            mUid = userid;
            mUid += "_" + Build.VERSION.SDK_INT;
            mUid += "_" + Build.BRAND;
            mUid = mUid.replace(" ","x");
            mUid = mUid.replace("\\","x");
            mUid = mUid.replace("/","x");

        }
        return mUid;
    }

    public void push_I(String tag,String content) {
        appendLog("I",tag,content);
    }
    public void push_V(String tag,String content) {
        appendLog("V",tag,content);
    }
    public void push_E(String tag,String content) {
        appendLog("E",tag,content);
    }
    public void push_W(String tag,String content) {
        appendLog("W",tag,content);
    }

    /**
     * When true, each appended entry is written to the file at once.
     */
    public void isForeceLog(boolean isForce){
        this.isForceLog = isForce;
    }
    /**
     * Entries collect in memory. The call that finds 4096 or more chars buffered writes them to
     * the file first and then buffers its own entry. With forced logging, every entry is written at once.
     */
    private void appendLog(String level,String tag,String content) {
        if(mLogBuffer.length() < 4096) {
            // Entry format is "MM-dd HH:mm:ss  LEVEL  tag : content" followed by a newline.
            mLogBuffer.append(getDataStr() + "  " + level + "  " + tag + " : " + content + "\n");
            if(isForceLog){
                flushLog();
            }
        }else {
            flushLog();
            mLogBuffer.append(getDataStr() + "  " + level + "  " + tag + " : " + content + "\n");
        }
    }

  public void uploadFile(){
      // Returns at once while an upload thread has the flag set.
      if(isUploadFile){
          Log.i(TAG,"正在上传...");
          return;
      }
      new Thread(){
          @Override
          public void run() {
              super.run();
              isUploadFile = true;
              upload();
              // upload catches its own exceptions, so the flag is reset after a failed upload too.
              isUploadFile = false;
          }
      }.start();
  }



    private void upload() {
        File fileDir = new File(mLogDir);
        if(!fileDir.isDirectory()){
            return;
        }
        // Pending entries are written first so the zip includes them.
        if(mLogBuffer != null && mLogBuffer.length() > 0) {
            flushLog();
        }
        try {
            File[] files = fileDir.listFiles();
            List<File> mListFile = new ArrayList<>();
            if(files != null && files.length > 0) {
                for(File f : files) {
                    String path = f.getAbsolutePath();
                    // Only .log files are taken, so an earlier zip left in the folder is not
                    // zipped again.
                    if(!TextUtils.isEmpty(path) && path.endsWith(".log")) {
                        mListFile.add(f);
                    }
                }
            }
            if(mListFile.size() > 0) {
                // The zip name starts with the current "MM-dd HH:mm:ss" time followed by the uid.
                String zipPath = mLogDir + "/" + getDataStr() + "_" +getUid()+ "_feiyuntv_custom.zip";
                File zFile = new File(zipPath);
                ZipUtils.zipFiles(mListFile,zFile);

                //执行上传
                ftppush.uploadSignleFile(zipPath);
                zFile.delete();
            }
            // Listed logs are deleted whenever no exception was thrown before this point, whatever
            // the upload call did with the zip.
            for(int i = 0 ; i < mListFile.size() ; i ++) {
                File file = mListFile.get(i);
                if(file != null) {
                    file.delete();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 写文件
     */
    private void flushLog() {
        // An empty buffer or unset folder makes this a no-op, so no empty log file is created.
        if(TextUtils.isEmpty(mLogDir) || mLogBuffer == null || mLogBuffer.length() < 1) {
            return;
        }
        if(mLogFile == null) {
            // The name uses the uid and the time of the first flush and stays fixed afterwards.
            mLogPath = mLogDir + "/" +getUid()+ "_" + getDataStr() + ".log";
            mLogFile = new File(mLogPath);
            if(!mLogFile.exists()) {
                try {
                    mLogFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if(mLogFile != null) {
            try {
                // Opened in append mode, so each flush adds to the same file; if the write throws,
                // the buffer is kept for the next attempt.
                BufferedWriter buf = new BufferedWriter(new FileWriter(mLogFile,true));
                buf.write(mLogBuffer.toString());
                buf.close();
                if(mLogBuffer.length() > 0) {
                    mLogBuffer.setLength(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取当前时间
     * @return  MM-dd HH:mm:ss
     */
    private String getDataStr(){
        // A new formatter per call, with no year in the pattern.
        SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm:ss");
        Date   curDate   =   new   Date(System.currentTimeMillis());
        String   date_str   =   sdf.format(curDate);
        return date_str;
    }



}
