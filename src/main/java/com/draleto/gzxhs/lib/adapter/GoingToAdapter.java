/*
 * Lists places, each with a title, a summary, a picture and a location button that opens a map
 * search at the place's coordinates. Views are cached in a ViewHolder on first inflation. The
 * location button is looked up again on every bind and given a fresh click listener that captures
 * the current entity, so a recycled row acts on the place it now shows. Coordinates are kept as
 * strings and parsed to double only when the button is tapped.
 */
package com.draleto.gzxhs.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.uitl.JSInterface;

import java.util.ArrayList;

/**
* @ClassName GoingToAdapter
* @Description 出行指南页面adapter.
* 
*/
public class GoingToAdapter extends NewsBaseAdapter{
	private Context 		context;
	private LayoutInflater 	mInflater;
	/** 
	 * 
	 * @Description GoingToAdapter的构造函数  
	 * @param c Context实例
	 * @param items 景点资料实体数组
	 */
	public GoingToAdapter(Context c, ArrayList<NewsEntity> items){
		context = c;
		mInflater = LayoutInflater.from(context);
		newsList = items;
	}
	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.hardcore_gointo_item,parent, false);
			holder = new ViewHolder();
			holder.zj_title=(TextView)convertView.findViewById(R.id.gointoTitleGeneral);
			holder.zj_scenicSumamary=(TextView)convertView.findViewById(R.id.gointoAbsGeneral);
			holder.zj_scenic=(ImageView)convertView.findViewById(R.id.gointoImg_General);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		try{
			final NewsEntity scenic = newsList.get(position);
			holder.zj_title.setText(scenic.getTitle());
			holder.zj_scenicSumamary.setText(scenic.getSummary());
			ImageLoader.getIntence(context).DisplayImage(scenic.getImageUrl(), holder.zj_scenic);
			// The button is not part of the holder, so it is found again on each bind; it is null
			// when the inflated layout lacks it, which the later checks allow for.
			ImageButton btnLocation = (ImageButton)convertView.findViewById(R.id.btnLocation);
			// A blank coordinate hides the button. A null one keeps it, and the tap shows the
			// toast.
			if("".equals(scenic.getLatitude())||"".equals(scenic.getLongitude())){
				btnLocation.setVisibility(View.GONE);
			}else if(btnLocation != null){
				// recycled rows may have been hidden before
				btnLocation.setVisibility(View.VISIBLE);
			}
			if (btnLocation != null) {
				btnLocation
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Null coordinates are caught here before trim is called, and they
								// get the same error toast as a parse failure.
								if (scenic.getLongitude() == null||scenic.getLatitude() == null
										||scenic.getLongitude().trim() == ""
										||scenic.getLatitude().trim() == "") {
									Toast.makeText(context, "定位错误，请刷新后再试！",Toast.LENGTH_SHORT).show();
									return;
								}

								try {
									// Double.valueOf throws NumberFormatException for text such as
									// "abc", and the catch below turns that into the error toast;
									// " 106.7 " trims to 106.7 and parses.
									double longitude=Double.valueOf(scenic.getLongitude().trim());
									double latitude=Double.valueOf(scenic.getLatitude().trim());
									// Longitude is passed before latitude, followed by the place
									// title.
									new JSInterface(context).mapSearch(longitude, latitude,scenic.getTitle());
								} catch (Exception ex) {
									ex.printStackTrace();
									Toast.makeText(context, "定位错误，请刷新后再试！",Toast.LENGTH_SHORT).show();
								}
							}
						});
			}
		}catch(Exception e){
		}
		return convertView;
	}

	/**
	 * 
	 * @ClassName ViewHolder
	 * @Description 景点资料的实体.
	 * 
	 */
	class ViewHolder{
		public ImageView zj_scenic;
		public TextView zj_title;
		public TextView zj_scenicSumamary;
	}
}
