/*
 * Runs the app's start screen: four buttons lead to a multi-image picker, picture-in-picture and
 * blur flows that take a photo from the camera or gallery, and a saved-creations screen. Each flow
 * starts another activity for a result, and onActivityResult sends the returned image to the
 * matching crop or mosaic screen. Camera shots and PIP gallery picks go through the single shared
 * file mTempPhotoFile. Whenever the interstitial ad reports loaded, the next screen is not started
 * at once: a loading dialog is shown and a delayed task from the unnamed package is posted to run
 * 3000 ms later. onCreate must run first, because it creates interstitialAd and mTempPhotoFile,
 * and every flow reads them.
 */
package com.Classic.LovePIPCamera.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.Classic.LovePIPCamera.R;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lal.adhish.gifprogressbar.GifView;

import unnamed.BaseActivity;
import unnamed.CameraOptionClickListener;
import unnamed.GalleryOptionClickListener;
import unnamed.InterstitialAdListener;
import unnamed.MainNativeAdListener;
import unnamed.CreationDelayedStart;
import unnamed.ImagePickerDelayedStart;
import unnamed.CropImageDelayedStart;
import unnamed.CapturedImageCropDelayedStart;
import unnamed.MosaicDelayedStart;
import unnamed.ImagePickerOptions;
import unnamed.CropMainDelayedStart;
import unnamed.RateLetterClickListener;
import unnamed.RateAppClickListener;
import unnamed.PermissionRationaleClickListener;

/**
 * Handles clicks for the four main buttons itself through onClick, which switches on the view id.
 */
public class Activity_Main3 extends BaseActivity implements View.OnClickListener {

    public ImageView btnstart,btnpip,btnblur,btncreation;
    public LinearLayout bottomBar;
    public String logTag="Main Activity";

    public NativeAd nativeAd;
    public LinearLayout nativeAdContainer,adview;
    public InterstitialAd interstitialAd;
    public AlertDialog adLoadingDialog;

    /**
     * Static, so the list is shared by every instance of this screen and outlives a recreated
     * activity within the same process; openImagePicker passes it to the picker as "image_uris".
     */
    public static ArrayList<Uri> mSelectedImagesList = new ArrayList<Uri>();
    /**
     * One fixed file, overwritten on each use. The camera writes it through a FileProvider Uri,
     * the PIP gallery path copies into it, and both crop paths read it back.
     */
    public File mTempPhotoFile;

    /*camera image capture*/
    public Uri mCapturedImageURI;
    /**
     * Square capture (905) and PIP capture (906) tell onActivityResult which crop screen the new
     * photo goes to.
     */
    private final static int REQUEST_CAMERA_CAPTURE_SQUARE = 905;
    private final static int REQUEST_CAMERA_CAPTURE_PIP = 906;
    /*gallery image pic*/
    private final static int REQUEST_MEDIA_PICKER_SQUARE = 907;
    /**
     * Gallery picks use 907 for square and 908 for PIP; the multi-image picker and the mosaic
     * branch share the bare code 4, which onRequestPermissionsResult also uses for its permission
     * request.
     */
    private final static int REQUEST_MEDIA_PICKER_PIP = 908;

    // Storage Permissions variables
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS =1 ;

    public File photoFile = null;
    /**
     * Nothing in onActivityResult handles 9 or the 20 used for the creations screen, so those
     * results are not acted on here.
     */
    private final static int CROP_MAIN_EDITOR_ACTIVITY_REQUEST_CODE = 9;

    /**
     * These static accessors and setters let code outside this class, given the activity, read or
     * replace the ad objects and the two ad containers; the setters return the layout they stored.
     */
    public static InterstitialAd getInterstitialAd(Activity_Main3 main)
    {
        return main.interstitialAd;
    }

    public static boolean checkAndRequestPermissions(Activity_Main3 main)
    {
        return main.requestMissingPermissions();
    }

    public static NativeAd getNativeAd(Activity_Main3 main)
    {
        return main.nativeAd;
    }

    public static LinearLayout getTopAdLayout(Activity_Main3 main)
    {
        return main.nativeAdContainer;
    }

    public static LinearLayout getBottomAdLayout(Activity_Main3 main)
    {
        return main.adview;
    }

    public static LinearLayout setTopAdLayout(Activity_Main3 main, LinearLayout layout)
    {
        main.nativeAdContainer = layout;
        return layout;
    }

    public static LinearLayout setBottomAdLayout(Activity_Main3 main, LinearLayout layout)
    {
        main.adview = layout;
        return layout;
    }

    /**
     * Only RESULT_OK results are routed; a cancelled picker or camera falls through silently. The
     * request codes differ, so at most one of the independent if blocks below runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            // Single-element holders so the delayed tasks can see the values
            Uri[] selectedImageUri = new Uri[1];
            Intent[] cropIntent = new Intent[1];

            //image picker square
            if (requestCode == REQUEST_MEDIA_PICKER_SQUARE)
            {
                // With no interstitial ready, the crop screen opens at once; otherwise the loading
                // dialog appears and the same start is left to a posted task.
                if(!interstitialAd.isAdLoaded())
                {
                    // The picker's content Uri goes straight to Activity_CropImage3 as the intent
                    // data, without copying.
                    selectedImageUri[0] = data.getData();

                    cropIntent[0] = new Intent(this, Activity_CropImage3.class);
                    cropIntent[0].setData(selectedImageUri[0]);

                    startActivity(cropIntent[0]);
                    overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
                }
                else
                {
                    showAdLoadingDialog();

                    // Handler() binds to this thread's looper, the main thread here, so the task
                    // runs on the UI thread 3000 ms later; the raw data intent is passed along
                    // with the two holders.
                    new Handler().postDelayed(new CropImageDelayedStart(this, selectedImageUri, data, cropIntent), 3000);
                }
            }
            //image picker pip
            if(requestCode == REQUEST_MEDIA_PICKER_PIP)
            {
                try
                {
                    selectedImageUri[0] = data.getData();
                    // The picked image is copied into mTempPhotoFile, because the PIP crop screen
                    // reads that file path and not the content Uri.
                    // Both streams are closed even when the copy fails. A failure is reported, the
                    // crop screen does not open, but the transition animation below still runs.
                    try (InputStream inputStream=getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream=new FileOutputStream(mTempPhotoFile))
                    {
                        copyStream(inputStream,fileOutputStream);
                    }

                    // Reached only after a successful copy, so the PIP crop screen always finds
                    // the new image in mTempPhotoFile.
                    openCropScreen();


                }catch(Exception e)
                {
                    Toast.makeText(this, "Cannot open this image", Toast.LENGTH_SHORT).show();
                }
                overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);

            }
            //image camera square
            if (requestCode == REQUEST_CAMERA_CAPTURE_SQUARE)
            {
                if(!interstitialAd.isAdLoaded())
                {
                    // The camera wrote the full picture to mTempPhotoFile through the provider
                    // Uri, so a plain file Uri to that same file is handed to the square crop
                    // screen.
                    selectedImageUri[0] = Uri.fromFile(mTempPhotoFile);

                    cropIntent[0] = new Intent(this, Activity_CropImage3.class);
                    cropIntent[0].setData(selectedImageUri[0]);

                    startActivity(cropIntent[0]);
                    overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
                }
                else
                {
                    showAdLoadingDialog();
                    new Handler().postDelayed(new CapturedImageCropDelayedStart(this, selectedImageUri, cropIntent), 3000);
                }
            }
            //image camera pip
            if (requestCode == REQUEST_CAMERA_CAPTURE_PIP)
            {
                // No copy is needed here: the camera already saved the shot into mTempPhotoFile,
                // which openCropScreen passes by path.
                openCropScreen();

                overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
            }
            //mosaic image
            if (requestCode == 4)
            {
                // Code 4 is the result of the multi-image picker started in openImagePicker; on
                // success the mosaic screen opens, again held back behind the loading dialog when
                // an interstitial is ready.
                if(!interstitialAd.isAdLoaded())
                    {
                        startActivity(new Intent(getApplicationContext(), Activity_MosaicPhoto3.class));
                        overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
                    } else
                    {
                        showAdLoadingDialog();
                        new Handler().postDelayed(new MosaicDelayedStart(this), 3000);
                    }
            }
        }
    }

    /**
     * Back does not call super, so the activity never finishes from here; it only shows the rating
     * dialog.
     */
    public void onBackPressed()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Not cancelable, so back presses and outside touches leave it open; closing it is up to
        // the click listeners, and of the two only RateLetterClickListener is handed the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout._dialog_rating);

        Animation animationZoomin = AnimationUtils.loadAnimation(this, R.anim.anim_fadein);
        ImageView dialog_rating_icon = (ImageView) dialog.findViewById(R.id.dialog_rating_icon);
        dialog_rating_icon.startAnimation(animationZoomin);


        dialog.findViewById(R.id.letter).setOnClickListener(new RateLetterClickListener(this, dialog));
        dialog.findViewById(R.id.rateapp).setOnClickListener(new RateAppClickListener(this));
        dialog.show();
    }

    /**
     * The steps run in a fixed order: the temp file is chosen, permissions are asked, buttons are
     * bound, then ads load.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._activity_main3);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Create temp file to save image on SD card
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            // Mounted external storage puts the file at the storage root, otherwise in the app's
            // private files folder; either way the name is the same, so each new photo replaces
            // the last.
            mTempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else
        {
            mTempPhotoFile = new File(this.getFilesDir(), "temp_photo.jpg");
        }
        // On API 22 and up this may open the system permission prompt while the screen is still
        // being built; the answer arrives in onRequestPermissionsResult under code 1.
        checkInitialPermissions();
        bindClickListeners();
        bottomBar = (LinearLayout) findViewById(R.id.bottom);
        // With no network the bottom bar is hidden and no native ad is requested, but the
        // interstitial below is still created and loaded, because every button path calls
        // isAdLoaded on it.
        if (isNetworkAvailable())
        {
            loadNativeAd();
            bottomBar.setVisibility(View.VISIBLE);
        }
        else
            bottomBar.setVisibility(View.GONE);
        loadInterstitialAd();
    }

    /**
     * The interstitial is released before the superclass tears the activity down; the null check
     * covers a destroy before loadInterstitialAd has run.
     */
    @Override
    public void onDestroy()
    {
        if (interstitialAd != null)
        {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        Log.d(logTag, "Permission callback called-------");
        switch (requestCode)
        {
            case REQUEST_ID_MULTIPLE_PERMISSIONS:
            {
                // Indexes 0 and 1 follow the order requestStoragePermissions asks in:
                // WRITE_EXTERNAL_STORAGE, then CAMERA. Only a toast results; nothing is retried.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(this, "Permission Granted..", Toast.LENGTH_SHORT).show();

                } else
                {
                    Toast.makeText(this, "Permission Denied..", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 4 :
            {
                // The map starts with all three permissions marked granted, because
                // requestMissingPermissions asks only for those still missing. Example: if only
                // CAMERA was requested and granted, the loop overwrites just CAMERA, the two
                // storage entries keep their default, and the picker opens.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);


                // Fill with results
                if (grantResults.length > 0)
                {
                    // permissions and grantResults are parallel arrays from the system, so index i
                    // of one matches index i of the other.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for all requested permissions
                    if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    {
                        //gallery / Camera permission successfully
                        Log.d(logTag, "sms & location services permission granted");
                        // Opening the picker from here completes the Start tap that first had to
                        // ask for permissions, using fresh default options.
                        openImagePicker(new ImagePickerOptions());
                    } else
                    {
                        Log.d(logTag, "Some permissions are not granted ask again ");

                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                ||ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                ||perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                        {
                            showPermissionDialog("Storage Permission required for this app", new PermissionRationaleClickListener(this));
                        }

                        else
                        {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();

                        }
                    }
                }
            }
        }
    }

    /*Bind Click Listeners*/
    public final void bindClickListeners()
    {
        // Each button is wired to this activity, so all four clicks go to onClick; the layout must
        // contain all four ids or the cast and setter fail.
        btnstart = (ImageView) findViewById(R.id.start);
        btnstart.setOnClickListener(this);

        btnpip = (ImageView) findViewById(R.id.pip);
        btnpip.setOnClickListener(this);

        btnblur = (ImageView) findViewById(R.id.blur);
        btnblur.setOnClickListener(this);


        btncreation = (ImageView)findViewById(R.id.creation);
        btncreation.setOnClickListener(this);


    }
    /**
     * Runs only above Lollipop (API 22 and later). The check covers READ_EXTERNAL_STORAGE and
     * CAMERA, while the request that follows asks for WRITE_EXTERNAL_STORAGE and CAMERA.
     */
    public final void checkInitialPermissions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!hasStoragePermissions()) {
                requestStoragePermissions();
            }
        }
    }

    /**
     * Builds the list of ungranted permissions in the order CAMERA, READ, WRITE. It returns true
     * only when the list is empty; otherwise it fires the system prompt with code 4 and returns
     * false, so the caller must not go on and waits for onRequestPermissionsResult.
     */
    public final boolean requestMissingPermissions() {
        int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        List<String> permissions = new ArrayList<>();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }

        if (readStorage != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 4);
            return false;
        } else {
            return true;
        }
    }
    /**
     * True only when both READ_EXTERNAL_STORAGE and CAMERA are granted; write access is not
     * checked here.
     */
    public final boolean hasStoragePermissions()
    {
        int readStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return readStorage == PackageManager.PERMISSION_GRANTED && camera == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Start and Creation lead straight to activities; PIP and Blur first open the camera or
     * gallery chooser, with modes "2" and "1".
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.start:
            {
                // Runtime permissions exist from Marshmallow on; older versions grant at install,
                // so the picker opens with no check.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {

                    // A false here means the prompt is already showing; the toast appears
                    // alongside it, and the picker opens later from the code-4 branch if every
                    // permission is granted.
                    if(requestMissingPermissions())
                    {
                        ImagePickerOptions options = new ImagePickerOptions();
                        openImagePicker(options);
                    }
                    else
                        Toast.makeText(this, "you dont allow to permission of access galllery ", Toast.LENGTH_SHORT).show();



                }
                else
                {
                    ImagePickerOptions options = new ImagePickerOptions();
                    openImagePicker(options);
                }
                break;
            }
            case R.id.pip:
            {
                showSourceDialog("2");
                break;
            }
            case R.id.blur:
            {
                showSourceDialog("1");
                break;
            }
            case R.id.creation:
            {
                // Opens saved creations under code 20, or, when an interstitial is ready, shows
                // the loading dialog and leaves the start to CreationDelayedStart.
                if(!interstitialAd.isAdLoaded())
                {
                    startActivityForResult(new Intent(Activity_Main3.this, Activity_MyCreation3.class), 20);
                }
                else
                {
                    showAdLoadingDialog();
                    new Handler().postDelayed(new CreationDelayedStart(this), 3000);
                }
                break;

            }
        }
    }
    /**
     * Builds a new non-cancelable dialog with an animated GIF on each call and keeps it in
     * adLoadingDialog; the field holds only the latest one, and the dialog stays up until code
     * holding that field dismisses it.
     */
    public void showAdLoadingDialog()
    {
        LayoutInflater layoutInflater = getLayoutInflater();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = layoutInflater.inflate(R.layout.dialog_ad, null);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);

        GifView load_ad = (GifView)dialogView.findViewById(R.id.gifView);
        load_ad.setImageResource(R.mipmap.ad);

        // The transparent window background lets only the inflated layout show, without the
        // default dialog frame.
        adLoadingDialog = alertDialogBuilder.create();
        adLoadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adLoadingDialog.setCancelable(false);

        adLoadingDialog.show();
    }
    /**
     * Copies until read returns -1, writing only the bytes each read returned. For example, a
     * 2500-byte stream read in full chunks gives writes of 1024, 1024 and 452. The caller owns
     * both streams: neither is closed or flushed here.
     */
    public static void copyStream(InputStream input, OutputStream output)throws IOException
    {
        byte[] buffer=new byte[1024];
        int bytesRead;
        while((bytesRead=input.read(buffer)) != -1)
        {
            output.write(buffer,0,bytesRead);
        }
    }

    public Uri photoURI;

    /**
     * Mode 1 captures for the square crop flow (code 905), mode 2 for PIP (906); any other mode
     * does nothing. Both branches point the camera at mTempPhotoFile.
     */
    public void launchCamera(final int modeId)
    {
        if (modeId == 1)
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try
            {
                Uri selectedUri;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    // The provider authority is the package name plus a fixed suffix and must
                    // match the provider the app declares, or getUriForFile throws. photoURI is
                    // set only in this mounted branch.
                    photoURI= FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", mTempPhotoFile);
                    selectedUri = photoURI;
                }
                else
                {
                    // Without mounted external storage mTempPhotoFile is in the app's files folder,
                    // which the same provider serves, so the result handlers read what the camera wrote.
                    selectedUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", mTempPhotoFile);
                }

                mCapturedImageURI = selectedUri;

                // "output" is the MediaStore.EXTRA_OUTPUT key, telling the camera app to write the
                // full-size image to this Uri and not just return a thumbnail.
                intent.putExtra("output", selectedUri);
                intent.putExtra("return-data", true);

                // With no app able to take pictures, the catch below swallows the error and
                // nothing happens.
                startActivityForResult(intent, REQUEST_CAMERA_CAPTURE_SQUARE);
            }
            catch (ActivityNotFoundException anfe)
            {
                // No Camera found
            }
        }

        // Same steps as mode 1; only the request code differs, which makes onActivityResult send
        // the photo to the PIP crop screen instead.
        if (modeId == 2)
        {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try
            {
                Uri selectedUri;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    photoURI= FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", mTempPhotoFile);
                    selectedUri = photoURI;
                }
                else
                {
                    selectedUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", mTempPhotoFile);
                }

                mCapturedImageURI = selectedUri;

                intent.putExtra("output", selectedUri);
                intent.putExtra("return-data", true);

                startActivityForResult(intent, REQUEST_CAMERA_CAPTURE_PIP);
            }
            catch (ActivityNotFoundException anfe)
            {
                // No Camera found
            }
        }

    }

    /**
     * Mode 3 picks for the square crop flow (907), mode 4 for PIP (908); other modes do nothing.
     * Both use ACTION_PICK limited to image MIME types.
     */
    public void launchGalleryPicker(final int modeId)
    {
        if (modeId == 3)
        {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_MEDIA_PICKER_SQUARE);
        }
        if (modeId == 4)
        {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_MEDIA_PICKER_PIP);
        }

    }
    /**
     * Opens the PIP crop screen with the absolute path of mTempPhotoFile under "image-path", so
     * the file must already hold the image; when an interstitial is ready the start goes through
     * the loading dialog and CropMainDelayedStart.
     */
    public final void openCropScreen()
    {
        if(!interstitialAd.isAdLoaded())
        {
            Intent intent = new Intent(Activity_Main3.this, Activity_CropMain3.class);
            intent.putExtra("image-path", mTempPhotoFile.getAbsolutePath());
            startActivityForResult(intent, CROP_MAIN_EDITOR_ACTIVITY_REQUEST_CODE);
        }
        else
        {
            showAdLoadingDialog();
            new Handler().postDelayed(new CropMainDelayedStart(this), 3000);

        }
    }

    /**
     * The picker receives its options through a static setter rather than the intent, so the
     * setter must run before the activity starts; the delayed path gets the same options object.
     */
    public final void openImagePicker(final ImagePickerOptions options)
    {
        if(!interstitialAd.isAdLoaded())
        {
            Activity_ImagePicker3.setImagePickerOptions(options);

            Intent intent = new Intent(this, Activity_ImagePicker3.class);
            // The static list is initialized at declaration, so the current selection always goes
            // along as "image_uris".
            if (mSelectedImagesList != null) {
                intent.putParcelableArrayListExtra("image_uris", mSelectedImagesList);
            }
            startActivityForResult(intent, 4);
        }
        else
        {
            showAdLoadingDialog();
            new Handler().postDelayed(new ImagePickerDelayedStart(this, options), 3000);

        }
    }
    /**
     * False when there is no active network at all; a connection still being set up counts as
     * available.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
    }
    /**
     * Called once from onCreate; the object exists from then on even if loading fails, and the
     * rest of the class uses isAdLoaded on it to pick between opening a screen at once and going
     * through the loading dialog.
     */
    public final void loadInterstitialAd()
    {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener(this));

        // Loading ads into Interstitial Ads
        interstitialAd.loadAd();
    }

    /**
     * Both buttons share one listener, which can tell OK from Cancel by the button value the
     * dialog passes to it.
     */
    public final void showPermissionDialog(final String message, DialogInterface.OnClickListener onRationaleClickListener) {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton("OK", onRationaleClickListener)
                .setNegativeButton("Cancel", onRationaleClickListener)
                .create()
                .show();
    }



    /**
     * Checks the network again and hides the native ad container when offline; when online the ad
     * is created here and its loading result is left to MainNativeAdListener.
     */
    public final void loadNativeAd()
    {
        LinearLayout adContainer =(LinearLayout) findViewById(R.id.native_ad_container);

        if (isNetworkAvailable())
            {

            nativeAd =new NativeAd(Activity_Main3.this, getResources().getString(R.string.native_fb));

            nativeAd.setAdListener(new MainNativeAdListener(Activity_Main3.this));
                nativeAd.loadAd();
            }
        else
            adContainer.setVisibility(View.GONE);
    }

    /**
     * Asks under code 1 for WRITE_EXTERNAL_STORAGE then CAMERA; onRequestPermissionsResult relies
     * on this order when it reads the results by index.
     */
    public final void requestStoragePermissions()
    {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_ID_MULTIPLE_PERMISSIONS);
    }
    /**
     * Mode "1" gives the blur title and "2" the PIP title, both on the same header color; any
     * other string keeps the layout's defaults. The mode string and the dialog go to both option
     * listeners.
     */
    public final void showSourceDialog(final String mode)
    {

        final Dialog dialog = new Dialog(Activity_Main3.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout._dialog_cam_gal);

        LinearLayout topLayout = (LinearLayout) dialog.findViewById(R.id.topLayout);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);

        if(mode.equals("1"))
        {
            topLayout.setBackgroundColor(getResources().getColor(R.color.blur_color));
            txt_title.setText(getResources().getString(R.string.blur_effect));
        }
        else if(mode.equals("2"))
        {
            topLayout.setBackgroundColor(getResources().getColor(R.color.blur_color));
            txt_title.setText(getResources().getString(R.string.app_pip));
        }

        ImageButton imgCamera = (ImageButton)dialog.findViewById(R.id.img_camera);
        // Each option listener gets the mode and the dialog, so it can dismiss the chooser and
        // start the matching camera or gallery mode.
        imgCamera.setOnClickListener(new CameraOptionClickListener(this, mode, dialog));


        ImageButton imgGallery = (ImageButton)dialog.findViewById(R.id.img_gallery);
        imgGallery.setOnClickListener(new GalleryOptionClickListener(this, mode, dialog));

        dialog.show();
    }
}
