package com.midatix.mobile.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.midatix.mobile.base.HySDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Asset configs and shared files.
 */
public class FileUtils {

    /** The whole text of an asset (UTF-8), or null when the asset is missing or unreadable. */
    public static String getAssetConfigs(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.w("asset " + fileName + " not read: " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /** A .properties asset (UTF-8) as a map, or null when the asset is missing or unreadable. */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Reader reader = new InputStreamReader(in, "UTF-8");
            Properties properties = new Properties();
            properties.load(reader);
            Map<String, String> map = new HashMap<>();
            for (String name : properties.stringPropertyNames()) {
                map.put(name, properties.getProperty(name));
            }
            return map;
        } catch (IOException e) {
            LogUtil.w("asset " + fileName + " not read: " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /** A content Uri for a local file, served by the app's FileProvider ("<package>.fileprovider"). */
    public static Uri getUriForFile(String path) {
        Application app = HySDK.getInstance().getApplication();
        return FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", new File(path));
    }

    /**
     * Writes the bitmap as PNG to a new file in the application's cache dir and returns its
     * absolute path; null when there is no bitmap or the file cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        OutputStream out = null;
        try {
            File file = File.createTempFile("share_", ".png", HySDK.getInstance().getApplication().getCacheDir());
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e("saveBitmap failed: " + e);
            return null;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
