/*
 * Defines log level constants and private helpers. The helpers copy the file, method and line of a
 * stack frame into static fields and then build a tagged message from them.
 */
package com.jalberen.jdb.utils;

public class LogUtils {

    /**
     * LEVEL is set to VERBOSE, the lowest of the levels 1 to 6.
     */
    public static final int LEVEL = 1;    //等级级别
    public static final int VERBOSE = 1;  //详细
    public static final int DEBUG = 2;    //调试
    public static final int INFO = 3;     //信息
    public static final int WARN = 4;     //警告
    public static final int ERROR = 5;    //错误
    public static final int NOTHING = 6;  //不打印信息


    private static String className;      //文件名
    private static String methodName;     //方法名
    private static int lineNumber;        //行数
    private static int LOG_MAXLENGTH = 2000;

    private static String createLog(String log) {
        StringBuffer buffers = new StringBuffer();
        buffers.append("[--(" + "XDJK_JDB" + ")--");
        buffers.append(methodName);
        buffers.append(" :").append(lineNumber).append("]");
        buffers.append(log);
        return buffers.toString();
    }

    private static void getMethodNames(StackTraceElement[] sElements) {
        // Takes element 1 of the given array, which must therefore hold at least two frames.
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }

    public static void e(String message) {
    }

    public static void i(String message) {
    }

    public static void w(String message) {
    }

    public static void d(String message) {
    }

    public static void json(String message) {
    }

    public static void e(String prTag, String message) {
    }

    public static void i(String prTag, String message) {
    }

    public static void w(String prTag, String message) {
    }

    public static void d(String prTag, String message) {
    }

    public static void json(String prTag, String message) {
    }

    public static void printLifeCycle(String lifeCycle) {
    }

    public static void printStackTrace(String exptra) {
    }
}
