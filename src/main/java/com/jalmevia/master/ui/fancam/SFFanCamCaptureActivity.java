/*
 * Takes a fan cam photo or video. The camera preview (SFFanCamCaptureView) carries a pager of
 * frames laid over the photo. A photo goes to SFFanCamEditView, where the user draws in a colour,
 * erases, types text or adds a sticker picked in SFFanCamArtActivity, and then uploads the edited
 * photo from the menu. A video records for up to ten seconds with a ring filling round the record
 * button, and is then previewed in SFFanCamVideoEditActivity.
 */
package com.jalmevia.master.ui.fancam;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFArt;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SFFanCamCaptureListener;
import com.jalmevia.master.ui.components.SFFanCamCaptureView;
import com.jalmevia.master.ui.components.SFFanCamEditView;
import com.jalmevia.master.ui.components.SFRecordingCircleView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Listens to the capture view: photos arrive in onCameraCapture and recordings in onVideoCapture.
 * Two flags steer the screen. mIsRecording controls the video button and the video callback, and
 * mIsEditing controls which controls are shown and the options menu.
 */
public class SFFanCamCaptureActivity extends SFBaseActivity implements SFFanCamCaptureListener {

    /**
     * Two request codes keep the permission result apart from the sticker-pick result.
     */
    private static final int REQUEST_PERMISSIONS = 1235;
    private static final int REQUEST_ART = 1236;

    // The canvas states of SFFanCamEditView.
    private static final int CANVAS_STATE_DEFAULT = 0;
    private static final int CANVAS_STATE_TYPE = 1;
    private static final int CANVAS_STATE_DRAW = 2;
    private static final int CANVAS_STATE_ART = 3;
    /**
     * Set only just before the edited bitmap is taken for upload, and put back to DEFAULT when the
     * upload fails.
     */
    private static final int CANVAS_STATE_UPLOAD = 4;

    /**
     * All three are requested together, but only CAMERA is checked before the preview starts.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private SFFanCamCaptureView mCaptureView;
    private SFFanCamEditView mEditView;
    private SFRecordingCircleView mRecordingCircleView;
    private View mCaptureControlsContainer;
    private View mEditControlsContainer;
    private Button mVideoButton;

    private ProgressDialog mUploadProgressDialog;

    /**
     * True from the start of a recording until its file is reported; only a report while it is
     * true opens the preview.
     */
    private boolean mIsRecording = false;
    /**
     * Written only by showEditing, and read by onCreateOptionsMenu.
     */
    private boolean mIsEditing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_cam_capture);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        mCaptureView = findViewById(R.id.captureView);
        mEditView = findViewById(R.id.editView);
        mRecordingCircleView = findViewById(R.id.recordingCircleView);
        mCaptureControlsContainer = findViewById(R.id.captureControlsContainer);
        mEditControlsContainer = findViewById(R.id.editControlsContainer);
        mVideoButton = findViewById(R.id.videoButton);

        // Registered before any capture button is wired, so every capture result reaches this
        // activity.
        mCaptureView.setOnFanCamCaptureListener(this);

        // One dialog is built here and reused for every upload attempt.
        mUploadProgressDialog = new ProgressDialog(this);
        mUploadProgressDialog.setMessage("Uploading Image...");
        mUploadProgressDialog.setIndeterminate(true);

        findViewById(R.id.photoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCaptureView.captureImage();
            }
        });

        mVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button starts and stops recording. mIsRecording stays true after
                // stopVideo until onVideoCapture clears it, so further taps before the file
                // arrives call stopVideo again.
                if (mIsRecording) {
                    mCaptureView.stopVideo();
                } else {
                    // The flag is set before recording starts so that the later file report passes
                    // the check in onVideoCapture.
                    mIsRecording = true;
                    mVideoButton.setText("Stop");
                    mCaptureView.captureVideo(mRecordingCircleView);
                }
            }
        });

        // Each colour button carries its colour ("#RRGGBB") as its tag.
        View.OnClickListener colorClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going to drawing first finishes an open text or sticker layer; an open drawing
                // layer stays open, so a colour change goes on the same layer.
                finishOtherEditing(CANVAS_STATE_DRAW);
                mEditView.handleColorPick((String) view.getTag());
            }
        };
        findViewById(R.id.colorWhiteButton).setOnClickListener(colorClickListener);
        findViewById(R.id.colorRedButton).setOnClickListener(colorClickListener);
        findViewById(R.id.colorBlueButton).setOnClickListener(colorClickListener);
        findViewById(R.id.colorYellowButton).setOnClickListener(colorClickListener);

        findViewById(R.id.eraseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishOtherEditing(CANVAS_STATE_DRAW);
                mEditView.handleEraseButton();
            }
        });

        findViewById(R.id.clearButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishOtherEditing(CANVAS_STATE_DRAW);
                // Clearing also counts as drawing, so an open text or sticker layer is finished
                // before the new drawing starts.
                mEditView.startNewDrawing();
            }
        });

        findViewById(R.id.textButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes an open drawing or sticker layer before typing starts.
                finishOtherEditing(CANVAS_STATE_TYPE);
                mEditView.startTyping();
            }
        });

        findViewById(R.id.stickerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen sticker comes back in onActivityResult under REQUEST_ART.
                Intent i = new Intent(mActivity, SFFanCamArtActivity.class);
                startActivityForResult(i, REQUEST_ART);
            }
        });

        findViewById(R.id.doneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without checking the canvas state, unlike the other paths that finish a
                // layer.
                mEditView.finishedEditing();
            }
        });

        // The screen starts in capture mode, which also leaves the options menu empty.
        showEditing(false);

        // If any one permission is missing, all three are requested. On a first launch the preview
        // is then started from onRequestPermissionsResult, because onResume found no camera
        // permission.
        if (!hasPermissions()) {
            ActivityCompat.requestPermissions(mActivity, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without the camera permission the preview is not started here.
        if (hasCameraPermission()) {
            mCaptureView.getCameraView().start();
        }
    }

    @Override
    protected void onPause() {
        // The preview is stopped on every pause, matching the start in onResume, and before the
        // superclass pause runs.
        mCaptureView.getCameraView().stop();

        super.onPause();
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns false at the first permission that is not granted, and true only when every
     * permission in PERMISSIONS is granted.
     */
    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checks the camera permission itself rather than grantResults, so the preview starts
        // whenever the camera is granted, even if audio or storage were refused.
        if (requestCode == REQUEST_PERMISSIONS && hasCameraPermission()) {
            mCaptureView.getCameraView().start();
        }
    }

    /**
     * Shows the edit view and its controls over the camera's, or back.
     */
    private void showEditing(boolean editing) {
        mIsEditing = editing;

        // The two full-size views switch with INVISIBLE, so they keep their layout size. The
        // control bars switch with GONE, so they free their space.
        mCaptureView.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
        mCaptureControlsContainer.setVisibility(editing ? View.GONE : View.VISIBLE);
        mEditView.setVisibility(editing ? View.VISIBLE : View.INVISIBLE);
        mEditControlsContainer.setVisibility(editing ? View.VISIBLE : View.GONE);

        // Rebuilds the menu so onCreateOptionsMenu sees the new mIsEditing.
        invalidateOptionsMenu();
    }

    /**
     * The edit view burns only the layer of its current state into the photo, so that layer is
     * finished before another kind of editing starts.
     */
    private void finishOtherEditing(int nextCanvasState) {
        int canvasState = mEditView.getCurrentCanvasState();
        // Examples: state TYPE with next DRAW finishes the text first; state DRAW with next DRAW
        // leaves the drawing open; state DEFAULT has nothing to finish.
        if (canvasState != CANVAS_STATE_DEFAULT && canvasState != nextCanvasState) {
            mEditView.finishedEditing();
        }
    }

    @Override
    public void onCameraCapture(Bitmap bitmap) {
        // The captured photo becomes the base of the edit view before the screen switches to
        // editing.
        mEditView.setImageBitmap(bitmap);
        showEditing(true);
    }

    @Override
    public void onVideoCapture(File videoFile) {
        // Ignores a report when no recording was started from the button, and ignores a null file.
        // In either case the flag, the ring and the Stop label stay as they are.
        if (!mIsRecording || videoFile == null) {
            return;
        }
        mIsRecording = false;

        // Stops whatever animation is on the ring, and the zero angle empties it, ready for the
        // next recording.
        mRecordingCircleView.clearAnimation();
        mRecordingCircleView.setAngle(0);
        mVideoButton.setText("Video");

        Intent i = new Intent(mActivity, SFFanCamVideoEditActivity.class);
        // Only the file's absolute path is passed, under the extra key capturedVideoFilePath.
        i.putExtra("capturedVideoFilePath", videoFile.getAbsolutePath());
        startActivity(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or a result without the art extra, is ignored. The art arrives as a
        // JSON string and is parsed back into SFArt.
        if (requestCode == REQUEST_ART && resultCode == RESULT_OK && data != null && data.hasExtra("EXTRA_FAN_CAM_ART")) {
            SFArt art = new Gson().fromJson(data.getStringExtra("EXTRA_FAN_CAM_ART"), SFArt.class);
            // Finishes an open text or drawing layer before the sticker layer takes over.
            finishOtherEditing(CANVAS_STATE_ART);
            mEditView.setArt(art);
        }
    }

    private void uploadEditedImage() {
        // Any open layer is finished first so that the bitmap taken next includes it.
        if (mEditView.getCurrentCanvasState() != CANVAS_STATE_DEFAULT) {
            mEditView.finishedEditing();
        }
        // Set before getEditedBitmap and restored only on failure. On success the activity
        // finishes once OK is tapped.
        mEditView.setCurrentCanvasState(CANVAS_STATE_UPLOAD);
        Bitmap bitmap = mEditView.getEditedBitmap();

        mUploadProgressDialog.show();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on it. The whole image is
        // held in memory as one byte array.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Sent as the multipart form field media, with file name media.png and type image/png.
        MultipartBody.Part filePartData = MultipartBody.Part.createFormData("media", "media.png",
                RequestBody.create(MediaType.parse("image/png"), stream.toByteArray()));

        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).addFanCamImage(filePartData);
        // The request runs asynchronously, and Retrofit on Android delivers both callbacks on the
        // main thread, which is where the dialogs are shown.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
                if (response.isSuccessful()) {
                    alertDialogBuilder.setMessage("Your post has been successfully uploaded and is waiting to be approved.");
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            mActivity.finish();
                        }
                    });
                } else {
                    String errorMessage = "An error has occurred with status code: " + response.code();
                    try {
                        // Uses the error body's JSON message when one exists. If the body is not
                        // JSON, the exception is caught and the status message stays, for example
                        // "An error has occurred with status code: 413".
                        errorMessage = new JSONObject(response.errorBody().string()).optString("message", errorMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Going back to DEFAULT lets the user keep editing and try the upload again.
                    mEditView.setCurrentCanvasState(CANVAS_STATE_DEFAULT);
                    alertDialogBuilder.setMessage(errorMessage);
                    alertDialogBuilder.setPositiveButton("OK", null);
                }
                alertDialogBuilder.create().show();

                mUploadProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                // A network failure shows no message; it only resets the state and hides the
                // progress dialog.
                mEditView.setCurrentCanvasState(CANVAS_STATE_DEFAULT);
                mUploadProgressDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_upload:
                uploadEditedImage();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared each time so the upload item goes away once editing ends.
        menu.clear();
        // The upload item is offered only while a photo is being edited.
        if (mIsEditing) {
            getMenuInflater().inflate(R.menu.menu_fan_cam_edit, menu);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always closes the activity, even while editing, rather than returning to the
        // camera.
        finish();
    }
}
