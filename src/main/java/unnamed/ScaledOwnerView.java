package unnamed;

/**
 * An animation listener whose target value is the owner's current elevation field.
 */
class ScaledOwnerView extends FloatAnimationListener {
    final FabImpl owner ;

    ScaledOwnerView(FabImpl fab) {
        super(fab);
        this.owner = fab;
    }

    @Override
    protected float getTargetValue() {
        return owner.elevation;
    }
}
