/*
 * Stands in for the fragment library base class that app.base.BaseFragment extended (an obfuscated
 * name in the first commit): an androidx Fragment with the helpers BaseFragment's subclasses call
 * that BaseFragment itself lacks (written from those callers).
 */
package app.base;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.List;

public abstract class LazyFragment extends Fragment {

    // Implemented by BaseFragment.
    public abstract void showLoading();

    public abstract void dismissLoading();

    public abstract void hideSoftInput(View view);

    /**
     * Called by subclasses when their view is ready and when they become visible to the user; the
     * base has nothing of its own to load.
     */
    public void lazyLoad() {
    }

    /** The host connected to a Bluetooth device (BaseBluetoothActivity passes it on). */
    public void onDeviceConnected(BluetoothDevice device) {
    }

    /** A device was found by the host's scan (for fragments that listen to SearchListenerHub). */
    public void onDeviceFound(BluetoothDevice device) {
    }

    /** The page is asked to reload; the base has nothing of its own to reload. */
    public void onRefresh() {
    }

    /** The loading dialog; its tip is BaseFragment's own. */
    public void showLoading(String tip) {
        showLoading();
    }

    /**
     * Shown only once the fragment is added: a pager makes its first page visible before the page
     * is attached, when there is no context to build the dialog from.
     */
    public void showLoadingDialog() {
        if (isAdded()) {
            showLoading();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    /** Closes the soft keyboard before a click is handled. */
    public void beforeViewClick() {
        hideSoftInput();
    }

    /** Closes the soft keyboard of the focused view. */
    public void hideSoftInput() {
        FragmentActivity activity = getActivity();
        View focused = activity != null ? activity.getCurrentFocus() : null;
        hideSoftInput(focused != null ? focused : getView());
    }

    /** data as cls, whether JSON text or an already parsed value; null when blank or unparsable. */
    public <T> T parseData(Object data, Class<T> cls) {
        if (data == null) {
            return null;
        }
        if (cls.isInstance(data)) {
            return cls.cast(data);
        }
        String json = data instanceof String ? (String) data : JSON.toJSONString(data);
        if (json.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A JSON array as a list of cls; null when blank or unparsable. */
    public <T> List<T> parseList(Object data, Class<T> cls) {
        if (data == null) {
            return null;
        }
        String json = data instanceof String ? (String) data : JSON.toJSONString(data);
        if (json.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
