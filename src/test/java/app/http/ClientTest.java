/*
 * Drives the app's request helpers from a home screen against the local backend, and checks both
 * the replies and what the server recorded. The first test posts a new project and then searches
 * for it by name with caching off. It then compares the signing fields of the login, the post and
 * the query. The second test lets the home screen's version check finish, then sends requests
 * refused with 404 and, after the stored password is overwritten in both preference stores, with
 * 401. answer turns a callback into a returned value by idling the main looper until a reply
 * arrives.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.third.util.PreferUtil;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;
import com.calratro.iot.newsimplifywork.vo.ResData;
import com.calratro.iot.newsimplifywork.vo.params.AddProjectParams;
import com.calratro.iot.newsimplifywork.vo.params.ProjectParams;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.DeviceIdHelper;
import app.common.SpUtils;
import app.core.request.http.ApiClientFactory;
import app.core.request.http.RequestCallback;
import app.di.BeanHolder;
import backend.BackendServer;
import launch.AndroidHost;
import launch.App;

/** The app's HTTP clients against the backend stand-in, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class ClientTest {

    @Test
    public void signedCallsCreateAProjectFoundInTheList() throws Exception {
        Activity home = App.home();
        // The nanoTime suffix makes the name unique per run, so the name search below finds only
        // this project and its total count can be asserted as 1.
        String name = "客户端项目" + System.nanoTime();
        AddProjectParams project = new AddProjectParams();
        project.setName(name);
        project.setAgencyIndustryType("4");
        // answer waits until the post's callback fires; an onError call fails the test at once
        // with an AssertionError instead of running into the timeout.
        ResData saved = answer(cb -> ApiRequests.postData(home, "http://api.example/api/projects", project.toString(), cb));
        assertEquals(201, saved.getCode());
        // The post's fields are read now, before the search reaches the same path, because the
        // assertions below expect the later read to differ from this one.
        Map<String, String> post = BackendServer.received("/projects");

        ProjectParams search = new ProjectParams();
        search.setName(name);
        // The search goes to another host and path than the post, yet it is read back under
        // /projects too; NO_CACHE makes the reply come from the server rather than from a stored
        // earlier answer.
        ResData list = answer(cb -> ApiRequests.getCached(home, "http://service.example/app/projects", search.toString(), cb, CacheMode.NO_CACHE));
        assertEquals(201, list.getCode());
        assertEquals(1, list.getTotalCount());
        List<ProjectVO> found = JSON.parseArray(list.getData(), ProjectVO.class);
        assertEquals(name, found.get(0).getName());
        // The create reply's id is read as text and the listed id is turned into text with
        // String.valueOf, so a numeric id such as 7 matches as "7".
        assertEquals(JSON.parseObject(saved.getData()).getString("id"), String.valueOf(found.get(0).getId()));
        Map<String, String> get = BackendServer.received("/projects");

        // api.md §signing, as the stand-in received them: the login, the form POST and the query GET.
        String uuid = new DeviceIdHelper(home).getDeviceUuid().toString();
        // The login is checked along with the two calls: each carries the account, the app code, a
        // randVal of the device UUID plus exactly five letters or digits, and a pwdHash of 64
        // lowercase hex digits. A failing randVal match prints the value.
        for (Map<String, String> f : new Map[]{BackendServer.received("/users/login"), post, get}) {
            assertEquals(App.ACCOUNT, f.get("loginName"));
            assertEquals("simplifyConstructionApp", f.get("appCode"));
            assertTrue(f.get("randVal"), f.get("randVal").matches(uuid + "[A-Za-z0-9]{5}"));
            assertTrue(f.get("pwdHash").matches("[0-9a-f]{64}"));
        }
        // The password is the same for both calls but pwdHash differs, so the hash is not a
        // function of the password alone; randVal must not repeat between calls either.
        assertNotEquals(post.get("randVal"), get.get("randVal"));
        assertNotEquals(post.get("pwdHash"), get.get("pwdHash"));
        // The post sends its body as JSON text in commitData, while the query sends its filter as
        // JSON text in params.
        assertEquals(name, JSON.parseObject(post.get("commitData")).getString("name"));
        assertEquals(name, JSON.parseObject(get.get("params")).getString("name"));
    }

    @Test
    public void refusalsReachTheCallersAndTheSameVersionIsNotOffered() throws Exception {
        App.start();
        Activity login = App.launch();
        // lastCheck keeps the check made while the login screen started; the wait below treats a
        // different recorded map as the home screen's own check having arrived.
        Map<String, String> lastCheck = BackendServer.received("/base/app_upgrade/latest_version");
        Activity home = App.open(App.logIn(login, App.ACCOUNT, App.PASSWORD));

        // The home screen's update check (XUpdate, HttpRequester, UpdateInfoParser) got version 49, as installed.
        assertTrue(AndroidHost.idleUntil(() -> BackendServer.received("/base/app_upgrade/latest_version") != lastCheck, 5000));
        // A further second of idling lets the reply be handled and any dialog appear, so the null
        // check is not passed merely because the dialog is still pending.
        AndroidHost.idleUntil(() -> false, 1000);
        assertNull(dialogWith("发现新版本：1.4.9"));

        // A one-element array lets the anonymous callback hand back the exception, since captured
        // locals must be effectively final.
        ApiException[] failed = new ApiException[1];
        // The unknown path must end in onError with the HTTP status as its code; an onSuccess call
        // fails the test.
        ApiRequests.getCached(home, "http://server.example/app/no_such_things", null, new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData data) {
                throw new AssertionError("answered " + data.getCode());
            }

            @Override
            public void onError(ApiException e) {
                failed[0] = e;
            }
        }, CacheMode.NO_CACHE);
        assertTrue(AndroidHost.idleUntil(() -> failed[0] != null, 5000));
        assertEquals(404, failed[0].getCode());

        // A password changed elsewhere: the stored one no longer signs.
        BeanHolder.getProvider().getBean(PreferUtil.class).saveString("accPassword", "oldpass");
        SpUtils.put(home, "accPassword", "oldpass");
        // A signature built from the wrong password is still answered through onSuccess, carrying
        // 401 as its code, since answer would fail on onError.
        ResData refused = answer(cb -> ApiRequests.getCached(home, "http://service.example/app/projects", "{}", cb, CacheMode.NO_CACHE));
        assertEquals(401, refused.getCode());
        ResData[] iot = new ResData[1];
        // This client call signs with appCode simplifyConstruction, unlike simplifyConstructionApp
        // in the calls of the first test. The server records the double-slash path under
        // /simplify/redis_gateway, and a 401 again comes through onSuccess.
        ApiClientFactory.create(home).getCachedAuth("http://server.example/api//simplify/redis_gateway", "{}", CacheMode.NO_CACHE, true,
                new RequestCallback() {
                    @Override
                    public void onSuccess(ResData res) {
                        iot[0] = res;
                    }

                    @Override
                    public void onError(ApiException e) {
                        throw new AssertionError(e);
                    }
                });
        assertTrue(AndroidHost.idleUntil(() -> iot[0] != null, 5000));
        assertEquals(401, iot[0].getCode());
        assertEquals("simplifyConstruction", BackendServer.received("/simplify/redis_gateway").get("appCode"));
    }

    /**
     * Wraps one request so that answer can hand it the callback it waits on.
     */
    interface Call {
        void run(ApiCallback<ResData> cb);
    }

    /** Makes the call and waits for its answer on the main looper. */
    static ResData answer(Call call) throws InterruptedException {
        ResData[] got = new ResData[1];
        call.run(new ApiCallback<ResData>() {
            @Override
            public void onSuccess(ResData data) {
                got[0] = data;
            }

            @Override
            public void onError(ApiException e) {
                throw new AssertionError(e);
            }
        });
        // After five seconds without a reply the assertion fails, so the value returned is never
        // null.
        assertTrue(AndroidHost.idleUntil(() -> got[0] != null, 5000));
        return got[0];
    }

    /**
     * Returns the first dialog still showing whose window holds a TextView with exactly this text,
     * or null; isShowing skips dialogs that were dismissed but remain in the shown list.
     */
    static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && withText(d.getWindow().getDecorView(), text)) return d;
        }
        return null;
    }

    static boolean withText(View v, String text) {
        // contentEquals compares characters, so spanned or builder text matches as well; children
        // are searched depth first.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (withText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
