package unnamed;

/**
 * Animation listener that targets the owner's elevation plus pressed translation Z; for example, 6
 * + 6 gives 12.
 */
class TotalExtentCalculator extends FloatAnimationListener {

	final FabImpl owner3;

	TotalExtentCalculator(FabImpl f) {
		super(f);
		this.owner3 = f;
	}

	@Override
	protected float getTargetValue() {
		return this.owner3.elevation + this.owner3.pressedTranslationZ;
	}

}
