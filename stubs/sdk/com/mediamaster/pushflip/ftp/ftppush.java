// Stand-in for the FTP log upload of the streaming SDK (com.mediamaster.pushflip.ftp), which no
// registry serves. There is no log server here: the file is copied into an "uploaded" folder
// beside it, where a test or a person can find what would have been sent.
package com.mediamaster.pushflip.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ftppush {

    public static boolean uploadSignleFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        File dir = new File(file.getParentFile(), "uploaded");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try {
            InputStream in = new FileInputStream(file);
            OutputStream out = new FileOutputStream(new File(dir, file.getName()));
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
