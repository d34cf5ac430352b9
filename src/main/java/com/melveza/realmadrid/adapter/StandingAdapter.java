/*
 * Draws league table rows from Standing items and tints each row's position cell according to the
 * row index and posGiaiDau, an integer from the caller that picks one of five color schemes. Each
 * row shows position, team name, matches, points and a gd value, and the team named exactly "Real
 * Madrid" gets the bg_topbar text color. Rows are read from a copy of the constructor's list.
 */
package com.melveza.realmadrid.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melveza.realmadrid.R;
import com.melveza.realmadrid.model.Standing;

import java.util.ArrayList;

public class StandingAdapter extends ArrayAdapter<Standing> {
	Context									mContext;
	ArrayList<Standing>	mLstStanding	= new ArrayList<Standing>();
	/**
	 * Chooses the tint scheme in getView; a value outside 0 to 4 leaves every row untinted.
	 */
	int                         posGiaiDau;
	
	public StandingAdapter(Context context, int resource,ArrayList<Standing> objects,int posGiaiDau) {
		super(context, resource, objects);
		mContext = context;
		// getView reads rows from this copy, while the row count comes from the list handed to the
		// ArrayAdapter superclass.
		mLstStanding = new ArrayList<Standing>(objects);
		this.posGiaiDau = posGiaiDau;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call, so a tinted background never carries over to a row
		// that should have none.
		View rowView = inflater.inflate(R.layout.item_standing, parent, false);

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tvvitri = (TextView) rowView.findViewById(R.id.tvvitri);
		viewHolder.tvtendoi = (TextView) rowView.findViewById(R.id.tvtendoi);
		viewHolder.tvsotran = (TextView) rowView.findViewById(R.id.tvsotran);
		viewHolder.tvdiem = (TextView) rowView.findViewById(R.id.tvdiem);
		viewHolder.tvgd = (TextView) rowView.findViewById(R.id.tvgd);
		viewHolder.lnvitri=(LinearLayout)rowView.findViewById(R.id.lnvitri);
		rowView.setTag(viewHolder);
		// Positions are zero-based, so position 0 to 3 means the first four rows of the table.
		switch (posGiaiDau) {
		// Rows 0 to 3 get top3, row 4 gets top6, and rows 17 to 19 get xuonghang; all other rows
		// keep the layout background.
		case 0:
		  if (position == 0 || position == 1 || position == 2
		      || position == 3) 
		   {
		     viewHolder.lnvitri.setBackgroundResource(R.color.top3);
		   }  else if (position == 4) {
		     viewHolder.lnvitri.setBackgroundResource(R.color.top6);
		    } else if (position == 17 || position == 18|| position == 19) {
		       viewHolder.lnvitri.setBackgroundResource(R.color.xuonghang);
		   }
		  break;
		// Same as scheme 0 except row 5 also gets top5.
		case 1:
		  if (position == 0 || position == 1 || position == 2
          || position == 3) 
       {
         viewHolder.lnvitri.setBackgroundResource(R.color.top3);
       }else if (position == 4) {
          viewHolder.lnvitri.setBackgroundResource(R.color.top6);
      }else if (position == 5) {
        viewHolder.lnvitri.setBackgroundResource(R.color.top5);
      }
		   else if (position == 17 || position == 18|| position == 19) {
           viewHolder.lnvitri.setBackgroundResource(R.color.xuonghang);
		   }
		  break;
		// Identical rules to scheme 1.
		case 2:
		  if (position == 0 || position == 1 || position == 2
          || position == 3) 
       {
         viewHolder.lnvitri.setBackgroundResource(R.color.top3);
       }else if (position == 4) {
          viewHolder.lnvitri.setBackgroundResource(R.color.top6);
      }else if (position == 5) {
        viewHolder.lnvitri.setBackgroundResource(R.color.top5);
      }
		   else if (position == 17 || position == 18|| position == 19) {
           viewHolder.lnvitri.setBackgroundResource(R.color.xuonghang);
		   }
		  break;
		// Like scheme 1, but the xuonghang rows are 15 to 17 instead of 17 to 19.
		case 3:
		  if (position == 0 || position == 1 || position == 2
          || position == 3) 
       {
         viewHolder.lnvitri.setBackgroundResource(R.color.top3);
       }else if (position == 4) {
          viewHolder.lnvitri.setBackgroundResource(R.color.top6);
      }else if (position == 5) {
        viewHolder.lnvitri.setBackgroundResource(R.color.top5);
      }
		   else if (position == 15 || position == 16 || position == 17 ) {
           viewHolder.lnvitri.setBackgroundResource(R.color.xuonghang);
		   }
		  break;
		// Only rows 0 and 1 get top3, row 2 gets top4, row 3 gets top6, and rows 17 to 19 get
		// xuonghang.
		case 4:
		  if (position == 0 || position == 1) 
	       {
	         viewHolder.lnvitri.setBackgroundResource(R.color.top3);
	       }else if (position == 2) {
	          viewHolder.lnvitri.setBackgroundResource(R.color.top4);
	      }else if (position == 3) {
	        viewHolder.lnvitri.setBackgroundResource(R.color.top6);
	      }
		   else if (position == 17 || position == 18|| position == 19) {
           viewHolder.lnvitri.setBackgroundResource(R.color.xuonghang);
		   }
		  break;
    default:
      break;
    }
		Standing sd = mLstStanding.get(position);
		viewHolder.tvvitri.setText(sd.getVitri());
		viewHolder.tvtendoi.setText(sd.getTendoi());
		viewHolder.tvsotran.setText(sd.getSotran());
		viewHolder.tvdiem.setText(sd.getDiem());
		viewHolder.tvgd.setText(sd.getGd());
		// The check compares the text just set from getTendoi, so it needs an exact,
		// case-sensitive match with no extra spaces.
		if (viewHolder.tvtendoi.getText().toString().equals("Real Madrid"))
		   viewHolder.tvtendoi.setTextColor(ContextCompat.getColor(mContext, R.color.bg_topbar));
		return rowView;
	}

	static class ViewHolder {
		TextView	tvvitri,tvtendoi,tvsotran,tvdiem,tvgd;
		LinearLayout lnvitri;
	}

}
