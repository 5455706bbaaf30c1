package com.draleto.gzxhs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draleto.gzxhs.lib.R;

/**
 * Wraps one {@link AdapterView} (a ListView or GridView, given as its only child in XML) with a
 * refresh header above it and a load-more footer below it. Pulling down while the list shows its
 * first item brings in the header; pulling up while it shows its last item brings in the
 * footer. Released far enough, they start a refresh and tell their listener.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Told when the header starts refreshing.
	 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/**
	 * Told when the footer starts refreshing.
	 */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/** Header or footer state: pulled less than its height. */
	private static final int STATE_PULL = 0;
	/** Header or footer state: pulled past its height, so a release refreshes. */
	private static final int STATE_RELEASE = 1;
	/** Header or footer state: refreshing until the complete call. */
	private static final int STATE_REFRESHING = 2;

	/** Current gesture: not pulling. */
	private static final int PULL_NONE = 0;
	/** Current gesture: pulling the header down. */
	private static final int PULL_DOWN = 1;
	/** Current gesture: pulling the footer up. */
	private static final int PULL_UP = 2;

	private final int mTouchSlop;

	private AdapterView<?> mAdapterView;

	private View mHeaderView;
	private ImageView mHeaderImage;
	private TextView mHeaderText;
	private TextView mHeaderUpdatedAt;
	private ProgressBar mHeaderProgress;
	private int mHeaderHeight;
	private int mHeaderState = STATE_PULL;

	private View mFooterView;
	private ImageView mFooterImage;
	private TextView mFooterText;
	private ProgressBar mFooterProgress;
	private int mFooterHeight;
	private int mFooterState = STATE_PULL;

	private float mDownX;
	private float mDownY;
	private int mPull = PULL_NONE;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
				// The list fills this view, so the footer below it starts out of sight.
				LayoutParams params = (LayoutParams) mAdapterView.getLayoutParams();
				params.height = LayoutParams.MATCH_PARENT;
				params.weight = 0;
				break;
			}
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());

		mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
		mHeaderImage = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdatedAt = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		mHeaderHeight = heightOf(mHeaderView);
		LayoutParams headerParams = (LayoutParams) mHeaderView.getLayoutParams();
		// Placed above the top edge; scrolling this view up by its height brings it in.
		headerParams.topMargin = -mHeaderHeight;
		addView(mHeaderView, 0, headerParams);

		mFooterView = inflater.inflate(R.layout.refresh_footer, this, false);
		mFooterImage = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterText = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterHeight = heightOf(mFooterView);
		addView(mFooterView);

		setHeaderState(STATE_PULL);
		setFooterState(STATE_PULL);
	}

	/**
	 * Sets the listener told when the header starts refreshing.
	 */
	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	/**
	 * Sets the listener told when the footer starts refreshing.
	 */
	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	/**
	 * Shows the header in its refreshing state and tells the header listener, as a pull would.
	 * Does nothing while the header is already refreshing.
	 */
	public void runHeaderRefresh() {
		if (mHeaderState != STATE_REFRESHING) {
			startHeaderRefresh();
		}
	}

	/**
	 * Hides the header and makes it ready for the next pull.
	 */
	public void onHeaderRefreshComplete() {
		setHeaderState(STATE_PULL);
		if (getScrollY() < 0) {
			scrollTo(0, 0);
		}
	}

	/**
	 * Hides the header as {@link #onHeaderRefreshComplete()} does and shows the given text as the
	 * last update time.
	 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		if (mHeaderUpdatedAt != null) {
			mHeaderUpdatedAt.setText(lastUpdated);
			mHeaderUpdatedAt.setVisibility(VISIBLE);
		}
		onHeaderRefreshComplete();
	}

	/**
	 * Hides the footer and makes it ready for the next pull.
	 */
	public void onFooterRefreshComplete() {
		setFooterState(STATE_PULL);
		if (getScrollY() > 0) {
			scrollTo(0, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startGesture(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			// Taps and ordinary list scrolls stay with the list.
			if (mPull == PULL_NONE && startPullIfNeeded(ev)) {
				// This move does not reach onTouchEvent, so it is applied here.
				pull(ev.getY() - mDownY);
			}
			return mPull != PULL_NONE;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child took the down, such as over an empty list; kept so that the
			// moves that follow come here.
			startGesture(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPull != PULL_NONE || startPullIfNeeded(ev)) {
				pull(ev.getY() - mDownY);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			return true;
		default:
			return true;
		}
	}

	/** Records where a gesture started. */
	private void startGesture(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mPull = PULL_NONE;
	}

	/**
	 * Starts a pull when the finger has moved mostly vertically past the touch slop, down at the
	 * top of the list or up at its bottom, and nothing is refreshing.
	 *
	 * @return whether a pull started
	 */
	private boolean startPullIfNeeded(MotionEvent ev) {
		if (mHeaderView == null || mHeaderState == STATE_REFRESHING
				|| mFooterState == STATE_REFRESHING) {
			return false;
		}
		float dy = ev.getY() - mDownY;
		float dx = ev.getX() - mDownX;
		if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
			return false;
		}
		if (dy > 0 && isListAtTop()) {
			mPull = PULL_DOWN;
		} else if (dy < 0 && isListAtBottom()) {
			mPull = PULL_UP;
		} else {
			return false;
		}
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	/** Moves the header or footer into view by the distance the finger has pulled. */
	private void pull(float dy) {
		if (mPull == PULL_DOWN) {
			int distance = Math.max(0, (int) dy);
			scrollTo(0, -distance);
			setHeaderState(distance >= mHeaderHeight ? STATE_RELEASE : STATE_PULL);
		} else if (mPull == PULL_UP) {
			int distance = Math.max(0, (int) -dy);
			scrollTo(0, distance);
			setFooterState(distance >= mFooterHeight ? STATE_RELEASE : STATE_PULL);
		}
	}

	/** Ends a pull: refreshes when pulled far enough, else hides the header or footer again. */
	private void release() {
		if (mPull == PULL_DOWN) {
			if (mHeaderState == STATE_RELEASE) {
				startHeaderRefresh();
			} else {
				scrollTo(0, 0);
			}
		} else if (mPull == PULL_UP) {
			if (mFooterState == STATE_RELEASE) {
				startFooterRefresh();
			} else {
				scrollTo(0, 0);
			}
		}
		mPull = PULL_NONE;
	}

	private void startHeaderRefresh() {
		setHeaderState(STATE_REFRESHING);
		scrollTo(0, -mHeaderHeight);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void startFooterRefresh() {
		setFooterState(STATE_REFRESHING);
		scrollTo(0, mFooterHeight);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/** Shows the arrow, progress and text for the header's state. */
	private void setHeaderState(int state) {
		mHeaderState = state;
		if (mHeaderView == null) {
			return;
		}
		showState(state, mHeaderImage, mHeaderProgress);
		if (state == STATE_PULL) {
			mHeaderText.setText(R.string.pull_to_refresh_pull_label);
		} else if (state == STATE_RELEASE) {
			mHeaderText.setText(R.string.pull_to_refresh_release_label);
		} else {
			mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
		}
	}

	/** Shows the arrow, progress and text for the footer's state. */
	private void setFooterState(int state) {
		mFooterState = state;
		if (mFooterView == null) {
			return;
		}
		showState(state, mFooterImage, mFooterProgress);
		if (state == STATE_REFRESHING) {
			mFooterText.setText(R.string.pull_to_refresh_refreshing_label);
		} else {
			mFooterText.setText(R.string.pull_to_refresh_footer_release_label);
		}
	}

	/** Arrow while pulling, turned over once a release refreshes; progress while refreshing. */
	private static void showState(int state, ImageView arrow, ProgressBar progress) {
		arrow.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
		arrow.setRotation(state == STATE_RELEASE ? 180 : 0);
		progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
	}

	/** Whether the list is empty or shows its first item whole. */
	private boolean isListAtTop() {
		if (isListEmpty()) {
			return true;
		}
		View first = mAdapterView.getChildAt(0);
		return mAdapterView.getFirstVisiblePosition() == 0
				&& first.getTop() >= mAdapterView.getPaddingTop();
	}

	/** Whether the list is empty or shows its last item whole. */
	private boolean isListAtBottom() {
		if (isListEmpty()) {
			return true;
		}
		View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
		return mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom();
	}

	/** Whether there is no list, or it is hidden, or it shows no items. */
	private boolean isListEmpty() {
		return mAdapterView == null || mAdapterView.getVisibility() != VISIBLE
				|| mAdapterView.getCount() == 0 || mAdapterView.getChildCount() == 0;
	}

	/** Height of an inflated header or footer: its layout height, or else its measured height. */
	private static int heightOf(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params.height > 0) {
			return params.height;
		}
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}
}
