/*
 * Shows readers' photo entries in a grid. The reply parses as a list of PLAPhotoListEntity, and an
 * inline adapter draws each entry's first thumbnail and its title. A tap starts clazz, the browse
 * screen passed as browsClazz, with the whole entry. A button in the view starts shotClazz to take
 * a new photo.
 */
package com.draleto.gzxhs.lib.frament;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;
import com.draleto.gzxhs.lib.entity.BaseJsonData;
import com.draleto.gzxhs.lib.entity.ListJsonData;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.PLAPhotoListEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The readers' photos of a column in a grid; a tap browses an entry's pictures, a button takes a
 * new photo.
 */
public class PhotographerFragment extends BaseListFragment<PLAPhotoListEntity> {
	/**
	 * The screen the btnImageShot button leads to; the browse screen goes to the base as clazz
	 * instead.
	 */
	private Class<?> shotClazz;

	public PhotographerFragment(MainTopicEntity topic, int fragmentIndex, Class<?> browsClazz,
			Class<?> shotClazz) {
		super(topic, fragmentIndex, browsClazz);
		this.shotClazz = shotClazz;
	}

	@Override
	protected int getLayout() {
		return R.layout.pull_header_gridview;
	}

	@Override
	protected Type getType() {
		return new TypeToken<BaseJsonData<ListJsonData<PLAPhotoListEntity>>>() {
		}.getType();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The button is bound on the view that super.onCreateView returned, so the grid layout
		// must contain btnImageShot.
		bindButton(view, R.id.btnImageShot, shotClazz);
		return view;
	}

	@Override
	protected BaseAdapter createAdapter() {
		items = new ArrayList<PLAPhotoListEntity>();
		// The adapter reads the items field on every call, so it shows whatever list items holds
		// at that moment.
		return new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			/** The entry's first picture and its title. */
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused, and its title and image are both set again below.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.waterfall_list_item,
							parent, false);
				}
				PLAPhotoListEntity photo = items.get(position);
				((TextView) convertView.findViewById(R.id.tvTitle)).setText(photo.getTitle());
				ImageView image = (ImageView) convertView.findViewById(R.id.imageBoxWaterFall);
				// An entry with null or empty files passes null as the thumbnail address instead
				// of reading index 0.
				ImageLoader.getIntence(mContext).DisplayImage(photo.getFiles() == null
						|| photo.getFiles().isEmpty() ? null : photo.getFiles().get(0).getFileThumbURL(), image);
				return convertView;
			}
		};
	}

	@Override
	protected void onItemClick(PLAPhotoListEntity photo) {
		Intent intent = new Intent(mContext, clazz);
		// The browse screen receives the whole entry, starting index 0 (its first picture), type 1
		// and the topic.
		intent.putExtra("photoList", photo);
		intent.putExtra("index", 0);
		intent.putExtra("type", 1);
		intent.putExtra("topic", topic);
		startActivity(intent);
	}
}
