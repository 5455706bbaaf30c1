/*
 * Fills grid cells with a news entity's title and image, one cell for each entry of the public
 * newsList. A cell is inflated once and its views are cached in a ViewHolder tag. Recycled cells
 * are rebound to the entity at the new position, and the image is fetched by URL through the
 * ImageLoader singleton.
 */
package com.draleto.gzxhs.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;
import com.draleto.gzxhs.lib.entity.NewsEntity;

import java.util.ArrayList;

/**
* @ClassName GoverGridAdapter
* @Description 在线中心页面Adapter.
* 
*/
public class GoverGridAdapter extends BaseAdapter{
	private Context 		context;
	private LayoutInflater 	mInflater;
	/**
	 * Public, and the same list object the caller passed in; getCount reads its size on each call,
	 * so changes show after notifyDataSetChanged.
	 */
	public ArrayList<NewsEntity> newsList;
	/** 
	 * 
	 * @Description GoverGridAdapter构造函数
	 * @param c Context实例
	 * @param items  新闻实体数组列表
	 */
	public GoverGridAdapter(Context c, ArrayList<NewsEntity> items){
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
		// Every cell reports id 0, so items cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.officeonline_array_node,parent, false);
			holder = new ViewHolder();
			holder.iv_image=(ImageView)convertView.findViewById(R.id.officeOnlineBtnIcon);
			holder.tv_title=(TextView)convertView.findViewById(R.id.officeOnlineBtnText);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		try{
			final NewsEntity news = newsList.get(position);
			holder.tv_title.setText(news.getTitle());
			ImageLoader.getIntence(context).DisplayImage(news.getImageUrl(), holder.iv_image);
		}catch(Exception e){
			// Errors are printed, and the cell keeps whatever it showed before.
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 
	 * @ClassName ViewHolder
	 * @Description 政务频道ViewHolder.
	 * 
	 */
	class ViewHolder{
		public ImageView iv_image;
		public TextView tv_title;
	}
}
