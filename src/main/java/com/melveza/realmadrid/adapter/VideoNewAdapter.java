package com.melveza.realmadrid.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melveza.realmadrid.R;
import com.melveza.realmadrid.model.Video;
import com.melveza.realmadrid.utils.StringUtility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideoNewAdapter extends ArrayAdapter<Video> {
	Context							mContext;
	ArrayList<Video>	mLstVideo	= new ArrayList<Video>();

	public VideoNewAdapter(Context context, int resource, ArrayList<Video> objects) {
		super(context, resource, objects);
		mContext = context;
		// The copy is what getCount and getItem read, so items are unaffected by later changes to
		// the caller's list.
		mLstVideo = new ArrayList<Video>(objects);
	}
	
	/**
	 * Only the private copy is replaced, then the list redraws. getCount, getItem and getView read
	 * this copy.
	 */
	public void updateList(ArrayList<Video> newlist) {
		mLstVideo.clear();
		mLstVideo.addAll(newlist);
		this.notifyDataSetChanged();
		}

	@Override
	public int getCount() {
		return mLstVideo.size();
	}

	@Override
	public Video getItem(int position) {
		return mLstVideo.get(position);
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;
		// Only a new row inflates the layout and looks up its views; a recycled row returns its
		// holder from the tag.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.item_videonew, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.tvcontent = (TextView) rowView
					.findViewById(R.id.tvcontent);
			viewHolder.tvdate = (TextView) rowView.findViewById(R.id.tvdate);
			viewHolder.ivanh = (ImageView) rowView.findViewById(R.id.ivanh);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Video vd = mLstVideo.get(position);
		viewHolder.tvcontent.setText(vd.getContent());
		viewHolder.tvdate.setText(vd.getDate());
		String linkImage = "http://" + vd.getImage();
		// The emptiness test is on the raw value, not on linkImage, which is never empty because
		// of the prefix.
		if (StringUtility.isEmptyString(vd.getImage())) {
			viewHolder.ivanh.setImageResource(R.drawable.photo_click);
		} else {
			Picasso.with(mContext).load(linkImage).placeholder(R.drawable.photo_click)
					.into(viewHolder.ivanh);
		}
		return rowView;
	}

	static class ViewHolder {
		TextView	tvcontent, tvdate;
		ImageView	ivanh;
	}
}
