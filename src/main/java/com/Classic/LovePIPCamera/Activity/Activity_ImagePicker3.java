/*
 * Lists every jpg, jpeg and png file under the public DCIM and Pictures folders, newest first, as
 * a grid of square thumbnails, and lets the user check and uncheck photos. Photos passed in the
 * "image_uris" extra start checked if they are among the listed ones. A tap toggles that cell's
 * Uri in checkedUris and redraws the grid, and the adapter reads both lists on every getView. Done
 * copies the checked Uris, in the order they were added, into the static selectedUris and finishes
 * with RESULT_OK; with nothing checked it only shows a toast. The static listing and thumbnail
 * helpers are shared with the creations screen.
 */
package com.Classic.LovePIPCamera.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.Classic.LovePIPCamera.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.ImagePickerOptions;
import unnamed.ImageUtils;

/**
 * Picks the photos for the mosaic from the DCIM and Pictures folders. Each Uri is the file's plain
 * path, as the mosaic editor decodes it as one.
 */
public class Activity_ImagePicker3 extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /** The photos chosen by the last Done, read by the mosaic editor. */
    public static ArrayList<Uri> selectedUris = new ArrayList<Uri>();
    public static ImagePickerOptions imagePickerOptions;

    /**
     * Every listed photo; a photo's index here is its grid position.
     */
    public ArrayList<Uri> imageUris = new ArrayList<Uri>();
    /**
     * Checked photos in the order they were checked; the contains checks and the toggle keep it
     * free of duplicates.
     */
    public ArrayList<Uri> checkedUris = new ArrayList<Uri>();
    public ImageAdapter adapter;
    /**
     * Side of each square cell in pixels.
     */
    public int thumbSize;

    public static void setImagePickerOptions(ImagePickerOptions options) {
        imagePickerOptions = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._activity_imagepicker3);
        // A third of the screen width, with integer division: 1080 gives 360, and 1081 also gives
        // 360.
        thumbSize = getResources().getDisplayMetrics().widthPixels / 3;

        for (File file : listImagesNewestFirst(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))) {
            // The Uri holds only the bare absolute path with no scheme, so the equals() checks
            // below match only preselected Uris built the same way.
            imageUris.add(Uri.parse(file.getAbsolutePath()));
        }
        ArrayList<Uri> preselected = getIntent().getParcelableArrayListExtra("image_uris");
        if (preselected != null) {
            for (Uri uri : preselected) {
                // Drops preselected photos that are no longer listed, and any repeats in the
                // extra.
                if (imageUris.contains(uri) && !checkedUris.contains(uri)) {
                    checkedUris.add(uri);
                }
            }
        }

        adapter = new ImageAdapter();
        GridView gridView = (GridView) findViewById(R.id.grid_images);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    /** A tap toggles the photo. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Uri uri = imageUris.get(position);
        // remove returns false when the Uri was not checked, so one call both tests and unchecks;
        // a newly checked photo goes to the end of the order.
        if (!checkedUris.remove(uri)) {
            checkedUris.add(uri);
        }
        // Redraws the visible cells so each frame follows the new checked state.
        adapter.notifyDataSetChanged();
    }

    /** Done: hands the chosen photos on, or asks for one when none is chosen. */
    @Override
    public void onClick(View view) {
        if (checkedUris.isEmpty()) {
            Toast.makeText(this, "Select at least one photo", Toast.LENGTH_SHORT).show();
            return;
        }
        // A separate copy, so selectedUris does not share the list this activity edits.
        selectedUris = new ArrayList<Uri>(checkedUris);
        // The caller gets only the result code; the photos themselves travel through the static
        // field.
        setResult(RESULT_OK);
        finish();
    }

    /** The jpg, jpeg and png files under the given folders (and their subfolders), newest first. */
    public static ArrayList<File> listImagesNewestFirst(File... dirs) {
        ArrayList<File> images = new ArrayList<File>();
        for (File dir : dirs) {
            // addImages returns without adding anything for a null folder or one it cannot list,
            // so a missing folder is skipped.
            addImages(dir, images);
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Sorts by descending modification time: a=100 and b=200 gives a positive result,
                // so b comes first. Long.compare avoids the overflow a subtraction cast to int
                // could cause, and files with equal times keep their listing order because
                // Collections.sort is stable.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return images;
    }

    private static void addImages(File dir, ArrayList<File> images) {
        // listFiles returns null for a path that is not a folder or cannot be read.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-casing lets ".JPG" match. Names starting with a dot are skipped, including
            // hidden folders, so their contents are never walked.
            String name = file.getName().toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                addImages(file, images);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(file);
            }
        }
    }

    /** A square grid cell showing a thumbnail of the image at uri, reusing convertView when it can. */
    public static ImageView thumbnailView(Context context, View convertView, Uri uri, int size) {
        // A recycled view is reused only when it is already an ImageView.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // AbsListView.LayoutParams because the parent is a grid.
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            view.setImageBitmap(ImageUtils.loadScaledBitmap(context, uri, size, size));
        } catch (IOException e) {
            // Clears the image on failure so a recycled cell does not keep showing its previous
            // photo.
            view.setImageBitmap(null);
        }
        return view;
    }

    /** The photos grid; a chosen photo shows a coloured frame. */
    public class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imageUris.size();
        }

        @Override
        public Object getItem(int position) {
            return imageUris.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Uri uri = imageUris.get(position);
            ImageView view = thumbnailView(Activity_ImagePicker3.this, convertView, uri, thumbSize);
            boolean checked = checkedUris.contains(uri);
            // A checked cell is inset by a twelfth of its side (360 gives 30 px), so the
            // background colour shows as a frame around a smaller image.
            int pad = checked ? thumbSize / 12 : 0;
            view.setPadding(pad, pad, pad, pad);
            // The transparent background of an unchecked cell also removes a frame left on a
            // recycled view.
            view.setBackgroundColor(checked ? getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
            return view;
        }
    }
}
