/*
 * Binds businesses to rows showing name, address, phone number and image, with a dial button and a
 * location button. A new row is inflated on every call. Rows without a phone lose the number text
 * and the dial button. Taps build a JSInterface to place the call or to run a map search with the
 * row's parsed coordinates, and coordinate problems end in a short toast.
 */
package com.draleto.gzxhs.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;
import com.draleto.gzxhs.lib.entity.BusinessEntity;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.uitl.JSInterface;

import java.util.ArrayList;

/* infonode_telnumbertype_item.xml*/
public class TourTelAdapter extends BusinessBaseAdapter{
	private LayoutInflater mInflater;
	private Context context;  
	/**
	 * Set only by the three-argument constructor and not read in the shown code.
	 */
	private MainTopicEntity topic;
	
	public TourTelAdapter(Context c, ArrayList<BusinessEntity> items)
	{
		this.context = c;
		mInflater = LayoutInflater.from(context);
		// Stores the list in the inherited businessList field by reference, and topic stays null.
		this.businessList=items;  
	}
	
	public TourTelAdapter(Context c, ArrayList<BusinessEntity> items, MainTopicEntity topic)
	{
		this.context = c;  
		mInflater = LayoutInflater.from(context);
		this.businessList=items;
		this.topic = topic;
	}

	@Override
	public int getCount() {
		return businessList.size();
	}

	@Override
	public Object getItem(int position) {
		return businessList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh inflate per call means the GONE and INVISIBLE settings below apply only to this
		// row.
		View view = mInflater.inflate(R.layout.infonode_telnumbertype_item, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.jd_nameHotel = (TextView)view.findViewById(R.id.pricePlaceName);
		holder.jd_address = (TextView)view.findViewById(R.id.priceLocation);
		holder.jd_imageHotel = (ImageView)view.findViewById(R.id.imagePreview);
		holder.jd_telBtnDial = (Button)view.findViewById(R.id.telBtnDial);
		holder.jd_pricePlaceTelNumber = (TextView)view.findViewById(R.id.pricePlaceTelNumber);
		view.setTag(holder);
		try
		{
			final BusinessEntity hotel = businessList.get(position);
			// A null or blank phone removes the number text from layout with GONE and hides the
			// dial button with INVISIBLE, which keeps its space.
			if((hotel.getPhone()==null)||(hotel.getPhone().trim().equals(""))){
				holder.jd_pricePlaceTelNumber.setVisibility(View.GONE);
				holder.jd_telBtnDial.setVisibility(View.INVISIBLE);
			}

			holder.jd_nameHotel.setText(hotel.getTitle());
			holder.jd_address.setText(hotel.getAddress());
			// The phone text is set even when its view was just hidden, so a null phone leaves the
			// view blank.
			holder.jd_pricePlaceTelNumber.setText(hotel.getPhone());
			ImageLoader.getIntence(context).DisplayImage(hotel.getImageUrl(), holder.jd_imageHotel);
			
			// Found on each bind because the holder does not cache it.
			ImageButton btnLocation = (ImageButton)view.findViewById(R.id.btnLocation);
			
			// An empty latitude or longitude hides the location button; a null one keeps it, and
			// the tap shows the toast.
			if("".equals(hotel.getLatitude())||"".equals(hotel.getLongitude())){
				btnLocation.setVisibility(View.INVISIBLE);
			}
			if (btnLocation != null) {
				btnLocation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							double longitude;
							double latitude;
							// Either coordinate being null skips parsing and shows the toast.
							if(hotel.getLongitude()!=null &&  hotel.getLatitude()!=null){
								if(hotel.getLongitude().trim()!="" &&  hotel.getLatitude().trim()!=""){
									// Text that is not a number throws from Double.valueOf, and
									// the catch below shows the same toast.
									longitude = Double.valueOf(hotel.getLongitude().trim());
									latitude = Double.valueOf(hotel.getLatitude().trim());
									JSInterface js = new JSInterface(context);
									// Arguments go longitude first, then latitude, then the title
									// as the label.
									js.mapSearch(longitude, latitude,hotel.getTitle());
								}
								else{
									Toast.makeText(context, "定位错误，请刷新后再试！", Toast.LENGTH_SHORT).show();
								}
							}
							else{
								Toast.makeText(context, "定位错误，请刷新后再试！", Toast.LENGTH_SHORT).show();
							}
						}
						catch(Exception e){
							e.printStackTrace(); 
							Toast.makeText(context, "定位错误，请刷新后再试！", Toast.LENGTH_SHORT).show();
						} 
					}
				});
			}
			// The dial listener is set after the location setup, so an exception there leaves this
			// button without a handler.
			holder.jd_telBtnDial.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JSInterface js = new JSInterface(context);
					js.callTel(hotel.getPhone());
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		} 
		return view;
	}
	/**
	 * Holds this row's views. It is tagged to the row, but getView never reads the tag back
	 * because each call inflates a new row.
	 */
	class ViewHolder
	{
		public TextView jd_nameHotel;
		public TextView jd_address;
		public ImageView jd_imageHotel;
		public Button jd_telBtnDial;
		public TextView jd_pricePlaceTelNumber;
	}
}
