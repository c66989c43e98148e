/*
 * Binds Notice objects to list rows in a fixed item layout, showing title, content, formatted
 * receive time and an unread dot. It also keeps a set of expanded item ids that can be toggled.
 */
package com.dalvarel.app.ui.notice;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Notice;
import com.dalvarel.lib.DalvarelLibrary;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 消息列表适配器
 */
public class NoticeAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {

    /**
     * Item ids toggled by changeExpandState; guarded by its own lock.
     */
    private final Set<String> expandSet = new HashSet<>();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

    NoticeAdapter(List<Notice> data) {
        super(R.layout.layout_notice_item, data);
    }

    /**
     * Adds the id if absent and removes it if present, then redraws every row.
     */
    void changeExpandState(String itemId) {

        synchronized (expandSet) {
            if (expandSet.contains(itemId)) {
                expandSet.remove(itemId);
            }
            else {
                expandSet.add(itemId);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Notice notice) {

        viewHolder.setText(R.id.tv_message, notice.title);
        viewHolder.setText(R.id.tv_message_detail, notice.content);
        viewHolder.setText(R.id.tv_receiving_time,
                dateFormat.format(new Date(Long.parseLong(notice.time) * 1000L)));
        // The dot's visibility is switched by the inverse of isRead, so it changes once
        // showReadMark or showAllRead flips the flag.
        viewHolder.setGone(R.id.iv_notice_dot, !notice.isRead);
    }

    private String calcTime(String time) {

        try {
            long clickTime = dateTimeFormat.parse(time).getTime();
            long currentTime = System.currentTimeMillis();
            long diffTime = currentTime - clickTime;

            if (diffTime < 0) {
                throw new RuntimeException("时间倒流了: time=" + time +
                        ", current=" + dateTimeFormat.format(new Date(currentTime)));
            }

            long diffMinutes = diffTime / 60 / 1000;
            if (diffMinutes >= 1) {
                if (diffMinutes < 60) {
                    diffMinutes = diffMinutes / 10 * 10;
                    return diffMinutes + "分钟前";
                }
                else if (diffMinutes < 1440) {
                    long h = diffMinutes / 60;
                    long m = diffMinutes % 60;
                    if (m < 10) {
                        return h + "小时前";
                    }
                    else {
                        m = m / 10 * 10;
                        return h + "小时" + m + "分钟前";
                    }
                }
                else {
                    return diffMinutes / 60 / 24 + "天前";
                }
            }
            else {
                return "刚刚";
            }
        } catch (Exception e) {
            DalvarelLibrary.logger().error(e.getMessage(), e);
        }

        return "未知";
    }
}
