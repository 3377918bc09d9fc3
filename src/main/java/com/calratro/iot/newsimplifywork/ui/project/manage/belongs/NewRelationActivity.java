/*
 * Lets the user create a new belonging relation for a project, or view and edit an existing one
 * passed in under "extra_data". initData picks the mode from the intent, fills or resets the
 * shared relation object, then fetches the type list into popMenuItems and the part list into
 * dictionaries. The type menu switches the form between a part-based row (llBu) and a free-name
 * row. Both save paths copy the form into relation by comparing the type label with "部件" or "通用".
 * New relations are posted through validateAndSave and saveNewRelation. Existing ones go through
 * the edit toggle and updateRelation. On code 201 either path posts an "event_refrsh_relation"
 * Record on EventBus.
 */
package com.calratro.iot.newsimplifywork.ui.project.manage.belongs;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.di.BeanHolder;
import com.android.third.util.StringUtils;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.ui.project.manage.risk.SelectRelationActivity;
import com.calratro.iot.newsimplifywork.vo.DictionaryVO;
import com.calratro.iot.newsimplifywork.vo.PopMenuVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.RelationVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.BaseParams;
import com.calratro.iot.newsimplifywork.vo.params.NewBelongParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import app.event.Record;
import app.http.ApiCallback;
import app.http.ApiRequests;
import app.ui.dialog2.PopMenu;
import app.util.CachedUserInfoStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建/编辑归属关系
 */
public class NewRelationActivity extends BaseActivity {
    /**
     * Assigned by NewRelationActivity_ViewBinding, which requires every one of these views to
     * exist in the layout; they are set back to null when the binding is unbound.
     */
    @BindView(R.id.tvPrepRelation)
    public TextView tvPrepRelation;
    @BindView(R.id.etRelationName)
    public EditText etRelationName;
    @BindView(R.id.etRelationSortNo)
    public EditText etRelationSortNo;
    @BindView(R.id.tvXing)
    public TextView tvXing;
    @BindView(R.id.ivRight)
    public ImageView ivRight;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.etRelationType)
    public TextView etRelationType;
    @BindView(R.id.ivTypeRight)
    public ImageView ivTypeRight;
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.llBu)
    public LinearLayout llBu;
    @BindView(R.id.llName)
    public LinearLayout llName;

    @BindView(R.id.line1)
    public ImageView line1;

    @BindView(R.id.line2)
    public ImageView line2;

    @BindView(R.id.etName)
    public TextView etName;
    /**
     * Both save paths read its orgId, so they expect a project to have been passed; read from the
     * intent and kept across recreation under "key_project".
     */
    private ProjectVO project;
    private int unusedIndex;
    /**
     * Captured on the first tap of the edit action; for an existing relation, tvPrepRelation only
     * opens the parent picker while this item's title reads "完成".
     */
    private MenuItem editMenuItem;
    /**
     * 关联域（请求保存时提交的参数）
     */
    public RelationVO relation;

    /**
     * 原始的关联域（由 Intent 传入）
     */
    private RelationVO originalRelation;
    /**
     * Built once, on the first type-menu open, with popMenuItems and that first anchor; later
     * opens reuse it and only replace the listener.
     */
    private PopMenu popupMenu;

    /**
     * Filled by loadBelongsTypes with every entry's select flag cleared.
     */
    private List<PopMenuVO> popMenuItems = new ArrayList<>();
    /**
     * Index into dictionaries used when saving a "部件" relation; set when the parts load and again
     * by the picker.
     */
    private int selectedIndex = 0;
    private List<DictionaryVO> dictionaries = new ArrayList<>();
    private List<ProjectVO> projects;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_relation;
    }

    @Override
    public int getMenuLayoutId() {
        // A cached industry type of "6" yields 0, meaning no menu. Otherwise the choice reads
        // originalRelation, so it only tells the two modes apart if it runs after initData has set
        // that field.
        String agencyIndustryType = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo().getAgencyIndustryType();
        if ("6".equals(agencyIndustryType)) {
            return 0;
        } else {
            if (originalRelation == null) {
                return R.menu.menu_complete;
            } else {
                return R.menu.menu_edit;
            }
        }
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one both parent-picker launches use. The picked relation becomes
        // the parent and the level sits one below it: a parent at level 2 gives level 3.
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (data == null) return;
            RelationVO vo = (RelationVO) data.getSerializableExtra("extra_data");
            if (vo != null) {
                tvPrepRelation.setText(vo.getName());
                relation.setParentId(vo.getId());
                relation.setLevel(vo.getLevel() + 1);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // For an existing relation the edit action is a toggle keyed on its title. "编辑" unlocks
        // the form and relabels the item "完成"; a tap while it reads "完成" shows loading and
        // submits. Both branches fall through to super.
        if (item.getItemId() == R.id.action_edit) {
            editMenuItem = item;
            if ("编辑".equals(item.getTitle().toString())) {
                setEditable(true);
                item.setTitle("完成");
                setToolbarTitle("编辑归属");
            } else {
                showLoading();
                updateRelation();
            }
        } else if (item.getItemId() == R.id.action_complete) {
            validateAndSave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Uses the same keys onSaveInstanceState writes. Each key is present only when its value
        // was non-null, hence the containsKey checks.
        if (savedInstanceState != null && savedInstanceState.containsKey("key_project")) {
            project = (ProjectVO) savedInstanceState.getSerializable("key_project");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("extra_data")) {
            originalRelation = (RelationVO) savedInstanceState.getSerializable("extra_data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (project != null) {
            outState.putSerializable("key_project", project);
        }
        if (originalRelation != null) {
            outState.putSerializable("extra_data", originalRelation);
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent.hasExtra("key_project")) {
            project = (ProjectVO) intent.getSerializableExtra("key_project");
        }
        if (intent.hasExtra("extra_data")) {
            originalRelation = (RelationVO) intent.getSerializableExtra("extra_data");
        }
        // The project name doubles as the hint that a blank name falls back to when a "通用"
        // relation is saved.
        if (project != null) {
            tv_name.setText(project.getName());
            etRelationName.setHint(project.getName());
        }
        // relation and originalRelation point to the same object, so edits change the passed-in
        // relation in place; the form starts locked.
        if (originalRelation != null) {
            setToolbarTitle("归属详情");
            relation = originalRelation;
            setEditable(false);
            fillRelationData();
        } else {
            setToolbarTitle("新建归属");
            setEditable(true);
            relation = new RelationVO();
            // 仅当新建时，当前上级关联为所有关联的父级关联。
            relation.setLevel(0);
            relation.setParentId(null);
            etRelationType.setText("通用");
        }
        // Runs in both modes. loadImportantParts must come after relation is set, because its
        // result handler compares each part with relation.getPositionId().
        loadBelongsTypes();
        loadImportantParts();
    }

    @OnClick({R.id.tvPrepRelation, R.id.llBu, R.id.etRelationType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPrepRelation:
                // A new relation can always pick a parent. An existing one can only do so after
                // "编辑" was tapped, since setEditable never disables this view.
                if (originalRelation == null) {
                    hideSoftKeyboard(getWindow().getCurrentFocus());
                    Bundle extras = new Bundle();
                    extras.putSerializable("key_project", project);
                    startActivityForResult2(getContext(), SelectRelationActivity.class, extras, 0);
                } else {
                    if (editMenuItem != null) {
                        if (editMenuItem.getTitle().equals("完成")) {
                            hideSoftKeyboard(getWindow().getCurrentFocus());
                            Bundle extras = new Bundle();
                            extras.putSerializable("key_project", project);
                            startActivityForResult2(getContext(), SelectRelationActivity.class, extras, 0);
                        }
                    }
                }
                break;
            case R.id.llBu:
                // The part picker opens only once a non-empty part list has loaded.
                if (dictionaries != null && dictionaries.size() > 0) {
                    showDictionaryPicker(dictionaries);
                }
                break;
            case R.id.etRelationType:
                showTypeMenu(ll);
                break;
        }
    }

    /**
     * tvPrepRelation is left out on purpose; its clicks are gated in onViewClicked instead.
     * INVISIBLE keeps the markers' space in the layout while locked.
     */
    private void setEditable(boolean editable) {
        etRelationName.setEnabled(editable);
        etRelationSortNo.setEnabled(editable);
        llBu.setEnabled(editable);
        etRelationType.setEnabled(editable);
        tvXing.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
        ivRight.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
    }

    private void showTypeMenu(View anchor) {
        if (popupMenu == null) {
            popupMenu = new PopMenu(getContext(), popMenuItems, anchor);
        }
        // Position 0 shows the part row and its divider and hides the name row; any other position
        // does the reverse. The label set here is what both save methods compare with "部件" and
        // "通用".
        popupMenu.setListener(new PopMenu.OnItemSelectListener() {
            @Override
            public void onItemSelect(PopMenuVO vo, int position) {
                etRelationType.setText(vo.getName());
                if (position == 0) {
                    llBu.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                    llName.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                } else {
                    llBu.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    llName.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                }
            }
        });
        popupMenu.show();
    }

    private void loadBelongsTypes() {
        // Fetches the "belongsType" dictionary without cache. Only code 201 counts as success;
        // other codes toast the server message, and errors leave the menu as it was.
        NewBelongParams parama = new NewBelongParams();
        parama.setDictionaryCode("belongsType");
        ApiRequests.getCached(getContext(), "http://service.example/api/dictionary_datas", parama.toString(), new ApiCallback<ResData>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() != 201) {
                    showToast(resData.getMessage());
                    return;
                }
                List<PopMenuVO> result = parseJsonArray(resData.getData(), PopMenuVO.class);
                if (result != null && result.size() > 0) {
                    for (int i = 0; i < result.size(); i++) {
                        result.get(i).setSelect(false);
                    }
                }
                // Cleared even when parsing gives null, so a 201 with no data empties the menu.
                popMenuItems.clear();
                if (result != null) {
                    popMenuItems.addAll(result);
                }
            }
        }, CacheMode.NO_CACHE);
    }

    /**
     * 部位来源
     */
    private void loadImportantParts() {
        BaseParams params = new BaseParams();
        BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo();
        // orgId is sent only when the project carries one.
        if (project != null && project.getOrgId() != null) {
            params.setOrgId(project.getOrgId().toString());
        }
        ApiRequests.getCached(getContext(), "http://service.example/api/important_parts", params.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(ResData resData) {
                if (201 != resData.getCode()) {
                    showToast(resData.getMessage());
                    return;
                }
                List<DictionaryVO> results = parseJsonArray(resData.getData(), DictionaryVO.class);
                // A null or empty result keeps the previous list, which starts empty, so the part
                // picker stays closed. An existing relation's own part starts selected.
                if (results != null && results.size() > 0) {
                    dictionaries = results;
                    for (int i = 0; i < results.size(); i++) {
                        // Ids are compared as text because the save methods store positionId as
                        // ""+id. If several match, the last wins; with no match selectedIndex
                        // keeps its value.
                        if ((results.get(i).getId() + "").equals(relation.getPositionId())) {
                            selectedIndex = i;
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        }, CacheMode.NO_CACHE);
    }

    private void validateAndSave() {
        // The check fails only when both the typed name and the hint are blank. With a project
        // passed, the hint is its name, so an empty field still passes. The check runs for either
        // type.
        if (StringUtils.isBlank(etRelationName.getText().toString()) && StringUtils.isBlank(etRelationName.getHint().toString())) {
            showToast("请输入关系名称");
            return;
        }
        saveNewRelation();
    }


    private void showDictionaryPicker(final List<DictionaryVO> dictionaries) {
        if (dictionaries == null || dictionaries.size() == 0) {
            showToast("无数据");
            return;
        }
        // With a single list, option1 is the chosen row index in dictionaries. setSelectOptions
        // below reopens the picker on the last pick.
        com.bigkoo.pickerview.view.OptionsPickerView pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), (option1, option2, option3, v) -> {
            onDictionarySelected(dictionaries, option1, option2, option3, v);
        }).build();
        pickerView.setTitleText("部位名称");
        pickerView.setSelectOptions(selectedIndex);
        pickerView.setPicker(dictionaries);
        pickerView.show();
    }

    private void onDictionarySelected(List<DictionaryVO> dictionaries, int options1, int option2, int options3, View view) {
        // selectedIndex starts at 0, or at an existing relation's own part, so saving as "部件"
        // without picking uses that entry of dictionaries.
        selectedIndex = options1;
        etName.setText(dictionaries.get(options1).getName());
    }

    private void fillRelationData() {
        // A null sort shows as an empty field.
        etRelationName.setText(originalRelation.getName());
        etRelationSortNo.setText(originalRelation.getSort() != null ? originalRelation.getSort() + "" : "");
        tvPrepRelation.setText(originalRelation.getParentName());
        // Type "0" shows as "部件" and "1" as "通用". Any other value leaves the label as it was.
        if ("0".equals(originalRelation.getType())) {
            etRelationType.setText("部件");
            // Saving as "部件" takes the name from etName, so the existing name is placed there.
            etName.setText(originalRelation.getName());
        } else if ("1".equals(originalRelation.getType())) {
            etRelationType.setText("通用");
        }
    }

    private void updateRelation() {
        // Copies the form into relation, which is also originalRelation. If the label matches
        // neither "部件" nor "通用", type, positionId and name keep their loaded values.
        relation.setOrgId(project.getOrgId());
        relation.setSort(parseLong(etRelationSortNo.getText().toString()));
        if("部件".equals(etRelationType.getText().toString())){
            // With no parts loaded, this drops the loading shown by onOptionsItemSelected and
            // sends nothing.
            if (dictionaries.isEmpty()) {
                dismissLoadingDialog();
                showToast("无数据");
                return;
            }
            relation.setType("0");
            relation.setPositionId(""+dictionaries.get(selectedIndex).getId());
            relation.setName(etName.getText().toString());
        }else if("通用".equals(etRelationType.getText().toString())){
            relation.setType("1");
            relation.setName(StringUtils.isBlank(etRelationName.getText().toString()) ? etRelationName.getHint().toString() : etRelationName.getText().toString());
        }
        // Uses submitData, while new relations use postData on the same path.
        ApiRequests.submitData(getContext(), "http://service.example/api/device_belongs", relation.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                // editMenuItem is non-null here because this method is only reached from
                // onOptionsItemSelected after it stored the item. Resetting its title to "编辑"
                // makes the next tap start a fresh edit.
                if (resData.getCode() != 201) {
                    showToast(resData.getMessage());
                    return;
                }
                showToast(resData.getMessage());
                new app.event.Record("event_refrsh_relation");
                org.greenrobot.eventbus.EventBus.getDefault().post(new Record("event_refrsh_relation"));
                setEditable(false);
                editMenuItem.setTitle("编辑");
                setToolbarTitle("归属详情");
            }
        });
    }


    private void saveNewRelation() {
        // Same label mapping as updateRelation: for "通用" a typed name wins and a blank one falls
        // back to the hint.
        relation.setOrgId(project.getOrgId());
        // This path shows no loading dialog; validateAndSave calls it directly.
        if("部件".equals(etRelationType.getText().toString())){
            if (dictionaries.isEmpty()) {
                showToast("无数据");
                return;
            }
            relation.setType("0");
            relation.setPositionId(""+dictionaries.get(selectedIndex).getId());
            relation.setName(etName.getText().toString());
        }else if("通用".equals(etRelationType.getText().toString())){
            relation.setType("1");
            if(!StringUtils.isBlank(etRelationName.getText().toString())){
                relation.setName(etRelationName.getText().toString());
            }else{
                relation.setName(etRelationName.getHint().toString());
            }
        }
        relation.setSort(parseLong(etRelationSortNo.getText().toString()));
        // On 201 the screen posts the refresh event and closes; any other code toasts and keeps
        // the form open.
        ApiRequests.postData(getContext(), "http://service.example/api/device_belongs", relation.toString(), new ApiCallback<ResData>() {
            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(ResData resData) {
                if (resData.getCode() != 201) {
                    showToast(resData.getMessage());
                    return;
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new Record("event_refrsh_relation"));
                finish();
            }
        });
    }
}
