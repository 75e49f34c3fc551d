/*
 * Static helpers for local files: creating directories, copying a file or an asset through a byte
 * buffer, deleting every file under a directory, summing sizes and counting files in a tree, and
 * turning a byte count into short text with a unit. getFileSize gives a total in bytes that
 * getFileSizeString can format. Most failures are logged through Log4Trace and turned into false
 * or 0. copyFile instead lets IOException reach the caller, and getFileCount lets exceptions out
 * too.
 */
package android.plus;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * 通过文件路径方式创建文件夹
    */
    public static boolean createDir(String filepathString) {
        // True means the path was absent and mkdirs was called. An already existing file or
        // directory gives false, and the result of mkdirs itself is not looked at.
        try {
            File file = new File(filepathString);
            if (!file.exists()) {
                file.mkdirs();
                return true;
            }
        } catch (Exception e) {
            Log4Trace.show(e);
        }
        return false;
    }

    /**
     * 复制文件
     */
    public static void copyFile(File src, File dest) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        // dest is opened with FileOutputStream, which truncates an existing file. The streams are
        // closed in finally even when the copy throws, and the exception still reaches the caller.
        try {
            in = new BufferedInputStream(new FileInputStream(src));
            out = new BufferedOutputStream(new FileOutputStream(dest));
            int len = -1;
            // 5 KB buffer. A read may fill only part of it, so only len bytes are written each
            // time.
            byte b[] = new byte[5 * 1024];   //缓存数组
            while ((len = in.read(b)) != -1) {
                // 写入到输出流
                out.write(b, 0, len);
            }
            out.flush();
        } finally {
            if (in != null) {
                in.close();    //关闭输入流
            }
            if (out != null) {
                out.close();   //关闭输出流
            }
        }
    }

    /**
     * 从assets目录中复制单个文件到指定路径
     *
     * @param context Context
     * @param oldPath String  assets中的文件路径
     * @param newPath String  复制后路径
     */
    public static boolean copyAssetsToSdcard(Context context, String oldPath, String newPath) {
        boolean finished = false;
        InputStream is = null;
        OutputStream fos = null;
        // finished becomes true only after the last write and both closes succeed. Any exception
        // leaves it false and is logged, so the caller only sees false.
        try {
            is = context.getResources().getAssets().open(oldPath);
            fos = new BufferedOutputStream(new FileOutputStream(newPath));
            byte[] buffer = new byte[1024 * 8];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                //write()方法有三个参数,第一个参数是写入的内容，第2个是写入内容的开始位置，第3个参数是要写入的长度
                fos.write(buffer, 0, byteCount);
            }
            is.close();
            fos.close();
            finished = true;
            Log4Trace.show("复制成功: " + newPath);
        } catch (Exception e) {
            Log4Trace.show(e);
        } finally {
            // Closing again here covers the exception path; on success the streams were already
            // closed above.
            try {
                if (is != null) is.close();
            } catch (IOException ignored) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
        }
        return finished;
    }

    /**
     * 文件删除（目录只删除其中的文件）
     */
    public void deleteFile(File file) {
        // Files anywhere below the directory are deleted, but the directory itself and every
        // subdirectory are kept. The tree is emptied of files, not removed.
        if (file.exists()) {//判断文件是否存在
            if (file.isFile()) {//判断是否是文件
                file.delete();//删除文件
            } else if (file.isDirectory()) {//否则如果它是一个目录
                File files[] = file.listFiles();//声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {//遍历目录下所有的文件
                    deleteFile(files[i]);//把每个文件用这个方法进行迭代
                }
            }
        } else {
            Log4Trace.show("所删除的文件不存在");
        }
    }

    /**
     * 获取文件的大小
     */
    public static long getFileSize(File file) {
        // Walks the tree depth first and adds the length of each non-directory entry. On a plain
        // file listFiles gives null, the loop throws and the catch returns 0. An exception inside
        // one recursive call is caught there, so only that subtree counts as 0.
        long size = 0;
        try {
            // 遍历指定目录所有文件(包括子目录)
            File flist[] = file.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size += getFileSize(flist[i]);
                } else {
                    size += flist[i].length();
                }
            }
        }catch (Exception e){
            Log4Trace.show(e);
            size = 0;
        }
        return size;
    }

    /**
     * 获得文件大小的格式
     */
    public static String getFileSizeString(long size) {
        // '#.00' always prints two decimals. 1536 bytes gives 1536/1024 = 1.5, shown as 1.50K; 512
        // gives 512.00B.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "暂无缓存";
        // Zero or negative sizes keep the default text.
        if (size <= 0) {
            // 保持默认文字
        } else if (size < 1024L) {
            fileSizeString = df.format((double) size) + "B";         //B
        } else if (size < 1024L * 1024L) {
            fileSizeString = df.format((double) size / 1024) + "K";  //K
        } else if (size < 1024L * 1024L * 1024L) {
            fileSizeString = df.format((double) size / (1024 * 1024)) + "M";   //M
        } else {
            fileSizeString = df.format((double) size / (1024 * 1024 * 1024)) + "G";   //G
        }
        return fileSizeString;
    }

    /**
     * 获得文件的个数
     */
    public static long getFileCount(File f) {// 递归求取目录文件个数
        // Counts only non-directory entries in the whole tree: each directory adds its own count
        // and then subtracts itself. A folder with 2 files and a subfolder holding 3 files gives 3
        // + 3 - 1 = 5. A plain file gives null here, and the NullPointerException is not caught.
        File flist[] = f.listFiles();
        long size = flist.length;
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size += getFileCount(flist[i]);
                size--;
            }
        }
        return size;
    }

}
