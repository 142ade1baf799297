/*
 * Lets the user pick an image from the camera or the gallery, either to set as one conversation's
 * chat background or to crop into a square whose bytes go to an ImageCallback. show or
 * showWithMode stores chooseMode and opens a dialog whose buttons launch the camera (request 4) or
 * the gallery (request 2). When storage permission is missing, the picker asks for it first (102
 * and 101), and onRequestPermissionsResult retries the same launch once it is granted. The host
 * activity must forward its onActivityResult and onRequestPermissionsResult calls here. In mode 0
 * the picked file is compressed into a per-user directory, recorded through ChatBackgroundUtils,
 * and the activity finishes; in other modes it goes through the crop screen and the cropped bytes
 * reach the callback. photoFile and chooseMode are set at launch and read when the result comes
 * back, so they tie a launch to its result.
 */
package com.ixdelin.mobile.module.im.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.ixdelin.mobile.module.common.multi_image_selector.utils.FileUtils;
import com.ixdelin.mobile.module.common.utils.AccountManager;
import com.ixdelin.mobile.module.common.utils.AppStateManager;
import com.ixdelin.mobile.module.common.utils.FileNameUtils;
import com.ixdelin.mobile.module.common.utils.FontHelper;
import com.ixdelin.mobile.module.common.utils.ImageCompressUtils;
import com.ixdelin.mobile.module.common.utils.StreamUtils;
import com.ixdelin.mobile.module.common.utils.ToastUtils;
import com.ixdelin.mobile.module.im.R;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePicker {

    /**
     * Camera target file, set by openCamera and read when request 4 returns; the camera writes the
     * shot here.
     */
    private File photoFile;
    private Dialog uploadDialog;
    private Activity activity;
    /**
     * 0 is chat-background mode, with a default-background option and compression; any other value
     * is crop mode, whose result goes to imageCallback.
     */
    private int chooseMode;
    /**
     * Input of the crop screen: the camera file, or a JPEG copy of the gallery image.
     */
    private Uri sourceUri;
    /**
     * Where the crop screen writes its result; it is read back and then deleted when
     * Crop.REQUEST_CROP returns.
     */
    private Uri cropOutputUri;
    private ImageCallback imageCallback;
    private String conversationId;

    /**
     * Built on first use and reused by later processImage calls.
     */
    private Dialog loadingDialog;

    public ImagePicker(Activity activity, String conversationId){
        this.activity = activity;
        this.conversationId = conversationId;
    }

    /**
     * Makes imagePath this conversation's background. Compressing and saving run on an AsyncTask
     * while a loading dialog shows, and the activity finishes afterwards whether or not the save
     * succeeded.
     */
    private void processImage(final String imagePath){
        final String formatFileName = cacheFileName(imagePath);
        String backgroundPath = ChatBackgroundUtils.getBackgroundPath(activity, conversationId);
        String backgroundName = ChatBackgroundUtils.getBackgroundName(activity, conversationId);

        // The same picture is already this conversation's background and its file is still there,
        // so nothing is redone and the activity simply finishes.
        if(!TextUtils.isEmpty(backgroundPath) && new File(backgroundPath).exists() && backgroundName.equals(formatFileName)){
            activity.finish();
            return;
        }

        // The previous file is removed before compression starts; the stored name and path are
        // only overwritten when compression succeeds.
        if(!TextUtils.isEmpty(backgroundPath)){
            File backgroundFile = new File(backgroundPath);
            if(backgroundFile.exists()){
                backgroundFile.delete();
            }
        }

        if(loadingDialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(R.layout.mim_dialog_copress_loading);
            loadingDialog = builder.create();
        }
        loadingDialog.show();

        new AsyncTask<Void, Void, Drawable>() {

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Drawable doInBackground(Void... params) {
                // Runs off the main thread and returns null; onPostExecute ignores the value.
                String outputPath = buildOutputPath(formatFileName);
                boolean result = ImageCompressUtils.compress(imagePath, outputPath, 800f, 480f, false, 300);
                if(result){
                    ChatBackgroundUtils.saveBackground(activity, conversationId, formatFileName, outputPath);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                activity.finish();
            }
        }.execute();
    }

    /**
     * The conversation id is appended to the name FileNameUtils returns, so for conversation c1
     * the name img becomes imgc1, and the same picture gets a distinct name in each conversation.
     */
    private String cacheFileName(String path){
        return FileNameUtils.getFileName(path, false) + conversationId;
    }

    /**
     * Creates the directory if needed and joins it with the name. File.getPath drops the trailing
     * slash that getBackgroundDir adds, so the explicit slash yields one separator. Returns null
     * only for an empty directory path.
     */
    private String buildOutputPath(String formatFileName){
        String path = getBackgroundDir();
        String outputPath = null;
        if(!TextUtils.isEmpty(path)) {
            File targetDirectory = new File(path);
            if(!targetDirectory.exists()){
                targetDirectory.mkdirs();
            }
            outputPath = targetDirectory.getPath() + "/" + formatFileName;
        }
        return outputPath;
    }

    /**
     * When Android asks for a rationale, the request is made only after the user presses OK in a
     * dialog showing it, and cancelling makes none; otherwise the request is made at once.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity).setTitle(R.string.permission_dialog_title).setMessage(rationale)
                    .setPositiveButton(R.string.permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * Each button dismisses uploadDialog before acting. This works because showUploadDialog
     * assigns it right after building this view, before any click can occur.
     */
    private View createUploadDialogView(){
        final View dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.mim_dialog_upload_photo,
                        null, false);
        dialogView.findViewById(R.id.dialog_take_pic)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadDialog.dismiss();
                        openCamera();
                    }
                });

        dialogView.findViewById(R.id.dialog_pick_pic)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadDialog.dismiss();
                        openGallery();
                    }
                });

        // Only mode 0 shows the default option, which deletes the stored background and finishes
        // the activity without opening any picker.
        if(chooseMode == 0){
            View defaultBg = dialogView.findViewById(R.id.dialog_pick_def);
            defaultBg.setVisibility(View.VISIBLE);
            defaultBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadDialog.dismiss();
                    clearBackground();
                    activity.finish();
                }
            });
        }
        return dialogView;
    }

    private void showUploadDialog(){
        int dialogTitle = chooseMode == 0 ?
                R.string.group_info_dialog_chat_bg_title : R.string.group_info_dialog_upload_title;
        uploadDialog = new AlertDialog.Builder(activity)
                .setTitle(dialogTitle)
                .setView(createUploadDialogView()).create();
        uploadDialog.show();
    }

    /**
     * Storage write permission is checked first because the shot is written to a file from
     * FileUtils.createTmpFile. If it is missing, code 102 is requested, and
     * onRequestPermissionsResult calls this method again once it is granted.
     */
    private void openCamera(){
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    activity.getString(com.ixdelin.mobile.module.common.R.string.permission_rationale_write_storage),
                    102);
        } else {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no installed app handles image capture, which is
            // shown as a toast.
            if (captureIntent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    // If this throws, photoFile keeps its earlier value, so the existence check
                    // below decides whether the camera starts.
                    photoFile = FileUtils.createTmpFile(activity);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photoFile != null && photoFile.exists()) {
                    // EXTRA_OUTPUT makes the camera write the full image to photoFile, which is
                    // why request 4 reads that file instead of the result intent.
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    captureIntent.putExtra("return-data", true);
                    activity.startActivityForResult(captureIntent, 4);
                    AppStateManager.getInstance().setOpenedExternalActivity(true);
                } else {
                    Toast.makeText(activity, com.ixdelin.mobile.module.common.R.string.error_image_not_exist, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, com.ixdelin.mobile.module.common.R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openGallery(){
        // READ_EXTERNAL_STORAGE is checked only from API 16, the level that introduced it. When it
        // is missing, code 101 is requested and this method runs again once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    activity.getString(R.string.permission_rationale),
                    101);
        } else {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(pickIntent, 2);
        }
    }

    private void clearBackground(){
        String backgroundPath = ChatBackgroundUtils.getBackgroundPath(activity, conversationId);
        if(!TextUtils.isEmpty(backgroundPath)){
            File backgroundFile = new File(backgroundPath);
            if(backgroundFile.exists()){
                backgroundFile.delete();
            }
        }
        ChatBackgroundUtils.clearBackground(activity, conversationId);
    }

    /**
     * Builds external storage root/package name/chatbg/member id/ with a trailing slash, or
     * .../chatbg/ when no member id is known, so each account keeps its own backgrounds. Example:
     * package a.b and member 7 give root/a.b/chatbg/7/.
     */
    private String getBackgroundDir(){
        String packageName = activity.getApplicationInfo().packageName;
        File storageDir = Environment.getExternalStorageDirectory();
        String userId = AccountManager.getInstance().getMemberId(activity);
        String userPath = TextUtils.isEmpty(userId) ? "" : (userId + "/");
        return storageDir.getPath() + "/" + packageName + "/" + "chatbg" + "/" + userPath;
    }

    /**
     * Only names a file, tmp_ plus the current time in milliseconds, in the external storage root;
     * nothing is created on disk here.
     */
    private File createTempFile() {
        return new File(Environment.getExternalStorageDirectory(),
                "tmp_" + System.currentTimeMillis());
    }

    public void show() {
        showWithMode(0);
    }

    /**
     * The mode is read again when the result arrives, so it decides both the dialog's options and
     * what is done with the picked image.
     */
    public void showWithMode(int mode) {
        chooseMode = mode;
        showUploadDialog();
    }

    /**
     * Request codes: 4 is the camera, 2 is the gallery, Crop.REQUEST_CROP is the crop result, and
     * 22 only finishes the activity. Results other than RESULT_OK are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 4 reads photoFile, which openCamera set; if it is null, nothing further happens.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                if (photoFile != null) {
                    // Mode 0 uses the camera file directly; other modes send it to the square
                    // crop.
                    if(chooseMode == 0){
                        String imagePath = photoFile.getPath();
                        processImage(imagePath);
                    }
                    else{
                        sourceUri = Uri.fromFile(photoFile);
                        cropOutputUri = Uri.fromFile(createTempFile());

                        // The crop is square and capped on each side at the pixel size FontHelper
                        // gives for 200 dp.
                        int cropSize = FontHelper.dpToPx(activity, 200);
                        Crop.of(sourceUri, cropOutputUri)
                                .asSquare()
                                .withMaxSize(cropSize, cropSize)
                                .start(activity);
                    }
                }
            } else if (requestCode == 2) {
                Uri pickUri = intent.getData();
                // Mode 0 needs a file path for compression, so the Uri is queried instead of
                // opened; a null cursor leaves everything as it was, with no message.
                if(chooseMode == 0){
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = activity.getContentResolver().query(pickUri, projection, null, null, null);
                    if (cursor != null) {
                        // Only the first row is read. The DATA column gives a file path, and that
                        // path is passed straight to processImage. A gallery that gives no row, no
                        // such column or no path leaves the background as it was, and says so.
                        int column = cursor.getColumnIndex(projection[0]);
                        String imagePath = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
                        cursor.close();
                        if (!TextUtils.isEmpty(imagePath)) {
                            processImage(imagePath);
                        } else {
                            ToastUtils.showToast(activity, com.ixdelin.mobile.module.common.R.string.error_image_not_exist);
                        }
                    }
                }
                else{
                    // Crop mode decodes the whole image, writes it as a JPEG at quality 100 to a
                    // temp file that becomes the crop input, and recycles the bitmap once written.
                    try {
                        Bitmap sourceBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), pickUri);
                        File tmpFile = createTempFile();
                        FileOutputStream fos = new FileOutputStream(tmpFile);
                        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();

                        sourceBitmap.recycle();

                        sourceUri = Uri.fromFile(tmpFile);
                        cropOutputUri = Uri.fromFile(createTempFile());

                        int cropSize = FontHelper.dpToPx(activity, 200);
                        Crop.of(sourceUri, cropOutputUri)
                                .asSquare()
                                .withMaxSize(cropSize, cropSize)
                                .start(activity);
                    }
                    catch (IOException e){
                        e.printStackTrace();
                        ToastUtils.showToast(activity, com.ixdelin.mobile.module.common.R.string.error_image_not_exist);
                    }
                }
            } else if (requestCode == 22) {
                activity.finish();
            } else if (requestCode == Crop.REQUEST_CROP) {
                ToastUtils.log("cropOutputUri : " + cropOutputUri);
                // The crop output file is deleted after its bytes are read, even when no callback
                // is set. A picker made anew after its activity was recreated started no crop, so
                // it takes the output that the crop result names.
                File file = new File((cropOutputUri != null ? cropOutputUri : Crop.getOutput(intent)).getPath());
                if(imageCallback != null){
                    imageCallback.onImageReady(StreamUtils.readBytes(file));
                }
                file.delete();
            }
        }
    }

    /**
     * Each request asks for one permission, so only the first result is checked. A denial, or an
     * empty array (which Android gives when the request is interrupted), does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;
        }
    }

    /**
     * Only crop-mode results reach the callback; mode 0 saves the background and never calls it.
     */
    public void setImageCallback(ImageCallback callback){
        imageCallback = callback;
    }

    /**
     * Receives the cropped image's bytes, read from the crop output file just before that file is
     * deleted.
     */
    public interface ImageCallback{
        void onImageReady(byte[] data);
    }
}
