/*
 * Binds news entries to image-grid style rows showing an image and a title, and reuses recycled
 * rows through a ViewHolder tag. The visit count view is filled but hidden when the row is
 * inflated.
 */
package com.draleto.gzxhs.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;
import com.draleto.gzxhs.lib.entity.NewsEntity;

import java.util.ArrayList;

public class TVAdapter extends TVBaseAdapter  {

	private LayoutInflater mInflater;
	private Context context;
	
	public TVAdapter(Context c, ArrayList<NewsEntity> items)
	{
		this.context = c;
		mInflater = LayoutInflater.from(context);
		// Stores the list in the inherited tvList field by reference.
		this.tvList=items;
	}

	@Override
	public int getCount() {
		return tvList.size();
	}

	@Override
	public Object getItem(int position) {
		return tvList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.infonode_arraytype_item, parent, false);
			holder = new ViewHolder();
			holder.iv_image = (ImageView)convertView.findViewById(R.id.arrayPicimageview);
			holder.tv_title = (TextView)convertView.findViewById(R.id.arrayPicTitle);
			holder.tv_visitCount = (TextView)convertView.findViewById(R.id.arrayPic);
			// Set to GONE only on inflation. Recycled rows keep this because nothing here makes it
			// visible.
			holder.tv_visitCount.setVisibility(View.GONE);
		}
		else 
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		try
		{
			NewsEntity tvEntity = tvList.get(position);
			ImageLoader.getIntence(context).DisplayImage(tvEntity.getImageUrl(), holder.iv_image);
			holder.tv_title.setText(tvEntity.getTitle());
			// The browse count text is still set even though the view stays hidden.
			holder.tv_visitCount.setText(String.valueOf(tvEntity.getBrowseCout()));
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// Tagging after binding, on both paths, means a row inflated here carries its holder when
		// it is recycled.
		convertView.setTag(holder);
		return convertView;
	}
	class ViewHolder
	{
		public ImageView iv_image;
		public TextView tv_title;
		public TextView tv_visitCount;
	}
}
