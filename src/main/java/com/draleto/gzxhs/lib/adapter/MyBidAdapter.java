/*
 * Shows one text row for each entity in bidEntities, with its title, creation date and summary. A
 * row is inflated only when no recycled view is given. Its looked-up TextViews are kept in a
 * ViewHolder stored as the tag, and the text is rebound on every call.
 */
package com.draleto.gzxhs.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.entity.NewsEntity;

import java.util.ArrayList;

/**
* @ClassName MyBidAdapter
* @Description 我的参与页面改造 CMS.
* 
*/
public class MyBidAdapter extends BaseAdapter{
	private Context 		context;
	private LayoutInflater 	mInflater;
	/**
	 * Public and shared with the caller, who can change it and then call notifyDataSetChanged.
	 */
	public ArrayList<NewsEntity> bidEntities;
	/** 
	 * 
	 * @Description MyBidAdapter构造函数
	 * @param c Context实例
	 * @param items 新闻实体数组列表
	 */
	public MyBidAdapter(Context c, ArrayList<NewsEntity> items){
		context = c;
		mInflater = LayoutInflater.from(context);
		bidEntities = items;
	}
	@Override
	public int getCount() {
		return bidEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return bidEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.infonode_hot_item,parent, false);
			holder = new ViewHolder();
			holder.tv_title=(TextView)convertView.findViewById(R.id.MultimediaTitle);
			holder.tv_time=(TextView)convertView.findViewById(R.id.MultimediaDate);
			holder.tv_detail=(TextView)convertView.findViewById(R.id.MultimediaDetail);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		try{
			final NewsEntity bidEntity = bidEntities.get(position);
			holder.tv_title.setText(bidEntity.getTitle());
			// The creation date is shown as stored, with no formatting.
			holder.tv_time.setText(bidEntity.getCreateDate());
			holder.tv_detail.setText(bidEntity.getSummary());
		}catch(Exception e){
			e.printStackTrace();
		}
		// Tagging after the try keeps the holder attached even when binding fails, so the getTag
		// branch above always gets a holder.
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * 
	 * @ClassName ViewHolder
	 * @Description 我的参与ViewHolder.
	 * 
	 */
	class ViewHolder{
		public TextView tv_title;
		public TextView tv_time;
		public TextView tv_detail;
	}
}
