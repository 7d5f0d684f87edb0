/*
 * Shows the image whose path another screen left in SharedPathHolder.savedImagePath, loaded at no
 * more than the screen width in either dimension. The share button sends that file to an app
 * picked from a chooser. With no stored path, imageFile stays null and sharing only shows a toast.
 * A file deleted after the screen opened is caught by the exists check when the user shares.
 */
package com.Classic.LovePIPCamera.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Classic.LovePIPCamera.R;

import java.io.File;
import java.io.IOException;

import unnamed.ImageUtils;
import unnamed.SharedPathHolder;

/**
 * Shows the image just saved (SharedPathHolder.savedImagePath) and shares it through a chooser.
 */
public class Activity_ShareImage3 extends Activity implements View.OnClickListener {

    public ImageView imageView;
    public File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._activity_shareimage3);
        imageView = (ImageView) findViewById(R.id.img_share);
        findViewById(R.id.btn_share).setOnClickListener(this);

        if (SharedPathHolder.savedImagePath != null) {
            imageFile = new File(SharedPathHolder.savedImagePath);
            int width = getResources().getDisplayMetrics().widthPixels;
            try {
                // If loading fails, the error is only logged: the preview stays empty, but
                // imageFile is set, so sharing still works.
                imageView.setImageBitmap(ImageUtils.loadScaledBitmap(this, Uri.fromFile(imageFile), width, width));
            } catch (IOException e) {
                Log.e("ShareImage", "Cannot load " + imageFile, e);
            }
        }
    }

    /** Share: sends the image as PNG through the app's FileProvider. */
    @Override
    public void onClick(View view) {
        if (imageFile == null || !imageFile.exists()) {
            Toast.makeText(this, "No image to share", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same provider authority as the creations screen; the file must be under one of its
        // configured paths.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".my.package.name.provider", imageFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The MIME type is always PNG, whatever format the file has.
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser is shown on every share, and the read grant on the inner Intent goes to
        // whichever app is picked.
        startActivity(Intent.createChooser(intent, "Share image"));
    }
}
