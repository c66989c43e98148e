/*
 * Checks how the teacher detail screen and TeacherExpAdapter render a teacher profile. The detail
 * test opens TeacherDetailActivity for one teacher id, waits for the asynchronous load, then reads
 * header fields and the rows of three RecyclerViews. Ages and teaching years are worked out from
 * the current year, so the expectations move with the clock. The second test binds one TeacherExp
 * directly to show how a numeric end time is turned into a date.
 */
package com.dalvarel.app.ui.teacher;

import static com.dalvarel.app.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.TeacherExp;
import com.dalvarel.app.ui.teacher.detail.TeacherDetailActivity;
import com.dalvarel.app.ui.teacher.detail.TeacherExpAdapter;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The teacher profile from merchantTeam/detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherJobsTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // Rows are read through TestSupport.row, so the RecyclerView must already have an adapter
        // and a layout manager.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void teacherDetailShowsTheProfileAndItsLists() {
        Intent intent = new Intent().putExtra("teacher-id", "201");
        TeacherDetailActivity activity = Robolectric.buildActivity(TeacherDetailActivity.class, intent).setup().get();
        // The profile arrives asynchronously; a non-empty name marks that the screen has been
        // filled.
        TestSupport.waitFor(() -> text(activity, R.id.tv_teacher_name).length() > 0);
        assertEquals("教师主页", text(activity, R.id.tv_actionbar_title));
        assertEquals("李文", text(activity, R.id.tv_teacher_name));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(536457600000L);
        // Age is the current year minus the birth year from the millis above, computed the same
        // way the expectation is built.
        assertEquals((year - birth.get(Calendar.YEAR)) + "岁", text(activity, R.id.tv_teacher_age));
        // Teaching years count from 2013, e.g. a current year of 2025 would expect "12年教龄".
        assertEquals((year - 2013) + "年教龄", text(activity, R.id.tv_teacher_working_years));
        assertEquals("硕士", text(activity, R.id.tv_teacher_education));
        assertEquals("女", text(activity, R.id.tv_teacher_class));

        RecyclerView education = activity.findViewById(R.id.rv_education_history);
        assertEquals(1, education.getAdapter().getItemCount());
        assertEquals("北京外国语大学", rowText(education, 0, R.id.tv_school));
        // graduationTime is in seconds, as every other time of the teacher.
        assertEquals("2013届", rowText(education, 0, R.id.tv_time));

        RecyclerView work = activity.findViewById(R.id.rv_work_experience);
        assertEquals(2, work.getAdapter().getItemCount());
        assertEquals("新东方", rowText(work, 0, R.id.tv_agency));
        // The first job accepts either of two begin months.
        assertTrue(rowText(work, 0, R.id.tv_time).matches("2013/0[56]-2018-06"));
        // The second job has no end, so its period ends with the ongoing suffix.
        assertTrue(rowText(work, 1, R.id.tv_time).endsWith("-至今"));

        RecyclerView honors = activity.findViewById(R.id.rv_personal_honors);
        assertEquals(1, honors.getAdapter().getItemCount());
        assertEquals("优秀教师", rowText(honors, 0, R.id.tv_title));
    }

    @Test
    public void workPeriodTakesANumericEndAsSeconds() {
        // A plain Activity only supplies a context for the RecyclerView.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager a RecyclerView creates no rows.
        list.setLayoutManager(new LinearLayoutManager(activity));
        TeacherExp exp = new TeacherExp();
        exp.beginTime = 1442000000L;
        exp.endTime = "1531000000";
        list.setAdapter(new TeacherExpAdapter(Arrays.asList(exp)));
        // The begin is a long and the end a numeric string; both must be read as seconds to give
        // this year/month range.
        assertEquals("2015/09-2018/07", rowText(list, 0, R.id.tv_time));
    }
}
