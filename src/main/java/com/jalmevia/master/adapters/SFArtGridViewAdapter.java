/*
 * Grid adapter over a list of SFArt items. Each new cell is inflated from grid_item_art, and its
 * ImageView is kept in a holder stored as the view's tag. Recycled cells take the holder back from
 * the tag instead of searching again, and the item's media URL is loaded into the image with
 * Glide.
 */
package com.jalmevia.master.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFArt;

import java.util.List;

public class SFArtGridViewAdapter extends SFBaseAdapter {
	private Activity _activity;
	private List<SFArt> _artItems;

	private ArtViewHolder artViewHolder;

	View vArtItem = null;

	public SFArtGridViewAdapter(Activity activity, List<SFArt> itemsList) {

		super(activity);

		this._activity = activity;
		this._artItems = itemsList;
	}

	@Override
	public int getCount() {
		// Counts the list passed to the constructor, which the adapter keeps as the same
		// reference.
		return _artItems.size();
	}

	@Override
	public SFArt getItem(int position) {
		return _artItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow positions rather than items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// reuse views
		vArtItem = convertView;

		// A null convertView means no recycled cell is available, so a new one is inflated and
		// given a holder.
		if (vArtItem == null) {

			artViewHolder = new ArtViewHolder();

			LayoutInflater inflater = _activity.getLayoutInflater();
			vArtItem = inflater.inflate(R.layout.grid_item_art, parent, false);

			artViewHolder.ivIcon = vArtItem.findViewById(R.id.artIcon);

			vArtItem.setTag(artViewHolder);

		} else {
			artViewHolder = (ArtViewHolder) vArtItem.getTag();
		}

		// getting the art item for the given position
		SFArt artItem = getItem(position);


		// A null item leaves whatever image the recycled cell last showed.
		if (artItem != null) {

			String mediaUrl = artItem.getMedia();

			// With no media URL nothing is loaded, and the recycled view's earlier image is cleared.
			if ((mediaUrl != null) && (mediaUrl.length() > 0)) {
				RequestOptions requestOptions = new RequestOptions();

				// Glide ties the request to the image view, so a recycled cell's older pending
				// load gives way to this one.
				Glide.with(mContext).load(mediaUrl).apply(requestOptions).into(artViewHolder.ivIcon);
			} else {
				Glide.with(mContext).clear(artViewHolder.ivIcon);
			}
		}

		return vArtItem;
	}

	private class ArtViewHolder {
		ImageView ivIcon;
	}
}
