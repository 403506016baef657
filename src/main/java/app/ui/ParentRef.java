/*
 * Holds a SortableListFragment so PageCache can reach the attached list.
 */
package app.ui;

public final class ParentRef {
    public final SortableListFragment fragment;

    public ParentRef(SortableListFragment l) {
        this.fragment = l;
    }
}
