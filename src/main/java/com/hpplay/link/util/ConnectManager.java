/*
 * Blocking HTTP helpers: getDownLoad streams a GET reply into a file with progress callbacks,
 * while getHttp and post return the reply body as text. All three are static synchronized, so only
 * one request runs at a time across the class and callers on other threads wait. Each returns
 * false or null on a non-200 status or any exception rather than throwing.
 */
package com.hpplay.link.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectManager {

    /**
     * getDownLoad
     * @param callBack CallBack
     * @param url url
     * @param file file
     * @return boolean
     */
    public synchronized static boolean getDownLoad(CallBack callBack, String url, File file) {
        InputStream is = null;
        FileOutputStream fos = null;
        boolean result = false;
        try {
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            // Ten-second connect and read limits; a timeout throws, ends in the catch and returns
            // false.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "UTF-8");

            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // This is -1 when the server sends no Content-Length, which makes the check below
                // true for any byte count, even zero.
                long length = connection.getContentLength();

                is = connection.getInputStream();
                // Created only after a 200 reply, so other statuses leave the file untouched; an
                // exception mid-copy leaves the bytes written so far in it.
                fos = new FileOutputStream(file);
                long currentLength = 0;
                byte[] bs = new byte[1024];
                int len;
                while ((len = is.read(bs)) != -1) {
                    fos.write(bs, 0, len);
                    currentLength = currentLength + len;
                    // Called after every chunk of up to 1024 bytes with the running total, e.g.
                    // (1024, 3000), (2048, 3000), (3000, 3000).
                    callBack.onCallBack(currentLength, length);
                }
                fos.flush();

                // True once at least the announced length arrived: 3000 read of 3000 gives true,
                // 2048 of 3000 gives false.
                result = currentLength >= length;
            } else {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still closes both streams before this return takes effect.
            return result;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Http Get request
     * @param context context
     * @param url Request path
     * @return String
     */
    public synchronized static String getHttp(Context context, String url) {

        try {
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "UTF-8");

            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                StringBuffer sb = new StringBuffer();
                byte[] bs = new byte[4096];
                int len;
                while ((len = is.read(bs)) != -1) {
                    // Each chunk is decoded on its own with the platform default charset.
                    sb.append(new String(bs, 0, len));
                }
                return sb.toString();
            } else {
                // Non-200 statuses give null, the same as a network or URL error.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Http Post request
     * @param context  context
     * @param url Request parameters
     * @return String
     */
    public synchronized static String post(Context context, String url) {

        try {
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            // No request body is written; any parameters travel in the URL's query string.
            connection.setRequestMethod("POST");
            // Connects within five seconds rather than ten, with the same ten-second read limit.
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setRequestProperty("Charset", "UTF-8");

            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                StringBuffer sb = new StringBuffer();
                byte[] bs = new byte[4096];
                int len;
                while ((len = is.read(bs)) != -1) {
                    sb.append(new String(bs, 0, len));
                }
                return sb.toString();
            } else {
            	return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
