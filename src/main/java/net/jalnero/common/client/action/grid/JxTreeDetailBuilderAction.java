/*
 * Fetches the full list through the no-argument fetchObjectList, without passing the paging
 * context. When doSortingInServletAction is true, it passes the list and context to handleSorting.
 */
package net.jalnero.common.client.action.grid;

import java.util.List;

import net.jalnero.jmp.PagingContext;

public abstract class JxTreeDetailBuilderAction extends JxGridBuilderAction {
    @Override
    protected List fetchObjectList(PagingContext cursorCtx) {
        List serverobjectList = fetchObjectList();
        if (doSortingInServletAction()) {
            serverobjectList = handleSorting(cursorCtx, serverobjectList);
        }
        return serverobjectList;
    }
}
