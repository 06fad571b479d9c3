/*
 * Shows a captured video as a muted, looping preview, loaded from a path passed in the launching
 * intent, and offers an options menu with an upload item. onCreate reads the intent extra and
 * finds the VideoView before setupUI runs, because setupUI needs both. Helper methods can compress
 * a bitmap to PNG bytes, or write a bitmap into a thumbnails folder on shared external storage and
 * register it with the media store. That save also replaces capturedVideoFilePath with the new
 * file's path. Another helper posts a bitmap as a multipart part to the secure API service, with a
 * progress dialog shown until a Retrofit callback dismisses it.
 */
package com.jalmevia.master.ui.fancam;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SFFanCamVideoEditActivity extends SFBaseActivity {

    /**
     * Assigned by the generated SFFanCamVideoEditActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, and set back to null on unbind.
     */
    @BindView(R.id.editControlsContainer)
    View mEditControlsContainer;

    private String mLastSelectedColor;
    private ImageButton mSelectedBrush;
    private Object mCapturedVideo;
    private ProgressDialog mUploadProgressDialog;
    private MenuItem mUploadMenuItem;


    /**
     * Stays null unless the intent carried the extra, and setupUI then skips playback;
     * saveImageToExternalStorage overwrites it with the saved image's absolute path.
     */
    private String capturedVideoFilePath;

    private VideoView mVideoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_cam_edit_video);
        // Binding has to follow setContentView, because the binder looks views up in the inflated
        // layout and fails on a required view that is missing.
        ButterKnife.bind(this);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.changeStatusBarColor(android.R.color.black, android.R.color.black);

        // The extra is optional; without it the field stays null.
        if(this.getIntent().hasExtra("capturedVideoFilePath")) {
            capturedVideoFilePath = this.getIntent().getStringExtra("capturedVideoFilePath");
        }

        mVideoView = findViewById(R.id.fanCamVideoView);

        // Created once and reused by uploadImage; it is indeterminate because the upload reports
        // no progress.
        mUploadProgressDialog = new ProgressDialog(this);
        mUploadProgressDialog.setMessage("Uploading Video...");
        mUploadProgressDialog.setIndeterminate(true);

        // Runs last because it reads mVideoView and capturedVideoFilePath, which are both set
        // above.
        this.setupUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    //===========================================================================================
    //========================================== PUBLIC METHODS =================================
    //===========================================================================================

    public File getVideoFile(String type) {
        // App-specific external files directory for the given type
        return mContext.getExternalFilesDir(type);
    }


    //===========================================================================================
    //========================================== PRIVATE METHODS ================================
    //===========================================================================================

    private void setupUI() {
        // Nothing is loaded when no path was passed, so the VideoView stays empty.
        if(  capturedVideoFilePath != null) {

            Uri uri=Uri.parse( capturedVideoFilePath);
            mVideoView.setVideoURI(uri);
            // Playback starts only once the player is prepared, with looping on and both channels
            // muted so the preview repeats silently.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                    mp.setVolume(0,0);
                    mVideoView.start();
                }
            });
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own and no completion callback follows.
            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;

                }
            });


        }
    }


    //===========================================================================================
    //========================================== LISTENERS ======================================
    //===========================================================================================




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Exits when no result intent came back; with data present nothing further is done either.
        if (data == null) {
            return;
        }
    }


    //===========================================================================================
    //========================================== HELPERS ========================================
    //===========================================================================================

    public byte[] getPngBytesFromBitmap(Bitmap bitmap) {
        // PNG is lossless, so Bitmap.compress ignores the quality of 70; the compressed bytes are
        // returned as they are.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
        return stream.toByteArray();
    }

    private boolean saveImageToExternalStorage(Bitmap finalBitmap) {

        // Uses the root of shared external storage, not the app-specific directory that
        // getVideoFile returns.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String savePath = root + "/FanCamImages/thumbnails";

        boolean success =false;

        try {
            File dir = new File(savePath);
            // The result of mkdirs is not checked; if the folder can't be made, the
            // FileOutputStream below throws and the catch returns false.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The timestamp has one-second resolution, so two saves in the same second get the
            // same name; createNewFile then returns false, and the stream overwrites the earlier
            // file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + ".jpg";
            File file = new File (savePath, imageFileName);
            file.createNewFile();
            OutputStream fOut = new FileOutputStream(file);
            // PNG ignores the quality value of 100, so the bytes are PNG whatever the file
            // extension says.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            // Copies the written file into the media store so it shows up in galleries; an
            // exception here skips the path update and the method returns false.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());

            // Points the shared path field at the image just written, replacing the video path
            // taken from the intent.
            capturedVideoFilePath = file.getAbsolutePath();
            Log.d("mCurrentPhotoPath", capturedVideoFilePath);

            success = true;

        } catch(Exception e) {
            Log.e("saveToExternalStorage()", e.getMessage());
        }

        // True only when every step above finished; any exception leaves it false.
        return success;
    }


    private void uploadImage(Bitmap bitmap) {

        // Shown before the request is queued and dismissed in both onResponse and onFailure, so it
        // can't stay on screen after a reply or a failure.
        this.mUploadProgressDialog.show();

        byte[] imageData =  getPngBytesFromBitmap(bitmap);
        // Sent as form field "media" with file name "media.png" and type image/png.
        MultipartBody.Part filePartData = MultipartBody.Part.createFormData("media", "media.png",
                RequestBody.create(MediaType.parse("image/png"), imageData));


        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks back on the main thread, where the dialogs below can be shown.
        final Call<ResponseBody> responseCall = SFApiUtils.getSecureService(mActivity).addFanCamImage(filePartData);

        responseCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                // On a 2xx status the body is parsed as JSON first; if the body is not JSON the
                // parse throws, the catch logs it, and no confirmation is shown.
                if (response.isSuccessful()) {
                    try {
                        String jsonString = response.body().string();
                        JSONObject jsonResponse = new JSONObject(jsonString);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
                        alertDialogBuilder.setMessage("Your post has been successfully uploaded and is waiting to be approved.");
                        alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Tapping OK closes this screen, which ends the edit flow after a
                                // successful upload.
                                mActivity.finish();
                            }
                        });

                        AlertDialog dialog = alertDialogBuilder.create();
                        dialog.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {

                        // On an error status the error body's "message" field is shown. If the
                        // field is absent, optString returns an empty string, which is not "ok",
                        // so a dialog with an empty message appears.
                        String jsonString = response.errorBody().string();
                        JSONObject jsonResponse = new JSONObject(jsonString);
                        String errorMessage = jsonResponse.optString("message");

                        // A message equal to "ok", in any letter case, shows no dialog.
                        if (!errorMessage.equalsIgnoreCase("ok")) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
                            alertDialogBuilder.setMessage(errorMessage);
                            alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            });

                            AlertDialog dialog = alertDialogBuilder.create();
                            dialog.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reached after either branch, including when its exception was caught, so the
                // progress dialog always closes on a response.
                mUploadProgressDialog.dismiss();
            }

            // Network or conversion failures are only logged, so the user sees the progress dialog
            // close with no message.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                mUploadProgressDialog.dismiss();
            }
        });

    }



    //===========================================================================================
    //========================================== OVERRIDDEN METHODS =============================
    //===========================================================================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen. The upload item is consumed here and starts nothing, and every
        // other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_upload:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated menu creation from adding duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_fan_cam_edit, menu);

        // The upload item is kept so it can be reached outside menu callbacks.
        mUploadMenuItem = menu.findItem(R.id.action_upload);

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the activity, the same as the Up button.
        this.finish();

    }


}
