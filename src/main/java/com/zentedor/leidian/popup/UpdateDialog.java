/*
 * Shows an update prompt whose confirm button downloads an APK on a background thread and then
 * opens the system installer. The worker thread writes into a download folder under the external
 * cache and sends progress, completion or failure to a main-looper Handler, which runs installApk
 * or downloadFailed on the UI thread. The file field is shared between them and is assigned before
 * the completion message is sent. A package-added receiver is registered in onStart and
 * unregistered in dismiss.
 */
package com.zentedor.leidian.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.VersionEntity;
import com.zentedor.leidian.utils.MyFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 自定义对话框
 */
public class UpdateDialog extends AlertDialog {

    private TextView mTvCancel;
    private TextView mTvStartDownload;
    /**
     * Static and overwritten by every constructor, so it holds the link of the most recently
     * constructed dialog.
     */
    private static String appDownloadUrl ;
    private Context mContext;
    /**
     * When true the cancel button and its divider are hidden, leaving no button that closes the
     * dialog.
     */
    private boolean isForced;
    private VersionEntity mVersionEntity;

    /**
     * Handler message codes: PROGRESS carries an Integer percentage in obj, the other two carry
     * nothing.
     */
    private static final int PROGRESS=100;//下载APP进度
    private static final int DOWNLOAD_COMPLETE=200;//下载APP完成
    private static final int INSTALL_COMPLETE=600;//安装APP完成

    /**
     * Assigned on the worker thread once the server answers 200, then read by installApk on the
     * main thread after DOWNLOAD_COMPLETE arrives.
     */
    private File file;
    private OnCloseListener mOnCloseListener;

    /**
     * The download link is read here, so mVersionEntity must not be null.
     */
    public UpdateDialog(Context context , VersionEntity mVersionEntity , boolean isForced,
                         OnCloseListener mOnCloseListener){
        super(context);
        this.mContext = context;
        this.appDownloadUrl = mVersionEntity.getDownloadLink();
        this.isForced = isForced;
        this.mVersionEntity = mVersionEntity;
        this.mOnCloseListener = mOnCloseListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // Back presses and outside taps do not close the dialog; the cancel button is the only
        // exit.
        setCancelable(false);
        initView();

    }

    /**
     * 监听下载进度
     */
    private final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main looper, so the cases may touch views and start activities.
            switch(msg.what){
                case PROGRESS:
                    // Percentage from 0 to 100 computed in the download loop.
                    int progress=(int)msg.obj;
                    break;
                case DOWNLOAD_COMPLETE:
                    //下载成功安装APP
                    installApk();
                    break;
                case INSTALL_COMPLETE:
                    break;
            }
        }
    };



    /**
     * 初始化控件
     */
    private void initView(){

        View line = findViewById(R.id.view_line);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvStartDownload = findViewById(R.id.tv_agree);

        TextView tv_update_title = findViewById(R.id.tv_update_title);
        // With no renew notice the title keeps the layout's own text.
        if (mVersionEntity.getRenewNotice()!=null){
            tv_update_title.setText(mVersionEntity.getRenewNotice().getHeading());
        }

        if (isForced){//强制非取消

            mTvCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else {
            mTvCancel.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);

        }

        // Both buttons are disabled during a download so a second tap cannot start a parallel
        // download into the same file; resetUI re-enables them.
        mTvStartDownload.setOnClickListener(view -> {
            //开始下载
            mTvCancel.setEnabled(false);
            mTvStartDownload.setEnabled(false);
            mTvStartDownload.setText("正在下载");
            downFile(appDownloadUrl);

        });

        // The listener is told before dismiss, which also unregisters the package receiver.
        mTvCancel.setOnClickListener(view -> {
            mOnCloseListener.close();
            dismiss();
        });


    }


    /**
     * 下载APP
     */
    private File downFile(String url) {
        // Network and file work run on a new thread and the method returns at once; results reach
        // the UI only through handler messages.
        new Thread(()->{
            try {
                URL downloadUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection)downloadUrl.openConnection();
                conn.setRequestMethod("GET");
                // A connect attempt longer than 5000 ms ends in an IOException and the failure
                // toast.
                conn.setConnectTimeout(5000);
                // Any status other than 200 is reported as a failure on the UI thread.
                if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                    // The name comes from the version, not the URL.
                    file = getFile(url);
                    // Both streams are closed before DOWNLOAD_COMPLETE is sent, so the installer
                    // sees the complete file.
                    try (InputStream is = conn.getInputStream();
                         FileOutputStream fos = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024];
                        int len;
                        int total=0;
                        int totalSize=conn.getContentLength();
                        while((len = is.read(buffer)) != -1){
                            fos.write(buffer, 0, len);
                            total+=len;
                            // Example: totalSize 2,000,000 bytes and total 500,000 gives
                            // 500000*100/2000000 = 25.
                            int progress=(int)(total*100/totalSize);
                            Message message=handler.obtainMessage();
                            message.what=PROGRESS;//下载进度标示
                            message.obj=progress;
                            handler.sendMessage(message);
                            //下载进度发送给主UI线程
                        }
                    }
                    handler.sendEmptyMessage(DOWNLOAD_COMPLETE);
                    //告知主UI线程下载完成
                } else {
                    // Posted rather than called, because the Toast and the views need the main
                    // thread.
                    handler.post(this::downloadFailed);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                handler.post(this::downloadFailed);
            } catch (IOException e) {
                e.printStackTrace();
                handler.post(this::downloadFailed);
            }

        }).start();

        return file;

    }

    /**
     * 下载完成，安装APP
     */
    private void installApk() {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // If no download has succeeded, file is null and nothing happens.
        if (file != null && file.exists()) {
            // From Android N a file URI passed to another app throws FileUriExposedException, so a
            // content URI with a temporary read grant is used.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // 给目标文件临时授权
                Uri contentUri = MyFileProvider.getUriForFile(
                        mContext,
                        mContext.getPackageName()+".my.fileProvider",
                        file);
                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                // Older releases accept a plain file URI; the installer is started in a new task.
                installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // startActivity is called only when some activity can handle the install intent.
            List<ResolveInfo> resInfoList = mContext.getPackageManager()
                    .queryIntentActivities(installIntent, 0);
            if (resInfoList.size() > 0) {
                mContext.startActivity(installIntent);
                // Restores the buttons so the dialog works again once the installer is shown.
                resetUI();
            }
        }
    }

    /** The download failed: the user is told and may start it again. */
    private void downloadFailed() {
        Toast.makeText(mContext, "下载失败，请重试", Toast.LENGTH_SHORT).show();
        resetUI();
    }

    /**
     * Returns both buttons to their pre-download state; it must run on the main thread.
     */
    private void resetUI() {
        mTvCancel.setEnabled(true);
        mTvStartDownload.setEnabled(true);
        mTvStartDownload.setText("立即更新");

    }
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        mContext.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mContext.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Fires for any package added on the device and forwards it as INSTALL_COMPLETE.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //安装完毕
            handler.sendEmptyMessage(INSTALL_COMPLETE);
        }
    };

    /**
     * 获取目标文件
     */
    private File getFile(String url){
        // The mkdir result is ignored; if creation fails, FileOutputStream throws an IOException
        // that becomes the failure toast.
        File downloadDir = new File(mContext.getExternalCacheDir(), "download");
        if (!downloadDir.exists())
            downloadDir.mkdir();
        // Example: version 2.1.0 gives download/2.1.0.apk, and a repeat download of that version
        // overwrites it.
        return new File(downloadDir, mVersionEntity.getRenewVersion()+".apk");
    }

    public interface OnCloseListener{
        void close();
    }
}
