/*
 * Shows text-only rows with a title, a summary and a visit count for each entity in newsEntities.
 * A row's three TextViews are looked up once, when the row is inflated. They are kept in a
 * ViewHolder attached as the view tag after binding, so a recycled row reuses them without further
 * lookups.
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
* @ClassName HospitalAdapter
* @Description 疾病资讯页面.
* 
*/
public class HospitalAdapter extends BaseAdapter{
	/**
	 * The context is stored but no method reads it; the inflater is built from it once, in the
	 * constructor.
	 */
	@SuppressWarnings("unused")
	private Context 		context;
	private LayoutInflater 	mInflater;
	public ArrayList<NewsEntity> newsEntities;
	/** 
	 * 
	 * @Description HospitalAdapter构造函数 
	 * @param c Context实例
	 * @param items 教育资讯资料实体数组
	 */
	public HospitalAdapter(Context c, ArrayList<NewsEntity> items){
		context = c;
		mInflater = LayoutInflater.from(context);
		newsEntities = items;
	}
	@Override
	public int getCount() {
		return newsEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return newsEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.infonode_fac_item,parent, false);
			holder = new ViewHolder();
			holder.tv_title 			= (TextView)convertView.findViewById(R.id.facTitle);
			holder.tv_summary 			= (TextView)convertView.findViewById(R.id.facDescription);
			holder.tv_visitCount 	= (TextView)convertView.findViewById(R.id.facVisitCounts);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		try{
			final NewsEntity newsEntity = newsEntities.get(position);
			holder.tv_title.setText(newsEntity.getTitle());
			holder.tv_summary.setText(newsEntity.getSummary());
			// The count goes through String.valueOf, so setText receives it as text.
			holder.tv_visitCount.setText(String.valueOf(newsEntity.getBrowseCout()));
		}catch(Exception e){
			e.printStackTrace();
		}
		// The tag is set after the try block on every call, so the holder is attached even if
		// binding threw, and a recycled view always carries it.
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * 
	 * @ClassName ViewHolder
	 * @Description 疾病资讯holder.
	 * 
	 */
	class ViewHolder{
		public TextView tv_title;
		public TextView tv_summary;
		public TextView tv_visitCount;
	}
}
