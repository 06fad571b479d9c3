/*
 * Shows one tutorial page: an image from a resource id and, only on page 0, a background image and
 * a feed image. create stores the page number, image id and texts in the fragment arguments, and
 * onCreate reads them back. On page 0 the background comes from a bundled "homescreen_image"
 * drawable when the app type is 1 and that drawable exists. Otherwise it comes from the current
 * network's homescreen image URL through Glide, and other pages hide both extra image views.
 */
package com.jalmevia.master.ui.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.util.SFPreferences;

@SuppressLint("ValidFragment")
public class SFTutorialPageFragment extends Fragment
{
    /**
     * The argument key for the page number this fragment represents.
     */
    public static final String ARG_PAGE = "page";
    /**
     * These keys are shared by create and onCreate; changing one on only one side makes onCreate
     * read default values.
     */
    public static final String ARG_RES_ID = "res_id";
    public static final String ARG_PRIMARY_TEXT = "primary_text";
    public static final String ARG_SECONDARY_TEXT = "secondary_text";

    /**
     * The fragment's page number, which is set to the argument value for {@link #ARG_PAGE}.
     */
    private int mPageNumber;
    private int mResId;

    private FragmentActivity mContext;
    private String mPrimaryText;
    private String mSecondaryText;
    private SFNetwork mCurrentNetwork;

    /**
     * Factory method for this fragment class. Constructs a new fragment for the given page number.
     */
    public static SFTutorialPageFragment create(int pageNumber, int resId, String primaryText, String secondaryText)
    {
        // The values go both into the constructor and into the arguments. Only the arguments
        // survive when the system recreates the fragment through the no-argument constructor,
        // which is why onCreate reads them from there.
        SFTutorialPageFragment fragment = new SFTutorialPageFragment(resId, primaryText, secondaryText);
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        args.putInt(ARG_RES_ID, resId);

        args.putString(ARG_PRIMARY_TEXT, primaryText);
        args.putString(ARG_SECONDARY_TEXT, secondaryText);

        fragment.setArguments(args);
        return fragment;
    }

    public SFTutorialPageFragment()
    {
    }

    public SFTutorialPageFragment(int resId, String primaryText, String secondaryText)
    {
        mResId = resId;
        mPrimaryText = primaryText;
        mSecondaryText = secondaryText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        Bundle args = getArguments();
        // getArguments returns null for a fragment not built through create, so this line then
        // throws; onCreate replaces any constructor values with the argument values.
        mPageNumber = args.getInt(ARG_PAGE);
        mResId = args.getInt(ARG_RES_ID);
        mPrimaryText = args.getString(ARG_PRIMARY_TEXT);
        mSecondaryText = args.getString(ARG_SECONDARY_TEXT);
        // mContext is the hosting activity taken from getActivity above, and it is used for
        // preferences, resources and Glide in onCreateView.
        mCurrentNetwork = SFPreferences.getCurrentNetwork(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial_page, container, false);

        ImageView backgroundImageView = (ImageView) rootView.findViewById(R.id.backgroundImageView);
        ImageView feedImageView = (ImageView) rootView.findViewById(R.id.feedImageView);
        ImageView introImage = (ImageView) rootView.findViewById(R.id.introPageImageView);
        // The image resource is set on every page, including page 0, where the background and feed
        // images are added on top.
        introImage.setImageResource(mResId);

        if (mPageNumber == 0)
        {
            backgroundImageView.setVisibility(View.VISIBLE);
            feedImageView.setVisibility(View.VISIBLE);


            // getIdentifier returns 0 when no drawable named "homescreen_image" exists in this
            // package, which is why the check below requires a non-zero id.
            int loginImageId = mContext.getResources().getIdentifier("homescreen_image", "drawable", mContext.getPackageName());
            Log.d("LOGIN", "AppType is " + SFPreferences.getAppType(mContext));
            Log.d("LOGIN", "loginImageId is " + loginImageId);
            // Example: app type 1 with the drawable present uses the bundled image; app type 1
            // without it, or any other app type, falls through to the network image URL.
            if (SFPreferences.getAppType(mContext) == 1 && loginImageId != 0)
            {
                Glide.with(mContext).load(loginImageId)
                        .apply(RequestOptions.fitCenterTransform())
                        .into(backgroundImageView);
            } else
            if (mCurrentNetwork != null && mCurrentNetwork.getNetworkInfo() != null)
            {
                String homescreenImage = mCurrentNetwork.getNetworkInfo().getHomescreenImage();

                // Null or empty URLs are skipped, and the background view then stays visible with
                // no image loaded.
                if (homescreenImage != null && homescreenImage.length() > 0)
                {
                    Glide.with(mContext).load(homescreenImage)
                            .apply(RequestOptions.fitCenterTransform())
                            .into(backgroundImageView);
                }
            }
        } else
        {
            // INVISIBLE hides both views but keeps their space in the layout, so the page layout
            // stays the same as on page 0.
            backgroundImageView.setVisibility(View.INVISIBLE);
            feedImageView.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }



    /**
     * Returns the page number represented by this fragment object.
     */
    public int getPageNumber() {
        // This is the value read from ARG_PAGE in onCreate, so it is 0 until onCreate has run.
        return mPageNumber;
    }


}
