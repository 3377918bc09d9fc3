/*
 * Robolectric tests that drive the running app screen by screen. One opens the share screen from
 * home, picks WeChat in the share popup and waits for the failure toast. The other stores a
 * three-level belonging chain through the app's HTTP client, then goes from project search to the
 * project page, the belongings tab, the add screen and the relation tree. There it checks that
 * rows expand and collapse and that picking the leaf returns its full path and level. Helpers wait
 * with AndroidHost.idleUntil, search fragments recursively, and lay out lists so rows can be found
 * by their text.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.ui.main.fragment.ProjectChildFragment;
import com.calratro.iot.newsimplifywork.ui.project.fragment.BelongsManageElecFragment;
import com.calratro.iot.newsimplifywork.vo.RelationVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.TabHeadVO;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.http.ApiRequests;
import launch.AndroidHost;
import launch.App;

/** Rules of sharing and the relation tree that the jobs rest on, each from the screen that uses it. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndRelationTreeRulesTest {

    @Test
    public void shareIsAnsweredWithTheDialogsOwnMessage() throws Exception {
        Activity home = App.home();
        home.findViewById(R.id.tvShare).performClick();
        Activity share = App.open(App.nextStarted(home, 5000));
        // The share menu item opens a popup; the test takes the latest popup window Robolectric
        // recorded.
        shadowOf(share).clickMenuItem(R.id.action_share);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvShareToWeixin).performClick();
        // Picking a target must close the popup before any share result comes back.
        assertFalse(popup.isShowing());
        // Only the start of the toast is compared, so any text after that prefix passes. The wait
        // lasts up to 5000 ms.
        assertTrue(AndroidHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("WEIXIN 分享失败啦"), 5000));
    }

    @Test
    public void relationTreeExpandsCollapsesAndReturnsTheLeafsPath() throws Exception {
        FragmentActivity main = (FragmentActivity) App.home();
        // The suffix is nanoTime mod 100000 (for example …67890 gives "67890"). It makes the names
        // usually differ between runs, so rows stored by earlier runs do not match.
        String n = String.valueOf(System.nanoTime() % 100000);
        // Levels 0, 1 and 2, each with the id of the one before as its parent, form the chain root
        // → branch → leaf.
        Long root = addBelonging(main, "根" + n, 0, null);
        Long branch = addBelonging(main, "枝" + n, 1, root);
        addBelonging(main, "叶" + n, 2, branch);

        ProjectChildFragment projects = find(main.getSupportFragmentManager(), ProjectChildFragment.class);
        projects.etSearch.setText("示范配电房项目");
        projects.btnSearch.performClick();
        // Waits until the search for the demo project leaves exactly one row.
        assertTrue(AndroidHost.idleUntil(() -> projects.adapter.getData().size() == 1, 5000));
        row(projects.recyclerView, 0).findViewById(R.id.itemView).performClick();
        FragmentActivity page = (FragmentActivity) App.open(App.nextStarted(main, 5000));
        RecyclerView tabs = page.findViewById(R.id.recyTabHead);
        List<?> heads = ((BaseQuickAdapter<?, ?>) tabs.getAdapter()).getData();
        for (int i = 0; i < heads.size(); i++) {
            // getName() is compared with == against a string resource id, so the tab head holds
            // that resource int rather than text.
            if (((TabHeadVO) heads.get(i)).getName() == R.string.project_components_belongs) {
                row(tabs, i).findViewById(R.id.rlItem).performClick();
            }
        }
        // The condition is never true, so this just runs the main looper for 500 ms and lets the
        // tab's fragment come up before it is looked up. The false result is ignored.
        AndroidHost.idleUntil(() -> false, 500);
        find(page.getSupportFragmentManager(), BelongsManageElecFragment.class).fabAdd.performClick();
        Activity add = App.open(App.nextStarted(page, 5000));
        add.findViewById(R.id.tvPrepRelation).performClick();
        Activity tree = App.open(App.nextStarted(add, 5000));
        RecyclerView list = tree.findViewById(R.id.recyclerView);

        // At first only top-level rows are shown: the root appears but the branch does not.
        assertTrue(AndroidHost.idleUntil(() -> rowWith(list, "根" + n) != null, 5000));
        assertNull(rowWith(list, "枝" + n));
        // Tapping the root shows its children only; the leaf stays hidden until the branch is
        // opened.
        rowWith(list, "根" + n).performClick();
        assertNull(rowWith(list, "叶" + n));
        rowWith(list, "枝" + n).performClick();
        assertTrue(rowWith(list, "叶" + n) != null);
        // A second tap on an open branch collapses it and hides the leaf again.
        rowWith(list, "枝" + n).performClick();
        assertNull(rowWith(list, "叶" + n));
        rowWith(list, "枝" + n).performClick();
        // Tapping a row with no children ends the tree screen. The picked relation is stored in
        // the result intent under "extra_data".
        rowWith(list, "叶" + n).performClick();
        assertTrue(tree.isFinishing());
        RelationVO picked = (RelationVO) shadowOf(tree).getResultIntent().getSerializableExtra("extra_data");
        // The path joins the names from the root down with "/". The level is the leaf's own level,
        // 2.
        assertEquals("根" + n + "/枝" + n + "/叶" + n, picked.getAllName());
        assertEquals(2, picked.getLevel().intValue());
    }

    /** Stores a belonging of the demo power project through the app's client; its id. */
    private static Long addBelonging(Activity from, String name, int level, Long parent) throws Exception {
        RelationVO vo = new RelationVO();
        vo.setOrgId(2001L);
        vo.setName(name);
        vo.setLevel(level);
        vo.setParentId(parent);
        ResData[] got = new ResData[1];
        // The response reaches got[0] through the callback. onError throws an AssertionError so
        // that a failed request does not pass unnoticed.
        ApiRequests.postData(from, "http://service.example/api/device_belongs", vo.toString(), new app.http.ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData data) {
                got[0] = data;
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(AndroidHost.idleUntil(() -> got[0] != null, 5000));
        // The new id is read from the JSON in the response's data field.
        return JSON.parseObject(got[0].getData()).getLong("id");
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling first lets the RecyclerView bind the row. The holder stays null for positions
        // that have not been laid out.
        list.scrollToPosition(position);
        assertTrue(AndroidHost.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown row of the list whose text is that, or null. */
    private static View rowWith(RecyclerView list, String text) {
        // Idles for one second so that click-driven updates run. The list is then measured 600 px
        // wide and laid out 4000 px tall, so rows added by an expand become children. Only those
        // laid-out children are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 600, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        // Requires the whole text to be equal and searches the view tree depth first.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            // Also searches child fragment managers, because tab fragments can sit inside other
            // fragments. The first match found depth first is returned, or null if there is none.
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
