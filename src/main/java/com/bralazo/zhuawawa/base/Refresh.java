/*
 * Package-private contract for fragments that reload their list through refreshList.
 */
package com.bralazo.zhuawawa.base;

interface Refresh {
    /***
     * 刷新列表
     */
    void refreshList();
}
