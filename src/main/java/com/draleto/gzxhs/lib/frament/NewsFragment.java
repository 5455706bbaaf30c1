/*
 * Shows one topic's news as a pull-to-refresh list, topped by a swipeable strip of top-news
 * images. Cached items are read from PoliticsNewsDb on a worker thread and shown first; the
 * handler then starts a header refresh. That refresh fetches page one, saves it to the database on
 * another worker thread and only then displays it. Pulling the footer fetches later pages and
 * appends them to the adapter's list. Worker threads and HTTP callbacks report through one
 * Handler, and each of its messages also ends both refresh indicators and closes the wait dialog.
 */
package com.draleto.gzxhs.lib.frament;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.draleto.gzxhs.lib.HostUrl;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.adapter.NewsAdapter;
import com.draleto.gzxhs.lib.adapter.NewsBaseAdapter;
import com.draleto.gzxhs.lib.bitmap.ImageLoader;
import com.draleto.gzxhs.lib.db.PoliticsNewsDb;
import com.draleto.gzxhs.lib.entity.BaseJsonData;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.entity.NewsJsonData;
import com.draleto.gzxhs.lib.http.DataResponseHandler;
import com.draleto.gzxhs.lib.http.HttpClient;
import com.draleto.gzxhs.lib.uitl.Util_Display;
import com.draleto.gzxhs.lib.uitl.Util_Network;
import com.draleto.gzxhs.view.HeadImageViewPager;
import com.draleto.gzxhs.view.PullToRefreshView;
import com.draleto.gzxhs.view.PullToRefreshView.OnFooterRefreshListener;
import com.draleto.gzxhs.view.PullToRefreshView.OnHeaderRefreshListener;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class NewsFragment extends BaseFragment {

	private PullToRefreshView prv_image_refresh;
	private ListView listview;
	private ImageView emptyView;
	private View headView;
	private HeadImageViewPager headViewPage;
	private LinearLayout homeSliderIndicate;
	private LayoutInflater mInflater;
	/**
	 * Set on the first resume and never cleared; setUserVisibleHint ignores visibility changes
	 * until it is true.
	 */
	private boolean onResume = false;
	/**
	 * Set once a network read is attempted, even without a connection, so later visibility changes
	 * stop re-reading the cache.
	 */
	private boolean isReadNetworkData = false;
	/**
	 * onCreateView reads the cache at once only when this equals fragmentIndex; other fragments
	 * wait for setUserVisibleHint.
	 */
	private int displayIndex = 0;
	private int fragmentIndex;
	private MainTopicEntity topic;


	/**
	 * Current page and total page count; cache reads reuse these as they stand, while server
	 * replies overwrite both.
	 */
	private int pageNum = 1;
	private int pageCount = 5;
	ArrayList<NewsEntity> newsList = new ArrayList<NewsEntity>();
	ArrayList<NewsEntity> topNewsList = new ArrayList<NewsEntity>();
	/**
	 * May be supplied through the constructor; onCreateView creates a NewsAdapter only when it is
	 * still null.
	 */
	private NewsBaseAdapter adapter;
	/**
	 * Activity class started when a list item or header image is tapped.
	 */
	private Class<?> clazz;
	private OnItemClickListener onItemClick;
	private OnClickListener topOnClick ;

	/**
	 * Height-to-width ratio of the header gallery, read in initHead, so setScale must come before
	 * onCreateView to take effect; with the default 0.6, a width of 720 gives a height of 432.
	 */
	private double scale = 0.6;

	public void setScale(double scale) {
		this.scale = scale;
	}

	public void setIsPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	/**
	 * Sent both as a request parameter and as an extra when a list item opens.
	 */
	private boolean isPublic = false;

	/**
	 * adapter may be null here, in which case onCreateView falls back to a NewsAdapter.
	 */
	public NewsFragment(MainTopicEntity topic, int fragmentIndex,
			NewsBaseAdapter adapter, Class<?> clazz) {
		this.topic = topic;
		this.fragmentIndex = fragmentIndex;
		this.adapter = adapter;
		this.clazz = clazz;
	}


	public NewsFragment(MainTopicEntity topic, int fragmentIndex, Class<?> clazz) {
		this.topic = topic;
		this.fragmentIndex = fragmentIndex;
		this.clazz = clazz;
	};

	public NewsFragment(MainTopicEntity topic, int fragmentIndex,
			boolean isPublic, Class<?> clazz) {
		this.topic = topic;
		this.fragmentIndex = fragmentIndex;
		this.isPublic = isPublic;
		this.clazz = clazz;
	}

	@Override
	public void onResume() {
		super.onResume();
		onResume = true;
		AnalyticsAgent.onPageStart(mContext, "NewsFragment");
	}

	/**
	 * Ends the analytics page opened in onResume.
	 */
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(mContext, "NewsFragment");
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.online_pull_header_listview,
				container, false);
		emptyView = (ImageView) view.findViewById(R.id.empty);
		// Tapping the empty placeholder starts the same header refresh as a pull.
		emptyView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				prv_image_refresh.runHeaderRefresh();
			}
		});
		mInflater = inflater;
		// Inflated without a parent and kept hidden until addHead fills it with the first result.
		headView = LayoutInflater.from(mContext).inflate(
				R.layout.lv_iamge_head, null);
		headView.setVisibility(View.GONE);
		listview = (ListView) view.findViewById(R.id.listViewVertical);

		prv_image_refresh = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		prv_image_refresh.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The fetch starts after a one-second delay, and the "last refreshed" label gets
				// the time at which this runnable runs.
				prv_image_refresh.postDelayed(new Runnable() {
							public void run() {
								readNetworkListData();
								Date date = new Date();
								SimpleDateFormat formatter = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								System.out.println(formatter.format(date));
								prv_image_refresh.onHeaderRefreshComplete("上次刷新:"
										+ formatter.format(date));
							}
						}, 1000);

			}
		});

		prv_image_refresh.setOnFooterRefreshListener(new OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {

				// pageNum is incremented before the request, and a failed request takes it back. With
				// pageNum 1 and pageCount 5, pulls load pages 2 through 5 and the sixth pull only shows
				// the toast.
				if (pageNum < pageCount) {
					readMoreListData(++pageNum);
				} else {
					showToast("已经没有更多数据了");
					prv_image_refresh.onFooterRefreshComplete();
				}
			}
		});
		// Adds the header to the list before setAdapter, the order older ListView versions require
		// for header views.
		initHead();
		if (adapter == null) {
			adapter = new NewsAdapter(mContext, newsList, topic);
		}
		listview.setAdapter(adapter);
		// A listener given through setOnItemClick before the view is created replaces the default
		// one that opens clazz.
		if (onItemClick == null) {
			onItemClick = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Reads through the parent's adapter so the position, which counts the header
					// row, maps to the right news item. The header row has no item and opens nothing.
					NewsEntity newsEntity = (NewsEntity) parent.getAdapter()
							.getItem(position);
					if (newsEntity == null) {
						return;
					}
					Intent intent = new Intent(mContext, clazz);
					intent.putExtra("NEWS", newsEntity);
					intent.putExtra("isPublic", isPublic);
					// Changes the shared topic's title to this item's title before the topic is
					// passed on.
					topic.setTitle(newsEntity.getTitle());
					intent.putExtra("topic", topic);
					intent.putExtra("url", newsEntity.getWebUrl());
					intent.putExtra("titleName", newsEntity.getTitle());
					startActivity(intent);
				}
			};

			listview.setOnItemClickListener(onItemClick);
		}
		else {
			listview.setOnItemClickListener(onItemClick);
		}


		// Only the fragment whose index matches displayIndex loads its cache on creation.
		if (fragmentIndex == displayIndex) {
			readCacheData();
		}
		return view;
	}

	public void setDisplayIndex(int displayIndex)
	{
		this.displayIndex = displayIndex;
	}

	public void setOnItemClick(OnItemClickListener onItemClick){
		this.onItemClick = onItemClick;
	}

	public void setTopOnClick(OnClickListener topOnClick)
	{
		this.topOnClick = topOnClick;
	}

	/**
	 * Always asks for page one. Without a connection it ends both indicators and shows the empty
	 * view instead of sending a request.
	 */
	private void readNetworkListData() {
		if (!Util_Network.isNetworkAvailable(mContext)) {
			showToast("没有网络连接");
			isReadNetworkData = true;
			prv_image_refresh.onHeaderRefreshComplete();
			prv_image_refresh.onFooterRefreshComplete();
			listview.setEmptyView(emptyView);
			return;
		}


		HashMap<String, Object> map = HostUrl.getIntence().getNewsListParams(
				topic.getId(), 1,isPublic);

		Type type = new TypeToken<BaseJsonData<NewsJsonData>>() {
		}.getType();

		// Set before the request, so setUserVisibleHint won't fall back to the cache while this
		// load runs.
		isReadNetworkData = true;
		initWaitDialog("正在加载最新数据...");
		waitingDialog.show();

		HttpClient.getIntence().getDataFromHttpClient(type, map,
				new DataResponseHandler() {

					@Override
					public void onSuccess(Object obj) {
						try {
							super.onSuccess(obj);
							// A null result, or an exception such as a failed cast, becomes
							// FAILUER_DATA, which only ends the indicators.
							NewsJsonData newsData = (NewsJsonData) obj;
							Message msg = new Message();
							msg.what = RUNN_CACHE_DATA;
							if (newsData != null) {
								msg.obj = newsData;
							} else {
								msg.what = FAILUER_DATA;
							}
							handler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(FAILUER_DATA);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						prv_image_refresh.onHeaderRefreshComplete();
						handler.sendEmptyMessage(FAILUER_DATA);
					}
				});
	}

	/**
	 * Writes the list to the database under the topic id off the main thread, then posts
	 * SUCCESS_DATA with the same data, so the list is shown only after it is saved. A null list
	 * posts FAILUER_DATA instead.
	 */
	private void saveCacheData(final NewsJsonData data) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Message msg = new Message();
					if (data.getList() != null) {
						PoliticsNewsDb.getIntence().savePoliticsNewsEntitys(
								data.getList(), topic.getId());
						msg.what = SUCCESS_DATA;
						msg.obj = data;
					} else {

						msg.what = FAILUER_DATA;
					}

					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(FAILUER_DATA);
				}
			}
		}).start();

	}

	/**
	 * Message codes for the handler: network data goes RUNN_CACHE_DATA, then SUCCESS_DATA; cache
	 * reads end in SUCCESS_CACHE or FAILUER_CACHE; FAILUER_DATA marks a failed load.
	 */
	private final static int RUNN_CACHE_DATA = 1000;
	private final static int SUCCESS_DATA = 1001;
	private final static int FAILUER_DATA = 1002;
	private final static int SUCCESS_CACHE = 1003;
	private final static int FAILUER_CACHE = 1004;


	/**
	 * Created without a looper argument, the Handler binds to the looper of the thread that
	 * creates the fragment, so view updates run there although messages come from worker threads.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			// Runs for every message, RUNN_CACHE_DATA included, so the indicators stop and the
			// dialog closes before the save finishes.
			prv_image_refresh.onHeaderRefreshComplete();
			prv_image_refresh.onFooterRefreshComplete();

			if (waitingDialog != null) {
				waitingDialog.dismiss();
			}

			switch (msg.what) {
			case RUNN_CACHE_DATA:
				saveCacheData((NewsJsonData) msg.obj);
				break;
			case SUCCESS_DATA:
				listview.setEmptyView(emptyView);
				refreshListData((NewsJsonData) msg.obj);
				break;
			// Shows the cached items, then starts a header refresh so fresh data replaces them.
			case SUCCESS_CACHE:
				refreshListData((NewsJsonData) msg.obj);
				prv_image_refresh.runHeaderRefresh();
				break;
			// Nothing is cached, so the network load starts at once.
			case FAILUER_CACHE:
				prv_image_refresh.runHeaderRefresh();
				break;
			case FAILUER_DATA:
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Replaces, rather than appends to, the adapter's list, takes page and page count from data,
	 * and rebuilds the header from its top list.
	 */
	private void refreshListData(NewsJsonData data) {
		pageNum = data.getPage();
		pageCount = data.getPageCount();
		topNewsList = data.getTopList();
		addHead();

		adapter.newsList = data.getNewsList();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (onResume && isVisibleToUser && !isReadNetworkData)
			readCacheData();
	};

	/**
	 * The cache holds no paging, so the current pageNum and pageCount are copied into the data. At
	 * least one cached item posts SUCCESS_CACHE; an empty result posts FAILUER_CACHE.
	 */
	private void readCacheData() {

		new Thread(new Runnable() {
			@Override
			public void run() {

				// Assigns the shared newsList field from the worker thread.
				newsList = PoliticsNewsDb.getIntence().getPoliticsNewsList(topic.getId());

				if (newsList.size() >= 1) {
					NewsJsonData data = new NewsJsonData();
					data.setList(newsList);
					data.setPage(pageNum);
					data.setPageCount(pageCount);

					Message msg = new Message();
					msg.what = SUCCESS_CACHE;
					msg.obj = data;
					handler.sendMessage(msg);

				} else {
					Message msg = new Message();
					msg.what = FAILUER_CACHE;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * The request takes the field pageNum, which the footer listener has already incremented, so
	 * it asks for the page being loaded.
	 */
	private void readMoreListData(int pageNumber) {

		HashMap<String, Object> map = HostUrl.getIntence().getNewsListParams(
				topic.getId(), pageNum,isPublic);

		Type type = new TypeToken<BaseJsonData<NewsJsonData>>() {
		}.getType();

		// Reset, so a failure with no items from this request finds an empty list and shows the
		// toast.
		newsList = new ArrayList<NewsEntity>();

		HttpClient.getIntence().getDataFromHttpClient(type, map,
				new DataResponseHandler() {

					@Override
					public void onSuccess(Object obj) {
						try {
							super.onSuccess(obj);
							NewsJsonData newsData = (NewsJsonData) obj;
							// The server's page and page count replace the local values, and the
							// new items are appended to the adapter's current list.
							pageNum = newsData.getPage();
							pageCount = newsData.getPageCount();

							newsList = newsData.getList();
							adapter.newsList.addAll(newsList);
							adapter.notifyDataSetChanged();
							prv_image_refresh.onFooterRefreshComplete();

						} catch (Exception e) {
							e.printStackTrace();
							prv_image_refresh.onFooterRefreshComplete();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						// Undoes the footer's increment, so the next pull retries the same page.
						pageNum--;
						if (!Util_Network.isNetworkAvailable(mContext)) {
							showToast("网络不给力");
							prv_image_refresh.onFooterRefreshComplete();
							return;
						}
						// The toast only appears when no items from this request arrived.
						if (newsList.size() < 1) {
							showToast("网络不给力");
							prv_image_refresh.onFooterRefreshComplete();
						}
					}
				});
	}

	/**
	 * Adds the header row and sizes its gallery: the width comes from Util_Display, and the height
	 * is width times scale, truncated to an int.
	 */
	private void initHead() {
		listview.addHeaderView(headView);
		headViewPage = (HeadImageViewPager) headView
				.findViewById(R.id.vp_image_head);

		int width = Util_Display.calcuateImgSize(mContext, 0);
		LayoutParams params = new LayoutParams(width, (int) (width * scale));
		headView.findViewById(R.id.gal).setLayoutParams(params);

		homeSliderIndicate = (LinearLayout) headView
				.findViewById(R.id.homeSliderIndicate);
	}

	/**
	 * Inflates one indicator dot and gives it the selected or unselected image.
	 */
	private View getIndicateView(boolean selectFlag) {
		View indicateView = mInflater.inflate(R.layout.page_indicator, null);
		setIndicateBackGround(indicateView, selectFlag);
		return indicateView;
	}

	private void setIndicateBackGround(View view, boolean currentPage) {
		ImageView indicateView = (ImageView) view;
		if (currentPage)
			indicateView.setImageResource(R.drawable.home_page_current);
		else
			indicateView.setImageResource(R.drawable.home_page_others);
	}

	/**
	 * Rebuilds the header from topNewsList. With no top news, the header row stays visible but its
	 * pager, title and gallery are hidden. Each image is tagged with its NewsEntity, and the first
	 * one sets the title and the selected dot. A topOnClick listener, if set, is shared by every
	 * image.
	 */
	private void addHead() {
		ArrayList<ImageView> headList = new ArrayList<ImageView>();
		headView.setVisibility(View.VISIBLE);
		if (topNewsList.size() <= 0) {
			headViewPage.setVisibility(View.GONE);
			TextView titleTxt = (TextView) headView
					.findViewById(R.id.tv_image_head);
			titleTxt.setVisibility(View.GONE);
			headView.findViewById(R.id.gal).setVisibility(View.GONE);
		} else {
			headViewPage.setVisibility(View.VISIBLE);
			TextView titleTxt = (TextView) headView
					.findViewById(R.id.tv_image_head);
			titleTxt.setVisibility(View.VISIBLE);
			headView.findViewById(R.id.gal).setVisibility(View.VISIBLE);
		}

		// Clears the old dots and pages so a refresh does not stack new ones on top of them.
		homeSliderIndicate.removeAllViews();
		headViewPage.removeAllViews();

		for (int i = 0; i < topNewsList.size(); i++) {
			boolean flag = false;
			NewsEntity newsEntity = topNewsList.get(i);
			if (i == 0) {
				TextView titleTxt = (TextView) headView
						.findViewById(R.id.tv_image_head);
				titleTxt.setText(newsEntity.getTitle());
				flag = true;
			}
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setTag(newsEntity);
			homeSliderIndicate.addView(getIndicateView(flag));
			if(topOnClick == null) {
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						NewsEntity topEntity =
								(NewsEntity) v.getTag();
						Intent intent = new Intent(mContext, clazz);
						intent.putExtra("NEWS", topEntity);
						intent.putExtra("url", topEntity.getWebUrl());
						topic.setTitle(topEntity.getTitle());
						intent.putExtra("topic", topic);
						intent.putExtra("titleName", topEntity.getTitle());
						startActivity(intent);
					}
				});
			}
			else{
				imageView.setOnClickListener(topOnClick);
			}

			headList.add(imageView);
		}
		headViewPage.setAdapter(new HeadViewpagerAdapter(headList));
		// One dot is added per top-news entry, so the page position indexes both the title list
		// and the dots. For example, selecting the third of three pages (position 2) highlights
		// the dot at index 2 and dims those at 0 and 1.
		headViewPage.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				TextView titleTxt = (TextView) headView
						.findViewById(R.id.tv_image_head);
				titleTxt.setText(topNewsList.get(position).getTitle());

				int count = homeSliderIndicate.getChildCount();
				for (int i = 0; i < count; i++) {
					View indciateView = homeSliderIndicate.getChildAt(i);

					if (i == position) {
						setIndicateBackGround(indciateView, true);
					} else {
						setIndicateBackGround(indciateView, false);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Pages are the prebuilt ImageViews, each acting as its own key, which is why isViewFromObject
	 * compares by identity.
	 */
	private class HeadViewpagerAdapter extends PagerAdapter {

		private ArrayList<ImageView> iamgeViews;

		public HeadViewpagerAdapter(ArrayList<ImageView> iamgeViews) {
			this.iamgeViews = iamgeViews;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return iamgeViews.size();
		}

		/**
		 * Adds the stored view and loads its original image URL each time the page is
		 * instantiated.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(iamgeViews.get(position));
			ImageView imageView = iamgeViews.get(position);
			NewsEntity n = (NewsEntity) imageView.getTag();
			ImageLoader.getIntence(mContext).waterDisplayImage(
					n.getOrgImageUrl(), imageView);
			return imageView;
		}

		/**
		 * Removes the view from the pager but keeps it in the list, so it can be added again
		 * later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(iamgeViews.get(position));
		}

	}
}
