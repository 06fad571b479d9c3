/*
 * Stacks a captured photo with drawing, art and text layers in a square editor and flattens
 * finished layers into the photo. The action methods other than setImageBitmap switch mode through
 * setCurrentCanvasState, which shows the drawing or art layer only in its own mode and keeps the
 * text layer visible whenever it holds text. finishedEditing snapshots the image view, draws the
 * active drawing or art layer over it and puts the result back, so later edits build on earlier
 * ones. getEditedBitmap then adds the text layer on top.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFArt;

public class SFFanCamEditView extends LinearLayout {

  @BindView(R.id.capturedImageView) SFSquareImageView mCapturedImageView;

  @BindView(R.id.drawingView)
  SFDrawingView mDrawingView;

  @BindView(R.id.artView)
  SFArtView mArtView;

  @BindView(R.id.typeView) SFFanCamTypeView mTypeView;
  
  private Context mContext;
  private LayoutInflater mInflater;
  private Bitmap mCapturedBitmap;
  /**
   * Read by finishedEditing to choose which layer gets merged, so the mode must match the layer
   * the user worked on.
   */
  private int mCurrentCanvasState = CANVAS_STATE_DEFAULT;

  /**
   * Mode codes for setCurrentCanvasState; any other value falls to its default branch, which
   * behaves like CANVAS_STATE_DEFAULT.
   */
  private static final int CANVAS_STATE_DEFAULT = 0;
  private static final int CANVAS_STATE_TYPE = 1;
  private static final int CANVAS_STATE_DRAW = 2;
  private static final int CANVAS_STATE_ART = 3;
  private static final int CANVAS_STATE_UPLOAD = 4;
  
  public SFFanCamEditView(Context context) {
    super(context);
    mContext = context;
    mInflater = LayoutInflater.from(context);
    init();
  }

  public SFFanCamEditView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
    mInflater = LayoutInflater.from(context);
    init();
  }

  public SFFanCamEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    mInflater = LayoutInflater.from(context);
    init();
  }

  /**
   * Binding must follow inflation, since the bound fields are children of the inflated layout;
   * every constructor calls this.
   */
  public void init() {
    mInflater.inflate(R.layout.container_fan_cam_edit, this, true);

    ButterKnife.bind(this);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Height copies the measured width, so a 1080-pixel wide editor measures 1080 by 1080.
    int width = getMeasuredWidth();
    int height = width;

    setMeasuredDimension(width, height);

    // All four layers share the photo's height so that layer bitmaps drawn at 0,0 line up with the
    // photo.
    mCapturedImageView.getLayoutParams().height = width;
    mDrawingView.getLayoutParams().height = width;
    mArtView.getLayoutParams().height = width;
    mTypeView.getLayoutParams().height = width;
  }

  public void setImageBitmap(Bitmap bm) {
    mCapturedBitmap = bm;

    mCapturedImageView.setImageBitmap(mCapturedBitmap);
  }

  public void setArt(SFArt art) {
    setCurrentCanvasState(CANVAS_STATE_ART);
    mArtView.setArt(art);
  }

  /**
   * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
   */
  public void handleColorPick(String colorString) {
    setCurrentCanvasState(CANVAS_STATE_DRAW);
    mDrawingView.setErase(false);
    mDrawingView.setColor(Color.parseColor(colorString));
  }

  public void handleEraseButton() {
    setCurrentCanvasState(CANVAS_STATE_DRAW);
    mDrawingView.setErase(true);
  }

  public void startNewDrawing() {
    setCurrentCanvasState(CANVAS_STATE_DRAW);
    mDrawingView.startNew();
  }

  /**
   * The type state enables the text field before the keyboard is forced up; finishedEditing hides
   * it again.
   */
  public void startTyping() {
    setCurrentCanvasState(CANVAS_STATE_TYPE);

    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
  }

  public int getCurrentCanvasState() { return mCurrentCanvasState; }

  /**
   * The text field is editable only in the type state; every other state leaves it visible only if
   * it already has text, so typed words stay shown under drawing or art.
   */
  public void setCurrentCanvasState(int currentCanvasState) {
    mCurrentCanvasState = currentCanvasState;

    boolean hasText = mTypeView.mTypeEditText.getText().length() > 0;

    switch(currentCanvasState) {
      case CANVAS_STATE_DEFAULT:
        if (hasText) {
          mTypeView.setVisibility(VISIBLE);
        } else {
          mTypeView.setVisibility(INVISIBLE);
        }

        mTypeView.mTypeEditText.setEnabled(false);
        mDrawingView.setVisibility(INVISIBLE);
        mArtView.setVisibility(INVISIBLE);
        break;

      case CANVAS_STATE_TYPE:
        mTypeView.setVisibility(VISIBLE);
        mTypeView.mTypeEditText.setEnabled(true);
        mDrawingView.setVisibility(INVISIBLE);
        mArtView.setVisibility(INVISIBLE);
        break;

      case CANVAS_STATE_DRAW:
        if (hasText) {
          mTypeView.setVisibility(VISIBLE);
        } else {
          mTypeView.setVisibility(INVISIBLE);
        }

        mTypeView.mTypeEditText.setEnabled(false);
        mDrawingView.setVisibility(VISIBLE);
        mArtView.setVisibility(INVISIBLE);
        break;

      case CANVAS_STATE_ART:
        if (mTypeView.mTypeEditText.getText().length() > 0) {
          mTypeView.setVisibility(VISIBLE);
        } else {
          mTypeView.setVisibility(INVISIBLE);
        }

        mTypeView.mTypeEditText.setEnabled(false);
        mDrawingView.setVisibility(INVISIBLE);
        mArtView.setVisibility(VISIBLE);
        break;

      case CANVAS_STATE_UPLOAD:
        if (mTypeView.mTypeEditText.getText().length() > 0) {
          mTypeView.setVisibility(VISIBLE);
        } else {
          mTypeView.setVisibility(INVISIBLE);
        }

        mTypeView.mTypeEditText.setEnabled(false);
        mDrawingView.setVisibility(INVISIBLE);
        mArtView.setVisibility(INVISIBLE);
        break;

      default:
        if (mTypeView.mTypeEditText.getText().length() > 0) {
          mTypeView.setVisibility(VISIBLE);
        } else {
          mTypeView.setVisibility(INVISIBLE);
        }

        mTypeView.mTypeEditText.setEnabled(false);
        mDrawingView.setVisibility(INVISIBLE);
        mArtView.setVisibility(INVISIBLE);
    }
  }

  public void finishedEditing() {
    mCapturedImageView.setDrawingCacheEnabled(true);
    mCapturedImageView.buildDrawingCache();
    // The cache is copied because the next line destroys it; the copy is an immutable ARGB_8888
    // bitmap.
    Bitmap bitmap = mCapturedImageView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
    mCapturedImageView.destroyDrawingCache();

    // Leaving type mode merges nothing, since text is added later by getEditedBitmap; only the
    // keyboard is hidden.
    if (mCurrentCanvasState == CANVAS_STATE_ART) {
      Bitmap combinedBm = overlay(bitmap, mArtView.getCanvasBitmap());
      mCapturedImageView.setImageBitmap(combinedBm);
    } else if (mCurrentCanvasState == CANVAS_STATE_DRAW) {
      Bitmap combinedBm = overlay(bitmap, mDrawingView.getCanvasBitmap());
      mCapturedImageView.setImageBitmap(combinedBm);
    } else if (mCurrentCanvasState == CANVAS_STATE_TYPE) {
      InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(mTypeView.mTypeEditText.getWindowToken(), 0);
    }

    // The default state hides the drawing and art layers, whose content is now part of the photo.
    setCurrentCanvasState(CANVAS_STATE_DEFAULT);
  }

  /**
   * Draws bmp2 at its top-left corner over bmp1 on a new bitmap of bmp1's size and config; a 1080
   * by 1080 photo with a larger layer still gives 1080 by 1080, the excess clipped.
   */
  private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
    Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
    Canvas canvas = new Canvas(bmOverlay);
    if (bmp1 != null) canvas.drawBitmap(bmp1, new Matrix(), null);
    if (bmp2 != null) canvas.drawBitmap(bmp2, 0, 0, null);
    return bmOverlay;
  }

  /**
   * Reads the photo as it stands, including layers merged by earlier finishedEditing calls, and
   * leaves the displayed image unchanged.
   */
  public Bitmap getEditedBitmap() {
      mCapturedImageView.setDrawingCacheEnabled(true);
      mCapturedImageView.buildDrawingCache();
      Bitmap bitmap = mCapturedImageView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
      mCapturedImageView.destroyDrawingCache();

      return overlay(bitmap, mTypeView.getCanvasBitmap());
  }
}
