/*
 * Shows one notice received as a Serializable intent extra under ARG_NOTICE_DATA, filling its
 * title, formatted time and content into the content layout. The action bar gets a fixed title,
 * and its back arrow behaves like the Back key. All work happens once in onContentViewCreated.
 */
package com.dalvarel.app.ui.notice.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvarel.app.DalvarelConstants;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.data.Notice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one notice passed in by NoticeActivity; it is already marked read, so there is no
 * presenter and no network call.
 */
public class NoticeDetailActivity extends BaseActivity<BasePresenter> {

    /**
     * Minute precision on a 24-hour clock. Locale.CHINA fixes the locale, while the time zone is
     * the device default.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_notice_detail, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        TextView tvTitle = findViewById(R.id.tv_actionbar_title);
        tvTitle.setText("消息详情");
        // The back arrow goes through onBackPressed, so it behaves exactly like the system Back
        // key.
        findViewById(R.id.iv_actionbar_back).setOnClickListener(v -> onBackPressed());

        // Callers must put a Notice under this key, because the lines below read its fields
        // without a check.
        Notice notice = (Notice) getIntent().getSerializableExtra(DalvarelConstants.ARG_NOTICE_DATA);

        TextView tvNoticeTitle = findViewById(R.id.tv_notice_title);
        TextView tvNoticeTime = findViewById(R.id.tv_notice_time);
        TextView tvNoticeContent = findViewById(R.id.tv_notice_content);

        // The time line below needs notice.time as a decimal string; Long.parseLong throws
        // NumberFormatException on anything else. The seconds are multiplied by 1000 because Date
        // takes milliseconds, so "60" gives 60000 ms.
        tvNoticeTitle.setText(notice.title);
        // time is in epoch seconds, formatted as in NoticeAdapter.
        tvNoticeTime.setText(dateFormat.format(new Date(Long.parseLong(notice.time) * 1000L)));
        tvNoticeContent.setText(notice.content);
    }
}
