/*
 * A dialog with a close button and three choice buttons, all routed to this class's onClick. Close
 * dismisses the dialog, and any other button is passed on to the listener given to
 * setClickListener, which can tell the choice apart by view id.
 */
package app.project.risk.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calratro.iot.newsimplifywork.R;

import app.base.BaseDialog;

public class RiskSelectDialog extends BaseDialog implements View.OnClickListener {

    private View.OnClickListener clickListener;

    public RiskSelectDialog(Context context) {
        super(context);
    }

    public RiskSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public View createView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_select_risk, null);
        rootView.findViewById(R.id.ibtnClose).setOnClickListener(this);
        rootView.findViewById(R.id.btnStatic).setOnClickListener(this);
        rootView.findViewById(R.id.btnJob).setOnClickListener(this);
        rootView.findViewById(R.id.btnDevice).setOnClickListener(this);
        return rootView;
    }

    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ibtnClose){
            dismiss();
        } else {
            // With no listener set, choice clicks do nothing. Forwarding never dismisses the
            // dialog, so the listener must do that if wanted.
            if(null != this.clickListener){
                this.clickListener.onClick(view);
            }
        }
    }

}
