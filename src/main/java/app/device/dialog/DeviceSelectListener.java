/*
 * Receives the devices checked in DeviceSelectDialog when its confirm view is tapped.
 */
package app.device.dialog;

import com.calratro.iot.newsimplifywork.vo.DevicesVO;

import java.util.List;

public interface DeviceSelectListener {

    void onConfirm(List<DevicesVO> list);
}
