/*
 * Finds the jpg, jpeg and png images under a folder named after the app_name string at the root of
 * external storage, including its subfolders, and lists them newest first using the picker's
 * listImagesNewestFirst. They are shown as a grid of square thumbnails a third of the screen wide.
 * With no images it hides the grid and shows the empty message instead. Each cell gets a click
 * listener that carries the adapter and the cell's file Uri. openUri turns such a Uri into a
 * FileProvider content Uri and asks for a viewer app, and shows a toast when none is found.
 */
package com.Classic.LovePIPCamera.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Classic.LovePIPCamera.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.OpenImageClickListener;

/**
 * The images saved under <external storage>/<app_name>/, newest first; a tap opens one in a viewer.
 */
public class Activity_MyCreation3 extends Activity {

    public GridView gridView;
    public CreationActionHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._activity_mycreation3);
        gridView = (GridView) findViewById(R.id.grid_creation);

        File dir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        ArrayList<File> images = Activity_ImagePicker3.listImagesNewestFirst(dir);
        if (images.isEmpty()) {
            gridView.setVisibility(View.GONE);
            findViewById(R.id.txt_no_creation).setVisibility(View.VISIBLE);
            // Returning here leaves handler null and the grid without an adapter.
            return;
        }
        handler = new CreationActionHandler(this, images);
        gridView.setAdapter(handler);
    }

    /**
     * The creations grid; each cell opens its image through openUri.
     */
    public static class CreationActionHandler extends BaseAdapter {
        public final Activity activity;
        public final ArrayList<File> images;
        public final int thumbSize;

        public CreationActionHandler(Activity activity, ArrayList<File> images) {
            this.activity = activity;
            this.images = images;
            // The same cell size as the picker: a third of the screen width in pixels.
            this.thumbSize = activity.getResources().getDisplayMetrics().widthPixels / 3;
        }

        /** Opens the file Uri in an image viewer through this app's FileProvider. */
        public static void openUri(CreationActionHandler adapter, Uri uri) {
            Activity activity = adapter.activity;
            // The file must lie under a path configured for this provider authority, or
            // getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".my.package.name.provider", new File(uri.getPath()));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(contentUri, "image/*");
            // Lets the viewer read this one content Uri without broader storage access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "No app to open the image", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Uri uri = Uri.fromFile(images.get(position));
            View view = Activity_ImagePicker3.thumbnailView(activity, convertView, uri, thumbSize);
            // A new listener is set on every bind, so a recycled cell opens the image it now
            // shows.
            view.setOnClickListener(new OpenImageClickListener(this, uri));
            return view;
        }
    }
}
