/*
 * Turns drag progress across a two-dimensional page grid into positions for two page drawables and
 * a shadow drawn as a view's background. onDrag decides the drag direction. The primary drawable
 * comes from the current cell, or from its whole row when the cell has none. The secondary comes
 * from the neighbouring cell in the drag direction, and both are then shifted by the fractional
 * offsets. Recent cell and row drawables are held in small bounded caches. A scroll state of 0, a
 * grid change or reset clears the direction, so the next drag recomputes everything.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
@Deprecated
public class PageDragHandler implements PageScrollCallback, PageChangeCallback, ScrollStateCallback {

  /**
   * Source of row and cell drawables; it stays null until onPageGridChanged supplies one.
   */
  PageGrid pageGrid;

  private Direction direction = Direction.NONE;

  /**
   * These points hold the column in x and the row in y. current is the cell the drag is measured
   * from, and target is the cell the scroll is heading to.
   */
  private final Point current = new Point();
  private final Point target = new Point();

  private int primaryRows;
  private int secondaryRows;
  private int primaryColumns;
  private int secondaryColumns;

  private float verticalOffset;
  private float horizontalOffset;

  private float primaryBaseX;
  private float primaryBaseY;

  private float secondaryBaseX;
  private float secondaryBaseY;

  private boolean secondaryVisible;

  /**
   * Drawables are mutated before caching, so changes made through the page drawables do not reach
   * other users of the same grid drawable.
   */
  private final BoundedCache<Integer, Drawable> rowCache = new BoundedCache<Integer, Drawable>(3) {
    @Override
    protected Drawable create(Integer row) {
      return pageGrid.getRowDrawable(row).mutate();
    }
  };

  /**
   * Keys come from packCell, so create unpacks the column from the low 16 bits and the row from
   * the high bits.
   */
  private final BoundedCache<Integer, Drawable> cellCache = new BoundedCache<Integer, Drawable>(5) {
    @Override
    protected Drawable create(Integer key) {
      int column = cellColumn(key);
      int row = cellRow(key);
      return pageGrid.getCellDrawable(row, column).mutate();
    }
  };

  private final PageDrawable primaryDrawable = new PageDrawable();
  private final PageDrawable secondaryDrawable = new PageDrawable();
  /**
   * Set as the background of the attached view; it receives the primary and secondary page
   * drawables and an offset that follows the drag progress.
   */
  private final ShadowDrawable shadow = new ShadowDrawable();
  /**
   * The last row and column onDrag saw; it is used to detect a move to another cell and is passed
   * as the drag destination.
   */
  private final Point lastDrag = new Point();
  private final Point secondaryCell = new Point();
  private final Point pivotCell = new Point();

  public PageDragHandler() {
    shadow.setFilterBitmap(true);
    secondaryDrawable.setFilterBitmap(true);
    primaryDrawable.setFilterBitmap(true);
  }

  public void attachBackground(View view) {
    view.setBackground(shadow);
  }

  @Override
  public void onScrollStateChanged(int newState) {
    // State 0 counts as idle; clearing the direction makes the next onDrag rebuild all drawables.
    if (newState == 0) {
      direction = Direction.NONE;
    }
  }

  @Override
  public void onDrag(int row, int column, float dy, float dx, int extraRows, int extraColumns) {
    // Keeps the current direction while the drag stays on the same cell and target;
    // otherwise the direction and drawables are recomputed
    float relateY;
    float relateX;

    // Recomputes when no direction is set, when the scroll has not yet reached its target or when
    // the drag has moved to another cell.
    if (!(direction != Direction.NONE
        && current.equals(target)
        && lastDrag.equals(column, row))) {
      // Reset direction baseline each time we reach the destination of the current scroll
      lastDrag.set(column, row);
      current.set(target.x, target.y);

      // When the drag row is above the current row the offset starts at -1. For example, current
      // row 2, reported row 1 and dy 0.3 give -0.7, which reads as UP; a row equal to or below the
      // current one gives dy alone.
      relateY = RangeUtils.clamp(row - current.y, -1, 0) + dy;
      relateX = 0f;

      // The horizontal offset is considered only when there is no vertical movement, matching
      // fromOffset, which prefers vertical.
      if (relateY == 0) {
        relateX = RangeUtils.clamp(column - current.x, -1, 0) + dx;
      }

      direction = Direction.fromOffset(relateX, relateY);
      updateDragState(current, lastDrag, direction, relateX, relateY);
    } else {
      // With the direction locked, only the offset on its axis is recomputed and the other is
      // zeroed, so the pages cannot drift sideways during a vertical drag.
      if (direction.isVertical()) {
        relateY = RangeUtils.clamp(row - current.y, -1, 0) + dy;
        relateX = 0f;
      } else {
        relateX = RangeUtils.clamp(column - current.x, -1, 0) + dx;
        relateY = 0f;
      }
    }

    // Remember the latest relative offsets
    horizontalOffset = relateX;
    verticalOffset = relateY;

    // Translate base drawables by the relative offsets
    primaryDrawable.setPosition(primaryBaseX + relateX, primaryBaseY + relateY);

    // The shadow offset is the absolute progress along the drag axis; for example, relateY -0.7
    // gives 0.7.
    if (secondaryVisible) {
      float offset;
      if (direction.isVertical()) {
        offset = Math.abs(relateY);
      } else {
        offset = Math.abs(relateX);
      }

      shadow.setOffset(offset);
      secondaryDrawable.setPosition(secondaryBaseX + relateX, secondaryBaseY + relateY);
    }
  }

  private void updateDragState(Point current, Point destination, Direction direction,
      float relateX, float relateY) {
    Drawable pivot;
    boolean pivotOnEdge;
    // With no grid or an empty one, both drawables are cleared and nothing is drawn.
    if (pageGrid == null || pageGrid.getRowCount() <= 0) {
      secondaryVisible = false;
      primaryDrawable.setContent(null);
      secondaryDrawable.setContent(null);
      return;
    } else {
      // The primary is prepared before the edge test, so it shows even when no neighbour exists.
      pivot = preparePrimary(current, relateX, relateY);
      // True when the drag would move past the bounds of the grid
      pivotOnEdge = current.x + relateX < 0
          || current.y + relateY < 0
          || destination.x + relateX > pageGrid.getColumnCount(current.y) - 1
          || destination.y + relateY > pageGrid.getRowCount() - 1;
    }

    // For example, at column 0 a leftward relateX of -0.4 gives current.x + relateX = -0.4, which
    // is on the edge, so no secondary page is prepared.
    if (this.direction != Direction.NONE && !pivotOnEdge) {
      prepareSecondary(current, destination, direction, relateX, relateY, pivot);
    } else {
      secondaryVisible = false;
      secondaryDrawable.setContent(null);
      shadow.setOffset(0f);
    }
  }

  private Drawable preparePrimary(Point current, float relativeX, float relativeY) {
    Drawable pivot;
    final int cellKey = cellKey(current);
    pivot = cellCache.get(cellKey);

    pivotCell.set(current.x, current.y);
    // Without a cell drawable, fall back to the drawable of the whole row
    if (pivot == PageGrid.EMPTY) {
      pivot = rowCache.get(current.y);

      // A row drawable spans the whole row, so its grid width is the row's column count plus 2 and
      // its base is current.x + 1. For example, 4 columns and current.x 2 give a 6-column grid
      // based at 3. A single cell instead sits in a 3 by 3 grid at position (1, 1).
      primaryColumns = pageGrid.getColumnCount(current.y) + 2;
      primaryBaseX = current.x + 1;
    } else {
      primaryColumns = 3;
      primaryBaseX = 1f;
    }

    primaryRows = 3;
    primaryBaseY = 1f;

    primaryDrawable.setContent(pivot);
    primaryDrawable.setGrid(primaryColumns, primaryRows);
    primaryDrawable.setPosition(primaryBaseX + relativeX, primaryBaseY + relativeY);
    shadow.setPrimary(primaryDrawable);
    return pivot;
  }

  private void prepareSecondary(Point current, Point destination, Direction direction,
      float relativeX, float relativeY, Drawable pivot) {
    // The next cell lies one step from the destination in the direction of travel
    int nextRow = destination.y + (direction == Direction.DOWN ? 1 : 0);
    int nextColumn = destination.x + (direction == Direction.RIGHT ? 1 : 0);
    // When the next cell lies on another row, its column is mapped through getNearestColumn,
    // because rows can have different column counts.
    if (nextRow != this.current.y) {
      nextColumn = pageGrid.getNearestColumn(nextRow, current.x);
    }

    Drawable next = cellCache.get(packCell(nextColumn, nextRow));
    secondaryCell.set(nextColumn, nextRow);

    boolean isRow = false;
    if (next == PageGrid.EMPTY) {
      isRow = true;
      next = rowCache.get(nextRow);
    }

    // If the neighbour resolves to the same drawable as the pivot, as when both cells fall back to
    // one cached row drawable, no second page is drawn.
    final boolean isSamePivot = pivot == next;

    if (!isSamePivot) {
      if (isRow) {
        // The row is clamped into range before its column count is looked up.
        final int safeRow = RangeUtils.clamp(nextRow, 0, pageGrid.getRowCount() - 1);
        secondaryColumns = pageGrid.getColumnCount(safeRow) + 2;
        if (direction.isHorizontal()) {
          secondaryBaseX = current.x + 1;
        } else {
          secondaryBaseX = nextColumn + 1;
        }
      } else {
        secondaryColumns = 3;
        // A single neighbouring cell is placed opposite the direction of travel: RIGHT (dx 1)
        // gives base 0 and LEFT (dx -1) gives base 2. The row base below is worked out the same
        // way from dy.
        secondaryBaseX = (1 - direction.dx);
      }

      secondaryRows = 3;
      secondaryBaseY = (1 - direction.dy);
      secondaryVisible = true;
      secondaryDrawable.setContent(next);
      secondaryDrawable.setGrid(secondaryColumns, secondaryRows);
      secondaryDrawable.setPosition(secondaryBaseX + relativeX, secondaryBaseY + relativeY);
      shadow.setSecondary(secondaryDrawable);
    } else {
      secondaryVisible = false;
      secondaryDrawable.setContent(null);
      shadow.setSecondary(null);
      shadow.setOffset(0f);
    }
  }

  @Override
  public void setTargetCell(int row, int column) {
    // Stored as x = column and y = row, matching the other points.
    target.set(column, row);
  }

  @Override
  public void onPageGridChanged(PageGrid oldPageGrid, PageGrid newPageGrid) {
    // A new grid makes every cached drawable stale, and the drag restarts from cell (0, 0).
    resetState();
    target.set(0, 0);
    current.set(0, 0);
    this.pageGrid = newPageGrid;
  }

  @Override
  public void reset() {
    resetState();
  }

  private void resetState() {
    direction = Direction.NONE;
    cellCache.evictAll();
    rowCache.evictAll();
    secondaryDrawable.setContent(null);
    primaryDrawable.setContent(null);
  }

  /**
   * The row goes in the high 16 bits and the column in the low 16; for example, column 3 and row 2
   * pack to 0x20003, which is 131075. Columns above 65535 lose their upper bits.
   */
  private static int packCell(int column, int row) {
    return (row << 16) | (column & 0xFFFF);
  }

  static int cellColumn(int cellPosition) {
    return cellPosition & 0xFFFF;
  }

  static int cellRow(int cellPosition) {
    return cellPosition >>> 16;
  }

  private static int cellKey(Point current) {
    return packCell(current.x, current.y);
  }
}
