/*
 * Runs a network speed-test screen. A click on the start button drives a once-per-second step
 * machine that animates a speedometer with fixed needle values, while worker threads time a file
 * download, a 30 MB POST upload and ten GET round trips. Each worker posts its results back
 * through the main-looper handler, which writes speeds, times and jitter into text views and shows
 * a toast on low speed or error. The step counter is the shared run state. The download starts on
 * the first tick and the upload and jitter threads start on the last, so the average-time figure,
 * computed when the upload finishes, uses whatever download time has been stored by then.
 */
package com.zentedor.leidian.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentedor.leidian.BaseActivity_white;
import com.zentedor.leidian.R;
import com.zentedor.leidian.http.RetrofitServiceManager;
import com.zentedor.leidian.utils.SpeedometerView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Views bound in initView are used by every later method, and the only click listener is also set
 * there, so no run can start before initView has executed.
 */
public class VelocityActivity extends BaseActivity_white implements View.OnClickListener {

    private TextView avgTime;
    private TextView downtime;
    private TextView uptime;
    /**
     * Milliseconds spent reading the last download body. The download thread writes it and the
     * main thread reads it when upload results are shown; it stays 0 until a download has
     * completed.
     */
    private long downloadTime;
    /**
     * Milliseconds from opening the upload stream to receiving an HTTP 200. It is written by the
     * upload thread only on success.
     */
    private long uploadTime;

    private TextView noteText;

    /**
     * Worker threads post every view update and toast through this main-looper handler, because
     * Android views may only be touched on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private SpeedometerView speedometerView;
    private TextView download;
    private TextView upload;
    private TextView jitterText;
    private TextView jitterPlaceholder;
    private Button startButton;
    /**
     * The value -1 means idle, and 0 to 14 is the next tick the animateSpeedometer runnable will
     * execute.
     */
    private int step = -1;

    @Override
    protected void initView() {
        setTitleText("网络测速");
        setTitleBack("#FFFFFF");
        speedometerView = findViewById(R.id.speedometerView);
        download = findViewById(R.id.textView8);
        downtime = findViewById(R.id.textView26);
        uptime = findViewById(R.id.textView27);
        upload = findViewById(R.id.textView9);
        avgTime = findViewById(R.id.textView25);
        jitterText = findViewById(R.id.textView28);
        jitterPlaceholder = findViewById(R.id.textView30);
        startButton = findViewById(R.id.button4);
        noteText = findViewById(R.id.tv_text);
        findViewById(R.id.button4).setOnClickListener(this);
        // Hidden until upload results arrive, when it is made visible together with the time
        // figures.
        noteText.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_velocity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button4:
                // A click while a run is ticking is ignored; otherwise the steps start from the
                // first tick.
                if (step != -1) {
                    break;
                }
                step = 0;
                animateSpeedometer();
                break;
        }
    }

    private void animateSpeedometer() {
        // Switches the button to its in-progress label and look; the runnable below swaps in the
        // finished label once ticking ends.
        startButton.setText("测速中");
        startButton.setTextColor(Color.parseColor("#FFFFFF"));
        startButton.setBackgroundResource(R.drawable.shape_22dp_veloctity);
        // Six-second outer-ring animation, restarted at step 6, so two six-second sweeps span the
        // roughly fourteen-second run.
        speedometerView.startOuterCircleAnimation(6000);
        // Local handler bound to the calling thread, which is the main thread because onClick runs
        // there. Its removeCallbacksAndMessages call below clears only this handler's queue, not
        // the field handler the workers post to.
        final Handler handler = new Handler();
        // post runs the first tick as soon as the main thread is free; later ticks are scheduled
        // 1000 ms apart at the bottom of run.
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Step machine ticking once per second: step counts 0 to 14 and -1 marks that
                // no run is ticking, so a run takes about 14 seconds. The needle values are fixed
                // and do not follow measured throughput.
                switch (step) {
                    case 0:
                        speedometerView.startInnerCircleAnimation(0.8f, 1000);
                        // The download thread starts on the first tick and runs in parallel with
                        // the remaining animation ticks; the address is passed through onServer
                        // before use.
                        measureDownloadSpeed(RetrofitServiceManager.onServer("https://downloads.example/acc3e03db851411db08f5198189eab63.apk"));
                        ++step;
                        break;
                    case 1:
                        speedometerView.startInnerCircleAnimation(0.7f, 1000);
                        ++step;
                        break;
                    case 2:
                        speedometerView.startInnerCircleAnimation(0.4f, 1000);
                        ++step;
                        break;
                    case 3:
                        speedometerView.startInnerCircleAnimation(0.9f, 1000);
                        ++step;
                        break;
                    case 4:
                        speedometerView.startInnerCircleAnimation(0.6f, 1000);
                        ++step;
                        break;
                    case 5:
                        speedometerView.startInnerCircleAnimation(0.7f, 1000);
                        ++step;
                        break;
                    case 6:
                        // Step 6 cancels running animations and drops the needle to 0 with no
                        // duration, then restarts the outer ring for the second half of the run.
                        speedometerView.cancelAnimations();
                        speedometerView.startInnerCircleAnimation(0f, 0);
                        speedometerView.startOuterCircleAnimation(6000);
                        ++step;
                        break;

                    case 7:
                        speedometerView.startInnerCircleAnimation(0.8f, 1000);
                        ++step;
                        break;
                    case 8:
                        speedometerView.startInnerCircleAnimation(0.7f, 1000);
                        ++step;
                        break;
                    case 9:
                        speedometerView.startInnerCircleAnimation(0.4f, 1000);
                        ++step;
                        break;
                    case 10:
                        speedometerView.startInnerCircleAnimation(0.9f, 1000);
                        ++step;
                        break;
                    case 11:
                        speedometerView.startInnerCircleAnimation(0.7f, 1000);
                        ++step;
                        break;
                    case 12:
                        speedometerView.startInnerCircleAnimation(0.6f, 1000);
                        ++step;
                        break;
                    case 13:
                        speedometerView.startInnerCircleAnimation(0.7f, 1000);
                        ++step;
                        break;
                    case 14:
                        speedometerView.startInnerCircleAnimation(0, 0);
                        speedometerView.cancelAnimations();
                        // The upload and jitter threads start together here and run concurrently
                        // with each other and with any download that has not yet finished.
                        measureUploadSpeed(RetrofitServiceManager.onServer("http://203.0.113.10:6005/thunder-api/api/stream/speedTest"));
                        measureJitter();
                        // -1 stops the reposting below; a new click sets step back to 0 and starts
                        // over.
                        step = -1;
                        break;
                    default:
                        break;
                }
                // While step is 0 to 14 the same runnable re-posts itself, which gives one switch
                // case per second.
                if (step != -1) {
                    handler.postDelayed(this, 1000);
                } else {
                    // Ticking ends here, but the upload and jitter threads are usually still
                    // running, so the finished label appears before their results are shown.
                    handler.removeCallbacksAndMessages(null);
                    startButton.setText("测速完成");
                    startButton.setTextColor(Color.parseColor("#FFFFFF"));
                    startButton.setBackgroundResource(R.drawable.shape_22dp_veloctity);

                }
            }
        });

    }

    private void measureDownloadSpeed(String downloadUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(downloadUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.connect();
                    urlConnection.getContentLength();
                    InputStream input = new BufferedInputStream(urlConnection.getInputStream());
                    //创建一个空文件,用于下载文件的存储
                    File downloadedFile = new File(getFilesDir(), "downloaded_file");
                    //创建文件输出流文件
                    FileOutputStream output = new FileOutputStream(downloadedFile);
                    //设置的缓冲区大小
                    byte data[] = new byte[1024];
                    int count;
                    long total = 0;
                    // The clock starts only after the connection and response stream are open, so
                    // only the body transfer is timed.
                    long startTime = System.currentTimeMillis();
                    Log.i("speedtest", "进入下载方法");
                    //将从httpurlconnection对象经文件输入流输入的数据，输出到文件输出流指定的文件
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        output.write(data, 0, count);
                    }
                    long endTime = System.currentTimeMillis();
                    long downloadTimeMillis = endTime - startTime;
                    // Stored for the upload result handler, which shows it in whole seconds and
                    // uses it for the average time.
                    downloadTime = downloadTimeMillis;
                    Log.i("speedtest", "下载时间差 " + downloadTime);

                    // Bytes divided by seconds, then by 1024 twice. For example, 10,485,760 bytes
                    // read in 2000 ms gives 5,242,880 bytes/s, then 5.0, which is shown as "5.00".
                    double downloadSpeed = total / (downloadTimeMillis / 1000.0);
                    double downloadSpeedMbps = downloadSpeed / 1024 / 1024;
                    // new BigDecimal(double) takes the exact binary value, and scale 2 with
                    // half-up rounding then gives the two decimals shown.
                    final BigDecimal finalBigDecimalSpeed = new BigDecimal(downloadSpeedMbps).setScale(2, BigDecimal.ROUND_HALF_UP);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            download.setText(String.valueOf(finalBigDecimalSpeed) + " ");
                            Log.i("speedtest", "下载Mbps " + String.valueOf(finalBigDecimalSpeed));
                            // The threshold check uses the unrounded value, not the displayed one.
                            if (downloadSpeedMbps < 1.0) {
                                Toast.makeText(VelocityActivity.this, " 你的网络速度可能较慢，请检查你的网络连接。", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    input.close();
                    output.close();
                    urlConnection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("speedtest", "下载发生错误");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VelocityActivity.this, "下载速度: 错误发生。", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void measureUploadSpeed(String uploadUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //根据文件大小创建数据数组
                    byte[] dataToUpload = new byte[30 * 1024 * 1024]; // 30 MB
                    // Fills the 31,457,280-byte buffer with the repeating pattern 0 to 255, so the
                    // upload body is the same on every run.
                    for (int i = 0; i < dataToUpload.length; i++) {
                        dataToUpload[i] = (byte) (i % 256);
                    }

                    URL url = new URL(uploadUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // setDoOutput is required before getOutputStream can send a request body.
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST"); //请求方法
                    urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
                    //上传前记录时间
                    long startTime = System.currentTimeMillis();
                    Log.i("speedtest", "进入上传方法");
                    // Timing covers writing the whole body and waiting for the server's response
                    // code, not the write alone.
                    OutputStream output = urlConnection.getOutputStream();
                    output.write(dataToUpload);
                    output.close();
                    //获取服务器的响应码
                    int responseCode = urlConnection.getResponseCode();
                    //HttpURLConnection.HTTP_OK 与常量200进行对比
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        //上传完成获取时间
                        long endTime = System.currentTimeMillis();
                        //上传耗时
                        long uploadTimeMillis = endTime - startTime;
                        uploadTime = uploadTimeMillis;
                        Log.i("speedtest", "上传时间差" + uploadTime);
                        //字节/秒 除以1024得到KB/秒  再除以1024得到MB/秒
                        double uploadSpeedMbps = dataToUpload.length / (uploadTimeMillis / 1000.0) / 1024 / 1024;
                        //ROUND_HALF_UP  .5往前进一位
                        final BigDecimal finalBigDecimalSpeed = new BigDecimal(uploadSpeedMbps).setScale(2, BigDecimal.ROUND_HALF_UP);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("speedtest", "上传mbps" + String.valueOf(finalBigDecimalSpeed));
                                upload.setText("" + String.valueOf(finalBigDecimalSpeed));
                                // downloadTime is read here on the main thread. If the download
                                // thread has not stored a value yet, the previous run's value, or
                                // 0 on the first run, is shown.
                                downtime.setText("" + downloadTime / 1000);
                                uptime.setText("" + uploadTime / 1000);
                                noteText.setVisibility(View.VISIBLE);
                                Log.i("speedtest1", "" + downloadTime / 1000);
                                Log.i("speedtest2", "" + uploadTime / 1000);
                                Log.i("speedtest3", "" + (downloadTime / 1000 + uploadTime / 1000));
                                // Each time is truncated to whole seconds before summing and
                                // halving. For example, 2500 ms and 6900 ms give 2 + 6 = 8, so the
                                // average shown is 4.
                                long time = downloadTime / 1000 + uploadTime / 1000;
                                avgTime.setText("" + time / 2);
                                //上传速度低于1时给个提示
                                if (uploadSpeedMbps < 1.0) {
                                    Toast.makeText(VelocityActivity.this, "你的上传速度相对较低。请考虑检查你的网络设置。", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // A non-200 response only shows the code in a toast; uploadTime and the
                        // upload text are left unchanged.
                        handler.post(() -> Toast.makeText(VelocityActivity.this, "上传速度: 错误发生。" + responseCode, Toast.LENGTH_SHORT).show());
                    }
                    urlConnection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("speedtest", "上传发生错误：" + e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VelocityActivity.this, "上传速度: 错误发生。" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    private void measureJitter() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Long> pingTimes = new ArrayList<>();
                int numberOfTests = 10; // 设置抖动测试次数

                // Ten requests are sent one after another, so a slow or failing request delays the
                // ones after it.
                for (int i = 0; i < numberOfTests; i++) {
                    try {
                        //指定要请求的IP地址
                        URL url = new URL(RetrofitServiceManager.onServer("http://180.101.50.188"));
                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setRequestMethod("GET");
                        //请求开始时间
                        long startTime = System.currentTimeMillis();
                        // getResponseCode sends the request and blocks until the status line
                        // arrives, so each sample covers connect, request and response headers.
                        int responseCode = urlConnection.getResponseCode();
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            long endTime = System.currentTimeMillis();
                            // Only HTTP 200 replies add a sample. Other codes and exceptions are
                            // skipped, so the statistics can rest on fewer than ten samples.
                            pingTimes.add(endTime - startTime);
                        }
                        urlConnection.disconnect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                //没有成功的请求时无法计算抖动
                if (pingTimes.isEmpty()) {
                    // With no samples the UI is not updated, so jitterPlaceholder stays visible
                    // and the jitter text is unchanged.
                    return;
                }

                long sum = 0;
                for (Long time : pingTimes) {
                    sum = sum + time;
                }
                // The mean uses integer division, so fractional milliseconds are dropped before
                // the deviations are taken.
                long mean = sum / pingTimes.size();

                long varianceSum = 0;
                for (Long time : pingTimes) {
                    varianceSum = varianceSum + (time - mean) * (time - mean);
                }

                // Population standard deviation, with the variance also integer-divided before the
                // square root. For example, samples 40, 50 and 60 give a mean of 50, a
                // squared-deviation sum of 200 and 200 / 3 = 66, and sqrt(66) is about 8.124,
                // which is shown as "8.12".
                double jitter = Math.sqrt(varianceSum / pingTimes.size());
                final BigDecimal finalBigDecimalJitter = new BigDecimal(jitter).setScale(2, BigDecimal.ROUND_HALF_UP);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("speedtest1", "" + String.valueOf(finalBigDecimalJitter));
                        jitterText.setText("抖动: " + String.valueOf(finalBigDecimalJitter) + " ms");
                        // jitterPlaceholder is hidden only after a jitter value has been computed.
                        jitterPlaceholder.setVisibility(View.GONE);
                    }
                });
            }
        }).start();
    }
}
