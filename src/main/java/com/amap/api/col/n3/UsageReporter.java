/*
 * Builds and sends a one-off usage report. report asks shouldReport for permission, then joins a
 * parameter block of time and UUID with a device block, passes them through the jh and ja helpers,
 * and hands the result to ky.a(). shouldReport uses the static enabled flag and a stamp stored
 * under "c.log", so a process reports at most once and never within an hour of the last stamp.
 * submit separately queues lm.a work through jo.c(). Failures inside report are caught and passed
 * to jl.a, so report itself never throws.
 */
package com.amap.api.col.n3;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 用于上传应用使用的情况。
 */
public final class UsageReporter {

    /**
     * 上报的版本号（主）
     */
    public static int versionMajor = 13;

    /**
     * 上报的版本号（次）
     */
    public static int versionMinor = 6;

    /**
     * Cleared only when shouldReport approves a report; being static, it then stays cleared for
     * the rest of the process.
     */
    private static boolean enabled = true;

    public static synchronized void submit(final lk info, final Context context) {
        jo.c().submit(new Runnable() {
            @Override
            public final void run() {
                // info.a() is evaluated inside run(), so its value is taken when the task
                // executes, not when submit is called.
                lm.a(context, jm.g, info.a());
            }
        });
    }

    /**
     * 上报应用使用的情况。
     * @param context 应用程序环境
     */
    public static void report(Context context) {
        try {
            if (!shouldReport(context)) {
                return;
            }
            // 首先计算请求参数
            StringBuffer sb = new StringBuffer();
            sb.append(new SimpleDateFormat("yyyyMMdd HHmmss").format(new Date()));
            sb.append(" ");
            sb.append(UUID.randomUUID().toString());
            sb.append(" ");
            // The expected length comes from the pattern: 8 + 1 + 6 = 15 date characters, a space,
            // a 36-character UUID and a space, 15 + 1 + 36 + 1 = 53; any other length ends the
            // report silently.
            if (sb.length() != 53) {
                return;
            }
            byte[] encryptParams = jh.a(sb.toString());

            // 再取设备信息并加密
            byte[] deviceInfo = buildDeviceInfo(context);
            byte[] infoBytes = lm.a(context, jm.g);
            // If buildDeviceInfo failed it returns an empty array, so content is then just
            // infoBytes.
            byte[] content = new byte[deviceInfo.length + infoBytes.length];
            System.arraycopy(deviceInfo, 0, content, 0, deviceInfo.length);
            System.arraycopy(infoBytes, 0, content, deviceInfo.length, infoBytes.length);
            byte[] encryptContent = encrypt(content);

            // 拼接请求参数和内容
            byte[] binary = new byte[encryptParams.length + encryptContent.length];
            System.arraycopy(encryptParams, 0, binary, 0, encryptParams.length);
            System.arraycopy(encryptContent, 0, binary, encryptParams.length, encryptContent.length);
            // The parameter block comes first and the content block second; jh.c is applied to the
            // whole joined array.
            byte[] convertedBinary = jh.c(binary);
            jn request = new jn(convertedBinary, "2");
            ky.a().b(request);
        } catch (Throwable e) {
            // Any Throwable from the steps above ends the report here, including the one raised
            // when encrypt returns null and its length is read.
            jl.a(e, "sm", "usd");
        }
    }

    /**
     * 加密内容，失败时返回null
     */
    private static byte[] encrypt(byte[] content) {
        byte[] binary = null;
        try {
            binary = ja.a(content);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        return binary;
    }

    /**
     * 拼接设备信息，失败时返回空数组
     */
    private static byte[] buildDeviceInfo(Context context) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] deviceInfo = new byte[0];
        try {
            jh.a(output, "1.2." + versionMajor + "." + versionMinor);
            jh.a(output, "Android");
            jh.a(output, jb.s(context));
            jh.a(output, jb.l(context));
            jh.a(output, jb.h(context));
            jh.a(output, Build.MANUFACTURER);
            jh.a(output, Build.MODEL);
            jh.a(output, Build.DEVICE);
            jh.a(output, jb.t(context));
            jh.a(output, ix.c(context));
            jh.a(output, ix.d(context));
            jh.a(output, ix.f(context));
            // A single zero byte closes the block after the last field.
            output.write(new byte[]{(byte) 0});
            deviceInfo = output.toByteArray();
        } catch (Throwable e) {
            // If any write throws, deviceInfo keeps its empty initial value and the partly written
            // output is dropped.
            jl.a(e, "sm", "gh");
        } finally {
            try {
                output.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return deviceInfo;
    }

    private static boolean shouldReport(Context context) {
        try {
            // 满足条件且距上次上报超过一小时时才上报，每次运行最多一次
            if (jb.p(context) == 1 && enabled) {
                // A report also needs jb.p to give 1 and lm.b to give at least 30; otherwise
                // enabled stays true and a later call can try again.
                int floatHour = lm.b(context, jm.g);
                if (floatHour < 30) {
                    return false;
                }
                long lastTime = lm.c(context, "c.log");
                long current = new Date().getTime();
                // 60 * 60 * 1000 = 3,600,000 ms; a stamp at 10:00 blocks every report until 11:00.
                if (current - lastTime < 60 * 60 * 1000) {
                    return false;
                } else {
                    // The new stamp is stored before the report is built, so a report that later
                    // fails still blocks retries for an hour.
                    lm.a(context, current, "c.log");
                }
                enabled = false;
                return true;
            }
        } catch (Throwable e) {
            jl.a(e, "sm", "iud");
        }
        return false;
    }
}
