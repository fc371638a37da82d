/*
 * Unpacks the app's bundled resource archives (backgrounds, photo frames, covers, symbols and free
 * document themes) into their theme folders as an async task, with progress shown in an optional
 * dialog. doInBackground handles the sections in a fixed order and skips any section whose version
 * bean says no unzip is needed. On success, each unzip callback records the new version, copies
 * matching XML from the assets through cachXmlContent and, for photo frames and symbols, starts a
 * copy service. Document themes go through the static unZipDocumentTheme, which also marks each
 * theme installed, and onPostExecute hands the final result to the listener.
 */
package com.dorlanex.handyNote.resource.asyncTask;

import android.content.Context;
import android.os.Process;

import com.dorlanex.core.async.AppBodyAsyncTask;
import com.dorlanex.core.async.ProgressListener;
import com.dorlanex.core.util.FileUtil;
import com.dorlanex.core.util.StringUtils;
import com.dorlanex.handyNote.resource.R;
import com.dorlanex.handyNote.resource.ResourceApplication;
import com.dorlanex.handyNote.resource.themeManage.DocumentTheme;
import com.dorlanex.handyNote.resource.themeManage.DocumentThemeUtil;
import com.dorlanex.handyNote.resource.themeManage.FreeDocumentBean;
import com.dorlanex.handyNote.resource.themeManage.ThemeManager;
import com.dorlanex.handyNote.resource.themeManage.ThemePath;
import com.dorlanex.handyNote.resource.themeManage.ThemeZip;
import com.dorlanex.handyNote.resource.utils.ReadAsset;
import com.dorlanex.template.TemplateManager;

import java.io.File;

public class UnPackAllResourceAsyncTask extends AppBodyAsyncTask {
    /**
     * Each unzip callback in doInBackground overwrites this, so it holds the outcome of whichever
     * callback ran last.
     */
    boolean bUnzipSucc;
    /**
     * Set once in the constructor. When true, no dialog is built and no progress is reported.
     */
    private boolean bBackground = false;

    /**
     * Gets the doInBackground result after the task finishes, through onPostExecute.
     */
    public interface UnPackAllResourceAsyncTaskListener{
        void onResult(boolean bSucc);
    }

    UnPackAllResourceAsyncTaskListener mUnPackAllResourceAsyncTaskListener;

    /**
     * Defaults to the mode that shows a dialog.
     */
    public UnPackAllResourceAsyncTask(Context context, UnPackAllResourceAsyncTaskListener listener){
        this(context, listener, false);
    }

    public UnPackAllResourceAsyncTask(Context context, UnPackAllResourceAsyncTaskListener listener, boolean bflag){
        super(context);
        this.bBackground = bflag;
        mUnPackAllResourceAsyncTaskListener = listener;

        // Only the dialog mode builds the progress dialog. Its title is the importing string plus
        // a colon, and the user cannot cancel it.
        if (!bBackground) {
            String message = context.getResources().getString(R.string.importing) + ":";
            this.init(message, null);
            mDialog.setCancelable(false);
        }
    }
    @Override
    public Boolean doInBackground(Void... args) {
        try{
            //0. Check
            if (ThemeManager.getInstance() == null)
                return false;

            // Stays null in background mode, so every progress report below is skipped.
            ProgressListener mProgressListener = null;

            if (!bBackground) {
                mProgressListener = new ProgressListener() {
                    @Override
                    public long progressInterval() {
                        return 500;
                    }
                    @Override
                    public void onProgress(long progress, long max) {
                        // Only the progress value is forwarded. The maximum already reaches the
                        // base task through mLen.
                        UnPackAllResourceAsyncTask.this.onProgressUpdate(progress);
                    }
                };
            }

            //1. Count
            FreeDocumentBean mFreeDocumentBean = ThemeManager.getInstance().mFreeDocumentBean;

            // Progress budget is one unit per free document id plus fixed weights of 10, 10, 50
            // and 50 for background, photo frame, cover and symbol. With 3 ids the total is 123:
            // progress reaches 10, 20, 70 and 120 after the four sections, then 121 to 123 in the
            // id loop.
            int nCount = (mFreeDocumentBean.getIds()!=null?mFreeDocumentBean.getIds().length:0) +
                    10 + 10 + 50 + 50;
            int nProgress = 0;
            // Gives the base task the maximum for its progress display.
            mLen = nCount;

            //2. Unzip Background
            ThemePath.initPath();
            // The path setup above must come before any ThemePath query. Each section runs only
            // when the version bean asks for it, but its progress step is added whether or not it
            // ran.
            if(ThemeManager.getInstance().mResourceVersionBean.isNeedUnZipBackground()){
                String[] arrayBackgroundPath = ThemePath.themeBackgroundPaths();
                // Only the first path is created up front, while the whole path array is handed to
                // the unzip.
                if (arrayBackgroundPath!=null && arrayBackgroundPath.length>0) {
                    String backgroundPath = arrayBackgroundPath[0];
                    if (!StringUtils.isNull(backgroundPath)) {
                        File fRoot = new File(backgroundPath);
                        if (!fRoot.exists())
                            fRoot.mkdirs();
                    }
                }
                ThemeZip.unZipResource(ThemeManager.getInstance().ctx, ThemePath.getBackgroundZipPath(), ThemePath.themeBackgroundPaths(),
                        new ThemeZip.UnZipListener(){
                            @Override
                            public void doResult(boolean bSucc) {
                                bUnzipSucc = bSucc;
                                // The stored version changes only when the unzip succeeds, so a
                                // failed unzip leaves the previously recorded version in place.
                                if(bSucc && ThemeManager.getInstance().mResourceVersionBean!=null) ThemeManager.getInstance().setBackgroundVersion(ThemeManager.getInstance().mResourceVersionBean.background_version);
                                if(bSucc) cachXmlContent("themes/background.xml", "background.xml");
                            }
                        }, false, Process.THREAD_PRIORITY_URGENT_AUDIO, false, null);
            }
            nProgress += 10;
            if (mProgressListener!=null)
                mProgressListener.onProgress(nProgress, nCount);

            //3. Unzip PhotoFrame
            if(ThemeManager.getInstance().mResourceVersionBean.isNeedUnZipPhotoFrame()) {
                String[] arrayPhotoFramePath = ThemePath.themePhotoFramePaths();
                if (arrayPhotoFramePath!=null && arrayPhotoFramePath.length>0){
                    String photoframePath = arrayPhotoFramePath[0];
                    if (!StringUtils.isNull(photoframePath)) {
                        File fRoot = new File(photoframePath);
                        if (!fRoot.exists())
                            fRoot.mkdirs();
                    }
                }
                ThemeZip.unZipResource(ThemeManager.getInstance().ctx, ThemePath.getPhotoframeZipPath(), ThemePath.themePhotoFramePaths(),
                        new ThemeZip.UnZipListener() {
                            @Override
                            public void doResult(boolean bSucc) {
                                bUnzipSucc = bSucc;
                                if (bSucc && ThemeManager.getInstance().mResourceVersionBean != null)
                                    ThemeManager.getInstance().setPhotoframeVersion(ThemeManager.getInstance().mResourceVersionBean.photoframe_version);
                                if (bSucc)
                                    cachXmlContent("themes/photoframe.xml", "photoframe.xml");
                                // Unlike backgrounds and covers, photo frames also start the
                                // template copy service once unpacked.
                                if (bSucc)
                                    ResourceApplication.Instance().startService(TemplateManager.PARAM_COPYE_RESOURCE_ACTION_TYPE_PHOTOFRAME);
                            }
                        }, false, Process.THREAD_PRIORITY_URGENT_AUDIO, false, null);
            }
            nProgress += 10;
            if (mProgressListener!=null)
                mProgressListener.onProgress(nProgress, nCount);

            //4. Unzip Cover
            if(ThemeManager.getInstance().mResourceVersionBean.isNeedUnZipCover()) {
                // Cover and symbol unzip into the first path only, not into the whole path array
                // as the two sections above do.
                String coverPath = ThemePath.themeCoverPaths()[0];

                if (!StringUtils.isNull(coverPath)) {
                    File fRoot = new File(coverPath);
                    if (!fRoot.exists())
                        fRoot.mkdirs();
                }
                ThemeZip.unZipResource(ThemeManager.getInstance().ctx, ThemePath.getCoverZipPath(), coverPath,
                        new ThemeZip.UnZipListener(){
                            @Override
                            public void doResult(boolean bSucc) {
                                bUnzipSucc = bSucc;
                                if(bSucc && ThemeManager.getInstance().mResourceVersionBean!=null) ThemeManager.getInstance().setCoverVersion(ThemeManager.getInstance().mResourceVersionBean.cover_version);
                                if(bSucc) cachXmlContent("themes/cover.xml", "cover.xml");
                            }
                        }, false, Process.THREAD_PRIORITY_URGENT_AUDIO, false, null);
            }
            nProgress += 50;
            if (mProgressListener!=null)
                mProgressListener.onProgress(nProgress, nCount);

            //5. Unzip Symbol
            if(ThemeManager.getInstance().mResourceVersionBean.isNeedUnZipSymbol()) {
                String symbolPath = ThemePath.symbolPaths()[0];
                if (!StringUtils.isNull(symbolPath)) {
                    File fRoot = new File(symbolPath);
                    if (!fRoot.exists())
                        fRoot.mkdirs();
                }
                ThemeZip.unZipResource(ThemeManager.getInstance().ctx, ThemePath.getSymbolZipPath(), symbolPath,
                        new ThemeZip.UnZipListener() {
                            @Override
                            public void doResult(boolean bSucc) {
                                bUnzipSucc = bSucc;
                                if (bSucc && ThemeManager.getInstance().mResourceVersionBean != null)
                                    ThemeManager.getInstance().setSymbolVersion(ThemeManager.getInstance().mResourceVersionBean.symbol_version);
                                if (bSucc)
                                    cachXmlContent("themes/symbol_category.xml", "symbol_category.xml");
                                // Symbols also start the copy service, this time with the symbol
                                // action type.
                                if (bSucc)
                                    ResourceApplication.Instance().startService(TemplateManager.PARAM_COPYE_RESOURCE_ACTION_TYPE_SYMBOL);
                            }
                        }, false, Process.THREAD_PRIORITY_URGENT_AUDIO, false, null);
            }
            nProgress += 50;
            if (mProgressListener!=null)
                mProgressListener.onProgress(nProgress, nCount);

            //6. Create Documents Data Directory
            String[] paths = ThemePath.themeDataPaths();
            // The data folder has to exist before step 7, because each document theme unpacks into
            // a subfolder of this path.
            if (paths!=null && paths.length>0) {
                String dataPath = paths[0];
                if (!StringUtils.isNull(dataPath)) {
                    File fRoot = new File(dataPath);
                    if (!fRoot.exists())
                        fRoot.mkdirs();
                }
            }

            //7. Unzip Theme List
            if(mFreeDocumentBean.getIds()!=null && mFreeDocumentBean.getIds().length>0) {
                // Turns true once any theme is unzipped. The six shared XML files are then copied
                // once after the loop, not once per theme.
                boolean bCach = false;
                for (String id : mFreeDocumentBean.getIds()) {

                    if (mFreeDocumentBean.isNeedUnZipDocumentTheme(id)) {
                        bCach = true;
                        String zipPath = ThemePath.getDocumentThemeZipPath(id);
                        // No per-theme progress listener is passed here. Instead, progress
                        // advances by one per id, whether or not that id needed unzipping.
                        UnPackAllResourceAsyncTask.unZipDocumentTheme(zipPath, null);
                    }
                    nProgress++;
                    if (mProgressListener!=null)
                        mProgressListener.onProgress(nProgress, nCount);
                }
                if (bCach) {
                    //cach Xml
                    cachXmlContent("themes/free_documents.xml", "free_documents.xml");
                    cachXmlContent("themes/shape_category.xml", "shape_category.xml");
                    cachXmlContent("themes/category.xml", "category.xml");
                    cachXmlContent("themes/page_category.xml", "page_category.xml");
                    cachXmlContent("themes/documents.xml", "documents.xml");
                    cachXmlContent("themes/pages.xml", "pages.xml");
                }
            }
            // The free document version is recorded after the loop, whatever the outcome of the
            // individual theme unzips.
            if (ThemeManager.getInstance().mResourceVersionBean.isNeedUnZipDocumentThemes())
                ThemeManager.getInstance().setFreeDocumentVersion(ThemeManager.getInstance().mResourceVersionBean.free_documentTheme_version);
            // A missing ThemeManager or a caught exception gives false; the message is kept in
            // mErrorMsg.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mErrorMsg = e.getMessage();
        }

        return false;
    }

    /**
     * Copies a bundled asset XML into the local theme XML folder. An empty argument, or an asset
     * with no content, writes nothing and leaves any existing file as it is. For example,
     * ("themes/cover.xml", "cover.xml") reads the asset themes/cover.xml and saves it as
     * themeXmlPath() + "cover.xml".
     */
    public static void cachXmlContent(String xmlPath, String xmlName){
        if(StringUtils.isNull(xmlPath) || StringUtils.isNull(xmlName)) return;

        String localxmlPath = ThemePath.themeXmlPath()+xmlName;

        String localxmlContent = ReadAsset.getContent(ResourceApplication.Instance(), xmlPath);
        if(!StringUtils.isNull(localxmlContent)){
            FileUtil.saveContent(localxmlPath, localxmlContent);
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // The base handling runs first; then the listener, if one was given, receives the same
        // result.
        super.onPostExecute(aBoolean);

        if(mUnPackAllResourceAsyncTaskListener!=null) mUnPackAllResourceAsyncTaskListener.onResult(aBoolean);
    }

    /**
     * Unpacks one document theme archive into a folder named by the id taken from the archive's
     * file name. The progress listener may be null and is passed straight to the unzip.
     */
    public static void unZipDocumentTheme(String sZipPath, ProgressListener mProgressListener){
        if (StringUtils.isNull(sZipPath)) return;

        File f = new File(sZipPath);
        final String id = DocumentThemeUtil.fetchIdFromFileName(f);

        // Without an id there is no target folder and no theme to look up, so the archive is
        // ignored.
        if (StringUtils.isNull(id))
            return;

        // The id is appended directly to the first data path, with no separator added here.
        String unZipPath = ThemePath.themeDataPaths()[0]+id;
        ThemeZip.unZipResource(ThemeManager.getInstance().ctx, sZipPath, unZipPath, new ThemeZip.UnZipListener(){
            @Override
            public void doResult(boolean bSucc) {
                if(bSucc && !StringUtils.isNull(id)) {
                    DocumentTheme mDocumentBean = ThemeManager.getInstance().getDocumentBean(id);
                    // A theme unknown to ThemeManager is still unpacked, but it is neither marked
                    // installed nor given a version.
                    if(mDocumentBean!=null){
                        ThemeManager.getInstance().installedDocumentTheme(mDocumentBean);
                        ThemeManager.getInstance().setDocumentVersion(id, mDocumentBean.getVersion());
                    }
                }
            }
        }, false, Process.THREAD_PRIORITY_URGENT_AUDIO, false, mProgressListener);
    }
}
