/*
 * Lists BreakingNew items by their content text, reading rows from a private copy that updateList
 * refills and redraws. A row whose text exactly matches any string in BreakingNewsFragment's
 * static arrTime list is drawn with the bg_topbar background, white text and centered gravity.
 */
package com.melveza.realmadrid.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melveza.realmadrid.R;
import com.melveza.realmadrid.fragment.BreakingNewsFragment;
import com.melveza.realmadrid.model.BreakingNew;

import java.util.ArrayList;

public class BreakingAdapter extends ArrayAdapter<BreakingNew> {
	Context									mContext;
	ArrayList<BreakingNew>	mLstBreaking	= new ArrayList<BreakingNew>();

	public BreakingAdapter(Context context, int resource, ArrayList<BreakingNew> objects) {
		super(context, resource, objects);
		mContext = context;
		// Rows are counted and drawn from this private copy, so later changes to the caller's list
		// do not appear here. updateList replaces the copy's contents.
		mLstBreaking = new ArrayList<BreakingNew>(objects);
	}
	
	/**
	 * Clears the copy before adding, so duplicates from the old list never survive a refresh.
	 */
	public void updateList(ArrayList<BreakingNew> newlist) {
		mLstBreaking.clear();
		mLstBreaking.addAll(newlist);
		this.notifyDataSetChanged();
		}

	@Override
	public int getCount() {
		return mLstBreaking.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is never reused, so each row starts
		// from the layout's default styling and a highlighted look cannot leak into another row.
		View rowView = inflater.inflate(R.layout.item_breaking,parent, false);
		
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tvcontent = (TextView) rowView.findViewById(R.id.tvcontent);
		rowView.setTag(viewHolder);

		BreakingNew bn = mLstBreaking.get(position);
		viewHolder.tvcontent.setText(bn.getContent());
		// Every entry in arrTime is compared; a match only restyles the row, and rows matching
		// nothing keep the layout defaults.
		for (int i = 0 ; i < BreakingNewsFragment.arrTime.size() ; i++ )
		{
		  if (viewHolder.tvcontent.getText().toString().equals(BreakingNewsFragment.arrTime.get(i)))
		  {
		    viewHolder.tvcontent.setBackgroundResource(R.color.bg_topbar);
		    viewHolder.tvcontent.setTextColor(mContext.getResources().getColor(R.color.white));
		    viewHolder.tvcontent.setGravity(Gravity.CENTER);
		  }
		}
		return rowView;
	}

	static class ViewHolder {
		TextView	tvcontent;
	}
}
