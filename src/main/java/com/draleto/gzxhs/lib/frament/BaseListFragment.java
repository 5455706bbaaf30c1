/*
 * Base list page of a column: it inflates a pull-to-refresh list, fetches pages of entries for
 * topic through HttpClient, and puts them into items, which the subclass's adapter shares. A
 * header pull reloads page 1, and a footer pull asks for pageNum + 1 until pageCount is reached;
 * every reply overwrites both counters. Loading starts in onCreateView for the fragment at
 * displayIndex or one already visible, otherwise on the first setUserVisibleHint(true) after the
 * view exists. Subclasses supply the reply type, the adapter and the action for a tap; openDetail
 * and bindButton start activities that carry topic.
 */
package com.draleto.gzxhs.lib.frament;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.draleto.gzxhs.lib.HostUrl;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.entity.ListJsonData;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.http.DataResponseHandler;
import com.draleto.gzxhs.lib.http.HttpClient;
import com.draleto.gzxhs.lib.uitl.Util_Network;
import com.draleto.gzxhs.view.PullToRefreshView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A column page that lists the column's entries from the server, a page at a time: pull down
 * reloads, pull up at the end loads the next page. The page at the display index, or shown when its
 * view is made, loads at once; the others load when they are shown.
 */
public abstract class BaseListFragment<T> extends BaseFragment {
	protected MainTopicEntity topic;
	protected int fragmentIndex;
	/** The screen that a tapped entry opens. */
	protected Class<?> clazz;
	/**
	 * Passed into each list request and into every detail screen as the isPublic extra.
	 */
	protected boolean isPublic = false;
	/**
	 * The fragment whose fragmentIndex equals this value loads in onCreateView without waiting to
	 * be shown.
	 */
	private int displayIndex = 0;
	/**
	 * Set as soon as any load starts, even one that fails or finds no network, so later visibility
	 * changes never retry; only a pull does.
	 */
	private boolean isLoaded = false;
	/**
	 * The page from the last reply and the total page count; both start at 1, so a footer pull
	 * before any reply reports that there is no more data.
	 */
	private int pageNum = 1;
	private int pageCount = 1;
	/** The entries shown; the adapter holds this same list. */
	protected ArrayList<T> items;
	protected BaseAdapter adapter;
	protected PullToRefreshView refreshView;
	protected AbsListView listView;

	public BaseListFragment(MainTopicEntity topic, int fragmentIndex, Class<?> clazz) {
		this.topic = topic;
		this.fragmentIndex = fragmentIndex;
		this.clazz = clazz;
	}

	public void setDisplayIndex(int displayIndex) {
		this.displayIndex = displayIndex;
	}

	public void setIsPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	/** BaseJsonData of ListJsonData of the entries' type. */
	protected abstract Type getType();

	/** The adapter over the entries; it sets items to the list that it holds. */
	protected abstract BaseAdapter createAdapter();

	/** Opens a tapped entry. */
	protected abstract void onItemClick(T item);

	/** A layout with main_pull_refresh_view around listViewVertical or arrayListView, and empty. */
	protected int getLayout() {
		return R.layout.online_pull_header_listview;
	}

	/** The request of one page. */
	protected HashMap<String, Object> getParams(int page) {
		return HostUrl.getIntence().getNewsListParams(topic.getId(), page, isPublic);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayout(), container, false);
		refreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		View list = view.findViewById(R.id.listViewVertical);
		// Subclass layouts name the list either listViewVertical or arrayListView; the first one
		// found is used.
		listView = (AbsListView) (list != null ? list : view.findViewById(R.id.arrayListView));
		listView.setEmptyView(view.findViewById(R.id.empty));
		// createAdapter must assign items here, before any load, because onSuccess writes into
		// items.
		adapter = createAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The cast holds only if the adapter's getItem returns a T for every position.
				BaseListFragment.this.onItemClick((T) parent.getAdapter().getItem(position));
			}
		});
		refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				load(1);
			}
		});
		refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// With pageNum 2 and pageCount 5 this loads page 3. At 5 of 5 it shows the no-more
				// toast and closes the footer at once, since no request will close it.
				if (pageNum < pageCount) {
					load(pageNum + 1);
				} else {
					showToast("已经没有更多数据了");
					refreshView.onFooterRefreshComplete();
				}
			}
		});
		// getUserVisibleHint covers a fragment that became visible before its view existed, when
		// setUserVisibleHint could not load because refreshView was still null.
		if (fragmentIndex == displayIndex || getUserVisibleHint()) {
			load(1);
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// refreshView is null until onCreateView, so a hint that comes earlier is left to
		// onCreateView.
		if (isVisibleToUser && !isLoaded && refreshView != null) {
			load(1);
		}
	}

	/** Loads a page: page 1 replaces the entries, a later page adds to them. */
	protected void load(final int page) {
		isLoaded = true;
		// With no network the spinners still close, so a pull does not hang; items are kept.
		if (!Util_Network.isNetworkAvailable(mContext)) {
			showToast("没有网络连接");
			refreshComplete();
			return;
		}
		HttpClient.getIntence().getDataFromHttpClient(getType(), getParams(page), new DataResponseHandler() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object content) {
				// The cast holds only when getType names a reply whose content is a ListJsonData
				// of T.
				ListJsonData<T> data = (ListJsonData<T>) content;
				if (page == 1) {
					// Clearing only when page 1 arrives keeps the old entries on screen while a
					// reload is under way and after it fails.
					items.clear();
				}
				if (data.getList() != null) {
					items.addAll(data.getList());
				}
				// Taken from the reply rather than from page, so the next footer pull continues
				// from the page the server says it returned.
				pageNum = data.getPage();
				pageCount = data.getPageCount();
				adapter.notifyDataSetChanged();
				refreshComplete();
			}

			@Override
			public void onFailure(Throwable error) {
				showToast("网络不给力");
				refreshComplete();
			}
		});
	}

	private void refreshComplete() {
		// Both ends are closed on every outcome, since either pull may have started this load.
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
	}

	/** Opens clazz on an entry's page; news is put as NEWS when given. */
	protected void openDetail(String url, String title, Serializable news) {
		// clazz must be an Activity; the screen gets url, title, isPublic and topic, plus NEWS
		// only when news is non-null.
		Intent intent = new Intent(mContext, clazz);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("isPublic", isPublic);
		intent.putExtra("topic", topic);
		if (news != null) {
			intent.putExtra("NEWS", news);
		}
		startActivity(intent);
	}

	/** A button of the page that opens target with this column as topic. */
	protected void bindButton(View root, int id, final Class<?> target) {
		View button = root.findViewById(id);
		// A bound button is made visible here, whatever visibility the layout gave it.
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, target);
				intent.putExtra("topic", topic);
				startActivity(intent);
			}
		});
	}
}
