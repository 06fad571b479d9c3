/*
 * Shows a user's trophies in a grid. The list arrives as a JSON string in the intent extra
 * "EXTRA_USER_TROPHIES" and is parsed with Gson into SFUserTrophy objects for SFTrophyAdapter.
 * Tapping a cell looks up that trophy through the grid's adapter and shows its title and message
 * in a dialog. If the extra is absent, no adapter or click listener is installed and the grid
 * stays empty.
 */
package com.jalmevia.master.ui.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmevia.master.R;
import com.jalmevia.master.adapters.SFTrophyAdapter;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.models.SFUserTrophy;
import com.jalmevia.master.ui.SFBaseActivity;

import java.util.List;

public class SFTrophyDetailsActivity extends SFBaseActivity
{
    @BindView(R.id.trophyGridView)
    GridView mTrophyGridView;

    private SFUser mCurrentUser;
    private List<SFUserTrophy> mTrophies;
    private SFTrophyAdapter mAdapter;

    /**
     * The listener reads the adapter from the clicked grid rather than from mAdapter, so it works
     * with whichever SFTrophyAdapter is attached; the cast fails if another adapter type is set.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
        {
            SFTrophyAdapter parentAdapter = (SFTrophyAdapter) parent.getAdapter();
            trophyGridItemClicked(parentAdapter, position);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trophy_details);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        if (getIntent().hasExtra("EXTRA_USER_TROPHIES"))
        {
            String json = getIntent().getStringExtra("EXTRA_USER_TROPHIES");
            // The anonymous TypeToken subclass keeps the generic List<SFUserTrophy> type at
            // runtime, so Gson builds SFUserTrophy objects instead of generic maps.
            mTrophies = new Gson().fromJson(json, new TypeToken<List<SFUserTrophy>>()
            {
            }.getType());
            mAdapter = new SFTrophyAdapter(mActivity, mTrophies);
            mTrophyGridView.setAdapter(mAdapter);
            mTrophyGridView.setOnItemClickListener(mOnItemClickListener);
        }

        setupUI();
    }

    private void setupUI()
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    protected void trophyGridItemClicked(SFTrophyAdapter parentAdapter, int position)
    {
        // position is the index of the tapped cell and maps straight to the same index in the
        // adapter's list.
        SFUserTrophy userTrophy = (SFUserTrophy) parentAdapter.getItem(position);

        AlertDialog.Builder trophyDialog = new AlertDialog.Builder(mActivity);
        trophyDialog.setTitle(userTrophy.getTitle());
        trophyDialog.setMessage(userTrophy.getMessage());
        // The OK listener is empty, so tapping the button only dismisses the dialog.
        trophyDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {

            }
        });
        AlertDialog dialog = trophyDialog.create();
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Both the toolbar up button and back just finish, without setting a result.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }
}
