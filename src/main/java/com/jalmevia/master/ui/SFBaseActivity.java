/*
 * Base activity that, on creation, stores itself and its base context for subclasses, colors the
 * status and navigation bars from color resources and tints any support action bar with the
 * brand's primary color. It also offers helpers that show or hide the soft keyboard for a given
 * EditText through the input method service. Subclasses must call super.onCreate, since
 * changeStatusBarColor reads mActivity, which is only set there.
 */
package com.jalmevia.master.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;

public class SFBaseActivity extends AppCompatActivity
{

    /**
     * Holds this activity once onCreate runs and stays null before that.
     */
    protected Activity mActivity;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.mActivity = this;
        // SFBrand reads the primary color for the action bar below from this base context.
        this.mContext = this.mActivity.getBaseContext();

        // The status bar gets the app's dark primary color and the navigation bar black; below
        // Lollipop the call has no effect.
        changeStatusBarColor(R.color.colorPrimaryDark, android.R.color.black);

        // Themes without an action bar return null here, so tinting is skipped.
        if (getSupportActionBar() != null) {
            ColorDrawable colorDrawable = new ColorDrawable(SFBrand.getPrimaryColor(this.mContext));
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @TargetApi(21)
    public void changeStatusBarColor(@ColorRes int statusBarColorRes, @ColorRes int navigationBarColorRes)
    {
        // The bar color setters exist only from API 21, so older devices keep the theme's bar
        // colors.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = this.mActivity.getWindow();

            if (window != null)
            {
                // The window must draw system bar backgrounds and the translucent status flag must
                // be off, or the status bar color set next does not show.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Both arguments are color resource IDs, resolved to color values here.
                window.setStatusBarColor(ContextCompat.getColor(this, statusBarColorRes));
                window.setNavigationBarColor(ContextCompat.getColor(this, navigationBarColorRes));
            }
        }
    }

    /**
     * shows the soft keyboard
     *
     * @param editText EditText control to request keyboard focus
     */
    public void showSoftKeyboard(EditText editText)
    {
        // A null control is ignored instead of raising.
        if (editText == null)
        {
            return;
        }

        // The keyboard only appears if editText can take input focus, so it is focused first.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for a normal show, not a forced one.
        imm.showSoftInput(editText, 0);
    }

    /**
     * hides the soft keyboard
     *
     * @param editText EditText control that holds keyboard focus
     */
    public void hideSoftKeyboard(EditText editText)
    {
        if (editText == null)
        {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes through the view's window token, so editText must be attached to a window
        // for this to act.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

}
