/*
 * Runs the account and shell jobs through real screens under Robolectric: it clicks views, fills
 * fields and follows the activities they start, then checks both the screens and the backend's
 * stored records. Most tests begin at App.start and App.launch, or at App.home. The helpers next,
 * open, click and press move between screens and dialogs, idling the main looper so posted work
 * and callbacks run. Stored records are read through stored and account, which return the first
 * record matching one field, or null. Scanning is driven through the scan.code system property,
 * which is set only while the scan screen runs.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.app.SystemApplication;
import com.calratro.iot.newsimplifywork.ui.main.LoginActivity;
import com.calratro.iot.newsimplifywork.ui.main.MainActivity;
import com.calratro.iot.newsimplifywork.vo.NotifiesVO;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.RunWatchInfoVO;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.di.BeanHolder;
import app.util.CachedUserInfoStore;
import backend.BackendServer;
import launch.AndroidHost;
import launch.App;

/**
 * Jobs 1-6 (account and shell) run from the launcher against the backend stand-in, then the rules
 * and error paths they rest on. tech02's password is changed by job 6; tech03 has no business line.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void job1_logInFromTheLauncherReachesHome() throws Exception {
        App.start();
        Activity login = App.launch();
        assertTrue(login instanceof LoginActivity);
        Activity home = App.open(App.logIn(login, App.ACCOUNT, App.PASSWORD));
        assertTrue(home instanceof MainActivity);
        // Logging in must finish the login screen, not only start home.
        assertTrue(login.isFinishing());
        JSONObject account = account(App.ACCOUNT);
        assertEquals(account.getString("userName"), text(home, R.id.tvCompany));
        // The cached user, fetched from the bean provider, must hold the orgId of the account's
        // backend record.
        assertEquals(account.getLong("orgId"),
                BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getUserInfo().getOrgId());
        // With the installed version code left unchanged, no update offer may be shown.
        assertNull(dialogWith("立即更新"));
    }

    @Test
    public void job2_registerWithSmsCodeAndAgentQr() throws Exception {
        App.start();
        Activity login = App.launch();
        click(login, R.id.btnRegist);
        Intent toRegist = next(login, 5000);
        Activity regist = App.open(toRegist);
        // The scanned link carries agentId=1, which fills the agent field and later becomes the
        // new user's orgId.
        scan(regist, R.id.ibtnScan, "http://agent.example/join?agentId=1");
        assertEquals("1", text(regist, R.id.tvAgentId));
        String name = "reg" + System.nanoTime() % 1000000;
        // The phone is 139 followed by eight digits: 10000000 plus a remainder below 89999999
        // stays between 10000000 and 99999998.
        String phone = "139" + (10000000 + System.nanoTime() % 89999999);
        type(regist, R.id.etName, "新技术员");
        type(regist, R.id.etCard, "330106199001010011");
        type(regist, R.id.etTel, phone);
        type(regist, R.id.etLoginName, name);
        click(regist, R.id.tvGetCode);
        // The backend keeps the code it issued for each phone, so the test reads it from there;
        // the get-code button must be disabled once a code is sent.
        assertTrue(AndroidHost.idleUntil(() -> BackendServer.verificationCode(phone) != null, 5000));
        assertFalse(regist.findViewById(R.id.tvGetCode).isEnabled());
        type(regist, R.id.etCode, BackendServer.verificationCode(phone));
        click(regist, R.id.btnRegist);
        assertTrue(AndroidHost.idleUntil(regist::isFinishing, 5000));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The registration's result is passed to the login screen by hand through receiveResult;
        // the login screen then fills its account field with the new name.
        shadowOf(login).receiveResult(toRegist, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
        assertEquals(name, text(login, R.id.account));
        JSONObject user = account(name);
        assertEquals("1", user.getString("orgId"));
        assertEquals(phone, user.getString("phone"));
    }

    @Test
    public void job3_homeStartUpOffersUpdateAndHotlineStartsLocatingExitsOnSecondBack() throws Exception {
        Application app = App.start();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permissions are granted ahead of time so no request interrupts the start-up; version
        // code 48 is set below the offered version, so the update dialog must appear.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 48;
        MainActivity home = (MainActivity) App.open(App.logIn(App.launch(), App.ACCOUNT, App.PASSWORD));
        // Waits for the update offer and the hotline dialog; the outcome isn't asserted because
        // the checks below fail if either is missing.
        AndroidHost.idleUntil(() -> ShadowDialog.getShownDialogs().size() >= 2, 5000);
        JSONObject latest = BackendServer.stored("app_versions", null).get(0);
        assertNotNull(dialogWith("发现新版本：" + latest.getString("version")));
        press("保存");
        assertEquals("已保存到通讯录", ShadowToast.getTextOfLatestToast());
        List<ContentProviderOperation> saved = shadowOf(app.getContentResolver())
                .getContentProviderOperations(ContactsContract.AUTHORITY);
        // Saving the hotline adds four content provider operations under the contacts authority.
        assertEquals(4, saved.size());
        assertTrue(home.locationClient.isStarted());
        // The first back press only shows the toast and keeps home open; the second one finishes
        // it.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void job4_chooseTheBusinessLine() throws Exception {
        Activity home = App.home();
        TextView line = home.findViewById(R.id.tvObject);
        assertEquals("供配电", line.getText().toString());
        click(home, R.id.ibtnMenu);
        RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyclerViewDown);
        // The popup's list is measured and laid out by hand so the RecyclerView creates its rows;
        // without layout it has no children to search.
        choices.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        choices.layout(0, 0, 600, 2000);
        View row = withText(choices, "消防");
        // withText finds the label itself; climbing to the ancestor that is a direct child of the
        // list reaches the row that takes the click.
        while (row.getParent() != choices) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals("消防", line.getText().toString());
        // Choosing 消防 must store agencyIndustryType 1 in the cached run-watch info.
        assertEquals("1", BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo().getAgencyIndustryType());
        RecyclerView projects = home.findViewById(R.id.recyclerView);
        // The project list reloads for the new line, and every project shown must be stored with
        // type 1.
        assertTrue(AndroidHost.idleUntil(() -> names(projects).contains("示范消防项目"), 5000));
        for (String name : names(projects)) {
            assertEquals("1", stored("projects", "name", name).getString("agencyIndustryType"));
        }
    }

    @Test
    public void job5_userCentreDrawer() throws Exception {
        Activity home = App.home();
        click(home, R.id.ibtnNav);
        // The drawer opens through an animation that advances only as frames are drawn, so
        // isDrawerOpen is checked after frames.
        frames(home);
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START));
        // The root view of a drawer entry, from which open finds the other entries.
        View drawer = home.findViewById(R.id.tvNotice).getRootView();
        assertEquals(account(App.ACCOUNT).getString("userName"), text(home, R.id.tvCompany));

        Activity notices = open(home, drawer, R.id.tvNotice);
        ListView list = notices.findViewById(R.id.listView);
        assertTrue(AndroidHost.idleUntil(() -> list.getAdapter().getCount() > 0, 5000));
        NotifiesVO first = (NotifiesVO) list.getAdapter().getItem(0);
        // The first notice shown must carry the content stored under its name.
        assertEquals(stored("system_notices", "name", first.getName()).getString("content"), first.getContent());

        Activity web = open(home, drawer, R.id.tvCommonSense);
        // The WebView is found anywhere in the screen's view tree; it must have loaded the portal
        // address.
        assertEquals("http://portal.example/", shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        Activity share = open(home, drawer, R.id.tvShare);
        assertEquals("当前版本号为: V1.4.9", text(share, R.id.tv_app_version));
        ImageView qr = share.findViewById(R.id.ivErCode);
        // The QR image may be set only later, so the test waits for a drawable.
        assertTrue(AndroidHost.idleUntil(() -> qr.getDrawable() != null, 5000));

        Activity opinion = open(home, drawer, R.id.tvSuggestFeedback);
        click(opinion, R.id.btnOk);
        // Sending empty feedback sets this error on the field and keeps the screen open.
        assertEquals("请输入反馈内容", ((TextView) opinion.findViewById(R.id.etContent)).getError().toString());
        String advise = "扫码后希望自动填写位置 " + System.nanoTime();
        type(opinion, R.id.etContent, advise);
        click(opinion, R.id.btnOk);
        assertTrue(AndroidHost.idleUntil(opinion::isFinishing, 5000));
        // The feedback record is found by its unique text and must carry depId 1.
        assertEquals("1", stored("suggest_feedbacks", "advise", advise).getString("depId"));
    }

    @Test
    public void job6_settingsChangePasswordCheckUpdateClearCacheLogOut() throws Exception {
        Application app = App.start();
        Activity home = App.open(App.logIn(App.launch(), "tech02", "tech02pass"));
        Activity settings = open(home, home.getWindow().getDecorView(), R.id.tvSetting);
        click(settings, R.id.viewModifyPassword);
        Activity modify = App.open(next(settings, 5000));
        type(modify, R.id.etPassword, "tech02pass");
        type(modify, R.id.etNewPassword, "tech02new");
        type(modify, R.id.etReNewPassword, "tech02new");
        click(modify, R.id.btnModifyPassword);
        // A successful change starts the login screen and finishes home. The toast is awaited with
        // showedToast, which checks every toast shown, so toasts shown later do not hide it.
        Activity login = App.open(next(modify, 5000));
        assertTrue(login instanceof LoginActivity);
        assertTrue(AndroidHost.idleUntil(() -> ShadowToast.showedToast("密码修改成功，请重新登录！"), 5000));
        assertTrue(home.isFinishing());
        home = App.open(App.logIn(login, "tech02", "tech02new"));
        assertTrue(home instanceof MainActivity);

        settings = open(home, home.getWindow().getDecorView(), R.id.tvSetting);
        // Lowering the installed version code just before the check makes the settings check offer
        // an update; 以后再说 then closes the offer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 48;
        click(settings, R.id.viewCheckUpdate);
        assertTrue(AndroidHost.idleUntil(() -> dialogWith("立即更新") != null, 5000));
        press("以后再说");
        click(settings, R.id.viewClearCache);
        press("确定");
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        click(settings, R.id.btnLogout);
        press("确定");
        // A second of looper time lets delayed work from the logout run before the started screen
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent out = next(settings, 5000);
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        assertTrue(settings.isFinishing() && home.isFinishing());
        // After logout the login screen shows an empty account field, and the backend holds a
        // logout record for tech02.
        assertEquals("", text(App.open(out), R.id.account));
        assertNotNull(stored("logouts", "loginName", "tech02"));
    }

    @Test
    public void logInRefusals_emptyFieldsWrongPasswordNoNetwork() throws Exception {
        Application app = App.start();
        Activity login = App.launch();
        signIn(login, "", App.PASSWORD);
        assertEquals("请输入账号", ((TextView) login.findViewById(R.id.account)).getError().toString());
        signIn(login, App.ACCOUNT, "");
        assertEquals("请输入密码", ((TextView) login.findViewById(R.id.password)).getError().toString());
        signIn(login, App.ACCOUNT, "wrongpass");
        assertTrue(AndroidHost.idleUntil(() -> "用户名或密码错误！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Without an active network the refusal toast is already there after click's idle, so no
        // wait is needed; the login screen must not finish.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        signIn(login, App.ACCOUNT, App.PASSWORD);
        assertEquals("没有检测到可用网络，请检查网络是否开启！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No screen with a component may start within half a second.
        assertNull(next(login, 500));
    }

    @Test
    public void cachedUserAndBusinessLineAreReadBackAfterARestartOfTheApplication() throws Exception {
        App.home();
        Application old = RuntimeEnvironment.getApplication();
        CachedUserInfoStore before = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
        // A new SystemApplication is attached to the old base context through reflection, since
        // attach is not public. onCreate then builds the beans again, and the new store must be
        // another instance that reads the same user and business line back.
        SystemApplication restarted = new SystemApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, old.getBaseContext()));
        restarted.onCreate();
        CachedUserInfoStore after = BeanHolder.getProvider().getBean(CachedUserInfoStore.class);
        assertNotSame(before, after);
        assertEquals(account(App.ACCOUNT).getString("userName"), after.getUserInfo().getUserName());
        // The business line read back is type 4, the one the test account already had.
        assertEquals("4", after.getRunWatchInfo().getAgencyIndustryType());
        assertEquals(App.ACCOUNT, text(App.launch(), R.id.account));
    }

    @Test
    public void registrationRefusals_phoneEmptyFieldsQrCodeShortNameWrongSmsCode() throws Exception {
        App.start();
        Activity login = App.launch();
        click(login, R.id.btnRegist);
        Activity regist = App.open(next(login, 5000));
        type(regist, R.id.etTel, "12345");
        click(regist, R.id.tvGetCode);
        // The phone is checked when a code is requested, so this error appears before any other
        // field is looked at.
        assertEquals("电话号码不正确", ((TextView) regist.findViewById(R.id.etTel)).getError().toString());
        click(regist, R.id.btnRegist);
        assertEquals("姓名不能为空", ((TextView) regist.findViewById(R.id.etName)).getError().toString());
        // A link without agentId is refused with a toast and leaves the agent field empty.
        scan(regist, R.id.ibtnScan, "http://agent.example/join?id=1");
        assertEquals("二维码内容不符合要求", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(regist, R.id.tvAgentId));
        scan(regist, R.id.ibtnScan, "http://agent.example/join?agentId=1");
        type(regist, R.id.etName, "新技术员");
        type(regist, R.id.etCard, "330106199001010011");
        type(regist, R.id.etTel, "13912345678");
        type(regist, R.id.etCode, "000000");
        // abc is refused as a login name because of its form, before any request is sent.
        type(regist, R.id.etLoginName, "abc");
        click(regist, R.id.btnRegist);
        assertEquals("请输入正确格式的用户名", ((TextView) regist.findViewById(R.id.etLoginName)).getError().toString());
        type(regist, R.id.etLoginName, "wrongcode01");
        click(regist, R.id.btnRegist);
        // Every field is valid except the code 000000, which was never issued for this phone; the
        // backend refuses it, and no user is stored.
        assertTrue(AndroidHost.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(regist.isFinishing());
        assertNull(account("wrongcode01"));
    }

    @Test
    public void businessLineDefaultsToFireWhenTheUserHasNone() throws Exception {
        App.start();
        // signIn returns the login screen, so next waits on it for home, here for up to fifteen
        // seconds.
        Activity home = App.open(next(signIn(App.launch(), "tech03", "tech03pass"), 15000));
        assertEquals("消防", text(home, R.id.tvObject));
        RunWatchInfoVO chosen = BeanHolder.getProvider().getBean(CachedUserInfoStore.class).getRunWatchInfo();
        assertEquals("1", chosen.getAgencyIndustryType());
        // The default line's run-watch id is the user's orgId.
        assertEquals(account("tech03").getString("orgId"), chosen.getRunWatchId());
    }

    @Test
    public void passwordChangeRefusals_emptyMismatchWrongOldPassword() throws Exception {
        Activity home = App.home();
        Activity settings = open(home, home.getWindow().getDecorView(), R.id.tvSetting);
        click(settings, R.id.viewModifyPassword);
        Activity modify = App.open(next(settings, 5000));
        // With every field empty, the required-field error lands on the old password.
        click(modify, R.id.btnModifyPassword);
        assertEquals(modify.getString(R.string.error_field_required),
                ((TextView) modify.findViewById(R.id.etPassword)).getError().toString());
        type(modify, R.id.etPassword, App.PASSWORD);
        type(modify, R.id.etNewPassword, "newpass1");
        type(modify, R.id.etReNewPassword, "newpass2");
        click(modify, R.id.btnModifyPassword);
        // Different new passwords set an error on the repeat field; its text isn't checked.
        assertNotNull(((TextView) modify.findViewById(R.id.etReNewPassword)).getError());
        type(modify, R.id.etPassword, "wrongpass");
        type(modify, R.id.etReNewPassword, "newpass1");
        // The new passwords now match but the old one is wrong, so the backend refuses and the
        // screen stays open.
        click(modify, R.id.btnModifyPassword);
        assertTrue(AndroidHost.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(modify.isFinishing());
    }

    /** The next screen the app starts (the host's permission requests skipped). */
    private static Intent next(Activity from, long millis) throws InterruptedException {
        // Each call may wait up to millis, so several intents without a component can stretch the
        // total wait beyond millis; null means nothing was started in time.
        Intent i;
        do {
            i = App.nextStarted(from, millis);
        } while (i != null && i.getComponent() == null);
        return i;
    }

    /** Lets a second of frames be drawn, as the display would (animations such as the drawer's advance). */
    private static void frames(Activity a) {
        // A 1x1 canvas is enough to run draw passes; 60 steps of 16 ms advance about 960 ms.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Clicks an entry of the drawer and opens the screen it starts. */
    private static Activity open(Activity home, View drawer, int entry) throws Exception {
        // The entry is looked up from the given root, which can be the drawer's view rather than
        // the activity's content.
        drawer.findViewById(entry).performClick();
        return App.open(next(home, 5000));
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses a view of the screen and lets the main looper run (ButterKnife takes one click per frame). */
    private static void click(Activity a, int id) {
        // idle runs the work the click posts before the caller looks at the screen.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the login screen's fields and presses its button. */
    private static Activity signIn(Activity login, String account, String password) {
        type(login, R.id.account, account);
        type(login, R.id.password, password);
        click(login, R.id.sign_in_button);
        return login;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the shown rows, so items not yet laid out are
        // counted too.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((ProjectVO) o).getName());
        }
        return names;
    }

    /** The shown dialog that has this text, or null. */
    private static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /** Presses the button with this label in the shown dialogs. */
    private static void press(String label) throws InterruptedException {
        Dialog d = dialogWith(label);
        assertNotNull("no dialog with " + label, d);
        withText(d.getWindow().getDecorView(), label).performClick();
        // Idles 300 ms so the button's handling and any toast finish before the caller checks.
        AndroidHost.idleUntil(() -> false, 300);
    }

    /**
     * Returns the matching view so press can click it; the first match in depth-first order wins.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the screen's scan button and lets the scan screen read code; its answer goes back to the screen. */
    private static void scan(Activity screen, int button, String code) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The property is cleared in finally so a failing scan cannot leak its code into later
        // tests.
        System.setProperty("scan.code", code);
        try {
            screen.findViewById(button).performClick();
            Intent toScan = next(screen, 5000);
            Activity scanner = App.open(toScan);
            assertTrue(AndroidHost.idleUntil(scanner::isFinishing, 5000));
            // The scanner's result is passed back to the screen by hand, as in registration.
            shadowOf(screen).receiveResult(toScan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        } finally {
            System.clearProperty("scan.code");
        }
    }

    /**
     * setText runs any text watchers but gives no focus or key events.
     */
    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static JSONObject account(String loginName) {
        return stored("users", "loginName", loginName);
    }

    /**
     * Builds a one-field filter and returns the first matching record, or null when none matches.
     */
    private static JSONObject stored(String kind, String field, String value) {
        JSONObject f = new JSONObject();
        f.put(field, value);
        List<JSONObject> found = BackendServer.stored(kind, f);
        return found.isEmpty() ? null : found.get(0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
