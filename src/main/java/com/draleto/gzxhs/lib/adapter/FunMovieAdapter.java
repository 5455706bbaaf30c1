/*
 * Binds news entities held in the inherited tvList to rows that show a picture and a title.
 * getView inflates a row only when no recycled view is passed in and caches its views in a
 * ViewHolder stored as the view tag. Each call rebinds the entity at the position, and the image
 * is loaded by URL through the ImageLoader singleton.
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

/**
* @ClassName FunMovieAdapter
* @Description 政务频道页面.
* 
*/
public class FunMovieAdapter extends TVBaseAdapter{
	private Context 		context;
	private LayoutInflater 	mInflater;
	/** 
	 * 
	 * @Description FunMovieAdapter(视频Adapter)的构造函数  
	 * @param c Context实例
	 * @param items  新闻实体数组
	 */
	public FunMovieAdapter(Context c, ArrayList<NewsEntity> items){
		context = c;
		mInflater = LayoutInflater.from(context);
		// tvList is declared in TVBaseAdapter, and the caller's list object is kept rather than
		// copied, so later changes show after notifyDataSetChanged.
		tvList=items;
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
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.infonode_arraylongtype_item,parent, false);
			holder = new ViewHolder();
			holder.iv_image=(ImageView)convertView.findViewById(R.id.arrayLongPicView);
			holder.tv_title=(TextView)convertView.findViewById(R.id.arrayLongPicTitle);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		try{
			final NewsEntity tvEntity = tvList.get(position);
			ImageLoader.getIntence(context).DisplayImage(tvEntity.getImageUrl(), holder.iv_image);
			holder.tv_title.setText(tvEntity.getTitle());
		}catch(Exception e){
			// A failure while binding is printed, and the row keeps whatever its views showed
			// before.
			e.printStackTrace();
		}
		// The tag is set on every call, for new and recycled views alike, so getTag above finds a
		// holder whenever a view is reused.
		convertView.setTag(holder);
		return convertView;
	}
	/**
	 * Cache data model. Data will be saved in ViewHolder. 
	 *
	 */
	class ViewHolder{
		public ImageView iv_image;
		public TextView tv_title;
	}
}
