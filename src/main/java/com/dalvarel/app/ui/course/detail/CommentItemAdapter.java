/*
 * Binds each Comment to one row of the course comment list: a round avatar over a default
 * background, the name, the comment text, a date from the creation time and a read-only star bar.
 * BaseQuickAdapter calls convert for each row it shows, so every view in a reused row is set again
 * each time.
 */
package com.dalvarel.app.ui.course.detail;

import android.support.v7.widget.AppCompatRatingBar;
import android.widget.ImageView;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Comment;
import com.dalvarel.app.util.DalvarelUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calveno.droid.glide.CircleImageTransformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentItemAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    /**
     * One formatter per adapter, shared by every row that convert fills, with only the date part
     * of the time shown.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    CommentItemAdapter(List<Comment> data) {
        super(R.layout.layout_course_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {

        ImageView simpleDraweeView = helper.getView(R.id.sdv_image);
        DalvarelUtils.loadImageUrl(simpleDraweeView.getContext(),
                item.avatar, simpleDraweeView, new CircleImageTransformation());
        simpleDraweeView.setBackgroundResource(R.mipmap.mic_avatar_default);

        helper.setText(R.id.tv_name, item.nickname);
        helper.setText(R.id.tv_comment, item.comment);
        // createTime is multiplied by the long 1000L, so a value in seconds becomes milliseconds
        // in long arithmetic instead of overflowing an int.
        helper.setText(R.id.tv_date, dateFormat.format(new Date(item.createTime * 1000L)));

        AppCompatRatingBar ratingBar = helper.getView(R.id.rb_total_rating);
        ratingBar.setIsIndicator(true);
        String score = DalvarelUtils.formatRatingScore(item.rating);
        // The rating is formatted to a string first and then parsed, so the bar gets the same
        // value the formatter produces.
        ratingBar.setRating(Float.parseFloat(score));
    }
}
