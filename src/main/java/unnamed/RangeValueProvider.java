/*
 * Returns the source's elevation plus its hoveredFocusedTranslationZ as the animation target; for
 * example, 6 + 2 gives 8.
 */
package unnamed;

class RangeValueProvider extends FloatAnimationListener {
  final FabImpl sourceState;

  RangeValueProvider(FabImpl source) {
    super(source);
    sourceState = source;
  }

  @Override
  protected float getTargetValue() {
    return sourceState.elevation + sourceState.hoveredFocusedTranslationZ;
  }
}
