/*
 * Edits the user's profile. The presenter loads the user on the first resume, showUserInfo fills
 * the form, and each row handler opens a bottom picker whose confirmation writes straight into a
 * text view. Area, education and profession lists are fetched through the presenter first, which
 * then calls back into the matching show…Panel method. onClickSubmit rebuilds a UserInfo from the
 * screen text plus the remembered avatar and hands it to the presenter, which ends in
 * showSubmitSuccess (finishing with RESULT_OK) or showSubmitFailure. loadedUser is the shared
 * state: it gates reloading and carries the avatar picked in onActivityResult.
 */
package com.dalvarel.app.ui.user.edit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.NoActionActivity;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.UserInfo;
import com.dalvarel.app.util.DalvarelUtils;
import com.dalvarel.app.util.LocationUtils;
import com.dalvarel.app.widget.picker.BottomAreaPicker;
import com.dalvarel.app.widget.picker.BottomDatePicker;
import com.dalvarel.app.widget.picker.BottomTextPicker;
import com.dalvarel.app.widget.picker.area.AreaPicker;
import com.dalvarel.app.widget.picker.date.DatePicker;
import com.dalvarel.app.widget.picker.text.TextPicker;
import com.calveno.droid.glide.CircleImageTransformation;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditUserActivity extends NoActionActivity<EditUserContract.Presenter>
        implements EditUserContract.View {
    // 请求码
    private static final int REQUEST_CODE_SELECT_IMAGE = 1;

    /**
     * Used by showUserInfo to display the birthday and by onClickSubmit to parse it back. The text
     * in tvBirthday must keep this yyyy/MM/dd shape for a submission to carry a birthday.
     */
    private final SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    // 地区选择，查询用
    private Area provPicked;

    /**
     * Together with provPicked and distPicked, this is the last confirmed area. The three are
     * handed back to the picker so it reopens on that choice, while only the joined text in
     * tvLocation is submitted.
     */
    private Area cityPicked;

    private Area distPicked;

    // 注入View
    TextView tvTitle;

    TextView tvNext;

    ImageView sdvPersonAvatar;

    EditText etNickname;

    EditText etUserDesc;

    TextView tvGender;

    TextView tvBirthday;

    TextView tvEducation;

    TextView tvIndustry;

    TextView tvLocation;

    /**
     * The user as first loaded, and null until then, which is what onResume checks. Its avatar is
     * replaced by a file URI when an image is picked, and onClickSubmit reads it again.
     */
    private UserInfo loadedUser;

    @Override protected View onCreateToolbar(LayoutInflater inflater, ViewGroup parent,
                                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, parent, false);
    }

    @Override protected View onCreateContent(LayoutInflater inflater, ViewGroup parent,
                                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_edit_user, parent, false);
    }

    /**
     * Binding comes first because it fills tvTitle, tvNext and the form fields through
     * EditUserActivity_ViewBinding, which the lines below use.
     */
    @Override protected void onContentViewCreated(Bundle savedInstanceState) {
        // 注入View
        ButterKnife.bind(this);

        // 实例化Presenter
        new EditUserPresenter(this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        // 修改标题
        tvTitle.setText("编辑资料");

        // 修改右按钮
        tvNext.setVisibility(View.VISIBLE);
        // Clicks on this right-hand button reach onClickSubmit through the binding.
        tvNext.setText("完成");
        tvNext.setTextColor(0xFF333333);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loads only while no user is held yet, so returning from the image selector or another
        // screen does not reload and overwrite edits in progress.
        if (loadedUser == null && presenter != null) {
            presenter.subscribe();
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Only the first result is kept. A later call redraws the form from that first user, not
        // from the argument.
        if (loadedUser == null) {
            loadedUser = userInfo;
        }

        // A value starting with "/" is treated as a local path and loaded through a file Uri with
        // a circle transform; anything else goes to loadCircleImageUrl as a URL. A null or empty
        // avatar leaves the current image.
        if (!TextUtils.isEmpty(loadedUser.avatar)) {
            if (loadedUser.avatar.startsWith("/")) {
                DalvarelUtils.loadImageUrl(EditUserActivity.this, Uri.fromFile(new File(loadedUser.avatar)),
                        sdvPersonAvatar, new CircleImageTransformation());
            } else {
                DalvarelUtils.loadCircleImageUrl(EditUserActivity.this, loadedUser.avatar, sdvPersonAvatar);
            }
        }

        etNickname.setText(loadedUser.nickname);
        etUserDesc.setText(loadedUser.signature);
        tvGender.setText(loadedUser.gender);
        // birthday holds seconds and Date takes milliseconds, so 86400 becomes 86400000 ms before
        // formatting; onClickSubmit divides by 1000 to go back.
        tvBirthday.setText(defaultFormat.format(new Date(loadedUser.birthday * 1000)));
        tvEducation.setText(loadedUser.education);
        tvIndustry.setText(loadedUser.industry);
        tvLocation.setText(loadedUser.address);
    }

    @Override
    public void showAreaSelectionPanel(List<Area> areaList) {
        // A new picker is built on each call, with the list delivered by the presenter's
        // refreshAreaList.
        BottomAreaPicker picker = new BottomAreaPicker();
        picker.setListener(new BottomAreaPicker.Listener() {
            @Override
            public void onAreaPickerCreated(AreaPicker picker) {
                // Runs once the picker view exists. It loads the list down to district level and
                // preselects the last confirmed areas, which are null before the first
                // confirmation.
                picker.resetAreaList(AreaPicker.Mode.DISTRICT, areaList);
                picker.setPickedArea(provPicked, cityPicked, distPicked);
            }

            @Override
            public void onAreaPickedConfirm(Area prov, Area city, Area dist) {
                // 记录
                provPicked = prov;
                cityPicked = city;
                distPicked = dist;

                // Only this joined display text is stored, and onClickSubmit sends it as address.
                String area = LocationUtils.concat(prov, city, dist);
                tvLocation.setText(area);
            }
        });
        picker.show(getSupportFragmentManager(), "area-picker");
    }

    @Override
    public void promptLoadUserFailure() {
        showPromptText("刷新用户信息失败！");

        // Leaves the screen after the prompt rather than showing an empty form.
        onBackPressed();
    }

    @Override
    public void promptLoadAreaListFailure() {
        showPromptText("刷新地区列表失败，请重试！");
    }

    void onClickSelectImage() {
        // The chosen image comes back to onActivityResult under this request code.
        DalvarelUtils.openImageSelector(this, REQUEST_CODE_SELECT_IMAGE);
    }

    /**
     * Opens no picker itself: the presenter loads the list and then calls showAreaSelectionPanel
     * or promptLoadAreaListFailure.
     */
    void onClickArea() {
        // 查询地区
        presenter.refreshAreaList();
    }

    /**
     * 生日选择
     */
    void chooseBirthday() {
        // The picker's date string is written to tvBirthday as given, and onClickSubmit later
        // parses it with defaultFormat.
        BottomDatePicker picker = new BottomDatePicker();
        picker.setListener(new BottomDatePicker.Listener() {
            @Override
            public void onDatePickerCreated(DatePicker picker) {
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                // clear() resets every field, time of day included, so the lower bound of the
                // range is exactly midnight of the set day in this calendar's time zone.
                calendar.clear();
                calendar.set(1900, Calendar.JANUARY, 1);
                picker.resetDateRange(calendar.getTimeInMillis());
            }

            @Override
            public void onDatePickerConfirm(String date) {
                tvBirthday.setText(date);
            }
        });
        picker.show(getSupportFragmentManager(), "birthday-picker");
    }

    void onClickSex() {
        // Three choices with three visible rows, so all of them are on screen at once. The chosen
        // label itself is what gets submitted as gender.
        final String[] genders = new String[] { "保密", "男", "女" };

        BottomTextPicker picker = new BottomTextPicker();
        picker.setListener(new BottomTextPicker.Listener() {
            @Override
            public void onTextPickerCreated(TextPicker picker) {
                picker.setVisibleItemCount(3);
                picker.resetTextList(Arrays.asList(genders));
            }

            @Override
            public void onTextPickedConfirm(String text) {
                // 记录
                tvGender.setText(text);
            }
        });
        picker.show(getSupportFragmentManager(), "gender-picker");
    }

    /**
     * The list is fetched first, and on success the presenter calls showEducationPanel.
     */
    void onClickEdu() {
        // 刷新文化程度列表
        presenter.refreshEducationList();
    }

    @Override
    public void showEducationPanel(List<String> educations) {
        // Follows the same pattern as the gender picker but uses the presenter's list. The chosen
        // text goes to tvEducation and is submitted as education.
        BottomTextPicker picker = new BottomTextPicker();
        picker.setListener(new BottomTextPicker.Listener() {
            @Override
            public void onTextPickerCreated(TextPicker picker) {
                picker.setVisibleItemCount(3);
                picker.resetTextList(educations);
            }

            @Override
            public void onTextPickedConfirm(String text) {
                // 记录
                tvEducation.setText(text);
            }
        });
        picker.show(getSupportFragmentManager(), "education-picker");
    }

    /**
     * The list is fetched first and then shown by showProfessionPanel. The chosen text is
     * submitted as industry.
     */
    void onClickPro() {
        // 刷新业务领域列表
        presenter.refreshProfessionList();
    }

    @Override
    public void showProfessionPanel(List<String> professions) {
        BottomTextPicker picker = new BottomTextPicker();
        picker.setListener(new BottomTextPicker.Listener() {
            @Override
            public void onTextPickerCreated(TextPicker picker) {
                picker.setVisibleItemCount(3);
                picker.resetTextList(professions);
            }

            @Override
            public void onTextPickedConfirm(String text) {
                // 记录
                tvIndustry.setText(text);
            }
        });
        picker.show(getSupportFragmentManager(), "profession-picker");
    }

    /**
     * Builds a fresh UserInfo holding only the fields this form shows, each taken as displayed.
     * The avatar comes from loadedUser and is either the loaded value or a file URI set in
     * onActivityResult.
     */
    void onClickSubmit() {
        // 组装数据
        UserInfo userInfo = new UserInfo();
        userInfo.avatar = loadedUser.avatar;
        userInfo.nickname = etNickname.getText().toString();
        userInfo.signature = etUserDesc.getText().toString();
        userInfo.gender = tvGender.getText().toString();
        userInfo.education = tvEducation.getText().toString();
        userInfo.industry = tvIndustry.getText().toString();
        userInfo.address = tvLocation.getText().toString();

        try {
            // If the text does not match yyyy/MM/dd, the ParseException is printed and birthday
            // keeps its default, while the submission still goes ahead.
            Date date = defaultFormat.parse(tvBirthday.getText().toString());

            // Converts milliseconds back to seconds, and integer division drops any remainder.
            userInfo.birthday = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 提交更改
        presenter.submit(userInfo);
    }

    @Override
    public void showSubmitSuccess() {
        showPromptText("修改成功");

        // 返回通知
        setResult(Activity.RESULT_OK);
        // Setting RESULT_OK before finish tells the calling screen that the profile changed.
        finish();
    }

    @Override
    public void showSubmitFailure() {
        showPromptText("修改失败，请重试");
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case REQUEST_CODE_SELECT_IMAGE:
                // A cancelled selection or an empty path leaves the avatar unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    String imagePath = DalvarelUtils.getMediaPath(data);
                    if (!TextUtils.isEmpty(imagePath)) {
                        // 加载图片
                        Uri uri = Uri.fromFile(new File(imagePath));

                        // The image is shown at once. Its file URI string, which starts with
                        // "file:" and not with "/" or "http", is stored in loadedUser so that
                        // submit uploads it.
                        sdvPersonAvatar.setImageURI(uri);

                        // 记录值
                        loadedUser.avatar = uri.toString();
                    }
                }
                break;

            default:
                // Any other request code is passed on to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    void onClickBack() {
        onBackPressed();
    }
}
