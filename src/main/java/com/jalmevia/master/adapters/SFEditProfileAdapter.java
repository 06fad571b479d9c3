/*
 * Feeds a sectioned list of editable profile fields: sections come from the outer list and rows
 * from each inner list, one row per SFUserMeta. getItemView reuses or inflates a row and fills its
 * header, hint and answer. It shows either an editable field or a read-only text, depending on
 * whether the meta has options. It then attaches a TextWatcher that writes every edit back into
 * that row's SFUserMeta, so the passed lists end up holding the user's input. A second path,
 * GenericTextWatcher with textValues and getValueFromEditText, stores and reads text keyed by a
 * view's tag string.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFUserMeta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SFEditProfileAdapter extends SectionedBaseAdapter {

    /**
     * Holder of the row bound most recently; each getItemView call overwrites it before using it.
     */
    protected EditProfileViewHolder editProfileViewHolder;
    protected SeparatorViewHolder separatorViewHolder;
    private View editProfileItemView = null;
    private View separatorItemView = null;
    /**
     * Maps a view's tag string to its latest text; GenericTextWatcher writes it and
     * getValueFromEditText reads it.
     */
    private HashMap<String, String> textValues = new HashMap<String, String>();
    private ArrayList<List<SFUserMeta>> mUserMetaListItems;
    private LayoutInflater mInflater;


    public SFEditProfileAdapter(Activity activity, ArrayList<List<SFUserMeta>> userMetaListItems) {
        super(activity);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mUserMetaListItems = userMetaListItems;
    }

    @Override
    public Object getItem(int section, int position) {
        return mUserMetaListItems.get(section).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        // A null outer list gives zero sections, so no rows or headers are requested.
        return mUserMetaListItems!=null ? mUserMetaListItems.size() : 0;
    }

    @Override
    public int getCountForSection(int section) {
        List<SFUserMeta> items = mUserMetaListItems.get(section);
        // A null inner list counts as an empty section.
        return items != null ? items.size() : 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row that already carries its holder as tag; null
        // means a new row must be inflated.
        editProfileItemView = convertView;

        if (editProfileItemView != null) {
            editProfileViewHolder = (EditProfileViewHolder) editProfileItemView.getTag();
        }
        else {
            editProfileItemView = mActivity.getLayoutInflater().inflate(R.layout.list_item_edit_profile, parent, false);
            editProfileViewHolder = new SFEditProfileAdapter.EditProfileViewHolder(editProfileItemView);
            // Re-reads the content field as an EditText; the cast throws ClassCastException if the
            // layout puts another view type at that id.
            editProfileViewHolder.editProfileContentEditText = (EditText) editProfileItemView.findViewById(R.id.editProfileContentEditText);
            editProfileItemView.setTag(editProfileViewHolder);
        }

        // The EditText's own tag holds the watcher attached on the previous bind. Removing it
        // before any setText below stops the old watcher from writing this row's text into the
        // SFUserMeta of the row the view showed before.
        if(editProfileViewHolder.editProfileContentEditText.getTag() instanceof TextWatcher){
            editProfileViewHolder.editProfileContentEditText.removeTextChangedListener((TextWatcher) editProfileViewHolder.editProfileContentEditText.getTag());
        }

        final SFUserMeta userMeta = (SFUserMeta) getItem(section, position);

        final String answer;
        String header="";
        String placeHolder="";
        // Null, or the literal string null in any case such as "NULL", becomes an empty string.
        // The label is also upper-cased, so "First name" shows as "FIRST NAME".
        answer = (userMeta.getValue() == null || userMeta.getValue().equalsIgnoreCase("null"))? "" : userMeta.getValue();
        header     = (userMeta.getLabel() == null || userMeta.getLabel().equalsIgnoreCase("null"))?"":userMeta.getLabel().toUpperCase();
        placeHolder = (userMeta.getPlaceholder() == null || userMeta.getPlaceholder().equalsIgnoreCase("null"))?"":userMeta.getPlaceholder();

        Log.d("EditProfile", header+" "+placeHolder+" "+answer);

        editProfileViewHolder.editProfileContentEditText.setHint(placeHolder);
        // Focus follows the meta's flag; the isFocused checks make the view request or clear focus
        // only when its current state differs.
        if(userMeta.isFocus()){
            if(!editProfileViewHolder.editProfileContentEditText.isFocused()){
                editProfileViewHolder.editProfileContentEditText.requestFocus();

            }
        }else{
            if(editProfileViewHolder.editProfileContentEditText.isFocused()){
                editProfileViewHolder.editProfileContentEditText.clearFocus();
            }
        }

        editProfileViewHolder.editProfileHeaderTextView.setText(header);




        // Because answer was already normalised above, this is true exactly when it is non-empty.
        boolean answerFound = (answer != null && answer.length()>0 && !answer.equalsIgnoreCase("null"));

        // With an answer, both views show it. Without one, the EditText is emptied and the
        // read-only text shows the placeholder instead; for example, placeholder "Select" with
        // answer "" displays "Select".
        if (answerFound) {
            editProfileViewHolder.editProfileContentEditText.setTextKeepState(answer);
            editProfileViewHolder.editProfileContentEditText.setText(answer);
            editProfileViewHolder.editProfileContentTextView.setText(answer);
        } else {
            editProfileViewHolder.editProfileContentEditText.setText("");
            editProfileViewHolder.editProfileContentEditText.setTextKeepState("");
            editProfileViewHolder.editProfileContentTextView.setText(placeHolder);
        }

        // A meta with at least one option is shown through the read-only TextView. INVISIBLE
        // rather than GONE keeps the hidden view's space, so the row keeps its size in both modes.
        if(userMeta.getOptions()!=null && userMeta.getOptions().size()>0){
            editProfileViewHolder.editProfileContentEditText.setVisibility(View.INVISIBLE);
            editProfileViewHolder.editProfileContentTextView.setVisibility(View.VISIBLE);
        }else{
            editProfileViewHolder.editProfileContentEditText.setVisibility(View.VISIBLE);
            editProfileViewHolder.editProfileContentTextView.setVisibility(View.INVISIBLE);
        }

        // Returning false leaves the touch unconsumed, so the EditText still handles it as usual.
        editProfileViewHolder.editProfileContentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                }

                return false;
            }
        });

        // Captures this row's userMeta. It is attached only after the text was set above, so
        // filling the row does not trigger a write-back.
        TextWatcher textWatcher = new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Empty input is stored as an empty string, and any other text as its String form.
                if(TextUtils.isEmpty(s)){
                    userMeta.setValue("");
                }else{
                    userMeta.setValue(String.valueOf(s));
                }
            }
        };
        editProfileViewHolder.editProfileContentEditText.addTextChangedListener(textWatcher);
        // Kept as the EditText's tag so the next bind of this view can find and remove it.
        editProfileViewHolder.editProfileContentEditText.setTag(textWatcher);
        return editProfileItemView;
    }

    /**
     * Looks up by hintText alone and returns "default" when nothing was stored under that key.
     */
    public String getValueFromEditText(int section, int position, String hintText){
        String value = textValues.get(hintText);

        return (value == null)?"default":value;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        separatorItemView = convertView;
        if (separatorItemView != null) {
            separatorViewHolder = (SeparatorViewHolder) separatorItemView.getTag();
        } else {
            separatorItemView = mActivity.getLayoutInflater().inflate(R.layout.list_header_layout, parent, false);
            separatorViewHolder = new SFEditProfileAdapter.SeparatorViewHolder(separatorItemView);
            separatorItemView.setTag(separatorViewHolder);
        }

        // The section's header text is upper-cased before it is shown.
        separatorViewHolder.headerTextView.setText(getHeaderTextForSection(section).toUpperCase());

        return separatorItemView;
    }

    /**
     * Returns an empty string for every section, including 0; subclasses can override this
     * protected method to supply titles.
     */
    protected String getHeaderTextForSection(int section) {

        switch (section){
            case 0:
                return "";
        }

        return "";
    }


    /**
     * Records the watched view's text in textValues under the view's tag; the view must have a
     * non-null tag, or toString throws NullPointerException.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            String hintText = view.getTag().toString();

            Log.d("afterTextChanged", hintText+" "+text);

            textValues.put(hintText , editable.toString());

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

    }

    /**
     * headerTextView is filled by ButterKnife.bind through
     * SFEditProfileAdapter$SeparatorViewHolder_ViewBinding.
     */
    static class SeparatorViewHolder {
        @BindView(R.id.textSeparator)
        TextView headerTextView;

        public SeparatorViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * All three fields are bound by id from the row layout. The content field is typed TextView,
     * and getItemView replaces it with the same view cast to EditText.
     */
    static class EditProfileViewHolder {
        @BindView(R.id.editProfileHeaderTextView)
        TextView editProfileHeaderTextView;

        @BindView(R.id.editProfileContentEditText)
        TextView editProfileContentEditText;

        @BindView(R.id.editProfileContentTextView)
        TextView editProfileContentTextView;

        public EditProfileViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);

        }
    }
}
