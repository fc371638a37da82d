/*
 * Extracts a zip stored in the app's assets into one or more directories and reports each
 * extraction's success through UnZipListener. The shorter overloads fill in defaults: no deletion,
 * priority 0, threaded, and no progress listener. They all lead to the array form, which calls the
 * single-path worker once per destination. The worker either runs on a new PriorityThread or runs
 * inline on the caller's thread. Only the inline branch passes the progress listener on to
 * ZipUtil.
 */
package com.dorlanex.handyNote.resource.themeManage;

import android.content.Context;
import android.os.Process;

import com.dorlanex.core.async.ProgressListener;
import com.dorlanex.core.util.FileUtil;
import com.dorlanex.core.util.StringUtils;
import com.dorlanex.core.zip.ZipUtil;

import java.io.File;
import java.io.InputStream;

public class ThemeZip {
    /**
     * Process.setThreadPriority acts on the calling thread. The priority is therefore applied
     * inside run, on the new thread itself, before the wrapped Runnable runs.
     */
    private static class PriorityThread extends Thread {
        private int mOSPriority = 0;
        
        public PriorityThread(Runnable mRunnable) {
            super(mRunnable);
        }
        
        /**
         * Takes effect only if called before start, because run reads the value once when the
         * thread begins.
         */
        public void setOSPriority(int priority) {
            mOSPriority = priority;
        }
        
        @Override
        public void run() {
            Process.setThreadPriority(mOSPriority); 
            super.run();
        }             
   }
    
    /**
     * Called once per destination with ZipUtil's result, or with false when opening or extracting
     * throws. In threaded mode it is called on the worker thread.
     */
    public interface UnZipListener {
        void doResult(boolean result);
    }
    
    public static void unZipResource(final Context context, final String resourcePath, final String[] destPath, final UnZipListener mUnZipListener) {
        unZipResource(context, resourcePath, destPath, mUnZipListener, false);
    }
    
    public static void unZipResource(final Context context, final String resourcePath, final String[] destPath, final UnZipListener mUnZipListener, final boolean bDeleteOldFile) {
        unZipResource(context, resourcePath, destPath, mUnZipListener, bDeleteOldFile, 0);
    }
    
    public static void unZipResource(final Context context, final String resourcePath, final String[] destPath, final UnZipListener mUnZipListener, final boolean bDeleteOldFile, final int mOSPriority) {
        unZipResource(context, resourcePath, destPath, mUnZipListener, bDeleteOldFile, mOSPriority, true);
    }
    
    public static void unZipResource(final Context context, final String resourcePath, final String[] destPath, final UnZipListener mUnZipListener, final boolean bDeleteOldFile, final int mOSPriority, final boolean inThread) {
        unZipResource(context, resourcePath, destPath, mUnZipListener, bDeleteOldFile, mOSPriority, inThread, null);
    }
    
    /**
     * Returns without any callback when the resource path is blank or the array is null or empty.
     * Each destination gets its own asset stream and extraction. In threaded mode these run on
     * separate concurrent threads, so results may arrive in any order.
     */
    public static void unZipResource(final Context context, final String resourcePath, final String[] destPath, final UnZipListener mUnZipListener, final boolean bDeleteOldFile, final int mOSPriority, final boolean inThread, final ProgressListener mProgressListener) {
        if (StringUtils.isBlank(resourcePath) || null == destPath || destPath.length == 0)
            return;
        for (final String path : destPath) {
            unZipResource(context, resourcePath, path, mUnZipListener, bDeleteOldFile, mOSPriority, inThread, mProgressListener);
        }
    }
    
    public static void unZipResource(final Context context, final String resourcePath, final String destPath, final UnZipListener mUnZipListener, final boolean bDeleteOldFile, final int mOSPriority, final boolean inThread, final ProgressListener mProgressListener) {
        // A blank resource path or a null destination skips everything, including the listener
        // call.
        if (!StringUtils.isBlank(resourcePath) && !StringUtils.isNull(destPath)) {
            if (inThread) {
                PriorityThread mThread = new PriorityThread(new Runnable() {
                    @Override
                    public void run() {
                        File f = new File(destPath);
                        // An existing directory is kept unless bDeleteOldFile is set. In that case
                        // it is deleted and recreated, so files from an earlier extraction do not
                        // remain.
                        if (!f.exists()) {
                            f.mkdirs();
                        } else if (bDeleteOldFile) {
                            FileUtil.delFolder(destPath);
                            f.mkdirs();
                        }
                        try {
                            InputStream is = context.getAssets().open(
                                    resourcePath);
                            boolean b = ZipUtil.unZipFile(is, destPath);
                            if (mUnZipListener != null) {
                                mUnZipListener.doResult(b);
                            }
                        } catch (Exception e) {
                            // Any failure, including a missing asset, is reported to the listener
                            // as false.
                            e.printStackTrace();
                            if (mUnZipListener != null) {
                                mUnZipListener.doResult(false);
                            }
                        }
                    }
                });
                // Must precede start so that run sees the requested priority.
                mThread.setOSPriority(mOSPriority);
                mThread.start();
            } else {
                // The caller's thread blocks here until extraction finishes.
                File f = new File(destPath);
                if (!f.exists()) {
                    f.mkdirs();
                } else if (bDeleteOldFile) {
                    FileUtil.delFolder(destPath);
                    f.mkdirs();
                }
                try {
                    InputStream is = context.getAssets().open(
                            resourcePath);
                    boolean b = ZipUtil.unZipFile(is, destPath, mProgressListener);
                    if (mUnZipListener != null) {
                        mUnZipListener.doResult(b);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mUnZipListener != null) {
                        mUnZipListener.doResult(false);
                    }
                }
            }
        }
    }
}
