/*
 * Asks for a partition count each time this screen resumes. It then passes that count, together
 * with the gateway product number and project from the launching intent, to
 * ConstructionPartitionActivity. The dialog cannot be cancelled by back or outside taps, and
 * dismissing it closes this screen. A result code of 1001 from the partition screen also closes
 * it, so the user does not land back here after a successful submit.
 */
package com.calratro.iot.newsimplifywork.ui.construction;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.dialog2.PartitionInputDialog;

import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.base.BaseActivity;
import com.calratro.iot.newsimplifywork.vo.ProjectVO;

public class ConstructionOpticalFiberActivity extends BaseActivity {
    /**
     * Stays null when the launching intent carries no project, and is forwarded as it is.
     */
    private ProjectVO project;
    /**
     * Empty until initData finds the gateway product number in the extras.
     */
    private String productNum = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_construction_optical_fiber;
    }

    @Override
    public boolean isToolbarBackEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child result of 1001 ends this screen whatever
        // the request code.
        if (resultCode == 1001) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back from the partition screen with
        // another result code asks for the count again.
        showPartitionCountDialog();
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent().hasExtra("key_project")) {
            project = (ProjectVO) getIntent().getSerializableExtra("key_project");
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        if (bundle.containsKey("key_gateway_productNum")) {
            productNum = bundle.getString("key_gateway_productNum");
        }
    }

    @Override
    public void initCommon() {
        super.initCommon();
    }

    private void showPartitionCountDialog() {
        final PartitionInputDialog dialog = new PartitionInputDialog(this);
        dialog.setCancelable(false);
        dialog.setDismissListener(new PartitionInputDialog.OnPartitionDismissListener() {
            @Override
            public void onDismiss() {
                // Without a count there is nothing to show, so dismissing the dialog also leaves
                // the screen.
                dialog.dismiss();
                finish();
            }
        });
        dialog.setConfirmListener(new PartitionInputDialog.OnPartitionConfirmListener() {
            @Override
            public void onConfirm(int partition) {
                dialog.dismiss();
                // Request code 1001 matches the result code the partition screen sets after a
                // successful submit.
                startActivityForResult(new Intent(ConstructionOpticalFiberActivity.this,ConstructionPartitionActivity.class).
                        putExtra("partition",partition).putExtra("key_gateway_productNum",productNum).putExtra("key_project",project),1001);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
