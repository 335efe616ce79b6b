/*
 * FloatAnimationListener for a FabImpl whose getTargetValue always returns 0.
 */
package unnamed;

class NoOffsetHelper extends FloatAnimationListener {
    final FabImpl owner2;

    NoOffsetHelper(FabImpl owner) {
        super(owner);
        owner2 = owner;
    }
    @Override
    protected float getTargetValue() {
        return 0f;
    }
}
