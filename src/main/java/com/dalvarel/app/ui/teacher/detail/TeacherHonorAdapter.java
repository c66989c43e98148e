/*
 * Binds each honor to a grid cell holding its title and picture.
 */
package com.dalvarel.app.ui.teacher.detail;

import android.widget.ImageView;

import com.dalvarel.app.R;
import com.dalvarel.app.data.TeacherHonor;
import com.dalvarel.app.util.DalvarelUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TeacherHonorAdapter extends BaseQuickAdapter<TeacherHonor, BaseViewHolder> {


    public TeacherHonorAdapter(List<TeacherHonor> data) {
        // Each cell comes from this layout; the activity lays the cells out two per row.
        super(R.layout.layout_teacher_honor_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherHonor item) {
        helper.setText(R.id.tv_title, item.title);
        ImageView imageView = helper.getView(R.id.sdv_picture);
        // The adapter keeps no activity reference, so the image view's own context is passed to
        // the loader.
        DalvarelUtils.loadImageUrl(imageView.getContext(), item.imageUrl, imageView, null);
    }
}
