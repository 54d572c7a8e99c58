/*
 * Screen that shows a bundled QR image and a button that saves the image to shared storage. The
 * click handler takes the bitmap out of the mipmap drawable and passes it to saveQrCode.
 * saveQrCode writes a JPEG under Pictures/photo, registers the file with MediaStore, asks the
 * media scanner to index it and reports the result in a toast.
 */
package com.app.hunterapp.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hunterapp.R;
import com.app.hunterapp.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FollowWechatActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivBack;
    TextView tvTitle;
    ImageView ivQrCode;
    Button btSaveQrCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weachat;
    }

    @Override
    protected void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_toolbar_back);
        tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        ivQrCode = (ImageView) findViewById(R.id.iv_wx_qr_code);
        btSaveQrCode = (Button) findViewById(R.id.bt_save_qr_code);

        // The shared toolbar's title text is set here in code.
        tvTitle.setText("设置");

        bindListeners();
    }

    private void bindListeners() {
        ivBack.setOnClickListener(this);
        btSaveQrCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.bt_save_qr_code:
                // The cast requires the resource to load as a BitmapDrawable; a vector or other
                // drawable type would throw ClassCastException here.
                Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.icon_qr_code)).getBitmap();
                saveQrCode(context, bitmap);
                break;
        }
    }


    /**
     * Static, so any screen can reuse it by passing its own context and bitmap.
     */
    public static void saveQrCode(Context context, Bitmap bitmap) {
        // The public Pictures directory is shared storage, not app-private, so the saved file
        // outlives an uninstall.
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();

        File photoDir = new File(appDir, "photo");
        if (!photoDir.exists()) {
            // mkdirs also creates Pictures itself when it is missing.
            photoDir.mkdirs();
        }
        long dateTaken = System.currentTimeMillis();
        // The name is the current time in milliseconds followed by .jpg, for example T
        // milliseconds gives "T.jpg", so saves made at different moments get different files.
        String name = dateTaken + ".jpg";
        File photoFile = new File(photoDir, name);

        try {
            FileOutputStream out = new FileOutputStream(photoFile);
            try {
                // 100 is the top of the 0–100 JPEG quality scale, which gives the least loss and
                // the largest file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                out.close();
            }

        } catch (IOException e) {
            // A write error, a file that cannot be opened included, is logged and told, and the
            // media-store steps below are skipped.
            e.printStackTrace();
            ToastUtils.showToast(context, "保存失败，请重试");
            return;
        }

        ContentResolver contentResolver = context.getContentResolver();
        try {
            // insertImage adds the file to the system image store under the same name; if the file
            // cannot be found, the error is only logged and the steps below still run.
            MediaStore.Images.Media.insertImage(contentResolver, photoFile.getAbsolutePath(), name, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast asks the system to index the file at its own path, so gallery apps
        // can find it there too.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(photoFile)));

        // This success toast is shown whenever the write above succeeded, whatever the insertImage
        // result was.
        ToastUtils.showToast(context, "已保存至/storage/emulated/0/Pictures/photo");
    }
}
