/*
 * Logging wrapper that writes to Logcat under one tag and does nothing unless the package-visible
 * flag enabled is set. show prefixes each message with the calling class, method and line. Two
 * other helpers format a stack trace as text or write text to a file.
 */
package android.plus;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 自定义日志信息，自动获取当前任务类和行号，适合于测试用，正式使用，可以选择删除掉或者设置为false。
 */
public class Log4Trace {

    /**
     * Off by default, which silences every method here except getExceptionAllInformation and
     * outputToTxt.
     */
    static boolean enabled = false;

    /**
     * 日志的tag，是总日志中可以使用logCat自行过滤掉其它信息
     */
    public static final String MyTag = "MyTag";

    public static void show(Object object) {
        if (enabled) {
            // Index 3 is taken as the code that called show, after the frames of the stack-trace
            // call and show itself. Calling show through another helper would report that helper
            // instead.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            Log4Trace.e("信息来自:" + String.format("%s.%s()  Line:%d"
                    , caller.getClassName()
                    , caller.getMethodName()
                    , caller.getLineNumber()));
            Log4Trace.e(String.valueOf(object));
            Log4Trace.e(" ");
        }
    }

    public static void v(String msg) {
        if (enabled) {
            Log.v(MyTag, msg);
        }
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(MyTag, msg);
        }
    }

    public static void i(String msg) {
        if (enabled) {
            Log.i(MyTag, msg);
        }
    }

    public static void w(String msg) {
        if (enabled) {
            Log.w(MyTag, msg);
        }
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(MyTag, msg);
        }
    }

    /**
     * 获取当前异常信息
     */
    public static String getExceptionAllInformation(Exception ex) {
        String ret = "";
        StackTraceElement[] elements = ex.getStackTrace();
        for (int i = 0, iLen = elements.length; i < iLen; i++) {
            // One line per frame in '\tat frame' form with CRLF endings; an empty trace gives an
            // empty string.
            ret += "\tat " + elements[i] + "\r\n";
        }
        return ret;
    }

    /**
     * 将日志信息写入到文件
     */
    public static boolean outputToTxt(String content) {
        FileOutputStream out = null;
        try {
            // Overwrites the file on every call instead of appending.
            out = new FileOutputStream(new File("/sdcard/log_output.txt"));
            out.write(new String(content).getBytes("UTF-8"));
        } catch (Exception e) {
            Log4Trace.show(e);
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e) {
                    Log4Trace.show(e);
                }
                try {
                    out.close();
                } catch (IOException e) {
                    Log4Trace.show(e);
                }
            }
        }
        // True in every case, so the result does not tell whether the write succeeded.
        return true;
    }
}
