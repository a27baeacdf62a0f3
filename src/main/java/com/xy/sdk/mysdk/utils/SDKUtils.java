/*
 * Reads whole streams and asset files into UTF-8 strings.
 */
package com.xy.sdk.mysdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SDKUtils {

    /**
     * 读取assets文件，文件不存在时返回null
     */
    public static String readAssetsFile(Context context, String fileName) {
        try {
            // A missing asset and a read error both end in null, so callers treat them alike.
            return readStream(context.getAssets().open(fileName));
        } catch (IOException e) {
            LogUtil.w("assets file missing:" + fileName);
            return null;
        }
    }

    public static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // Bytes are collected first and decoded once, so a multi-byte character split across
            // buffer reads stays intact.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
