/*
 * Receives the selected page index and the current scroll offset of a pager.
 */
package unnamed;

@Deprecated
public interface PagerScrollListener {

  void onPageSelected(int page);

  void onOffsetChanged(float offset);
}
