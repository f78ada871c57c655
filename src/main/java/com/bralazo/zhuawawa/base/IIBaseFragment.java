/*
 * Abstract fragment that adds a scrollable container and refreshList to IBaseFragment.
 */
package com.bralazo.zhuawawa.base;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

public abstract class IIBaseFragment extends IBaseFragment implements ScrollableHelper.ScrollableContainer,Refresh {

}
