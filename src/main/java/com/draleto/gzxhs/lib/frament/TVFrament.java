/*
 * Shows a column's videos in a GridView of numColumns columns, which is 2 unless a custom adapter
 * is passed, with rows from tvAdapter. A tap builds a one-video list from the entry's first file
 * and starts VideoViewPlayingActivity, unless setOnclick gave another listener. setIsShowUpload,
 * setRecordClazz and setOnclick must be called before the view is created, as onCreateView reads
 * them once.
 */
package com.draleto.gzxhs.lib.frament;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.activity.videoview.VideoViewPlayingActivity;
import com.draleto.gzxhs.lib.adapter.TVAdapter;
import com.draleto.gzxhs.lib.adapter.TVBaseAdapter;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.entity.VideoInfoData;

import java.util.ArrayList;

/**
 * A column of videos in a grid; a tap plays the video. It may offer a button to record and upload
 * one.
 */
public class TVFrament extends GoverProcessFrament {
	/**
	 * Either given to the constructor or made in createAdapter; its tvList is the list that items
	 * points to.
	 */
	private TVBaseAdapter tvAdapter;
	private int numColumns = 2;
	private boolean isShowUpload = false;
	private Class<?> recordClazz;
	private AdapterView.OnItemClickListener onclick;

	public TVFrament(MainTopicEntity topic, int fragmentIndex) {
		// The player screen is fixed as clazz here, so onItemClick always starts
		// VideoViewPlayingActivity.
		super(topic, fragmentIndex, VideoViewPlayingActivity.class);
	}

	/**
	 * Lets a caller supply its own row adapter and column count.
	 */
	public TVFrament(MainTopicEntity topic, int fragmentIndex, TVBaseAdapter adapter, int numColumns) {
		this(topic, fragmentIndex);
		this.tvAdapter = adapter;
		this.numColumns = numColumns;
	}

	public void setIsShowUpload(boolean isShowUpload) {
		this.isShowUpload = isShowUpload;
	}

	public void setRecordClazz(Class<?> recordClazz) {
		this.recordClazz = recordClazz;
	}

	/** Takes the place of playing a tapped item. */
	public void setOnclick(AdapterView.OnItemClickListener onclick) {
		this.onclick = onclick;
	}

	@Override
	protected int getLayout() {
		return R.layout.pull_header_gridview;
	}

	@Override
	protected BaseAdapter createAdapter() {
		// A caller-given adapter is kept; only without one is a TVAdapter with an empty list made.
		if (tvAdapter == null) {
			tvAdapter = new TVAdapter(mContext, new ArrayList<NewsEntity>());
		}
		// items must be the adapter's own list, so entries put into items reach this adapter.
		items = tvAdapter.tvList;
		return tvAdapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		((GridView) listView).setNumColumns(numColumns);
		if (onclick != null) {
			// The given listener is set after the base's onCreateView, so it is the one that taps
			// reach.
			listView.setOnItemClickListener(onclick);
		}
		if (isShowUpload) {
			// recordClazz is read only here; with isShowUpload false the button is left unbound.
			bindButton(view, R.id.btnUploadVideoShot, recordClazz);
		}
		return view;
	}

	/** Plays the item's video: its first file. */
	@Override
	protected void onItemClick(NewsEntity news) {
		VideoInfoData video = new VideoInfoData();
		video.setTitle(news.getTitle());
		// Only the first file is played, so a tapped entry needs at least one file.
		video.setUrl(news.getFiles().get(0).getFileURL());
		ArrayList<VideoInfoData> videos = new ArrayList<VideoInfoData>();
		videos.add(video);
		Intent intent = new Intent(mContext, clazz);
		intent.putExtra("videos", videos);
		intent.putExtra("index", 0);
		startActivity(intent);
	}
}
