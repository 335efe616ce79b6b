/*
 * Lists the selectable background styles: SOLID plus eleven other named styles.
 */
package unnamed;

public enum BackgroundStyle {

    SOLID,
    MODERN_ORANGE,
    RAINBOW_VORTEX,
    TANGLED_SHOALCE,
    DIVIDER_TWIST,
    GRAVY,
    BLOTCHES,
    SKELETON_RIBBON,
    SHIFTING_PIVOT,
    ABSTRACT_ENVELOPE,
    lIQUID_CHEESE,
    ORGANIZED_SLANTS;
}
