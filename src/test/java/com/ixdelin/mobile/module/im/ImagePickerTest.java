/*
 * Drives ImagePicker through its choice dialog, permission requests, gallery and crop results
 * inside Robolectric activities, with AsyncTask work run at once on the calling thread. Background
 * mode, started by show, turns a picked gallery image into a scaled file under external storage.
 * It records the file per chat id through ChatBackgroundUtils, then finishes the activity. Crop
 * mode, started by showWithMode(1), sends the image to the crop screen and passes the cropped
 * bytes to the ImageCallback. Results arrive only through the test's direct onActivityResult and
 * onRequestPermissionsResult calls, using codes 2, 101, 102 and Crop.REQUEST_CROP.
 */
package com.ixdelin.mobile.module.im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixdelin.mobile.module.im.chat.ChatBackgroundUtils;
import com.ixdelin.mobile.module.im.chat.ImagePicker;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerTest {

    /**
     * A 1000 by 500 JPEG written into the app's files directory before each test, then picked as
     * the gallery image.
     */
    private File source;

    @Before
    public void setUp() throws Exception {
        // The compression runs at once on this thread; its result is then posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        AppCompatActivity activity = host();
        // Member id 42 becomes a folder in the saved background path.
        activity.getSharedPreferences("account", 0).edit().putString("memberId", "42").commit();
        source = new File(activity.getFilesDir(), "beach.jpg");
        FileOutputStream out = new FileOutputStream(source);
        // A 2:1 picture, so its scaled size shows whether the aspect ratio was kept.
        Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The grant is made on the application, so every activity in the test sees it.
     */
    private static void grant(Activity activity, String permission) {
        shadowOf(activity.getApplication()).grantPermissions(permission);
    }

    /**
     * Taps an option in the most recently shown dialog, which right after show is the picker's
     * choice dialog.
     */
    private static void choose(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * Where the picker's callback puts the bytes it hands back.
     */
    private static byte[][] handedBack(ImagePicker picker) {
        // The array is returned so the test can read what the anonymous callback stored. It stays
        // null until onImageReady runs.
        final byte[][] ready = new byte[1][];
        picker.setImageCallback(new ImagePicker.ImageCallback() {
            @Override
            public void onImageReady(byte[] data) {
                ready[0] = data;
            }
        });
        return ready;
    }

    /**
     * The gallery's answer: one row whose file-path column holds the path.
     */
    private static Cursor gallery(String path) {
        MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        rows.addRow(new Object[]{path});
        return rows;
    }

    /**
     * Opens the picker in background mode and hands it the gallery's rows for the picked image.
     */
    private ImagePicker pickBackground(final AppCompatActivity activity, final Cursor rows) {
        // c1 is the chat id the background is stored for.
        ImagePicker picker = new ImagePicker(activity, "c1");
        picker.show();
        choose(R.id.dialog_pick_pic);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 2 marks the gallery pick, and the same code is passed back below.
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri uri = Uri.parse("content://gallery/images/7");
        // Only moveToFirst, getColumnIndex, getString and close are forwarded to the given rows.
        // Other BaseCursor methods are not.
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return rows.moveToFirst();
            }

            @Override
            public int getColumnIndex(String columnName) {
                return rows.getColumnIndex(columnName);
            }

            @Override
            public String getString(int columnIndex) {
                return rows.getString(columnIndex);
            }

            @Override
            public void close() {
                rows.close();
            }
        });
        // Returns the picked image's URI as the gallery's answer.
        picker.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(uri));
        return picker;
    }

    @Test
    public void backgroundIsSetKeptAndCleared() {
        AppCompatActivity activity = host();
        grant(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        pickBackground(activity, gallery(source.getPath()));
        // Runs the posted result of the compression, which saves the file and finishes the
        // activity.
        shadowMainLooper().idle();
        assertTrue(activity.isFinishing());
        // The saved name joins the source name, without its extension, to the chat id. beach.jpg
        // with c1 gives beachc1, stored under chatbg/42.
        File saved = new File(Environment.getExternalStorageDirectory(), activity.getPackageName() + "/chatbg/42/beachc1");
        assertEquals(saved.getPath(), ChatBackgroundUtils.getBackgroundPath(activity, "c1"));
        assertEquals("beachc1", ChatBackgroundUtils.getBackgroundName(activity, "c1"));
        assertTrue(saved.length() > 0);

        // The same picture again finishes at once and leaves the file as it was.
        saved.setLastModified(1000000L);
        AppCompatActivity again = host();
        pickBackground(again, gallery(source.getPath()));
        // Finishing is checked without idling the looper, so the repeat ends before any posted
        // work.
        assertTrue(again.isFinishing());
        assertEquals(1000000L, saved.lastModified());

        AppCompatActivity clearing = host();
        // In plain show mode the dialog offers the default choice. Tapping it deletes the saved
        // file and forgets the stored path.
        new ImagePicker(clearing, "c1").show();
        View defaultChoice = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pick_def);
        assertEquals(View.VISIBLE, defaultChoice.getVisibility());
        defaultChoice.performClick();
        assertTrue(clearing.isFinishing());
        assertFalse(saved.exists());
        assertNull(ChatBackgroundUtils.getBackgroundPath(clearing, "c1"));
    }

    @Test
    public void aGalleryRowWithoutAFilePathLeavesTheBackgroundAsItWas() {
        AppCompatActivity activity = host();
        grant(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A cursor with only an id column and no rows gives the picker no file path. It toasts and
        // does not finish.
        pickBackground(activity, new MatrixCursor(new String[]{MediaStore.Images.Media._ID}));
        assertFalse(activity.isFinishing());
        assertEquals("图片文件不存在", ShadowToast.getTextOfLatestToast());
        assertNull(ChatBackgroundUtils.getBackgroundPath(activity, "c1"));
    }

    @Test
    public void backgroundFitsTheBoxFromThePicturesOwnSize() {
        AppCompatActivity activity = host();
        grant(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        pickBackground(activity, gallery(source.getPath()));
        shadowMainLooper().idle();
        Bitmap saved = BitmapFactory.decodeFile(ChatBackgroundUtils.getBackgroundPath(activity, "c1"));
        // The 1000 by 500 source is saved as 480 by 240, keeping the 2:1 ratio.
        assertEquals(480, saved.getWidth());
        assertEquals(240, saved.getHeight());
    }

    @Test
    public void missingPermissionsAreAskedAndTheStepResumes() {
        AppCompatActivity activity = host();
        ImagePicker picker = new ImagePicker(activity, "c1");
        picker.show();
        choose(R.id.dialog_pick_pic);
        // Without the storage permission, the gallery choice asks for it under code 101 instead of
        // starting the pick.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        grant(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        picker.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Answering 101 as granted resumes the step and starts the gallery pick with code 2.
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // With a rationale to give, the camera's request waits for the dialog's OK.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        picker.show();
        choose(R.id.dialog_take_pic);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the OK click posted before the request is checked.
        shadowMainLooper().idle();
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        grant(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picker.onRequestPermissionsResult(102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // With nothing registered in the test to take a picture, the resumed camera step ends in
        // the no-camera toast.
        assertEquals("没有可用的相机", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropModeHandsBackTheCroppedBytes() throws Exception {
        AppCompatActivity activity = host();
        grant(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePicker picker = new ImagePicker(activity, "c1");
        byte[][] ready = handedBack(picker);
        // Mode 1 hides the default choice.
        picker.showWithMode(1);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pick_def).getVisibility());
        choose(R.id.dialog_pick_pic);
        shadowOf(activity).getNextStartedActivityForResult();
        // A file URI answered with code 2 leads the picker to start the crop screen.
        picker.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop output path is read from the EXTRA_OUTPUT extra and filled with three bytes as
        // the crop screen's result.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream out = new FileOutputStream(cropped);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // The data is null because this picker started the crop and already knows the output file.
        picker.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, null);
        assertArrayEquals(new byte[]{1, 2, 3}, ready[0]);
        // The cropped file is deleted once its bytes are passed back.
        assertFalse(cropped.exists());
    }

    @Test
    public void aPickerMadeAnewTakesTheCropOutputFromTheResult() throws Exception {
        AppCompatActivity activity = host();
        File cropped = new File(activity.getCacheDir(), "cropped");
        FileOutputStream out = new FileOutputStream(cropped);
        out.write(new byte[]{4, 5});
        out.close();
        // The activity was recreated while the crop screen was in front: this picker started no crop.
        ImagePicker picker = new ImagePicker(activity, "c1");
        byte[][] ready = handedBack(picker);
        // Here the output file comes only from the result's EXTRA_OUTPUT extra.
        picker.onActivityResult(Crop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)));
        assertArrayEquals(new byte[]{4, 5}, ready[0]);
        assertFalse(cropped.exists());
    }
}
