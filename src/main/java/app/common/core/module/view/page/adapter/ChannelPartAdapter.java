package app.common.core.module.view.page.adapter;

import app.construction.terminal.ScanPartAdapter;

/**
 * The ChannelPartAdapter of NotNetworkChannelFragment. That fragment uses
 * it exactly as ConstructionChannelFragment uses ScanPartAdapter (scanned parts of one channel
 * with their loops, short address, device pickers), so it is that adapter.
 */
public class ChannelPartAdapter extends ScanPartAdapter {

    public ChannelPartAdapter(int layoutType) {
        super(layoutType);
    }
}
