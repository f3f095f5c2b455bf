/*
 * Lists the login FAQ as question and answer pairs in a ListView. bindData pairs the two string
 * arrays by index into FaqItem objects and gives the list to FaqAdapter. The adapter inflates one
 * row layout per recycled view and fills its two text views.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.text.MTextView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明： 登录常见问题页
 */
public class LoginProblemFAQActivity extends BaseTitleBarActivity {

	/**
	 * Rows for the adapter; bindData appends one item per question.
	 */
	private ArrayList<FaqItem> items = new ArrayList<>();
	private ListView listView;

	/**
	 * Paired with answers by index; the loop in bindData reads answers[i] for each question, so
	 * answers must be at least as long.
	 */
	private final String[] questions = new String[]{"1.如何注册帐号？", "2.无论如何都无法登录，怎么办？"};
	private final String[] answers = new String[]{"答：游信目前有两种注册帐号方式，一是在登录页面点击【注册】按钮进行手机号验证注册；二是点击【微信/QQ登录】注册，并且要求您的微信/QQ号还没绑定过游信帐号。",
			"答：请通过“问题反馈”向我们提交您遇到的问题，问题描述越详细越容易得到解决，最好配上截图并留下您的联系方式，我们会尽快为您解决。"};

	public static void launch(Context context) {
		Intent intent = new Intent(context, LoginProblemFAQActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_problem_faq);
	}


	@Override
	protected void findView() {
		super.findView();
		mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
		listView = (ListView) findViewById(R.id.login_problem_faq_listview);
	}


	@Override
	protected void bindData() {
		super.bindData();
		setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.common_login_problems));

		// With two questions this builds two items; a longer questions array would throw
		// ArrayIndexOutOfBoundsException at answers[i].
		for (int i = 0; i < questions.length; i++) {
			items.add(new FaqItem(questions[i], answers[i]));
		}

		listView.setAdapter(new FaqAdapter(this, items));
	}
	@Override
	protected void setListener() {
		super.setListener();
	}


	public class FaqItem {
		String question;
		String answer;

		FaqItem(String question, String answer) {
			this.question = question;
			this.answer = answer;
		}
	}

	public class FaqAdapter extends BaseListAdapter<FaqItem> {

		private LayoutInflater inflater;
		FaqAdapter(Context context, List<FaqItem> list) {
			super(context, list);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates only when there is no view to recycle. A recycled row keeps its ViewHolder
			// in the view tag, so findViewById runs once per row view.
			if (convertView == null) {
				// attachToRoot is false: the ListView attaches the row itself, while parent still
				// supplies the layout params.
				convertView = inflater.inflate(R.layout.item_login_problem_faq, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.bindViews(convertView);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			viewHolder.bindItem(position);
			return convertView  ;
		}

		private class ViewHolder {
			MTextView questionView;
			MTextView answerView;

			public void bindViews(View convertView) {
				questionView = (MTextView) convertView.findViewById(R.id.question_tv);
				answerView = (MTextView) convertView.findViewById(R.id.answer_tv);
			}

			public void bindItem(int position) {
				// Reads the adapter's list at this position, so a recycled view always shows the
				// text for its current row.
				questionView.setMText(list.get(position).question);
				answerView.setMText(list.get(position).answer);
			}
		}
	}



}
