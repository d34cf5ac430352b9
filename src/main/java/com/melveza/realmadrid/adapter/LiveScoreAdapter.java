/*
 * Shows match scores as a list of two row kinds: ordinary score rows and separator rows, both
 * holding two team names, two logos and a result. The item list and the set of separator indexes
 * are static, so every instance of this adapter and any other code reading these fields share
 * them. addItem and addSeparatorItem append to the list, and the separator call also records the
 * new index. getItemViewType reads that set so ListView recycles each kind only into rows of the
 * same layout.
 */
package com.melveza.realmadrid.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melveza.realmadrid.R;
import com.melveza.realmadrid.model.LiveScore;
import com.melveza.realmadrid.utils.StringUtility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.TreeSet;

public class LiveScoreAdapter extends BaseAdapter {
	Context									mContext;
	/**
	 * Shared by all instances; nothing in this class ever removes entries.
	 */
	public static ArrayList<LiveScore>	arrLiveScore	= new ArrayList<LiveScore>();
	private static final int TYPE_LIVESCORE = 0;
	private static final int TYPE_PARENT = 1;
	private static final int TYPE_MAX_COUNT = TYPE_PARENT + 1;
	private LayoutInflater inflater;
	/**
	 * Holds list indexes of separator rows; getItemViewType depends on it staying aligned with
	 * arrLiveScore.
	 */
	public static TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
	public LiveScoreAdapter(Context context) {
		super();
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addItem(LiveScore item)
	{
		arrLiveScore.add(item);
		notifyDataSetChanged();
	}

	public void addSeparatorItem(LiveScore item)
	{
		arrLiveScore.add(item);
		// The separator's index is the last slot after appending, e.g. with three items already
		// present it is added at index 3 and recorded as 3.
		mSeparatorsSet.add(arrLiveScore.size() - 1);
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemViewType(int position) {
		return mSeparatorsSet.contains(position) ? TYPE_PARENT : TYPE_LIVESCORE;
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts, so ListView keeps a recycle pool per type and hands getView a convertView
		// of the matching type.
		return TYPE_MAX_COUNT;
	}

	public int getCount() {
		return arrLiveScore.size();
	}

	public LiveScore getItem(int position) {
		return arrLiveScore.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so they are not stable across inserts.
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		System.out.println("getView " + position + " " + convertView
				+ " type = " + type);
		ViewHolder holder = null;
		// Both layouts expose the same view ids, so one holder class serves both types; a reused
		// view keeps the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case TYPE_LIVESCORE:
				convertView = inflater.inflate(R.layout.item_livescore, null);
				holder.tvClubA = (TextView) convertView.findViewById(R.id.tvClubA);
				holder.ivClubA = (ImageView) convertView.findViewById(R.id.ivClubA);

				holder.tvClubB = (TextView) convertView.findViewById(R.id.tvClubB);
				holder.ivClubB = (ImageView) convertView.findViewById(R.id.ivClubB);

				holder.tvresult = (TextView) convertView.findViewById(R.id.tvresult);
				holder.tvtime = (TextView) convertView.findViewById(R.id.tvtime);
				break;
			case TYPE_PARENT:
				convertView = inflater.inflate(R.layout.item_livescore_parent,null);
				holder.tvClubA = (TextView) convertView.findViewById(R.id.tvClubA);
				holder.ivClubA = (ImageView) convertView.findViewById(R.id.ivClubA);

				holder.tvClubB = (TextView) convertView.findViewById(R.id.tvClubB);
				holder.ivClubB = (ImageView) convertView.findViewById(R.id.ivClubB);

				holder.tvresult = (TextView) convertView.findViewById(R.id.tvresult);
				holder.tvtime = (TextView) convertView.findViewById(R.id.tvtime);
				break;
			default:
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (arrLiveScore.size() > 0) {
			LiveScore liveScore = arrLiveScore.get(position);
			holder.tvClubA.setText(liveScore.getTenDoiA());
			holder.tvClubB.setText(liveScore.getTenDoiB());
			// Only score rows touch tvtime: an empty time hides it, and a set time makes it
			// visible again on a recycled row.
			if (type == TYPE_LIVESCORE) {
				if (StringUtility.isEmptyString(liveScore.getTime()))
				{
					holder.tvtime.setVisibility(View.GONE);
				} else {
					holder.tvtime.setVisibility(View.VISIBLE);
					holder.tvtime.setText(liveScore.getTime());
				}
			}
			String linkImageA = liveScore.getImageDoiA();
			// An empty logo URL loads nothing: Picasso cancels the row's request and clears the
			// logo, so a recycled row never keeps the logo it showed before.
			if (!StringUtility.isEmptyString(linkImageA)) {
				// The w query value 22 in the logo URL is rewritten to 100 before loading; URLs
				// without "&w=22" load unchanged.
				linkImageA=linkImageA.replace("&w=22", "&w=100");
				Picasso.with(mContext).load(linkImageA).into(holder.ivClubA);
			} else {
				Picasso.with(mContext).load((String) null).into(holder.ivClubA);
			}

			String linkImageB = liveScore.getImageDoiB();
			if (!StringUtility.isEmptyString(linkImageB)) {
			  linkImageB=linkImageB.replace("&w=22", "&w=100");
				Picasso.with(mContext).load(linkImageB).into(holder.ivClubB);
			} else {
				Picasso.with(mContext).load((String) null).into(holder.ivClubB);
			}

			// The result text is set for both row kinds.
			holder.tvresult.setText(liveScore.getTySo());

		}

		return convertView;
	}

	public class ViewHolder {
		public TextView		tvClubA;
		public ImageView	ivClubA;
		public TextView		tvClubB;
		public ImageView	ivClubB;
		public TextView		tvresult, tvtime;

	}

}
