/*
 * Defines a fragment subclass whose only override returns layout id 0.
 */
package app.remote.holder;

import app.base.BaseFragment;

public class EmptyTypeProvider extends BaseFragment {

    @Override
    public int getLayoutId() {
        return 0;
    }
}
