/*
 * Chat screen shell. It hides the window title bar and shows a header titled from the "title"
 * query parameter of the launching intent's data URI. The right header area is hidden, and tapping
 * the left area closes the activity.
 */
package com.pelranix.Yuye.rong;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelranix.Yuye.R;

public class ConversationActivity extends FragmentActivity implements View.OnClickListener{
	private RelativeLayout back;
	private TextView mTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏activity标题栏
		setContentView(R.layout.conversation_activity);
		back = (RelativeLayout) findViewById(R.id.rl_main_left);
		TextView tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		// Requires the launching intent to carry a data URI; getData() is dereferenced directly. A
		// URI without a "title" parameter gives null, leaving the header text empty.
		String title = getIntent().getData().getQueryParameter("title");
		tv_main_title.setText(title);
		RelativeLayout rl_main_right = (RelativeLayout) findViewById(R.id.rl_main_right);
		// INVISIBLE rather than GONE, so the hidden right area still keeps its space and the
		// header layout does not shift.
		rl_main_right.setVisibility(View.INVISIBLE);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the left header area has this listener, so the back case is the only one handled.
		switch (v.getId()){
		    case R.id.rl_main_left:
				ConversationActivity.this.finish();
			    break;
		}
	}
}
