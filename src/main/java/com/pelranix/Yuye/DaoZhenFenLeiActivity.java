/*
 * Loads a two-level symptom list for a given sex from the network and shows it as a left category
 * list and a right detail list. An indicator image slides to the chosen category. loadMainData
 * fills llist and leftListName from the reply, selects the category index passed in the intent,
 * and fills the right list; onItemClick repeats the same selection for taps. doAnimation and
 * calculateListViewItemHeight supply the indicator positions, and mFromY carries the last position
 * from one animation to the next.
 */
package com.pelranix.Yuye;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.pelranix.Yuye.adapter.LeftListAdapter;
import com.pelranix.Yuye.adapter.RightListAdapter;
import com.pelranix.Yuye.entry.DaoZhenBean;
import com.pelranix.Yuye.network.SendRequest;

import java.util.List;

public class DaoZhenFenLeiActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private Context context;
	private int leftIndex;
	private ListView LeftListView;
	private LinearLayout secondelistviewLayout;
	private ListView RightListView;
	private LeftListAdapter cateParentListAdapter;
	private String[] leftListName;
	private ImageView mCateIndicatorImg;
	/**
	 * Last target position of the indicator, used as the start of the next animation; it starts at
	 * 0.
	 */
	private int mFromY = 0;
	private List<DaoZhenBean> llist;
	private int sex;
	private RelativeLayout back;
	private int size;
	private ImageButton mImageBtn;

	@Override
	public void initView() {
		setContentView(R.layout.activity_daozhenfenlei);
		context = this;
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		TextView title = (TextView) findViewById(R.id.tv_main_title);
		title.setText("症状列表");
		RelativeLayout right = (RelativeLayout) findViewById(R.id.rl_main_right);
		right.setVisibility(View.INVISIBLE);
		LeftListView = (ListView) findViewById(R.id.catergory_listview);
		mCateIndicatorImg = (ImageView) findViewById(R.id.cate_indicator_img);
		secondelistviewLayout = (LinearLayout) findViewById(R.id.seconde_listview);
		RightListView = (ListView) findViewById(R.id.catergory_seconde_listview);
		leftIndex = getIntent().getIntExtra("leftIndex", 0);
		// sex comes from the launching screen (1 or 2 from DaoZhenActivity) and defaults to 0; it
		// is both sent as the request parameter and handed to each right adapter.
		sex = getIntent().getIntExtra("sex", 0);
		RequestParams params = new RequestParams();
		params.put("sex", sex);
		loadMainData(params);
		// Left item clicks go to this activity's onItemClick, which depends on llist and
		// leftListName being set by the network reply.
		LeftListView.setOnItemClickListener(this);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		RightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int position, long id) {
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_left:
			back();
			break;
		default:
			break;
		}
	}

	private void loadMainData(RequestParams params) {
		SendRequest.sendDaoZhen(context, params,
				new SendRequest.ObtainDataFromNetListener<List<DaoZhenBean>, String>() {

					@Override
					public void onSuccess(List<DaoZhenBean> res) {
						llist = res;
						// leftListName is rebuilt with one entry per returned category and matches
						// llist index for index.
						size = res.size();
						leftListName = new String[size];
						for (int x = 0; x < size; x++) {
							leftListName[x] = res.get(x).getJbname();
						}
						cateParentListAdapter = new LeftListAdapter(context,
								leftListName);
						LeftListView.setAdapter(cateParentListAdapter);
						// The adapter is set even for an empty reply so the list shows empty;
						// returning here keeps the steps below from indexing into an empty list or
						// dividing by a zero count.
						if (size == 0) {
							return;
						}
						// leftIndex is used directly as an index into both llist and leftListName.
						cateParentListAdapter.setSelectedPos(leftIndex);
						int itemHeight = calculateListViewItemHeight();
						int w = View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED);
						int h = View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED);
						// Measuring with UNSPECIFIED fills in the indicator's measured height,
						// which doAnimation reads to find its center.
						mCateIndicatorImg.measure(w, h);
						// The target is the center of the selected row: with 60-pixel rows and
						// leftIndex 2, the indicator moves to 30 + 120 = 150.
						doAnimation(itemHeight / 2 + leftIndex * itemHeight);
						RightListView.setAdapter(new RightListAdapter(context, llist
								.get(leftIndex).getJblist(),sex,leftListName[leftIndex]));
						LeftListView.smoothScrollToPosition(leftIndex);
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onProcess(int bytesWritten, int totalSize) {

					}

					@Override
					public void onFailure(String res) {

					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (cateParentListAdapter != null) {
			cateParentListAdapter.setSelectedPos(position);
			RightListView.setAdapter(new RightListAdapter(context, llist
					.get(position).getJblist(),sex,leftListName[position]));
		}
		// Center of the tapped row in list coordinates; getTop already reflects scrolling, unlike
		// the computed position used at load time.
		int toY = view.getTop() + view.getHeight() / 2;
		doAnimation(toY);
	}

	private int calculateListViewItemHeight() {
		// iterate items in the list
		int totalHeight = 0;
		ListAdapter listAdapter = LeftListView.getAdapter();
		if (listAdapter != null) {
			int count = listAdapter.getCount();
			for (int i = 0; i < count; i++) {
				View listItem = listAdapter.getView(i, null, LeftListView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			return (totalHeight / count);
		}
		return 0;
	}

	private void doAnimation(int toY) {
		// Indicator center in the layout; the animation deltas are offsets from it, because
		// TranslateAnimation moves relative to the view's laid-out position.
		int cateIndicatorY = mCateIndicatorImg.getTop()
				+ mCateIndicatorImg.getMeasuredHeight() / 2;
		TranslateAnimation animation = new TranslateAnimation(0, 0, mFromY
				- cateIndicatorY, toY - cateIndicatorY);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		// Fill-after keeps the indicator drawn at the end point while its layout position stays
		// put, so each animation starts from mFromY; for example, with center 10, mFromY 0 and toY
		// 150, it moves from -10 to 140.
		animation.setFillAfter(true);
		animation.setDuration(400);
		mCateIndicatorImg.startAnimation(animation);
		mFromY = toY;
	}

}
