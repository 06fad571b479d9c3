/*
 * Shows an RSVP control for one event and sends the chosen answer to the server. The control
 * switches between a prompt with answer buttons and a line showing the answer. Every constructor
 * calls init, which inflates the layout and binds its views, so setRsvp and setRsvpPrompt work
 * right after construction. setEvent must be called before a Yes or No click, because both read
 * the event id for the request. mRsvpString holds the answer currently shown, and each click
 * handler saves it so the asynchronous callback can put it back when the request does not succeed.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.transport.SFApiUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SFEventRsvpView extends LinearLayout {

    private LayoutInflater mInflater;
    private Context mContext;

    private SFEvent mEvent;
    private String mRsvpString;

    @BindView(R.id.rsvpPromptTextView)
    TextView mRsvpPromptTextView;
    @BindView(R.id.rsvpResponseTextView)
    TextView mRsvpStatusTextView;

    @BindView(R.id.rsvpPromptContainer)
    View mRsvpPromptContainer;
    @BindView(R.id.rsvpResponseContainer)
    View mRsvpResponseContainer;

    private OnClickListener mNoRsvpClickListener;
    private OnClickListener mYesRsvpClickListener;
    private OnClickListener mChangeRsvpClickListener;

    public SFEventRsvpView(Context context)
    {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public SFEventRsvpView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public SFEventRsvpView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Inflates the layout with this view as the attached parent, so its children join this
     * LinearLayout. Binding must come after inflation, because the ids are looked up among those
     * new children.
     */
    public void init()
    {
        mInflater.inflate(R.layout.container_event_rsvp, this, true);

        ButterKnife.bind(this);
    }

    public void setEvent(SFEvent event)
    {
        mEvent = event;
    }

    /**
     * Matching ignores case, so "yes" or "YES" both show "RSVP: Yes"; null, empty or any other
     * text falls to the prompt branch.
     */
    public void setRsvp(String rsvpString)
    {
        mRsvpString = rsvpString;

        // show the response when the answer is yes or no, otherwise show the prompt
        if (rsvpString != null && rsvpString.equalsIgnoreCase("Yes"))
        {
            // INVISIBLE rather than GONE keeps the hidden container's space, so the control's
            // height stays the same when it switches.
            mRsvpPromptContainer.setVisibility(View.INVISIBLE);
            mRsvpResponseContainer.setVisibility(View.VISIBLE);

            mRsvpStatusTextView.setText("RSVP: Yes");
        }
        else if (rsvpString != null && rsvpString.equalsIgnoreCase("No"))
        {
            mRsvpPromptContainer.setVisibility(View.INVISIBLE);
            mRsvpResponseContainer.setVisibility(View.VISIBLE);

            mRsvpStatusTextView.setText("RSVP: No");
        }
        else
        {
            mRsvpPromptContainer.setVisibility(View.VISIBLE);
            mRsvpResponseContainer.setVisibility(View.INVISIBLE);
        }
    }

    public void setRsvpPrompt(String rsvpPromptString)
    {
        // A null or empty prompt falls back to the default question; any other text is shown as
        // given.
        if (rsvpPromptString != null && rsvpPromptString.length() > 0)
        {
            mRsvpPromptTextView.setText(rsvpPromptString);
        }
        else
        {
            mRsvpPromptTextView.setText("Are you going?");
        }
    }

    @OnClick(R.id.rsvpChangeButton) public void rsvpChangeButtonClicked(View view)
    {
        // Passing null brings back the prompt and its buttons without contacting the server; the
        // server keeps whatever answer it last accepted.
        setRsvp(null);
    }
    @OnClick(R.id.rsvpYesButton) public void rsvpYesButtonClicked(View view)
    {
        // The UI updates before the request and goes back to the previous answer if the request
        // fails.
        final String previousRsvp = mRsvpString;
        setRsvp("Yes");

        // enqueue sends the request asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread, so they may update views and show toasts.
        Call<ResponseBody> call = SFApiUtils.getSecureService(mContext).rsvpEvent(mEvent.getEid(),"yes");
        call.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                // A non-2xx reply shows its status code; a network failure only logs. Both bring
                // back the previous answer.
                if (!response.isSuccessful())
                {
                    // A 2xx reply never gets here and keeps the answer already shown; a 404, for
                    // example, shows "...status code: 404" and restores the saved answer.
                    int sc = response.code();
                    Toast.makeText(mContext, "An error has occurred with status code: " + sc, Toast.LENGTH_SHORT).show();
                    setRsvp(previousRsvp);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                setRsvp(previousRsvp);
            }
        });
    }

    /**
     * Mirrors the Yes handler: it shows "No" at once, sends the lowercase "no" and restores the
     * saved answer on a non-2xx reply or a failure.
     */
    @OnClick(R.id.rsvpNoButton) public void rsvpNoButtonClicked(View view)
    {
        final String previousRsvp = mRsvpString;
        setRsvp("No");

        Call<ResponseBody> call = SFApiUtils.getSecureService(mContext).rsvpEvent(mEvent.getEid(),"no");
        call.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if (!response.isSuccessful())
                {
                    int sc = response.code();
                    Toast.makeText(mContext, "An error has occurred with status code: " + sc, Toast.LENGTH_SHORT).show();
                    setRsvp(previousRsvp);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                setRsvp(previousRsvp);
            }
        });
    }
}
