/*
 * Runs the feedback screen. The user picks a feedback type from four buttons, types text and may
 * attach one gallery image once read permission is granted. The picked image URI is resolved to a
 * file path in realPath and file. On submit, a stored login is required; with a resolved path the
 * file is uploaded first and the returned picture URL is sent with the form, otherwise the form
 * goes alone. A successful submission clears the form, shows a dialog and closes the screen two
 * seconds later.
 */
package com.zentedor.leidian.activity;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.melritor.app.okpermission.PermissionLauncher;
import com.google.gson.JsonObject;
import com.zentedor.leidian.BaseActivity;
import com.zentedor.leidian.R;
import com.zentedor.leidian.entity.LoginEntity;
import com.zentedor.leidian.http.BaseObserver;
import com.zentedor.leidian.http.BaseResponse;
import com.zentedor.leidian.http.FileUploader;
import com.zentedor.leidian.http.NetWorkUtils;
import com.zentedor.leidian.http.RetrofitServiceManager;
import com.zentedor.leidian.popup.FeedbackDialog;
import com.zentedor.leidian.utils.SPUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 意见反馈页
 */
public class FeedbackActivity extends BaseActivity {
    private ImageView main_image;
    private ImageView close_icon;
    /**
     * Request code passed to startActivityForResult in openAlbum and matched in onActivityResult
     * to recognise the gallery result.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    private Button button;
    private Button button1;
    private Button button2;
    private Button button3;
    /**
     * Holds all four type buttons so the click listener can deselect every one before selecting
     * the clicked button.
     */
    private Button[] buttons;
    private Button buSubmit;
    private EditText etFeedback;
    /**
     * Sent as feedbackType. The default 1 matches button2, which initView preselects.
     */
    private int type = 1;//反馈的类型
    private ScrollView scrollView;
    /**
     * A non-null value makes feedback() upload the image before submitting. It is set from the
     * picked image and cleared by the close icon.
     */
    private String realPath;
    /**
     * The file handed to FileUploader in uploadImage. It is rebuilt only when a new path resolves.
     */
    private File file;
    private String TAG;

    @Override
    protected void initView() {
        TAG = this.getClass().getName();
        main_image = findViewById(R.id.main_image);
        close_icon = findViewById(R.id.close_icon);
        button = findViewById(R.id.button);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        buSubmit = findViewById(R.id.bu_submit);
        etFeedback = findViewById(R.id.et_feedback);
        scrollView = findViewById(R.id.scrollView);
        // 关闭 ScrollView 的越界滚动效果
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setTitleText("意见反馈");
        // 将按钮放入数组中
        buttons = new Button[]{button2, button3, this.button, button1};
        // Keeps the visible selection in step with the initial type of 1.
        button2.setSelected(true);
        initListeners();
    }

    /**
     * 初始化各种监听器。
     */
    private void initListeners() {
        for (Button button : buttons) {
            button.setOnClickListener(listener);
        }
        buSubmit.setOnClickListener(v -> {
            // 日志记录：提交按钮点击事件被触发
            Log.d(TAG, "提交按钮点击事件触发。");
            // 获取用户登录信息
            LoginEntity loginEntity = (LoginEntity) SPUtil.getObject(this, "login");
            if (loginEntity != null) {
                // 如果登录实体不为空，则提交反馈
                Log.d(TAG, "获取登录实体成功。");
                String feedbackContent = etFeedback.getText().toString();
                // Only a completely empty text is rejected; text made only of spaces passes and is
                // submitted.
                if (feedbackContent == null || feedbackContent.isEmpty()) {
                    Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    // 日志记录：表单内容为空，提示用户输入反馈内容
                    Log.d(TAG, "反馈内容为空，提示用户输入反馈内容。");
                } else {
                    // 日志记录：反馈内容不为空，准备提交反馈
                    Log.d(TAG, "反馈内容不为空，准备提交反馈。");
                    feedback();
                }
            } else {
                // 如果登录实体为空，则跳转到登录页面
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                // Finishing here removes the feedback screen from the back stack, so leaving the
                // login screen does not return to it.
                finish();
                // 日志记录：登录实体为空，启动登录活动并结束当前活动
                Log.d(TAG, "登录实体为空，启动登录活动并结束当前活动。");
            }
        });
        close_icon.setOnClickListener(v -> {
            main_image.setImageResource(R.drawable.group1233);
            // With realPath null, feedback() takes the no-image path and submits without
            // uploading, even though file still refers to the earlier pick.
            realPath = null;
            // 日志记录：关闭图标点击事件触发，重置图片为默认
            Log.d(TAG, "关闭图标点击事件触发，重置图片为默认。");
        });
        main_image.setOnClickListener(v -> {
            // 点击图片时申请权限并打开相册。
            String[] permissions;
            String[] permissionsTitle;
            String[] reason;
            // 确定权限类型和原因说明。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
                permissionsTitle = new String[]{"读取图片权限"};
                reason = new String[]{"为了上传图片，需要访问您的相册图片"};
            }else {
                permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                permissionsTitle = new String[]{"读取存储权限"};
                reason = new String[]{"为了上传图片，需要访问您的本地文件"};
            }

            // 使用 OkPermission 申请权限。
            new PermissionLauncher().with(FeedbackActivity.this).granted(() -> {
                // The gallery opens only after the permission is granted; a denial only shows a
                // toast.
                openAlbum();
            }).denied(list -> Toast.makeText(this, "权限已被您拒绝", Toast.LENGTH_SHORT).show())
                .request(permissions,permissionsTitle,reason);
        });
    }

    /**
     * 打开相册方法。
     */
    public void openAlbum() {
        Log.d(TAG, "打开相册方法被调用。");
        // 创建一个内容意图以选择图片。
        Intent intent = new Intent();
        intent.setType("image/*");
        // GET_CONTENT with an image MIME type lets any app that supplies images answer. The chosen
        // URI comes back through onActivityResult.
        intent.setAction(Intent.ACTION_GET_CONTENT);

        // 启动图片选择活动。
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
        Log.d(TAG, "启动选择图片活动，请求码为 PICK_IMAGE_REQUEST。");
    }

    private Uri imageUri;
    private Boolean isImage = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "活动结果返回方法被调用，请求码：" + requestCode + "，结果码：" + resultCode);

        // A cancelled pick or an empty result fails this check, and the previously shown image and
        // path stay as they were.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Log.d(TAG, "选择图片请求成功，处理图片数据。");
            imageUri = data.getData();
            try {
                // 将 URI 转换为 Bitmap
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                if (bitmap != null) {
                    // 设置图片到 ImageView
                    main_image.setImageBitmap(bitmap);
                    Log.d(TAG, "成功获取图片，设置为图片视图。");

                    // 获取图片的真实路径
                    realPath = getRealPathFromURI(this,imageUri);
                    if (realPath != null) {
                        file = new File(realPath);
                        Log.d(TAG, "获取图片真实路径成功，创建文件对象。");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "获取图片时发生 IOException。");
            }
        }
    }


    /**
     * 通过URI获取文件的真实路径。
     *
     * @param context 当前的Context对象，用于访问ContentProvider。
     * @param uri     要解析的文件URI。
     * @return 返回文件的真实路径，如果无法获取则返回null。
     */
    public String getRealPathFromURI(Context context, Uri uri) {
        Log.d(TAG, "获取文件真实路径方法被调用，URI：" + uri);

        // 检查URI是否是文档类型。
        if (DocumentsContract.isDocumentUri(context, uri)) {
            Log.d(TAG, "URI 是文档类型。");
            // 外部存储的处理
            String docId = DocumentsContract.getDocumentId(uri);
            // A document ID has the form "type:rest". For example, "image:42" gives type "image"
            // and rest "42"; rest is null when the ID has no colon.
            String[] split = docId.split(":");
            String type = split[0];
            // 下载文档的 ID 可能不含 ":"
            String rest = split.length > 1 ? split[1] : null;

            if (isExternalStorageDocument(uri)) {
                // Only the primary volume is mapped; for example "primary:DCIM/a.jpg" becomes the
                // external storage directory plus "/DCIM/a.jpg". Any other volume falls through to
                // the final return null.
                if ("primary".equalsIgnoreCase(type)) {
                    // 处理主外部存储设备。
                    return Environment.getExternalStorageDirectory() + "/" + rest;
                }
            } else if (isDownloadsDocument(uri)) {
                // 处理下载文件。A prefixed ID is "raw:" plus the file's path or "msf:" plus its
                // MediaStore ID; a plain ID is a number in the downloads table.
                if ("raw".equalsIgnoreCase(type)) {
                    // Drops the four characters of "raw:", leaving the path that follows it.
                    return docId.substring(4);
                } else if ("msf".equalsIgnoreCase(type)) {
                    return getDataColumn(context, MediaStore.Files.getContentUri("external"),
                            "_id=?", new String[]{rest});
                }
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId)
                );
                return getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                // 处理媒体文档（如图片、视频和音频）。
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    Log.d(TAG, "图片类型的媒体文档，设置内容 URI。");
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    Log.d(TAG, "视频类型的媒体文档，设置内容 URI。");
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    Log.d(TAG, "音频类型的媒体文档，设置内容 URI。");
                }
                // rest is the row ID in the chosen media table; for "image:42" the query is _id=42
                // against the external images collection.
                return getDataColumn(context, contentUri, "_id=?", new String[]{rest});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 处理内容类型的URI。
            Log.d(TAG, "URI 是内容类型。");
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 处理文件类型的URI。
            Log.d(TAG, "URI 是文件类型。");
            // A file URI already holds the filesystem path.
            return uri.getPath();
        }

        // Reached for unknown schemes and for document URIs that no branch above resolved; callers
        // treat null as no attachable file.
        return null;
    }

    /**
     * 从ContentProvider获取数据列值的辅助方法。
     *
     * @param context        当前的Context对象，用于访问ContentProvider。
     * @param uri            内容URI。
     * @param selection      用于过滤的条件。
     * @param selectionArgs  过滤条件的参数。
     * @return 返回数据的列值。
     */
    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Reads the _data column from the first matching row.
        Log.d(TAG, "获取数据列值方法被调用，URI：" + uri + "，选择条件：" + selection + "，选择参数：" + selectionArgs);
        String column = "_data";
        String[] projection = {column};
        // try-with-resources closes the cursor on every exit, including the early return.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            // A null cursor or an empty result yields null rather than an exception.
            if (cursor != null && cursor.moveToFirst()) {
                // Throws if the provider does not expose a _data column.
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        }
        return null;
    }

    /**
     * 检查URI是否来自外部存储文档的提供者。
     *
     * @param uri 要检查的URI。
     * @return 如果URI来自外部存储文档提供者，则返回true，否则返回false。
     */
    public boolean isExternalStorageDocument(Uri uri) {
        Log.d(TAG, "检查 URI 是否是外部存储文档，URI：" + uri);
        // Compares only the URI authority; the path and document ID are not checked here.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * 检查URI是否来自下载文档的提供者。
     *
     * @param uri 要检查的URI。
     * @return 如果URI来自下载文档提供者，则返回true，否则返回false。
     */
    public boolean isDownloadsDocument(Uri uri) {
        Log.d(TAG, "检查 URI 是否是下载文档，URI：" + uri);
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * 检查URI是否来自媒体文档的提供者。
     *
     * @param uri 要检查的URI。
     * @return 如果URI来自媒体文档提供者，则返回true，否则返回false。
     */
    public boolean isMediaDocument(Uri uri) {
        Log.d(TAG, "检查 URI 是否是媒体文档，URI：" + uri);
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private void feedback() {
        Log.d(TAG, "反馈方法被调用。");
        // The image path decides the order: upload first and submit from the upload callback with
        // the returned URL, or submit at once with an empty URL.
        if (realPath != null) {
            uploadImage();
        } else {
            submit("");
        }
    }

    private void submit(String imageUrl) {
        JsonObject params = new JsonObject();
        // Both the contact field and the content field are filled from the same input box.
        params.addProperty("contactInformation", etFeedback.getText().toString());
        params.addProperty("feedbackContent", etFeedback.getText().toString());
        params.addProperty("feedbackType", String.valueOf(type));
        // An empty URL means no image, and then the picUrl key is left out of the request instead
        // of being sent empty.
        if (!imageUrl.isEmpty()) {
            params.addProperty("picUrl", imageUrl);
        }
        // BaseObserver splits the outcome into success, a failed response and an error message,
        // each handled below.
        NetWorkUtils.submitFeedback(params, new BaseObserver<String>(this) {

            @Override
            public void onSuccess(String data) {
                // The form is reset before the dialog appears, so the cleared screen shows behind
                // it.
                resetForm();
                FeedbackDialog feedbackDialog = new FeedbackDialog(FeedbackActivity.this);
                feedbackDialog.show();
                // After 2000 ms the dialog is dismissed and the activity finished, so a success
                // always ends on leaving this screen.
                new Handler().postDelayed(() -> {
                    feedbackDialog.dismiss(); // 2 秒后关闭弹窗
                    finish(); // 2 秒后关闭当前 Activity
                }, 2000);
            }

            @Override
            public void onFail(BaseResponse<String> response) {
                // A failed response gets a fixed retry message, while onError shows the message it
                // is given.
                Toast.makeText(FeedbackActivity.this, "反馈失败，请重试", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "反馈失败，提示用户重试。");
            }

            @Override
            public void onError(String message) {
                Toast.makeText(FeedbackActivity.this, message, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "反馈发生错误，错误信息：" + message);
            }
        });
    }

    private void uploadImage() {
        Log.d(TAG, "有图片需要上传。");
        // 上传文件的URL
        String uploadUrl = RetrofitServiceManager.onServer("https://api.example/saas-api/oss/upload?upload=");

        // 创建 FileUploader 实例并调用 uploadFile 方法进行文件上传
        new FileUploader().uploadFile(uploadUrl, file, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(String response) {
                // 上传成功，处理服务器返回的响应内容
                Log.d("Upload", "Success: " + response);
                try {
                    // The upload reply must be JSON with a string "data" field holding the picture
                    // URL. If parsing fails, the user is told and submit() is never called.
                    JSONObject jsonObject = new JSONObject(response);
                    // 获取图片的路径
                    String pic = jsonObject.getString("data");
                    submit(pic);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(FeedbackActivity.this, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            // An error reply and an IOException both end with the same retry toast, and neither
            // submits the form.
            @Override
            public void onError(String errorMessage) {
                // 上传失败，处理服务器返回的错误信息
                Log.e("Upload", "Error: " + errorMessage);
                Toast.makeText(FeedbackActivity.this, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                Toast.makeText(FeedbackActivity.this, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 重置表单元素
    private void resetForm() {
        Log.d(TAG, "重置反馈表单方法被调用。");
        // Clears the text, the preview and the close icon; the selected feedback type is kept.
        etFeedback.setText("");
        main_image.setImageResource(R.drawable.group1233);
        close_icon.setVisibility(View.GONE);
    }

    // 按钮点击监听器
    private final View.OnClickListener listener = v -> {
        Log.d(TAG, "按钮点击监听器被触发。");
        // Deselects all type buttons first, so exactly one stays selected after the click.
        for (Button button1 : buttons) {
            button1.setSelected(false);
            Log.d(TAG, "重置按钮状态。");
        }
        v.setSelected(true);
        Log.d(TAG, "选中当前按钮。");
        // Maps each button to its type: button2 gives 1, button3 gives 2, button gives 3 and
        // button1 gives 4. An ID outside these leaves type unchanged.
        switch (v.getId()) {
            case R.id.button1:
                type = 4;
                Log.d(TAG, "选择按钮 1，反馈类型设置为 4。");
                break;
            case R.id.button2:
                type = 1;
                Log.d(TAG, "选择按钮 2，反馈类型设置为 1。");
                break;
            case R.id.button3:
                type = 2;
                Log.d(TAG, "选择按钮 3，反馈类型设置为 2。");
                break;
            case R.id.button:
                type = 3;
                Log.d(TAG, "选择按钮，反馈类型设置为 3。");
                break;
        }
    };

    @Override
    protected int getLayoutView() {
        // Supplies the layout that holds every view looked up in initView.
        return R.layout.activity_feedback11;
    }
}
