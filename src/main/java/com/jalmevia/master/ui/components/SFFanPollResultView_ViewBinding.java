/*
 * Wires the four result views of SFFanPollResultView (correct-answer image, title, percent text
 * and progress bar) to the view's fields by resource id, and nulls them again on unbind. The
 * layout holding these ids must already be in place when the constructor runs, and unbind works
 * only once per binding.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanPollResultView_ViewBinding implements Unbinder {
  private SFFanPollResultView target;

  @UiThread
  public SFFanPollResultView_ViewBinding(SFFanPollResultView target) {
    // With one argument the target view is also the root searched for the ids, so they must sit
    // inside the view itself.
    this(target, target);
  }

  @UiThread
  public SFFanPollResultView_ViewBinding(SFFanPollResultView target, View source) {
    this.target = target;

    target.mResultCorrectImageView = Utils.findRequiredViewAsType(source, R.id.resultCorrectImageView, "field 'mResultCorrectImageView'", ImageView.class);
    target.mResultTitleTextView = Utils.findRequiredViewAsType(source, R.id.resultTitleTextView, "field 'mResultTitleTextView'", TextView.class);
    target.mResultPercentTextView = Utils.findRequiredViewAsType(source, R.id.resultPercentTextView, "field 'mResultPercentTextView'", TextView.class);
    target.mResultProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mResultProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanPollResultView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails at the check above.
    this.target = null;

    target.mResultCorrectImageView = null;
    target.mResultTitleTextView = null;
    target.mResultPercentTextView = null;
    target.mResultProgressBar = null;
  }
}
