/*
 * Checks the rules and failure paths behind the project-tab jobs: a search that matches nothing, a
 * search by leader phone, paging past the first 50 rows, the add form's required fields, the
 * power-distribution delivery guard, and the delivery and delete refusals. Each test drives real
 * screens through helpers statically imported from ProjectJobsTest. It then compares what is shown
 * with the records that BackendServer.stored returns. All tests read and write the same store, so
 * expected counts are computed from it rather than fixed, and a seed record may already carry
 * changes made by another test class.
 */
package jobs;

import static jobs.ProjectJobsTest.addDp;
import static jobs.ProjectJobsTest.add;
import static jobs.ProjectJobsTest.click;
import static jobs.ProjectJobsTest.dialog;
import static jobs.ProjectJobsTest.home;
import static jobs.ProjectJobsTest.layout;
import static jobs.ProjectJobsTest.list;
import static jobs.ProjectJobsTest.one;
import static jobs.ProjectJobsTest.row;
import static jobs.ProjectJobsTest.stored;
import static jobs.ProjectJobsTest.text;
import static jobs.ProjectJobsTest.type;
import static jobs.ProjectJobsTest.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.main.fragment.ProjectChildFragment;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.zhouyou.http.exception.ApiException;

import app.http.ApiCallback;
import app.http.ApiRequests;
import backend.BackendServer;
import launch.AndroidHost;
import launch.App;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths jobs 7-14 rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsRulesTest {

    @Test
    public void searchWithoutMatchShowsEmptyAndSearchByPhoneFindsTheLeader() throws Exception {
        Activity home = App.home();
        ProjectChildFragment list = list(home, 0);
        list.etSearch.setText("没有这个项目");
        list.btnSearch.performClick();
        // The search result arrives asynchronously, so the test polls until the adapter is empty
        // and the count label reads 0 together. Checking only one of them could pass before the
        // other has been updated.
        assertTrue(AndroidHost.idleUntil(() -> list.adapter.getData().isEmpty() && "0".equals(list.tv_name.getText().toString()), 5000));
        // layout measures and lays out the list first, so the placeholder view has a size and is
        // attached before the recursive text lookup looks for it.
        assertTrue(text(layout(list.recyclerView), "暂无数据") != null);

        // Tapping the search-mode label opens a popup. Picking 联系方式 there switches the search to
        // phone numbers, and the label then shows that choice.
        list.tvSystemForm.performClick();
        click(layout(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()), "联系方式");
        assertEquals("联系方式", list.tvSystemForm.getText().toString());
        // job 15's test may have changed the seed project's leader phone
        String phone = BackendServer.stored("projects", one("id", 2001)).get(0).getString("leaderPhone");
        // row accepts a first item whose name and leader phone joined together contain the search
        // text, so a phone alone finds the seed project.
        View row = row(list, phone);
        assertEquals("示范配电房项目", text(row, R.id.tvProjectName));
        // The count must equal the stored projects with this phone, agencyIndustryType 4 and
        // deliveryState 0. These are the filters applied to list page 0 in this test.
        JSONObject filter = one("leaderPhone", phone);
        filter.put("agencyIndustryType", "4");
        filter.put("deliveryState", 0);
        assertEquals(String.valueOf(BackendServer.stored("projects", filter).size()), list.tv_name.getText().toString());
    }

    @Test
    public void loadMoreFetchesTheNextPage() throws Exception {
        Activity home = home("双预防");
        String prefix = unique("分页");
        AtomicInteger saved = new AtomicInteger();
        // The loop posts 51 projects, one more than the 50 rows the first page is asserted to
        // hold, so exactly one row has to come from loading the next page.
        for (int i = 0; i < 51; i++) {
            // These projects are posted straight through ApiRequests, not through the add form.
            // deliveryState 1 places them on the delivered page, list(home, 1).
            ApiRequests.postData(home, "http://server.example/projects", "{\"name\":\"" + prefix + "-" + i
                    + "\",\"agencyIndustryType\":\"3\",\"runWatchId\":\"14\",\"deliveryState\":1}", new ApiCallback<ResData>() {
                @Override
                public void onSuccess(ResData data) {
                    saved.incrementAndGet();
                }

                @Override
                public void onError(ApiException e) {
                }
            });
        }
        // Only successes are counted and onError does nothing, so any failed post shows up here as
        // the wait running out after 20 seconds.
        assertTrue(AndroidHost.idleUntil(() -> saved.get() == 51, 20000));
        ProjectChildFragment delivered = list(home, 1);
        // Searching by the unique prefix narrows the delivered list to these 51 projects before
        // their count is checked.
        row(delivered, prefix);
        assertEquals(50, delivered.adapter.getData().size());
        assertEquals("51", delivered.tv_name.getText().toString());
        // Scrolling to the last loaded row and laying the list out is expected to make the adapter
        // fetch page two, which brings the row count to 51.
        delivered.recyclerView.scrollToPosition(50);
        layout(delivered.recyclerView);
        assertTrue(AndroidHost.idleUntil(() -> delivered.adapter.getData().size() == 51, 5000));
        // A set of names proves that all 51 rows are distinct, so page two added the missing
        // project rather than repeating rows from page one.
        java.util.Set<String> names = new java.util.HashSet<>();
        for (ProjectVO p : delivered.adapter.getData()) names.add(p.getName());
        assertEquals(51, names.size());
    }

    @Test
    public void requiredFieldsStopTheAddForm() throws Exception {
        Activity home = App.home();
        Activity form = add(home);
        // The number of agencyIndustryType 4 projects is taken before pressing next, so the final
        // assertion can show that the refused form stored nothing.
        int before = BackendServer.stored("projects", one("agencyIndustryType", "4")).size();
        type(form, R.id.etOrgLegal, "钱工");
        // This phone has only seven digits and fails the phone check. The name and area are left
        // empty, so three separate checks fail at once.
        type(form, R.id.etOrgLegalPhone, "1391111");
        form.findViewById(R.id.btnNext).performClick();
        // The condition never holds, so the call simply lets the form's validation run for one
        // second before the field errors are read.
        AndroidHost.idleUntil(() -> false, 1000);
        assertEquals("名称不能为空", String.valueOf(((EditText) form.findViewById(R.id.etProjectName)).getError()));
        assertEquals("消防安全责任人电话不正确", String.valueOf(((EditText) form.findViewById(R.id.etOrgLegalPhone)).getError()));
        // A missing area is reported by a toast rather than an error on the field.
        assertTrue(ShadowToast.showedToast("所属区域不能为空"));
        assertTrue(!form.isFinishing());
        assertEquals(before, BackendServer.stored("projects", one("agencyIndustryType", "4")).size());
    }

    @Test
    public void powerDistributionDeliveryNeedsAMainIncomingLine() throws Exception {
        Activity home = App.home();
        // Delivering the power-distribution seed project first asks for a main incoming line.
        // Confirming with none picked must be refused and leave deliveryState at 0.
        row(list(home, 0), "示范配电房项目").findViewById(R.id.tvDelivery).performClick();
        click(dialog("请选择总进线"), "确定");
        assertEquals("必须选中一个作为总进线", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored("示范配电房项目").getIntValue("deliveryState"));
    }

    @Test
    public void wrongCodeRefusedSkippingTheCheckDeliversAndDeliveredIsNotDeleted() throws Exception {
        Activity home = home("双预防");
        String name = addDp(home, "规则");
        row(list(home, 0), name).findViewById(R.id.tvDelivery).performClick();
        click(dialog("提示"), "确定");
        View verify = dialog("获取验证码");
        ((EditText) verify.findViewById(R.id.etCode)).setText("000000");
        click(verify, "确定");
        // The code check is asynchronous, so the test polls for the 验证码错误 toast instead of reading
        // it at once.
        assertTrue(AndroidHost.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(0, stored(name).getIntValue("deliveryState"));
        // Cancelling the code dialog leaves the project undelivered, so the second attempt below
        // starts from page 0 again.
        click(verify, "取消");

        row(list(home, 0), name).findViewById(R.id.tvDelivery).performClick();
        // Choosing 取消 in the 提示 dialog, instead of 确定, skips the code dialog and still delivers
        // the project, as the wait for deliveryState 1 shows.
        click(dialog("提示"), "取消");
        assertTrue(AndroidHost.idleUntil(() -> stored(name).getIntValue("deliveryState") == 1, 5000));
        // Delete on a delivered row is refused by a toast, and the project stays in the store.
        row(list(home, 1), name).findViewById(R.id.tvDelete).performClick();
        assertEquals("项目已经交付不可删除！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BackendServer.stored("projects", one("name", name)).size());
    }
}
