package unnamed;

/**
 * Drag directions with unit column and row deltas; NONE is neither vertical nor horizontal.
 */
enum Direction {
  /** Column and row deltas of each direction. */
  LEFT(-1, 0),
  UP(0, -1),
  RIGHT(1, 0),
  DOWN(0, 1),
  NONE(0, 0);

  final int dx;
  final int dy;

  Direction(int dx, int dy) {
    this.dx = dx;
    this.dy = dy;
  }

  boolean isVertical() {
    return dy != 0;
  }

  boolean isHorizontal() {
    return dx != 0;
  }

  /**
   * Determine the Direction from input state.
   *
   * A vertical offset takes precedence over a horizontal one.
   */
  static Direction fromOffset(float relativeX, float relativeY) {
    // Only an exact zero counts as no offset; -0.0f also compares equal to 0.
    if (relativeY != 0) {
      return relativeY > 0 ? DOWN : UP;
    } else if (relativeX != 0) {
      return relativeX > 0 ? RIGHT : LEFT;
    } else {
      return NONE;
    }
  }
}
